/*
 * The URI through which all callers reach the preferences provider.
 */
package com.tencent.provider.prefs.content;

import android.net.Uri;

/**
 * Where the preferences provider is reached.
 */
public final class Contract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.tencent.provider.prefs/preferences");
}
