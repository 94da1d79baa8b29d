/*
 * Renames one person. onCreate shows the name of the PersonsBean passed under "persons", and the
 * right-hand title item checks the trimmed text before sending it through FaceUpdataInfoHelper,
 * which answers through onUpdataInfoSuc or onUpdataInfoFailed. On success a FaceUploadEvent goes
 * out on the default EventBus, isChanged is set and onBackClick closes the screen, returning the
 * new name with result code 200 only when isChanged is true. onPause sets the shared
 * Constants.ISCLICK flag back to true, so the screen that opened this editor can open another one.
 */
package com.prilalix.camera.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.face.PersonsBean;
import com.prilalix.camera.event.FaceUploadEvent;
import com.prilalix.camera.presenter.FaceUpdataInfoHelper;
import com.prilalix.camera.presenter.viewinface.FaceUpdataInfoView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.PatternVerify;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.widget.progress.ZProgressHUD;

import org.greenrobot.eventbus.EventBus;

public class FamilayEditNameActivity extends BaseActivity implements BaseActivity.OnRightTitleItemClickListener, FaceUpdataInfoView, BaseActivity.OnBackClickListener {
    @Bind(R.id.name_edit_edits)
    EditText nameEditEdits;
    @Bind(R.id.name_clear)
    ImageView nameClear;

    private ZProgressHUD progressHUD;
    private FaceUpdataInfoHelper updataInfoHelper;
    private PersonsBean mPerson;
    /**
     * Becomes true only after the server confirms the rename, and decides whether onBackClick
     * returns a result.
     */
    private boolean isChanged = false;
    /**
     * Holds the trimmed text captured on save, which is returned under "new_name".
     */
    private String mNewName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.familay_editname_activity);
        setTvTitle(getString(R.string.change_name));
        setRight(getString(R.string.save));
        setRightClickListener(this);
        setBackClickListener(this);
        isChanged = false;
        progressHUD = ZProgressHUD.getInstance(this);
        updataInfoHelper = new FaceUpdataInfoHelper(this);
        // The caller must pass a PersonsBean under "persons", because the next line reads its name
        // straight away.
        mPerson = (PersonsBean) getIntent().getSerializableExtra("persons");
        nameEditEdits.setText(mPerson.getPerson_name());
    }

    @Override
    public void onRightTitleItemClock() {
        // Trimming first turns whitespace-only input such as "   " into "", so it gets the
        // empty-name toast.
        mNewName = nameEditEdits.getText().toString().trim();
        if ("".equals(mNewName)) {
            ToastUtils.MyToast(getString(R.string.name_can_not_be_empty));
        } else if (!PatternVerify.isLegalString(mNewName)) {
            ToastUtils.MyToast(getString(R.string.tv_unLegal_string));
        } else {
            // 加载动画
            progressHUD.setMessage(getString(R.string.change_name));
            progressHUD.show();
            // Only the person id and the new name vary here; the other arguments are fixed. The
            // answer arrives in onUpdataInfoSuc or onUpdataInfoFailed.
            updataInfoHelper.upDataPerson(mPerson.getPerson_id(),
                    mNewName, "OK", 0, null, null, null);
        }
    }

    @Override
    public void onUpdataInfoFailed(String msg) {
        // The dialog is dismissed only if it is showing, so a callback that arrives after it is
        // gone does nothing to it.
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        // The helper's msg is ignored, and a fixed network-error string is shown instead.
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    public void onUpdataInfoSuc(BaseBean response) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        // Subscribers such as FamilayEditPersonActivity.faceInfoAlreadyUpdated reload the person
        // list when this event arrives.
        EventBus.getDefault().post(new FaceUploadEvent());
        // Set before onBackClick so that the result carries the new name.
        isChanged = true;
        onBackClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the person screen's launch buttons, which are gated on this flag, respond again.
        Constants.ISCLICK = true;
    }
    @OnClick(R.id.name_clear)
    public void onClick() {
        nameEditEdits.setText("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent through onBackClick so any pending result is set before the screen
        // finishes, and the key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        if (isChanged) {
            Intent intent = new Intent();
            intent.putExtra("new_name", mNewName);
            // 200 together with "new_name" is what FamilayEditPersonActivity.onActivityResult
            // looks for.
            setResult(200, intent);
        }
        this.finish();
    }
}
