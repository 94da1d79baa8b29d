/*
 * Runs the parent fragment's pick-or-shoot and crop flow with its own layout, and widens the
 * parent's two-argument result callback into one that also carries the decoded file path. A caller
 * registers a listener with setPicSelectedListener, then calls showSelectPicture, takePhoto or
 * selectFormAlbum. When cropping finishes, the callback set in initEvents either shows a
 * crop-failure toast (no bitmap) or forwards the URI, bitmap and path.
 */
package com.prilalix.camera.widget.cropphoto.basic;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.prilalix.camera.R;
import com.prilalix.camera.utils.ToastUtils;

public class BaseSelectPictureFragment extends PictureSelectFragment {
    private final String TAG = BaseSelectPictureFragment.class.getSimpleName();
    //选择图片受听器
    private OnPicSelectedListener mListener;

    public static BaseSelectPictureFragment newInstance() {
        BaseSelectPictureFragment fragment = new BaseSelectPictureFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view comes from super, which inflates getContentViewId; this binding is released by
        // the unbind in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_base_select_picture;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void initEvents() {
        // The parent holds a single listener, so this replaces any set earlier through
        // setOnPictureSelectedListener.
        setOnPictureSelectedListener(new OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
                String encodedPath = fullPhotoUri.getEncodedPath();
                // getEncodedPath keeps percent escapes, so decoding turns "%20" back into a space
                // before the path is logged and passed on.
                String decode = Uri.decode(encodedPath);
                Log.i(TAG, "图片已经保存到:" + decode);
                // A null bitmap means the parent could not decode the cropped file; the listener
                // is then not called.
                if (bitmap == null) {
                    ToastUtils.MyToast(getString(R.string.crop_failure));
                } else {
                    if (mListener != null) {
                        mListener.onPicSelected(fullPhotoUri, bitmap, decode);
                    }
                }
            }
        });
    }

    @Override
    public void takePhoto() {
        super.takePhoto();
    }

    @Override
    public void selectFormAlbum() {
        super.selectFormAlbum();
    }

    /**
     * 展示选择图片的popwindow
     */
    public void showSelectPicture() {
        selectPicture();
    }

    //图片已经选中
    public interface OnPicSelectedListener {
        void onPicSelected(Uri fullPhotoUri, Bitmap bitmap, String path);
    }

    /**
     * 设置图片已经选择受听器
     *
     * @param listener 受听器
     */
    public void setPicSelectedListener(OnPicSelectedListener listener) {
        this.mListener = listener;
    }
}
