/*
 * One screen serves both outcomes. The isRegister extra picks the title and the tip text. Both the
 * button and the title bar's back action lead to goLogin, so leaving this screen never returns to
 * the form that came before it.
 */
package com.prilalix.camera.activity.enter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;

/**
 * Tells that the account was registered ("isRegister" true) or its password reset, and leads to
 * the login screen, which shows the credentials just saved.
 */
public class UserSuccActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_user_succ);
        boolean isRegister = getIntent().getBooleanExtra("isRegister", false);
        setTvTitle(getString(isRegister ? R.string.register_title : R.string.modify_pwd));
        ((TextView) findViewById(R.id.user_succ_tip)).setText(isRegister ? R.string.register_success : R.string.change_password_success);
        findViewById(R.id.user_succ_login).setOnClickListener(v -> goLogin());
        setBackClickListener(this::goLogin);
    }

    private void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the stack and closes the
        // screens above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
