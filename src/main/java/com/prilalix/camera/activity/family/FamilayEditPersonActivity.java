/*
 * Shows one family member's name and face photos, and lets the user rename the person, register
 * again, delete one face or delete the whole person. onCreate binds the views, creates the delete
 * and fetch helpers and a five-column grid adapter, then calls setData, which reads "person" and
 * "groupId" from the intent, draws them through refreshData and registers with EventBus. Network
 * results arrive through the view-interface callbacks, which update isChanged, the loading dialog
 * and the face list. A FaceUploadEvent, posted by this screen or by the name editor, makes it
 * fetch the group's persons again, and onGetPersonsSuc redraws the entry whose person id matches.
 * When isChanged is true, leaving the screen sets result 200 and refreshes FamilayFragment.
 */
package com.prilalix.camera.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.adapter.FamilayEditPersonAdapter;
import com.prilalix.camera.bean.FaceRegisterBean;
import com.prilalix.camera.bean.PhotoBean;
import com.prilalix.camera.bean.face.AddPersonsBean;
import com.prilalix.camera.bean.face.FacesBean;
import com.prilalix.camera.bean.face.PersonsBean;
import com.prilalix.camera.bean.face.PersonsBeans;
import com.prilalix.camera.event.FaceUploadEvent;
import com.prilalix.camera.fragment.FamilayFragment;
import com.prilalix.camera.modules.person.picture.PicturePreviewActivity;
import com.prilalix.camera.presenter.FaceDelFaceHelper;
import com.prilalix.camera.presenter.FaceGetPersonHelper;
import com.prilalix.camera.presenter.viewinface.FaceCreatePersonView;
import com.prilalix.camera.presenter.viewinface.FaceDelFaceView;
import com.prilalix.camera.presenter.viewinface.FaceGetPersonView;
import com.prilalix.camera.presenter.viewinface.FaceRegisterView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.widget.RuleAlertDialog;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家人信息+成员编辑
 */

