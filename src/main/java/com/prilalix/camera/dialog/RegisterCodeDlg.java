/*
 * Wraps a verification-code dialog whose constructor inflates the layout and binds a title, a
 * tappable change-image text, a code image, an input field and OK and cancel texts. Callers fill
 * the content and attach click listeners through the setters. No button closes the dialog on its
 * own, so the supplied listeners must call dismiss when needed.
 */
package com.prilalix.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalix.camera.R;

/**
 * 验证码对话框
 */
public class RegisterCodeDlg extends Dialog {
    private TextView titleText,contentText,canclText,onText;
    private ImageView contentImage;
    private EditText editCode;
    public RegisterCodeDlg(Context context) {
        super(context,R.style.register_dialog);
        // Views are bound in the constructor rather than in onCreate, so every setter works before
        // show() is called.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_verify_code, null);
        titleText = (TextView) view.findViewById(R.id.title_text);
        // Although it is named contentText, this is the change_image view: setContent sets its
        // text and setOnChangeImageListener sets its click handler.
        contentText = (TextView) view.findViewById(R.id.change_image);
        canclText = (TextView) view.findViewById(R.id.cancel_Text);
        onText = (TextView) view.findViewById(R.id.ok_Text);
        contentImage = (ImageView) view.findViewById(R.id.image_code);
        editCode = (EditText) view.findViewById(R.id.edit_code);
        setContentView(view);
    }
    public void setTitle(String msg){
        titleText.setText(msg);
    }
    public void setContent(String msg){
        contentText.setText(msg);
    }
    public void setContentImage(Bitmap bitmap){
        contentImage.setImageBitmap(bitmap);
    }
    /**
     * Returns the typed text as is, without trimming, and an empty string when nothing was
     * entered.
     */
    public String getEditContext(){
        return editCode.getText().toString();
    }
    public void setEditContext(String msg){
        editCode.setText(msg);
    }
    public void setOnPositiveListener(View.OnClickListener listener){
        onText.setOnClickListener(listener);
    }
    public void setOnNegativeListener(View.OnClickListener listener){
        canclText.setOnClickListener(listener);
    }
    public void setOnChangeImageListener(View.OnClickListener listener){
        contentText.setOnClickListener(listener);
    }
}
