/* Stand-in for Tencent's QQ SDK entry class: only used as a field type. */
package com.tencent.tauth;

public class Tencent {
}
