package com.github.mikephil.charting.components;

// Stand-in for the unserved chart library: what every chart part (axis, legend, description) holds.
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextSize(float size) {
        // Kept raw; MPAndroidChart clamps to 6–24 dp, then converts to pixels.
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
