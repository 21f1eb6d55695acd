/*
 * Shows a titled screen with a back button and the installed version name read from
 * PackageManager.
 */
package com.landanor.meichang.ui.more;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.R;

/**
 * About us: the app's name and installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.title_tv)).setText("关于我们");
        findViewById(R.id.back_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The version lookup uses the app's own package; if it throws NameNotFoundException the
        // version text keeps its layout value.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // cannot happen for the app's own package
        }
    }
}
