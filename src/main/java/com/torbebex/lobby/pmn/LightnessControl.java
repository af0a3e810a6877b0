/*
 * Sets and reads screen brightness on a 0-255 scale; setting it changes both the current window
 * and the system-wide setting.
 */
package com.torbebex.lobby.pmn;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度（0-255）：设置时同时改窗口亮度和系统设置，读取系统设置。
 */
public class LightnessControl {
	public static void SetLightness(Activity activity, int lightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Window brightness takes a fraction from 0 to 1, so 128 gives about 0.502.
		lp.screenBrightness = lightness / 255.0f;
		activity.getWindow().setAttributes(lp);
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, lightness);
	}

	public static int GetLightness(Activity activity) {
		int lightness = 0;
		try {
			lightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			// If the setting is missing, the stack trace is printed and 0 is returned.
			e.printStackTrace();
		}
		return lightness;
	}
}
