/*
 * Checks by a full regular-expression match that a push alias or tag is non-empty and uses only
 * the allowed characters.
 */
package com.torbebex.lobby.pmn.jpush;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExampleUtil {
	/** 别名/标签只能是字母、数字、汉字和 _!@#$&*+=.| */
	public static boolean isValidTagAndAlias(String s) {
		Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
		Matcher m = p.matcher(s);
		return m.matches();
	}
}
