/*
 * Confirmation dialog with OK and Cancel buttons and a check image that toggles an on/off state
 * kept in its view tag. Views and listeners are wired in onCreate through init, so the buttons and
 * check image are null until the dialog is first created. OK dismisses, writes the inverse of the
 * check state under face_replace_tip/enable_tip, then notifies the registered listener if one is
 * set.
 */
package com.prilalix.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.utils.SharedPreferUtils;

public class FaceReplaceDialog extends Dialog{
	TextView btnOk;
	TextView btnCancel;

	private Context context;
	private Display display;

	private ImageView ivCheck;

	private OnMClickListner mListner;

	public FaceReplaceDialog(@NonNull Context context) {
		super(context, R.style.Theme_dialog);
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_face_replace, null);
		setContentView(view);
		setCanceledOnTouchOutside(true);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The width is 80 percent of the default display width, so a 1080-pixel display gives 864.
		lp.width = (int) (display.getWidth() * 0.8);
		btnOk = (TextView) view.findViewById(R.id.btn_ok);
		btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
		ivCheck = (ImageView) view.findViewById(R.id.wifi_check);
		ivCheck.setOnClickListener(v -> {
			final String s = (String) ivCheck.getTag();
			// Any tag other than "off", including null, is treated as checked and switches to
			// "off".
			if ("off".equals(s)) {
				ivCheck.setImageResource(R.mipmap.wifi_reminder_check_pre);
				ivCheck.setTag("on");
			} else {
				ivCheck.setImageResource(R.mipmap.wifi_reminder_check);
				ivCheck.setTag("off");
			}
		});

		btnOk.setOnClickListener(v ->
		{
			dismiss();
			// A checked box ("on") stores "off" for enable_tip and anything else stores "on", so
			// the stored value is the inverse of the check.
			if ("on".equals(ivCheck.getTag())) {
				SharedPreferUtils.write("face_replace_tip", "enable_tip", "off");
			} else {
				SharedPreferUtils.write("face_replace_tip", "enable_tip", "on");
			}
			if (mListner != null) {
				mListner.onFaceReplaceOkClick();
			}
		});
		btnCancel.setOnClickListener(v -> dismiss());
	}


	public void setOnMClickListner(OnMClickListner listner) {
		mListner = listner;
	}


	public interface OnMClickListner {
		void onFaceReplaceOkClick();
	}

}
