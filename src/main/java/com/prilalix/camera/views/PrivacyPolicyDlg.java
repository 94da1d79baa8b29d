/*
 * Modal dialog that asks the user to accept the privacy policy and remembers the answer in shared
 * preferences. The message text carries a tappable, underlined, colored span that asks the
 * listener to open the policy. onShow resets the choice, the two buttons set it and dismiss, and
 * onDismiss stores true or false and calls the matching listener method. privacyPolicyIsOK reads
 * the stored flag back.
 */
package com.prilalix.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;

// 隐私协议对话框
public class PrivacyPolicyDlg extends Dialog implements  View.OnClickListener,
        DialogInterface.OnDismissListener, DialogInterface.OnShowListener{
    private Display display;

    private OnPrivacyPolicyLinstener mLinstener;

    /**
     * Reset to false on every show, so a dismissal other than the OK button, such as the back key,
     * counts as cancel.
     */
    private boolean isOk = false; //取消还是确定按钮

    private TextView tvPrivacyPolicy, tvCancel, tvOk;

    /**
     * 隐私协议窗监听器
     */
    public interface OnPrivacyPolicyLinstener {

        void onPrivacyPolicyOk();

        void onPrivacyPolicyCancel();

        void onGotoPrivacyPolicy();

    }



    public PrivacyPolicyDlg(@NonNull Context context) {
        super(context, R.style.loading_dialog);
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        initView(context);
    }



    public PrivacyPolicyDlg setOnPrivacyPolicyLinstener(OnPrivacyPolicyLinstener linstener){
        mLinstener = linstener;
        return this;
    }

    /**
     * True only when the stored value is the string true; a missing or any other value reads as
     * not accepted.
     */
    public static boolean privacyPolicyIsOK(){
        String PrivacyPolicy_OK = SharedPreferUtils.read("PrivacyPolicyDlg", "PrivacyPolicy_OK", "false");
        return "true".equals(PrivacyPolicy_OK);
    }

    /**
     * Writes the same flag that onDismiss sets on OK, without showing the dialog.
     */
    public static void setPrivacyPolicyIsOK(){
        SharedPreferUtils.write("PrivacyPolicyDlg", "PrivacyPolicy_OK", "true");
    }

     private void initView(Context context){
         View view = LayoutInflater.from(context).inflate(R.layout.dlg_privacy_pclicy, null);
         setContentView(view);
         Window dialogWindow = getWindow();
         WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
         lp.width = (int) (display.getWidth() * 0.9); // 宽度设置为屏幕宽的0.9
         lp.height = (int) (display.getWidth() * 0.9); // 高度设置为屏幕宽的0.9

         // Touches outside the dialog do not close it.
         setCanceledOnTouchOutside(false);

         tvPrivacyPolicy = view.findViewById(R.id.tv_privacy_policy);
         tvCancel = view.findViewById(R.id.tv_cancel);
         tvOk = view.findViewById(R.id.tv_ok);


         tvPrivacyPolicy.setText(getClickableSpan());
         // LinkMovementMethod is needed for the ClickableSpan to receive taps.
         tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

         tvCancel.setOnClickListener(this);
         tvOk.setOnClickListener(this);

         this.setOnShowListener(this);
         this.setOnDismissListener(this);

     }

    private SpannableString getClickableSpan() {
        //匹配的关键字
        String privacyPolicyMsg =
                BaseApplication.getInstance().getString(R.string.tv_privacy_policy_msg);
        int start = privacyPolicyMsg.indexOf(BaseApplication.getInstance().getString(R.string
                .tv_privacy_policy_start));
        int start2 = privacyPolicyMsg.indexOf(BaseApplication.getInstance().getString(R.string
                .tv_privacy_policy_end));
        // The span runs from the start marker to one character past the second occurrence of the
        // end marker. If the end marker is found at 10 and again at 20, end is 21. Both markers
        // must be present in the message, and the end marker must appear twice.
        int end = 1 + privacyPolicyMsg.indexOf(BaseApplication.getInstance().getString(R.string
                .tv_privacy_policy_end), start2+1);
        SpannableString spannableString = new SpannableString(privacyPolicyMsg);
        // Underline, click handling and color all cover the same range.
        spannableString.setSpan(new UnderlineSpan(), start,
                end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //添加部分Span
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(mLinstener != null){
                    mLinstener.onGotoPrivacyPolicy();
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //修改部分文字颜色
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_start)),
                start, end,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;

    }

    @Override
    public void onShow(DialogInterface dialog) {
         LogUtil.i("PrivacyPolicyDlg", "== onShow ==");
         isOk = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtil.i("PrivacyPolicyDlg", "== onDismiss ==");
        // Nothing is stored unless a listener is set. On OK the listener runs before true is
        // written, so reading privacyPolicyIsOK inside onPrivacyPolicyOk still sees the previous
        // value. On cancel, false is written first.
        if(mLinstener != null){
            if(isOk){
                mLinstener.onPrivacyPolicyOk();
                SharedPreferUtils.write("PrivacyPolicyDlg", "PrivacyPolicy_OK", "true");
            }else{
                SharedPreferUtils.write("PrivacyPolicyDlg", "PrivacyPolicy_OK", "false");
                mLinstener.onPrivacyPolicyCancel();
            }
        }

    }

    @Override
    public void onClick(View v) {
         // Any other view id leaves isOk unchanged; the dialog is dismissed in every case.
         switch (v.getId()){
             case R.id.tv_cancel://取消
                 isOk = false;
                 break;
             case R.id.tv_ok:// 确定
                 isOk = true;
                 break;
         }
        dismiss();
    }
}
