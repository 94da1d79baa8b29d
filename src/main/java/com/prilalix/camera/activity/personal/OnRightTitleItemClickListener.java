package com.prilalix.camera.activity.personal;

import com.prilalix.camera.base.BaseActivity;

/**
 * The title bar's right-item listener under the name the personal screens implement; it is the
 * one BaseActivity.setRightClickListener takes.
 */
public interface OnRightTitleItemClickListener extends BaseActivity.OnRightTitleItemClickListener {
}
