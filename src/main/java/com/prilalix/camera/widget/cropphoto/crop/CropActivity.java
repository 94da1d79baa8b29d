/*
 * The screen is built in code. onCreate decodes the whole input picture into source, and
 * cropAndSave works on that bitmap with the extras of the starting intent. Both buttons set a
 * result before calling finish().
 */
package com.prilalix.camera.widget.cropphoto.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kevin.crop.UCrop;
import com.prilalix.camera.R;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen that UCrop starts: it shows the picture, and OK cuts the largest centred part
 * with the asked aspect ratio, scales it to fit the maximum size, writes it as JPEG to the output
 * URI and returns RESULT_OK. Cancel returns RESULT_CANCELED; a failure returns
 * UCrop.RESULT_ERROR with the error.
 */
public class CropActivity extends Activity {
    /**
     * The decoded input is held whole in memory. The buttons get their listeners only after it
     * loads, so cropAndSave never sees it null.
     */
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFF000000);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView btnCancel = newButton(getString(R.string.label_cancel));
        TextView btnOk = newButton(getString(R.string.label_ok));
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnOk, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);

        try {
            source = readBitmap((Uri) getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI));
            imageView.setImageBitmap(source);
        } catch (Exception e) {
            // A missing or undecodable input ends the screen at once, before the buttons get
            // listeners.
            finishWithError(e);
            return;
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSave();
            }
        });
    }

    private TextView newButton(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(0xFFFFFFFF);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 30, 0, 30);
        return tv;
    }

    private Bitmap readBitmap(Uri uri) throws Exception {
        InputStream input = getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null) {
                throw new IllegalArgumentException("Cannot decode " + uri);
            }
            return bitmap;
        } finally {
            // Closed in finally, so the stream is released whether decoding succeeds or throws.
            if (input != null) input.close();
        }
    }

    private void cropAndSave() {
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // A missing ratio or size reads as 0, which skips that step below.
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        try {
            int width = source.getWidth();
            int height = source.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                // Compares width/height with ratioX/ratioY by cross-multiplying. A 4000x3000
                // picture at 1:1 is too wide, so its width becomes 3000.
                if (width * ratioY > height * ratioX) {
                    width = (int) (height * ratioX / ratioY);
                } else {
                    height = (int) (width * ratioY / ratioX);
                }
            }
            // The offsets centre the cut; for that example, x = (4000 - 3000) / 2 = 500 and y = 0.
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            float scale = 1f;
            if (maxX > 0 && maxY > 0) {
                // Never enlarges: with a 1000x1000 maximum, 3000x3000 gets a scale of 1/3 and
                // becomes 1000x1000, while a smaller picture keeps scale 1.
                scale = Math.min(1f, Math.min(maxX / (float) width, maxY / (float) height));
            }
            if (scale < 1f) {
                // Math.max keeps each side at least 1 pixel when the scale is tiny.
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), true);
            }
            OutputStream out = getContentResolver().openOutputStream(output);
            try {
                // Quality is 90 of 100, and the output is JPEG whatever the input format was.
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                if (out != null) out.close();
            }
            // The output URI is also sent back in the result, under the same extra key.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
            finish();
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    private void finishWithError(Throwable error) {
        // The Throwable is stored as a Serializable extra for the caller to read back.
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
