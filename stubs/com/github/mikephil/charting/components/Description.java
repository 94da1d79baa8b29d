package com.github.mikephil.charting.components;

// Stand-in for the unserved chart library: the chart's description text (drawn at the bottom right).
public class Description extends ComponentBase {
    /**
     * MPAndroidChart starts with "Description Label".
     */
    private String mText = "";

    public void setText(String text) {
        mText = text == null ? "" : text;
    }

    public String getText() {
        return mText;
    }
}
