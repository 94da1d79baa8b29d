/*
 * Drives a single image through pick-or-shoot, runtime permissions, cropping and decoding, then
 * hands it to one registered listener. selectPicture, takePhoto and selectFormAlbum first create
 * fresh cache targets: a crop destination, and a camera temp file with a URI another app can write
 * to. The popup choice or direct call sets operationType, requests permissions, and launches the
 * camera or gallery. onActivityResult sends the returned image to the crop screen, then decodes
 * the crop output, deletes the temp photo and calls the listener. These steps share the target
 * fields, so targets must be prepared before any capture or crop starts.
 */
package com.prilalix.camera.widget.cropphoto.basic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import com.kevin.crop.UCrop;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseFragment;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.ImageFactory;
import com.prilalix.camera.widget.PermissionUtil;
import com.prilalix.camera.widget.RuleAlertDialog;
import com.prilalix.camera.widget.cropphoto.crop.CropActivity;
import com.prilalix.camera.widget.cropphoto.view.SelectPicturePopupWindow;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class PictureSelectFragment extends BaseFragment implements SelectPicturePopupWindow.OnSelectedListener {
    /**
     * Requested as one group for both actions, so a gallery pick also asks for camera access.
     */
    public static final String[] PermissionGroup = new String[]{ //权限组
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * 0 means camera and 1 means gallery, read later by the onGranted callback; the initial 2
     * matches neither, so a grant starts nothing until a choice sets it.
     */
    private int operationType = 2; //操作类型：拍照或从相册选择

    private Context mContext;

    protected void selectPicture() {
        // The temp path is built by plain concatenation and lands inside CachesPath only if that
        // value ends with a separator; the destination uses File(parent, child), which adds one.
        mDestinationUri = Uri.fromFile(new File(Constants.CachesPath, System.currentTimeMillis() + ".jpeg"));
        mTempPhotoPath = Constants.CachesPath + System.currentTimeMillis() + "_temp.jpeg";
        // Passed later as EXTRA_OUTPUT, so the camera writes the full-size photo to this file.
        mTempPhotoUri = getUriForFile(getContext(), new File(mTempPhotoPath));
        mSelectPicturePopupWindow.showPopupWindow();
    }

    private Uri getUriForFile(@NonNull Context context, @NonNull File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.prilalix.camera.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 选择图片的弹窗
     */
    private SelectPicturePopupWindow mSelectPicturePopupWindow;

    private final int GALLERY_REQUEST_CODE = 0;
    private final int CAMERA_REQUEST_CODE = 1;

    //拍照的临时图片的路径
    private String mTempPhotoPath;
    //拍照的临时图片
    private Uri mTempPhotoUri;
    //图片裁剪后的临时路径
    private Uri mDestinationUri;
    //图片选中受听器
    private OnPictureSelectedListener mOnPictureSelectedListener;

    //裁剪时X轴的比例
    private int scaleX = 1;
    //裁剪时Y轴的比例
    private int scaleY = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        // selectPicture shows this popup, so it works only after attach; the popup reports the
        // chosen row to OnSelected.
        mSelectPicturePopupWindow = new SelectPicturePopupWindow(activity);
        mSelectPicturePopupWindow.setOnSelectedListener(this);
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void initEvents() {

    }

    /**
     * The onGranted branch reads operationType when the grant arrives, so callers set it before
     * calling. On denial each permission is sorted: permanently denied ones into refusedPers, the
     * rest into caterPers.
     */
    public void getPermission() {
        AndPermission.with(this).runtime()
                .permission(PermissionGroup)
                .onGranted(permissions -> {
                    if (operationType == 0) {
                        startTakePhoto();
                    } else if (operationType == 1) {
                        pickFromGallery();
                    }
                }).onDenied(permissions -> {
            // These lists live in PermissionUtil and are shared, so entries from an earlier
            // request are cleared first.
            if (PermissionUtil.refusedPers.size() > 0) PermissionUtil.refusedPers.clear();
            if (PermissionUtil.caterPers.size() > 0) PermissionUtil.caterPers.clear();
            for (String per : permissions) {
                if (AndPermission.hasAlwaysDeniedPermission(this, per)) {
                    LogUtil.i("AddMultiDevActivity", "狠狠拒绝 ： " + per);
                    PermissionUtil.refusedPers.add(per);
                } else {
                    LogUtil.i("AddMultiDevActivity", "欲拒还迎 ： " + per);
                    PermissionUtil.caterPers.add(per);
                }
            }
            // Permissions that can still be requested take priority: camera permanently denied but
            // storage merely denied shows the retry dialog, whose positive button calls
            // getPermission again; the settings dialog appears only when every denial is
            // permanent.
            if (PermissionUtil.caterPers.size() > 0) {
                new RuleAlertDialog(getActivity()).builder().setCancelable(false).setTitle(null)
                        .setMsg("[" + getString(R.string.app_name) + "] " + getString(R.string.permission_tip) + "\r\n" + PermissionUtil.transformText(getActivity(), PermissionUtil.caterPers))
                        .setPositiveButton(getString(R.string.authorize_now), view -> getPermission())
                        .setNegativeButton(getString(R.string.next_time_say), null).show();
            } else if (PermissionUtil.refusedPers.size() > 0) {
                new RuleAlertDialog(getActivity()).builder().setCancelable(false).setTitle(null)
                        .setMsg(getString(R.string.permission_refused_tip1) + getString(R.string.app_name) + getString(R.string.permission_refused_tip2) + "\r\n" + PermissionUtil.transformText(getActivity(), PermissionUtil.refusedPers))
                        .setPositiveButton(getString(R.string.go_to_settings), view -> PermissionUtil.toPermissionSetting(getActivity()))
                        .setNegativeButton(getString(R.string.next_time_say), null).show();
            }

        }).start();

    }

    @Override
    public void OnSelected(View v, int position) {
        // Below API 23 permissions are granted at install, so the action starts at once. This path
        // does not refresh the targets; it relies on selectPicture having set them before showing
        // the popup.
        switch (position) {
            case 0://拍照
                if (Build.VERSION.SDK_INT < 23) startTakePhoto();
                else {
                    operationType = 0;
                    getPermission();
                }
                break;
            case 1://从相册选择
                if (Build.VERSION.SDK_INT < 23) pickFromGallery();
                else {
                    operationType = 1;
                    getPermission();
                }
                break;
            default://取消
                break;
        }
    }

    public void takePhoto() {
        // Prepares the same targets as selectPicture but skips the popup and goes straight to the
        // camera.
        mDestinationUri = Uri.fromFile(new File(Constants.CachesPath, System.currentTimeMillis() + ".jpeg"));
        mTempPhotoPath = Constants.CachesPath + System.currentTimeMillis() + "_temp.jpeg";
        mTempPhotoUri = getUriForFile(getContext(), new File(mTempPhotoPath));
        if (Build.VERSION.SDK_INT < 23) startTakePhoto();
        else {
            operationType = 0;
            getPermission();
        }
    }

    public void selectFormAlbum() {
        mDestinationUri = Uri.fromFile(new File(Constants.CachesPath, System.currentTimeMillis() + ".jpeg"));
        mTempPhotoPath = Constants.CachesPath + System.currentTimeMillis() + "_temp.jpeg";
        mTempPhotoUri = getUriForFile(getContext(), new File(mTempPhotoPath));
        if (Build.VERSION.SDK_INT < 23) pickFromGallery();
        else {
            operationType = 1;
            getPermission();
        }
    }

    /**
     * 拍照获取图片
     */
    private void startTakePhoto() {
        // The temp file sits under external storage, so when storage is not mounted a toast is
        // shown and the camera is not started.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            LogUtil.i("takePhoto", "mTempPhotoPath = " + mTempPhotoPath);
            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Gives the receiving camera app read access to the content URI passed as
            // EXTRA_OUTPUT.
            takeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takeIntent.putExtra("return-data", false);
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTempPhotoUri);
            takeIntent.putExtra("noFaceDetection", true);
            startActivityForResult(takeIntent, CAMERA_REQUEST_CODE);
        } else {
            ToastUtils.MyToast(getString(R.string.no_sd_card));
        }
    }

    /**
     * 从相册获取图片
     */
    private void pickFromGallery() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The picked image's URI comes back in the result intent's data.
        startActivityForResult(albumIntent, GALLERY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored and crop errors are reported, but super still receives
        // every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GALLERY_REQUEST_CODE:
                    Uri galleryUri = data.getData();
                    //把图片放进裁剪的界面
                    startCropActivity(galleryUri);
                    break;
                case CAMERA_REQUEST_CODE:
                    // The photo is read from mTempPhotoPath rather than the result intent, because
                    // EXTRA_OUTPUT told the camera to write there.
                    if (mTempPhotoPath == null) {
                        ToastUtils.MyToast(getString(R.string.take_photo_failed));
                    } else {
                        File cameraFile = new File(mTempPhotoPath);
                        startCropActivity(Uri.fromFile(cameraFile));
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                case UCrop.RESULT_ERROR:
                    handleCropError(data);
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
            handleCropError(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 把图片放进裁剪的界面
     *
     */
    public void startCropActivity(Uri uri) {
        // Crops to scaleX:scaleY (1:1 by default) with a result of at most 320x320, written to
        // mDestinationUri. Passing this fragment makes the result return here under
        // UCrop.REQUEST_CROP.
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(scaleX, scaleY) //裁剪的宽高比例
                .withMaxResultSize(320, 320) //裁剪图片的最大尺寸
                .withTargetActivity(CropActivity.class)
                .start(mActivity,this);
    }

    /**
     * 获得裁剪后的图片
     */
    private void handleCropResult(Intent result) {
        // Runs before the result is checked, since the crop output is a separate file and the temp
        // photo is no longer needed either way.
        deleteTempPhotoFile();
        final Uri resultUri = UCrop.getOutput(result);
        // With no listener registered, the outcome is the same as a missing output: only the toast
        // appears.
        if (resultUri != null && mOnPictureSelectedListener != null) {
            Bitmap bitmap = null;
            try {
                // If decoding fails, bitmap stays null and the listener is still called; the
                // subclass treats null as a crop failure.
                bitmap = ImageFactory.getBitmapFormUri(mActivity.getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOnPictureSelectedListener.onPictureSelected(resultUri, bitmap);
        } else {
            ToastUtils.MyToast(getString(R.string.unable_cut_image));
        }
    }

    /**
     * 裁剪出现错误
     */
    private void handleCropError(Intent result) {
        deleteTempPhotoFile();
        // The library's own error message is shown when there is one; otherwise a generic message
        // is used.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            ToastUtils.MyToast(cropError.getMessage());
        } else {
            ToastUtils.MyToast(getString(R.string.unable_cut_image));
        }
    }

    /**
     * 删除掉拍照的临时文件
     */
    private void deleteTempPhotoFile() {
        // Reached from both crop outcomes; after a gallery pick the temp file was never written,
        // so exists() is false and nothing is deleted.
        File tempFile = new File(mTempPhotoPath);
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    //图片选中受听器
    public interface OnPictureSelectedListener {

        void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap);
    }

    /**
     * 设置图片选中受听器
     *
     * @param listener
     */
    public void setOnPictureSelectedListener(OnPictureSelectedListener listener) {
        this.mOnPictureSelectedListener = listener;
    }

    /**
     * 设置裁剪比例
     *
     * @param scaleX X轴比例
     * @param scaleY Y轴比例
     */
    public void setClippingProportion(int scaleX, int scaleY) {
        // Read only when startCropActivity builds the request, so set this before a crop starts;
        // 16 and 9 give a 16:9 crop box within 320x320.
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
