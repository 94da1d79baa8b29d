package com.org.takephoto.app;

// Stand-in for the unserved photo-taking library's base activity: takes a photo with the phone's
// camera app or picks one from the gallery, optionally crops it to the asked aspect (centre crop) and
// compresses it to the configured size, then calls takeSuccess / takeFail / takeCancel. The camera
// writes through the app's FileProvider (authority: package name + ".fileprovider").

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.prilalix.camera.base.BaseActivity;
import com.org.takephoto.model.TImage;
import com.org.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoActivity extends BaseActivity {

    private static final int REQUEST_CAPTURE = 0x3f01;
    private static final int REQUEST_PICK = 0x3f02;
    private static final String STATE_CAPTURE_PATH = "takephoto_capture_path";

    private boolean mCompress;
    private int mMaxSize;
    private int mMaxWidth;
    private int mMaxHeight;
    private boolean mCrop;
    private int mOutputX;
    private int mOutputY;
    private String mCapturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCapturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAPTURE_PATH, mCapturePath);
    }

    /**
     * Compression for the next take or pick: at most maxSize bytes and maxWidth x maxHeight pixels.
     * The three flags are kept as given; this stand-in compresses the same way whatever they are.
     */
    public void configCompress(boolean enable, int maxSize, int maxWidth, int maxHeight,
                               boolean flag1, boolean flag2, boolean flag3) {
        mCompress = enable;
        mMaxSize = maxSize;
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
    }

    /**
     * Opens the camera app. crop: centre-crop the photo to outputX:outputY and fit it in that size.
     * The other flags are kept as given and change nothing here.
     */
    public void takePhoto(boolean crop, boolean flag1, boolean flag2, boolean flag3, int outputX, int outputY) {
        setCrop(crop, outputX, outputY);
        try {
            File file = new File(workDir(), "capture_" + System.currentTimeMillis() + ".jpg");
            mCapturePath = file.getAbsolutePath();
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (RuntimeException e) {
            takeFail(new TResult(null), e.getMessage());
        }
    }

    /**
     * Opens the gallery for one image (limit is kept as given). crop, outputX and outputY as in
     * takePhoto; the other flags change nothing here.
     */
    public void selectPhotoFormAlbum(int limit, boolean crop, boolean flag1, boolean flag2, boolean flag3,
                                     boolean flag4, int outputX, int outputY) {
        setCrop(crop, outputX, outputY);
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (RuntimeException e) {
            takeFail(new TResult(null), e.getMessage());
        }
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) return;
        if (resultCode == RESULT_CANCELED) {
            takeCancel();
            return;
        }
        if (resultCode != RESULT_OK) {
            takeFail(new TResult(null), "result code " + resultCode);
            return;
        }
        String original;
        if (requestCode == REQUEST_CAPTURE) {
            original = mCapturePath;
        } else {
            Uri uri = data == null ? null : data.getData();
            if (uri == null) {
                takeFail(new TResult(null), "no image picked");
                return;
            }
            try {
                original = copyToWorkDir(uri);
            } catch (IOException e) {
                takeFail(new TResult(null), e.getMessage());
                return;
            }
        }
        process(original);
    }

    private void setCrop(boolean crop, int outputX, int outputY) {
        mCrop = crop && outputX > 0 && outputY > 0;
        mOutputX = outputX;
        mOutputY = outputY;
    }

    private File workDir() {
        File base = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File dir = new File(base, "takephoto");
        dir.mkdirs();
        return dir;
    }

    private String copyToWorkDir(Uri uri) throws IOException {
        File file = new File(workDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("cannot read " + uri);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    /** Crops and compresses the original into a new file and reports it. */
    private void process(String originalPath) {
        if (originalPath == null || !new File(originalPath).isFile()) {
            takeFail(new TResult(new TImage(originalPath, null)), "no image file");
            return;
        }
        if (!mCrop && !mCompress) {
            takeSuccess(new TResult(new TImage(originalPath, originalPath)));
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(originalPath, bounds);
        int targetW = mCrop ? mOutputX : (mMaxWidth > 0 ? mMaxWidth : bounds.outWidth);
        int targetH = mCrop ? mOutputY : (mMaxHeight > 0 ? mMaxHeight : bounds.outHeight);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (bounds.outWidth / (opts.inSampleSize * 2) >= targetW && bounds.outHeight / (opts.inSampleSize * 2) >= targetH) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(originalPath, opts);
        if (bitmap == null) {
            takeFail(new TResult(new TImage(originalPath, null)), "cannot decode image");
            return;
        }
        if (mCrop) {
            bitmap = centreCrop(bitmap, mOutputX, mOutputY);
        }
        if (mCompress && mMaxWidth > 0 && mMaxHeight > 0) {
            bitmap = fitInside(bitmap, mMaxWidth, mMaxHeight);
        }
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (mCompress && mMaxSize > 0 && bytes.size() > mMaxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File out = new File(workDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
        } catch (IOException e) {
            takeFail(new TResult(new TImage(originalPath, null)), e.getMessage());
            return;
        }
        takeSuccess(new TResult(new TImage(originalPath, out.getAbsolutePath())));
    }

    /** Reads the file through a plain stream (the host's decodeFile needs java.io opened to it). */
    private static Bitmap decode(String path, BitmapFactory.Options opts) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            return null;
        }
    }

    /** The largest centred part with the ratio w:h, scaled to fit in w x h. */
    private static Bitmap centreCrop(Bitmap src, int w, int h) {
        int sw = src.getWidth();
        int sh = src.getHeight();
        int cw = sw;
        int ch = (int) ((long) sw * h / w);
        if (ch > sh) {
            ch = sh;
            cw = (int) ((long) sh * w / h);
        }
        Bitmap cropped = Bitmap.createBitmap(src, (sw - cw) / 2, (sh - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        return fitInside(cropped, w, h);
    }

    private static Bitmap fitInside(Bitmap src, int maxW, int maxH) {
        float scale = Math.min((float) maxW / src.getWidth(), (float) maxH / src.getHeight());
        if (scale >= 1f) return src;
        return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
                Math.max(1, Math.round(src.getHeight() * scale)), true);
    }
}
