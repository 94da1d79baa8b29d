package com.kevin.crop;

// Stand-in for the unserved image-crop library's launcher: packs the source and destination URIs,
// aspect ratio and maximum size into an intent for the crop screen (the app's own activity, given by
// withTargetActivity) and reads that screen's answer. The crop screen reads the EXTRA_ keys below and
// answers RESULT_OK with EXTRA_OUTPUT_URI, or EXTRA_ERROR (a Throwable) when cropping failed.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

public class UCrop {

    /** Request code the crop screen is started with. */
    public static final int REQUEST_CROP = 0x3f11;
    /** Code a crop screen may answer with when cropping failed. */
    public static final int RESULT_ERROR = 0x3f12;

    public static final String EXTRA_INPUT_URI = "com.kevin.crop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.kevin.crop.OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = "com.kevin.crop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.kevin.crop.AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = "com.kevin.crop.MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = "com.kevin.crop.MaxSizeY";
    public static final String EXTRA_ERROR = "com.kevin.crop.Error";

    private final Intent mCropIntent = new Intent();
    private Class<? extends Activity> mTarget;

    private UCrop(Uri source, Uri destination) {
        mCropIntent.putExtra(EXTRA_INPUT_URI, source);
        mCropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        mCropIntent.putExtra(EXTRA_ASPECT_RATIO_X, x);
        mCropIntent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        mCropIntent.putExtra(EXTRA_MAX_SIZE_X, width);
        mCropIntent.putExtra(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withTargetActivity(Class<? extends Activity> target) {
        mTarget = target;
        return this;
    }

    public Intent getIntent(Context context) {
        mCropIntent.setClass(context, mTarget);
        return mCropIntent;
    }

    /** Starts the crop screen for the fragment's result, with REQUEST_CROP. */
    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
