/*
 * Shows a static options screen: it inflates activity_option, hides the title line and sets the
 * option_tip title.
 */
package com.prilalix.camera.activity.personal;

import android.os.Bundle;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;

public class OptionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_option);
        setLineGone();
        setTvTitle(getResources().getString(R.string.option_tip));
    }
}
