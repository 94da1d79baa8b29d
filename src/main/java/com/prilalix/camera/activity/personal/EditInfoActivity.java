/*
 * Edits a single text value, either the user name or the email, chosen by the "name" extra, and
 * submits it through EditInfoHelper, whose replies arrive in onSucc or onError. initViews fills
 * the title, the hint and the preference key from the extras and prefills the field. The right
 * title button validates the text and sends it. A reply with code 2000 caches the value in
 * preferences, returns it to the caller and closes the screen.
 */
package com.prilalix.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.UserInfoBean;
import com.prilalix.camera.presenter.EditInfoHelper;
import com.prilalix.camera.presenter.viewinface.EditInfoView;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInfoActivity extends BaseActivity implements EditInfoView, BaseActivity.OnRightTitleItemClickListener {
    @Bind(R.id.edit_title)
    TextView editTitle;
    @Bind(R.id.edit_edits)
    EditText editEdits;
    @Bind(R.id.edit_tip)
    TextView editTip;
    @Bind(R.id.activity_edit_info)
    LinearLayout activityEditInfo;
    @Bind(R.id.et_clear)
    ImageView etClear;


    String _userId = "";
    String userName = "";
    Intent intent;
    private EditInfoHelper editInfoHelper;
    public static final String action = "detail.broadcast.action";
    String _updateItem = "";
    String updateItem = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_edit_info);
        setTvTitle("");
        setRight(getString(R.string.compate));
        setRightClickListener(this);
        initViews();
    }

    /**
     * Reads the extras name, hintname, userId and username. The name extra is compared with two
     * string resources to pick the title, the hint and the preference key kept in updateItem. If
     * it matches neither, updateItem stays empty.
     */
    private void initViews() {
        intent = getIntent();

        //user name
        if (intent.getStringExtra("name").equals(getResources().getString(R.string.name_na))) {
            setTvTitle(intent.getStringExtra("name"));
            editTitle.setText(intent.getStringExtra("name"));
            editTip.setText(intent.getStringExtra("hintname"));
            updateItem="usernamenew";
        }

        //mail
        if (intent.getStringExtra("name").equals(getResources().getString(R.string.name_email))) {
            setTvTitle(intent.getStringExtra("name"));
            editTitle.setText(intent.getStringExtra("name"));
            editTip.setText(intent.getStringExtra("hintname"));
            updateItem="email";
        }
        _userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("username");
        editEdits.setText(userName);
        // Moves the cursor to the end of the prefilled text; a prefilled "Tom" leaves the cursor
        // at position 3.
        CharSequence text = editEdits.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        editInfoHelper = new EditInfoHelper(this);
    }

    public boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();

    }

    @Override
    public void onRightTitleItemClock() {
        // Trimmed text shorter than two characters is rejected for both fields; " b " trims to
        // "b", which has length 1, so only the toast appears.
        if (editEdits.getText().toString().trim().length() < 2) {
            ToastUtils.MyToast(getString(R.string.no_empty) + "," + getString(R.string.mail_error_hint));
            return;
        }

        if (intent.getStringExtra("name").equals(getResources().getString(R.string.name_email))) {
            // The pattern is checked against the untrimmed text while the trimmed text is
            // submitted, so a trailing space fails the check.
            if (!isEmail(editEdits.getText().toString())) {
                ToastUtils.MyToast(getString(R.string.mail_tip));
                return;
            }
            // EditInfoHelper takes the email as its first argument and the name as its second; the
            // one not being edited is passed empty.
            editInfoHelper.EditInfoData(editEdits.getText().toString().trim(), "");
        } else {
            editInfoHelper.EditInfoData("",editEdits.getText().toString().trim());
        }

    }

    @OnClick({R.id.et_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_clear:
                editEdits.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the helper; the null check covers destruction before initViews created it.
        super.onDestroy();
        if (editInfoHelper != null) {
            editInfoHelper.onDestory();
        }
    }

    @Override
    public void onSucc(UserInfoBean userInfoBean) {

        if(userInfoBean!=null){
           // Only a non-null result with code 2000 saves and closes; any other code leaves the
           // screen open with no message.
           if(userInfoBean.getCode()==2000){
               // Caches the trimmed value in the Info_Login preferences under the key chosen in
               // initViews, then returns it to the caller under "name" with result code 20.
               SharedPreferUtils.write("Info_Login",updateItem,editEdits.getText().toString().trim());
               ToastUtils.MyToast(getString(R.string.cloud_succdevname));
               Intent intent=new Intent();
               intent.putExtra("name",editEdits.getText().toString().trim());
               setResult(20,intent);
               finish();
           }
        }

    }

    @Override
    public void onError(String msg) {
        // The message passed in is ignored; every error shows the same network toast.
        ToastUtils.MyToast(getResources().getString(R.string.net_err));
    }
}
