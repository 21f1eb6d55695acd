/*
 * Waits 1.5 seconds, then reads the first-run flag from shared preferences and opens the guide on
 * first launch or the main screen otherwise, finishing itself in both cases.
 */
package com.landanor.meichang.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.main.MainActivity;
import com.landanor.meichang.utils.SharedPreferencesUtils;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpToWhere(checkAppFirstIn());
            }
        }, 1500L);
    }

    /**
     * 判断App是否是第一次运行
     */
    public Boolean checkAppFirstIn() {
        return SharedPreferencesUtils.getIsAppFirstIn(this);
    }

    /**
     * 跳转到引导页或主界面
     */
    public void jumpToWhere(Boolean isAppFirstIn) {
        Intent intent;
        if (isAppFirstIn) {
            intent = new Intent(SplashActivity.this, GuideActivity.class);
        } else {
            intent = new Intent(SplashActivity.this, MainActivity.class);
        }
        // finish() removes the splash from the back stack so Back from the next screen does not
        // return here.
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping pending callbacks stops the delayed jump from starting a screen after this
        // activity has been destroyed, e.g. when the user backs out within the 1.5 s.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
