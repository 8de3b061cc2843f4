/*
 * Shows a logout confirmation screen. The confirm button logs the account out through the shared
 * login model and then closes the screen, while the cancel button and the Back key only close it.
 * The previous page's focus view is hidden when the screen is created and shown again when it is
 * destroyed, so the two calls stay paired over the activity's lifetime.
 */
package com.letv.login.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.letv.core.activity.LetvActivity;
import com.letv.login.R;
import com.letv.login.utils.LoginUtils;

/**
 * 确认退出界面
 */
public class UserLogoutActivity extends LetvActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hidePrePageFocusView();
        setContentView(R.layout.activity_logout);
        Button mBtnLogout = (Button) findViewById(R.id.confirm_btn);// 退出登录
        Button mBtnCancel = (Button) findViewById(R.id.cancel_btn);// 取消
        mBtnLogout.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy() so that it mirrors the hide call made right after
        // super.onCreate().
        showPrePageFocusView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {// 退出登录
            LoginUtils.getLoginModelInstance().logoutByAccount();
            finish();
        } else if (v.getId() == R.id.cancel_btn) {// 取消
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键时等同取消
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

}
