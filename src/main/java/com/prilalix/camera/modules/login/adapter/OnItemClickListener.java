package com.prilalix.camera.modules.login.adapter;

import com.prilalix.camera.modules.login.models.UserDatas;

/**
 * Told when a saved account is picked or deleted in the account list.
 */
public interface OnItemClickListener {
    void onItemClick(UserDatas.UserData user);

    void onDeleteClick(int position);
}
