/*
 * Holds no state and no logic of its own. It only inflates activity_terms_privacy through setView
 * and sets the title, so the text shown comes entirely from that layout.
 */
package com.prilalix.camera.activity.enter;

import android.os.Bundle;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;

/**
 * Shows the terms of use and the privacy policy (from the login screen's privacy dialog, the
 * register screen and the about screen).
 */
public class TermsPrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_terms_privacy);
        setTvTitle(getString(R.string.terms_privacy_title));
    }
}
