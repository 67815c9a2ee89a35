/*
 * Shows a fixed notice, with a confirm button, saying the account is signed in on another device.
 * The binding receives this activity, and onPositive hands off to App's logout.
 */
package com.pellavex.dralafen.ui.login;

import android.os.Bundle;
import android.view.View;

import com.dralafen.x1.R;
import com.pellavex.dralafen.App;

import app.base.BaseActivity;
import app.databinding2.LogoutBinding;

public final class LogoutActivity extends BaseActivity<LogoutBinding> {

    public final void onPositive(View v) {
        App.getInstance().logout();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getBinding().setActivity(this);
        getBinding().setName("您的账号已在其他设备登录");
        getBinding().setButtonText("确定");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout;
    }
}
