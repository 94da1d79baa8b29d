/*
 * Reuses RuleAlertDialog and only fixes its setup: after the parent's builder() creates the views,
 * it sets the title and turns off back-press closing. Callers still add buttons and call show().
 */
package com.prilalix.camera.widget;

import android.content.Context;

import com.prilalix.camera.R;

/**
 * Asks before the owner unbinds a device: a RuleAlertDialog titled with delete_dev.
 */
public class DevUnBindDialog extends RuleAlertDialog {
    private Context context;

    public DevUnBindDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public DevUnBindDialog builder() {
        super.builder();
        setCancelable(false);
        setTitle(context.getString(R.string.delete_dev));
        return this;
    }
}
