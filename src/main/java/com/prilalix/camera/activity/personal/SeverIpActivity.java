/*
 * Hosts DevSeverFragment in sever_ip_content; the activity itself only sets the layout and the
 * title.
 */
package com.prilalix.camera.activity.personal;

import android.os.Bundle;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.modules.person.picture.DevSeverFragment;

/**
 * Hidden server page of the about screen (seven taps): shows DevSeverFragment with the app's and
 * each device's server details.
 */
public class SeverIpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_sever_ip);
        setTvTitle(getString(R.string.sever_ip_title));
        // Added only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and replacing it again would drop its restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sever_ip_content, DevSeverFragment.newInstance())
                    .commit();
        }
    }
}
