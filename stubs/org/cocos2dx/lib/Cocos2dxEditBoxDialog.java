/* Stand-in for cocos2d-x's Cocos2dxEditBoxDialog: a Dialog that keeps the open one in `insatnce` (spelled so)
 * and can hide its soft keyboard. */
package org.cocos2dx.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class Cocos2dxEditBoxDialog extends Dialog {
	public static Cocos2dxEditBoxDialog insatnce = null;

	public Cocos2dxEditBoxDialog(Context context) {
		super(context);
	}

	@Override
	protected void onStart() {
		super.onStart();
		insatnce = this;
	}

	@Override
	protected void onStop() {
		if (insatnce == this)
			insatnce = null;
		super.onStop();
	}

	// 关闭当前对话框的输入法
	public static void setKeyboardClose() {
		InputMethodManager imm = (InputMethodManager) insatnce.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(insatnce.getWindow().getDecorView().getWindowToken(), 0);
	}
}
