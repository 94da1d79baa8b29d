/*
 * Screen for renaming a device. It pre-fills the current name from the launching intent and warns
 * once the text reaches 20 characters. The next button sends the trimmed name with the device
 * serial through SETMainHelper. The helper answers through the SETMainView callbacks. On success
 * the screen refreshes HomeActivity if an instance exists, returns the new name to its caller
 * under result code 20 and closes; on error it hides the loading dialog and shows a network
 * message. onDestroy releases the helper and the dialog.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.FirmVersionBean;
import com.prilalix.camera.presenter.SETMainHelper;
import com.prilalix.camera.presenter.viewinface.SETMainView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description 修改设备名称
 */
public class DevSetNameActivity extends BaseActivity implements SETMainView {

    @Bind(R.id.edit_edits)
    EditText editEdits;
    @Bind(R.id.yellow_next)
    Button yellowNext;
    /**
     * Serial read from the "devSn" extra and passed unchanged to setNewDevName, so it is null if
     * the caller left it out.
     */
    String devSn;

    @Bind(R.id.et_clear)
    ImageView etClear;
    LoadingDialog loadingDialog;

    SETMainHelper setMainHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_setname);
        setTvTitle(getString(R.string.set_name));
        Intent intent = getIntent();
        String devName = intent.getStringExtra("devName");
        devSn = intent.getStringExtra("devSn");
        // With no name passed, the field stays empty and shows a hint instead.
        if (devName != null) {
            editEdits.setText(devName);
        } else {
            editEdits.setHint(getString(R.string.set_hint_name));
        }
        // Moves the caret to the end of the pre-filled name, so typing appends to it. For example,
        // after "Garage" the caret sits at index 6.
        CharSequence text = editEdits.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        // The helper and dialog must exist before the user can tap next, because onClick uses
        // both.
        setMainHelper = new SETMainHelper(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);

        setTextChangedListener();
    }

    // 设置禁止输入特殊字符
    public void setEditTextInhibitInputSpeChat(EditText editText) {
        // Rejects any inserted chunk that contains one of the listed ASCII or full-width
        // punctuation characters, returning an empty replacement and showing a toast; returning
        // null keeps the input as typed. Pasting "ab#c" drops the whole paste, not only the "#".
        // An empty source, as in a deletion, returns an empty string, which has the same effect as
        // keeping it.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "";
                if (source.toString() != null && !("").equals(source.toString())) {
                    String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(source.toString());
                    if (matcher.find()) {
                        ToastUtils.MyToast(BaseApplication.getContext().getString(R.string.tv_special_symbols_not_allowed));
                        return speChat;
                    } else {
                        return null;
                    }
                }
                return speChat;
            }
        };
        // setFilters replaces every filter already on the field, including any length limit set in
        // the layout.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 对 EditText 的输入进行监听，若发现字符个数达到 20 个时则弹出气泡提示
     */
    private void setTextChangedListener() {
        editEdits.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.i("addTextChangedListener", "beforeTextChanged s : " + s
                        + " , count : " + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.i("addTextChangedListener", "onTextChanged s : " + s
                        + " , count : " + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                // The check runs after every edit, so each change at or past 20 characters shows
                // the toast again; the length itself is not capped here.
                if (name.length() >= 20) {
                    ToastUtils.MyToastBottom(getString(R.string.longer_than_20_characters));
                }
                LogUtil.i("addTextChangedListener", "afterTextChanged s : " + s.toString());
            }
        });
    }

    @OnClick({R.id.yellow_next, R.id.et_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yellow_next:
                // Whitespace-only input trims to empty and is refused before any request is made.
                String name = editEdits.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.MyToast(getString(R.string.dev_setname_emty));
                    return;
                }
                loadingDialog.show();
                // The dialog stays up until one of the SETMainView callbacks dismisses it.
                setMainHelper.setNewDevName(devSn, editEdits.getText().toString().trim());
                break;
            case R.id.et_clear:
                editEdits.setText("");
                break;
        }

    }

    @Override
    public void onReqSetMameError(String error) {
        // The error text from the helper is ignored; the user only sees the generic network
        // message.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastCenter(getString(R.string.net_err));
    }

    @Override
    public void onReqSetNameSuccess(BaseBean baseBean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.change_dev_name_suc));
        // HomeActivity is reached through its static instance, and the refresh is skipped when
        // there is none.
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refresh(0);
            HomeActivity.getInstance().refreshDev(true);
        }
        Intent intent = new Intent();
        // The caller receives the "name" extra with result code 20. The field is read and trimmed
        // again, so the value matches what onClick sent unless the text changed while the request
        // was pending.
        intent.putExtra("name", editEdits.getText().toString().trim());
        setResult(20,intent);
        finish();
    }

    /**
     * This screen does not use the firmware callbacks of SETMainView, so they do nothing.
     */
    @Override
    public void onSuccFirmVersion(FirmVersionBean versionBean) {

    }

    @Override
    public void onErrorFirmVersion(String error) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the shared Constants.ISCLICK flag every time this screen pauses.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are null-checked before release, and the dialog reference is dropped after
        // dismissing it.
        if (setMainHelper != null) {
            setMainHelper.onDestory();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
