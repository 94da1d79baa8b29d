/*
 * Image button that swaps drawables by pressed state: drawableStateChanged shows the selected
 * image while pressed and the normal image otherwise. The two images come from the XImageBtn
 * styleable attributes in XML, or later from SetImages, which forces a state refresh so the new
 * images appear at once.
 */
package com.prilalix.camera.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;

@SuppressLint("AppCompatCustomView")
public class XImageBtn extends ImageButton {

    private Drawable _normal = null;
    private Drawable _selected = null;


    public XImageBtn(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XImageBtn);

        // Indices 0 and 1 are positions in the XImageBtn styleable array, not resource ids.
        _normal = typedArray.getDrawable(0);

        _selected = typedArray.getDrawable(1);

        // If no selected image is given, the normal one is reused, so pressing shows no change
        // instead of an empty button.
        if (_selected == null) {
            _selected = _normal;
        }

        // Clearing the background and using 1 px padding leaves only the image drawn.
        setBackgroundDrawable(null);
        setPadding(1, 1, 1, 1);


        // Recycled only after both drawables are read; the array must not be used after this call.
        typedArray.recycle();
    }


    public void SetImages(int normalId, int selectedId) {
        Resources res = BaseApplication.getInstance().getResources();

        // Loaded through the application's resources, not this view's context.
        _normal = res.getDrawable(normalId);
        _selected = res.getDrawable(selectedId);
        refreshDrawableState();
    }


    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setImageDrawable(_selected);
        } else {
            setImageDrawable(_normal);
        }
    }


}
