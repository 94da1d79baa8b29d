/*
 * Runs the screen for registering a family member's face photos in a five-column grid of slots,
 * where positions 0 to 4 each stand for a head angle. A photo taken or picked arrives in
 * takeSuccess and goes to a face-angle check by FaceDetectHelper. onFaceAngletSuc then either
 * uploads the face at once or, when the slot already holds a registered face, has
 * FaceDelFaceHelper delete that face and resumes the upload in onDelFaceSuc. The selected slot
 * index travels through all of these calls as the id argument. isFaceUploadAction tells
 * onDelFaceSuc whether a deletion belongs to a replacement or to a removal the user asked for.
 */
package com.prilalix.camera.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.adapter.RegisterFaceAdapter;
import com.prilalix.camera.bean.face.FaceAngleBean;
import com.prilalix.camera.bean.face.FacesBean;
import com.prilalix.camera.bean.face.PersonsBean;
import com.prilalix.camera.bean.face.UploadDetectFaceBean;
import com.prilalix.camera.bean.face.UploadFace;
import com.prilalix.camera.event.FaceUploadEvent;
import com.prilalix.camera.modules.person.picture.PicturePreviewActivity;
import com.prilalix.camera.presenter.FaceDelFaceHelper;
import com.prilalix.camera.presenter.FaceDetectHelper;
import com.prilalix.camera.presenter.viewinface.FaceAngletView;
import com.prilalix.camera.presenter.viewinface.FaceDelFaceView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.FaceDetectUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.FaceReplaceDialog;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.widget.RuleAlertDialog;
import com.org.takephoto.app.TakePhotoActivity;
import com.org.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RegisterFamilyActivity extends TakePhotoActivity implements RegisterFaceAdapter.OnClickListener, FaceAngletView,FaceDelFaceView,  FaceReplaceDialog.OnMClickListner {
    private String TAG = RegisterFamilyActivity.class.getSimpleName();
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.iv_right_more)
    ImageView ivRightMore;
    @Bind(R.id.face_lay)
    LinearLayout faceLay;
    @Bind(R.id.btn_selectPhoto)
    TextView btnSelectPhoto;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_name)
    TextView etName;
    @Bind(R.id.l_name_lay)
    RelativeLayout lNameLay;
    @Bind(R.id.tv_tipImage)
    TextView tvTipImage;
    @Bind(R.id.btn_takePhoto)
    TextView btnTakePhoto;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.activity_base_title_rl)
    RelativeLayout llTitleLay;


    /**
     * Group id from the launching intent, passed with the person id to every detect, upload and
     * delete call.
     */
    private String mGroupId;


    private PersonsBean mPerson;
    private FacesBean mAddFaceBean;

    private RegisterFaceAdapter mAdapter;
    /**
     * Slot the next photo is for. It starts at the front slot, changes on every item click, long
     * click or delete tap, and becomes the id that travels through detection, upload and deletion.
     */
    private int mAddFacePosition = 0;
    private LoadingDialog loadingDialog;

    private FaceDetectHelper detectHelper;

    private FaceDelFaceHelper delPersonHelper;

    /**
     * Set by any successful upload or deletion so that onDestroy posts a FaceUploadEvent.
     */
    private boolean hasChanged = false;
    /**
     * Seeded from the size of the person's face list in initView, raised by one on each upload and
     * lowered by one on each user deletion.
     */
    private int newFaceCount = 0;
    /**
     * True while a photo is on its way to a slot, false for a plain deletion; onDelFaceSuc
     * branches on it and resets it.
     */
    private boolean isFaceUploadAction = false;
    private  boolean isEdit =false;
    private int mGetPhotoType = 0; // 拍摄照片为 0  选择照片为1
    private FaceReplaceDialog replaceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_family);
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, llTitleLay);
        // The activity joins the application's mCropActivityStack here and leaves it again in
        // onDestroy.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        mGroupId = getIntent().getStringExtra("groupId");
        mPerson = (PersonsBean) getIntent().getSerializableExtra("person");
        isEdit = getIntent().getBooleanExtra("isEdit",false);
        detectHelper = new FaceDetectHelper(this);
        delPersonHelper = new FaceDelFaceHelper(this);
        recycler.setLayoutManager(new GridLayoutManager(this, 5));
        mAdapter = new RegisterFaceAdapter(this, null);
        mAdapter.setOnClickListener(this);
        mAdapter.openLoadAnimation(false);
        recycler.setAdapter(mAdapter);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelEnable(false).setTimeOut(30000);
        replaceDialog = new FaceReplaceDialog(this);
        replaceDialog.setOnMClickListner(this);
        // The "person" extra is required, because initView reads the person's name without a null
        // check.
        initView(mPerson);

    }


    /**
     * With a non-empty face list, the title becomes the name plus the family-data suffix and the
     * count starts at that list's size, so three faces give 3. Otherwise the add-person title is
     * shown and the count stays 0. Delete controls are switched on in both cases.
     */
    private void initView(PersonsBean person) {
        mAdapter.setPerson(person);
        newFaceCount = 0;
        etName.setText(person.getPerson_name());
        if (mPerson.getFaces() != null &&
                mPerson.getFaces().size() != 0) {
            tvTitle.setText(person.getPerson_name() + getString(R.string.familay_data));
            newFaceCount = person.getFaces().size();
        } else {
            tvTitle.setText(getString(R.string.add_family_person));
        }
        mAdapter.setDelState(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from the name editor, which the name row starts with request code 1000; only
        // result code 200 with data replaces the shown name.
        if (requestCode == 1000 && resultCode == 200 && data != null) {
            String newName = data.getStringExtra("new_name");
            etName.setText(newName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();

        LogUtil.i(TAG, "======------------==========");
        // Re-opens the Constants.ISCLICK gate that the name row closes before launching the
        // editor, so the row works again after leaving this screen.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delPersonHelper != null) {
            delPersonHelper.onDestory();
        }
        if (detectHelper != null) {
            detectHelper.onDestory();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Listeners of FaceUploadEvent are told only when an upload or deletion succeeded during
        // this visit.
        if (hasChanged) {
            EventBus.getDefault().post(new FaceUploadEvent());
        }
        if (newFaceCount<=0){

        }

        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    /**
     * The two photo buttons go straight to the camera or album when the selected slot is empty or
     * the "face_replace_tip" preference reads "off" (the default is "on"). Otherwise they save the
     * source in mGetPhotoType and show the replace dialog, whose confirm button resumes in
     * onFaceReplaceOkClick.
     */
    @OnClick({R.id.btn_selectPhoto,  R.id.iv_back, R.id.btn_takePhoto, R.id.l_name_lay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_selectPhoto:
                boolean isEmpty = mAdapter.isEmptyFace(mAddFacePosition);
                String enableTip = SharedPreferUtils.read("face_replace_tip", "enable_tip", "on");
                if ("off".equals(enableTip) || isEmpty) {
                    selectPhotoFormAlbum();
                } else {
                    mGetPhotoType = 1;
                    replaceDialog.show();
                }
                break;

            case R.id.iv_back:
                onGoBack();
                break;

            case R.id.l_name_lay:
                // ISCLICK stays false until onPause or onStop runs, so a second tap before the
                // editor opens does not launch it twice.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, FamilayEditNameActivity.class);
                    intent.putExtra("persons", mPerson);
                    startActivityForResult(intent, 1000);
                }
                break;

            case R.id.btn_takePhoto:
                boolean isEmptyFace = mAdapter.isEmptyFace(mAddFacePosition);
                String isEnableTip = SharedPreferUtils.read("face_replace_tip", "enable_tip", "on");
                if ("off".equals(isEnableTip) || isEmptyFace) {
                    takePhoto();
                } else {
                    mGetPhotoType = 0;
                    replaceDialog.show();
                }

                break;
        }
    }

    /**
     * 人脸替换提示弹窗 点击确定
     */
    @Override
    public void onFaceReplaceOkClick() {
        if(mGetPhotoType == 0){
            takePhoto();
        }else {
            selectPhotoFormAlbum();
        }
    }

    private void takePhoto() {
        // Marks the flow as an upload before capture; the captured image comes back in
        // takeSuccess.
        isFaceUploadAction = true;
        configCompress(true, 102400, 800, 800, true, true, true);
        takePhoto(true, true, true, false, 800, 800);
    }

    private void selectPhotoFormAlbum() {
        isFaceUploadAction = true;
        configCompress(true, 102400, 800, 800, true, true, true);
        selectPhotoFormAlbum(0, true, true, true, true, false, 800, 800);
    }


    @Override
    public void onClickItem(FacesBean dateBean, int position) {

        mAddFaceBean = dateBean;
        chaangeSelectFace(position);

    }

    @Override
    public void onLongClickItem(FacesBean dateBean, int position) {
        // Opens a one-image preview only when the slot has an image URL. Either way the pressed
        // slot becomes the selected one.
        FacesBean bean = (FacesBean) mAdapter.getData().get(position);
        if (!TextUtils.isEmpty(bean.getImage_url())) {
            ArrayList<String> allImages = new ArrayList<>();
            allImages.add(bean.getImage_url());
            Intent intent = new Intent(this, PicturePreviewActivity.class);
            intent.putExtra("imags", allImages);
            intent.putExtra("selected", 0);
            startActivity(intent);
        }
        mAddFaceBean = dateBean;

        chaangeSelectFace(position);
    }

    @Override
    public void onDelItem(FacesBean dateBean, int position) {
        // The slot is selected before the confirmation dialog, and nothing is asked or sent unless
        // the dialog, helper, group id and person are all present.
        chaangeSelectFace(position);
        if (loadingDialog != null && delPersonHelper != null
                && mGroupId != null && mPerson != null) {
            new RuleAlertDialog(this).builder().setCancelable(false)
                    .setTitle(getString(R.string.add_wifi_tip))
                    .setMsg(getString(R.string.delete_photos))
                    .setPositiveButton(getString(R.string.label_ok), v -> {
                        isFaceUploadAction = false;
                        // The shared id list is cleared and refilled so that each request carries
                        // exactly this one face id; isFaceUploadAction is false, so onDelFaceSuc
                        // treats the result as a removal.
                        faceIds.clear();
                        faceIds.add(dateBean.getFace_id());
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                        delPersonHelper.delFaces(mGroupId, mPerson.getPerson_id(), faceIds, position);
                    }).setNegativeButton(getString(R.string.label_cancel), null).show();
        }
    }

    ArrayList<String> faceIds = new ArrayList<>();

    /**
     * Records the slot and shows its pose hint: 0 front, 1 left, 2 right, 3 down, 4 raised. Any
     * other position still updates the slot but leaves the hint as it was.
     */
    public void chaangeSelectFace(int position) {
        mAddFacePosition = position;

        if (position == 0) {
            tvTipImage.setText(getString(R.string.tv_face_positive_tip));
            tvTipImage.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    R.mipmap.enjoy_photograph_img_front, 0, 0);

        } else if (position == 1) {
            tvTipImage.setText(getString(R.string.tv_face_left_tip));
            tvTipImage.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    R.mipmap.enjoy_photograph_img_left, 0, 0);
        } else if (position == 2) {
            tvTipImage.setText(getString(R.string.tv_face_right_tip));
            tvTipImage.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    R.mipmap.enjoy_photograph_img_right, 0, 0);
        } else if (position == 3) {
            tvTipImage.setText(getString(R.string.tv_face_down_tip));
            tvTipImage.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    R.mipmap.enjoy_photograph_img_down, 0, 0);
        } else if (position == 4) {
            tvTipImage.setText(getString(R.string.tv_face_raise_tip));
            tvTipImage.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    R.mipmap.enjoy_photograph_img_top, 0, 0);
        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        Log.i("DemoActivity", "== takeCancel ==");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Log.i("DemoActivity", "== takeFail ==");
    }

    private String currentImageUrl = null;

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        Log.i("DemoActivity", "== takeSuccess ==" + result.getImage());
        //拍摄或选择图片成功后操作
        String imageUrl = result.getImage().getCompressPath();
        // Kept so that onUploadFaceSuc can show this local compressed file in the slot once the
        // server accepts it.
        currentImageUrl = imageUrl;
        loadingDialog.show();
        // The current slot index goes along as the id and comes back in onFaceAngletSuc or
        // onFaceAngletFailed.
        detectHelper.detectFace(new File(imageUrl), mAddFacePosition);

    }


    UploadFace mUploadFace;

    @Override
    public void onFaceAngletSuc(FaceAngleBean repbean, int id) {
        // Code 5001 means no usable face was detected; the flow stops here with a toast and no
        // upload.
        if (repbean.getCode() == 5001) {
            ToastUtils.MyToastBottom(getString(R.string.tv_detect_face_failure));
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

        } else {
            if (loadingDialog != null) {
                // The loading dialog is shown again so that it stays up through the deletion or
                // upload that follows.
                loadingDialog.show();
            }
            FaceAngleBean.HeadposeBean headposeBean = repbean.getHeadpose();
            FaceDetectUtil.FaceState state = FaceDetectUtil.FaceState.ANGLE_IS_OK;
            if (headposeBean != null) {
                state =FaceDetectUtil.getFaceAngelState(headposeBean.getYaw_angle(),
                        headposeBean.getPitch_angle(),headposeBean.getRoll_angle(),id);

            }
            // The upload carries an angle_type one above the slot index, so slot 2 (right) uploads
            // as 3.
            mUploadFace = new UploadFace();
            mUploadFace.setUrl(repbean.getUrl());
            mUploadFace.setFace_token(repbean.getFace_token());
            mUploadFace.setAngle_type(id + 1);
            FacesBean facesBean = mAdapter.getItem(id);
            // An existing face in this slot is deleted first; the upload follows in onDelFaceSuc
            if (!TextUtils.isEmpty(facesBean.getFace_id())&&facesBean.getAngle_type()==0) {
                isFaceUploadAction = true;
                delPersonHelper.delFace(mGroupId, mPerson.getPerson_id(),
                        facesBean.getFace_id(), id);
            } else {

                detectHelper.uploadDetectFace(mGroupId, mPerson.getPerson_id(),
                        mUploadFace, id);
                // Cleared because the upload is already sent, so a later onDelFaceSuc does not
                // send it again.
                mUploadFace = null;
            }

        }
    }

    @Override
    public void onFaceAngletFailed(String msg, int id) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onUploadFaceFailed(String msg, int id) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onUploadFaceSuc(UploadDetectFaceBean bean, int id) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        newFaceCount++;
        hasChanged = true;
        // Fills slot id from the server reply together with the local path saved in takeSuccess.
        mAdapter.uploadSuc(currentImageUrl, bean, id);
    }

    @Override
    public void onDelFaceSuc(int id) {
        hasChanged = true;
        // A deletion made as part of a replacement continues with the pending upload.
        if (isFaceUploadAction) {
            if (mUploadFace != null) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                detectHelper.uploadDetectFace(mGroupId, mPerson.getPerson_id(),
                        mUploadFace, id);
            } else {
                // With no pending upload left, the replacement cannot finish, so the user gets the
                // network-error toast.
                ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            mUploadFace = null;
            // Both values are reset so that the next deletion is read as a user removal unless a
            // new photo flow marks it again.
            isFaceUploadAction = false;
        } else {
            // A removal the user confirmed: the count drops and the slot at id is cleared in the
            // adapter.
            newFaceCount--;
            mAdapter.delFaceByIndex(id);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onDelFaceFailde(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onDelPersonsSuc() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        hasChanged = true;
        finish();
    }

    @Override
    public void onDelPersonsFailde(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Success and failure both close the screen, and both mark a change so that onDestroy
        // posts the refresh event.
        hasChanged = true;
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here so that it always passes through onGoBack.
            onGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onGoBack() {
        // The loading dialog is dismissed before finish so that it is not left showing over a
        // closing activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        finish();
    }

}
