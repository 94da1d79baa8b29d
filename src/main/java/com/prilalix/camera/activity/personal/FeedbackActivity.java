/*
 * Collects free-text feedback and sends it through FeedbackHelper, whose replies come back through
 * onSucc or onError. Sending trims the text, rejects it if it is empty, and disables the send
 * button until a reply re-enables it, so further taps do nothing while a request is pending. Code
 * 2000 confirms and closes the screen, code 4000 shows the feed_tolong message, and the clear icon
 * is visible only while the field holds text.
 */
package com.prilalix.camera.activity.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.FeedbackHelper;
import com.prilalix.camera.presenter.viewinface.FeedbackView;
import com.prilalix.camera.utils.ToastUtils;

public class FeedbackActivity extends BaseActivity implements FeedbackView {
    @Bind(R.id.feed_go)
    Button feedGo;
    @Bind(R.id.cancel_fee)
    ImageView cancelFee;
    @Bind(R.id.feed_write)
    EditText feedWrite;
    private FeedbackHelper feedbackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_feedback);
        // Keeps the keyboard hidden when the window gains focus, so it does not pop up on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setLineGone();
        setTvTitle(getResources().getString(R.string.feed_title));
        feedbackHelper = new FeedbackHelper(this);
        feedWrite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Typing "a" shows the clear icon, and deleting back to length 0 hides it again;
                // whitespace counts as text here, though sending trims it.
                if (s.length() == 0) {
                    cancelFee.setVisibility(View.GONE);
                } else {
                    cancelFee.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.cancel_fee, R.id.feed_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_fee:
                feedWrite.setText("");
                break;
            case R.id.feed_go:
                sendFeedBack();
                break;
        }
    }

    private void sendFeedBack() {
        String content = feedWrite.getText().toString().trim();
        // Whitespace-only input trims to empty and gets the empty-input toast without sending a
        // request.
        if (!"".equals(content)) {
            feedGo.setEnabled(false);
            feedbackHelper.feedBackData(content);
        } else {
            ToastUtils.MyToast(getString(R.string.feed_enpty));
        }
    }


    @Override
    public void onSucc(BaseBean result) {
        // The button is re-enabled before the result is checked, so a null result or an unknown
        // code still lets the user try again.
        feedGo.setEnabled(true);
        if (result != null) {
            if (result.getCode() == 2000) {
                ToastUtils.MyToast(getString(R.string.feed_succ));
                finish();
            } else if (result.getCode() == 4000) {
                ToastUtils.MyToast(getString(R.string.feed_tolong));
            }
        }
    }

    @Override
    public void onError(String msg) {
        feedGo.setEnabled(true);
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (feedbackHelper != null) {
            feedbackHelper.onDestory();
        }
    }
}