public class FamilayEditPersonActivity extends AppCompatActivity implements FaceRegisterView, FaceCreatePersonView,
        FaceDelFaceView, FaceGetPersonView, FamilayEditPersonAdapter.OnFamilayClickListener {

    private static final String TAG = FamilayEditPersonActivity.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no instance
     * is alive.
     */
    private static FamilayEditPersonActivity INSTANCE;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.person_name)
    TextView personName;
    @Bind(R.id.edit_text)
    TextView editText;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_del)
    ImageView ivDel;
    @Bind(R.id.ll_title_lay)
    RelativeLayout llTitleLay;
    @Bind(R.id.recyclerFace)
    RecyclerView recyclerFace;

    private PersonsBean mPerson;
    private String mGroupId;
    /**
     * Set by most network callbacks, failures included. When true, the back key and the back icon
     * refresh FamilayFragment and set result 200.
     */
    private boolean isChanged = false;

    private LoadingDialog progressHUD;
    private FamilayEditPersonAdapter editAdapter;
    private FaceDelFaceHelper delPersonHelper;
    private FaceGetPersonHelper getPersonHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.familay_editperson_activity);
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, llTitleLay);
        // Added to the application's crop activity stack here and removed in onDestroy, so the two
        // calls come in pairs.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        INSTANCE = this;
        progressHUD = new LoadingDialog(this).setCancelEnable(false);
        delPersonHelper = new FaceDelFaceHelper(this);
        getPersonHelper = new FaceGetPersonHelper(this);

        // The adapter starts without data, and refreshData fills in the faces.
        editAdapter = new FamilayEditPersonAdapter(this, null);
        editAdapter.setOnFamilayEditPersonListener(this);
        editAdapter.openLoadAnimation(false);

        // Faces are laid out five per row.
        recyclerFace.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerFace.setAdapter(editAdapter);

        // This call must come after the adapter is created, because refreshData calls
        // editAdapter.setFaceData.
        setData();
    }

    public void setData() {
        // A PersonsBean must be passed under "person", because refreshData reads it at once. These
        // are the same keys this screen uses when it opens RegisterFamilyActivity.
        mPerson = (PersonsBean) getIntent().getSerializableExtra("person");
        mGroupId = getIntent().getStringExtra("groupId");
        refreshData(mPerson);
        // Registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    public static FamilayEditPersonActivity getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces mPerson with the given bean, so later deletes and launches use the fresh data. The
     * title is the name followed by the familay_data string.
     */
    public void refreshData(PersonsBean mPerson) {
        this.mPerson = mPerson;
        recyclerFace.setVisibility(View.VISIBLE);
        editAdapter.setFaceData(mPerson.getFaces());
        tvTitle.setText(mPerson.getPerson_name() + getString(R.string.familay_data));
        personName.setText(mPerson.getPerson_name());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press after a change is intercepted here. In every case the key still goes
        // on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && isChanged) {
            FamilayFragment.newInstance().onRefresh();
            this.setResult(200);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataPhotoBean(PhotoBean bean) {
        File file = new File(bean.getFileurl());
        if (!file.exists()) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void faceInfoAlreadyUpdated(FaceUploadEvent event) {
        LogUtil.i(TAG, "=============== faceInfoAlreadyUpdated =============== ");
        // The loading dialog is shown here and dismissed by onGetPersonsSuc or onGetPersonFailed.
        // Without a group id there is nothing to fetch, so the event is ignored.
        if (progressHUD != null && getPersonHelper != null && mGroupId != null) {
            progressHUD.show();
            getPersonHelper.getPersinList(mGroupId, 3);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate and setData set up: the helpers, INSTANCE, the activity stack entry
        // and the EventBus registration.
        super.onDestroy();
        if (delPersonHelper != null) {
            delPersonHelper.onDestory();
        }
        if (getPersonHelper != null) {
            getPersonHelper.onDestory();
        }
        INSTANCE = null;
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows msg in a dialog that cannot be cancelled. OK fetches the person list again, and Cancel
     * only closes the dialog.
     */
    public void hasFailedPost(String msg) {
        LogUtil.i(TAG, "=== hasFailedPost hasFailedPost hasFailedPost ===" + msg);
        new RuleAlertDialog(this)
                .builder()
                .setCancelable(false)
                .setTitle(getString(R.string.hint))
                .setMsg(msg)
                .setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progressHUD != null && getPersonHelper != null) {
                            progressHUD.show();
                            getPersonHelper.getPersinList(mGroupId, 3);
                        }
                    }
                }).setNegativeButton(getString(R.string.label_cancel), null).show();
    }

    @OnClick({R.id.iv_del, R.id.iv_back, R.id.change_familay_name_lay, R.id.edit_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_familay_name_lay:
                // The shared flag is cleared before launching, so a quick second tap cannot open a
                // second editor. onStop here and onPause in FamilayEditNameActivity set it back to
                // true.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, FamilayEditNameActivity.class);
                    intent.putExtra("persons", mPerson);
                    // On success the name editor posts a FaceUploadEvent, which reaches
                    // faceInfoAlreadyUpdated here and reloads the list.
                    startActivity(intent);
                }
                break;
            case R.id.edit_text:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, RegisterFamilyActivity.class);
                    intent.putExtra("person", mPerson);
                    intent.putExtra("groupId", mGroupId);
                    // Opens RegisterFamilyActivity for the same person and group, with isEdit set
                    // to true.
                    intent.putExtra("isEdit", true);
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                if (isChanged) {
                    FamilayFragment.newInstance().onRefresh();
                    this.setResult(200);
                }
                this.finish();
                break;
            case R.id.iv_del:
                new RuleAlertDialog(this)
                        .builder()
                        .setCancelable(false)
                        .setTitle(getString(R.string.delete_member_ok))
                        .setMsg(null)
                        .setPositiveButton(getString(R.string.delete),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The delete icon stays disabled until onDelPersonsSuc or
                                        // onDelPersonsFailde turns it back on, which blocks
                                        // repeated delete requests.
                                        ivDel.setEnabled(false);
                                        if (progressHUD != null && delPersonHelper != null) {
                                            progressHUD.show();
                                            delPersonHelper.delPerson(
                                                    mGroupId, mPerson.getPerson_id());
                                        }
                                    }
                                }).setNegativeButton(getString(R.string.label_cancel), null)
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with result 200 is handled. The new name is applied to both
        // labels and to mPerson locally, without fetching again.
        if (requestCode == 1000 && resultCode == 200) {
            String newName = data.getStringExtra("new_name");
            personName.setText(newName);
            tvTitle.setText(newName + getString(R.string.familay_data));
            mPerson.setPerson_name(newName);
            FamilayFragment.newInstance().onRefresh();
            this.setResult(200);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sets the launch gate back to true once this screen is hidden, so its buttons work after
        // the user returns.
        Constants.ISCLICK = true;
    }

    @Override
    public void onRegisterFaceSuc(FaceRegisterBean registerBean) {
        LogUtil.i(TAG, "=== sssss sssss sssss sssss ===");
        isChanged = true;
        // The dialog is left open here and is dismissed by whichever get-persons callback follows.
        getPersonHelper.getPersinList(mGroupId, 3);
    }

    @Override
    public void onRegisterFailed(String msg) {
        LogUtil.i(TAG, "=== fffff fffff fffff fffff ===");
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // 5001 低画质
        if ("5001".equals(msg)) {
            new RuleAlertDialog(this)
                    .builder()
                    .setCancelable(false)
                    .setTitle(getString(R.string.add_wifi_tip))
                    .setMsg(R.string.tv_poor_picture_quality)
                    .setMsgAlignStyle(Gravity.LEFT)
                    .setPositiveButton(getString(R.string.label_ok), null)
                    .setNegativeButton(getString(R.string.label_cancel), null).show();
        } else {
            ToastUtils.MyToastCenter(getString(R.string.net_err_and_try));
        }
    }

    @Override
    public void onRegisterFailed(FaceRegisterBean faceBean) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // The threshold and the face quality from the response are formatted into the
        // upload_photos_suc_failed text.
        String faceMsg = String.format(getString(R.string.upload_photos_suc_failed),
                faceBean.getThreshold(), faceBean.getFacequality());
        new RuleAlertDialog(this)
                .builder()
                .setCancelable(false)
                .setTitle(getString(R.string.add_wifi_tip))
                .setMsg(faceMsg)
                .setMsgAlignStyle(Gravity.LEFT)
                .setPositiveButton(getString(R.string.label_ok), null)
                .setNegativeButton(getString(R.string.label_cancel), null).show();
    }

    @Override
    public void onCreatePersonsSuc(AddPersonsBean bean) {
        // Only marks the screen as changed; no dialog is dismissed and nothing is reloaded.
        isChanged = true;
    }

    @Override
    public void onCreatePersonFailed(String msg) {
        isChanged = true;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.create_person_failed));
    }

    @Override
    public void onDelFaceSuc(int position) {
        isChanged = true;
        // 刷新人脸数据
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // This screen is itself subscribed to FaceUploadEvent, so besides the direct fetch on the
        // next line, faceInfoAlreadyUpdated also shows the dialog and asks for the list.
        EventBus.getDefault().post(new FaceUploadEvent());
        getPersonHelper.getPersinList(mGroupId, 3);
    }

    @Override
    public void onDelFaceFailde(String msg) {
        isChanged = true;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    public void onDelPersonsSuc() {
        // Turns the delete icon back on after the state it was disabled for has ended.
        ivDel.setEnabled(true);
        isChanged = true;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // The event lets other subscribers reload before this screen closes, because the person no
        // longer exists.
        EventBus.getDefault().post(new FaceUploadEvent());
        finish();
    }

    @Override
    public void onDelPersonsFailde(String msg) {
        ivDel.setEnabled(true);
        isChanged = true;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    public void onGetPersonsSuc(PersonsBeans person) {
        LogUtil.i(TAG, "onGetPersonsSuc : " + new Gson().toJson(person));
        isChanged = true;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // A null list or null persons closes the screen. If the list has persons but none matches,
        // nothing is redrawn.
        if (person != null && person.getPersons() != null) {
            for (PersonsBean bean : person.getPersons()) {
                // Matching is by person id, so mPerson must have a non-null id.
                if (mPerson.getPerson_id().equals(bean.getPerson_id())) {
                    refreshData(bean);
                    break;
                }
            }
        } else {
            // 人员被刷无了没人脸了，直接退出
            finish();
        }
    }

    @Override
    public void onGetPersonFailed(String msg) {
        isChanged = true;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    /**
     * Asks for confirmation before sending a one-element list holding this face's id. The result
     * comes back through onDelFaceSuc or onDelFaceFailde.
     */
    public void onDelPersonFace(final FacesBean face) {
        new RuleAlertDialog(this)
                .builder()
                .setCancelable(false)
                .setTitle(getString(R.string.delete_photos))
                .setMsg(null)
                .setPositiveButton(getString(R.string.label_ok), v -> {
                    if (progressHUD != null) {
                        progressHUD.show();
                    }
                    ArrayList<String> faceIds = new ArrayList<>();
                    faceIds.add(face.getFace_id());
                    delPersonHelper.delFaces(mGroupId, mPerson.getPerson_id(), faceIds, 0);
                }).setNegativeButton(getString(R.string.label_cancel), null).show();
    }

    @Override
    public void onPreviewPersonFace(FacesBean face, int position) {
        // Every image URL is collected in adapter order, so position points at the tapped face;
        // for example, tapping the third face sends position 2 along with all the URLs.
        ArrayList<String> allImages = new ArrayList<>();
        for (FacesBean bean : editAdapter.getData()) {
            allImages.add(bean.getImage_url());
        }
        Intent intent = new Intent(this, PicturePreviewActivity.class);
        intent.putExtra("imags", allImages);
        intent.putExtra("selected", position);
        startActivity(intent);
    }
}
