/*
 * Semi-transparent wait dialog: the constructor inflates dlg_wait, sets window alpha to 0.7 and
 * ignores outside touches, and update replaces the message on the TextView found at construction.
 */
package com.prilalix.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilalix.camera.R;

public class Dlg_Wait extends Dialog{

	TextView _textView;

	public Dlg_Wait(Context context,int themeResId)
	{
		super(context,themeResId);
		setContentView(R.layout.dlg_wait);
		_textView = (TextView)findViewById(R.id.textView_dialog);

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.7f;//1.0f 完全不透明，0.0f 完全透明
		window.setAttributes(lp);
		setCanceledOnTouchOutside(false);
	}

	public void update(String text)
	{
		_textView.setText(text);
	}
}
