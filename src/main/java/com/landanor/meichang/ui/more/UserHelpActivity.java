/*
 * Topic menu for the help section. Every topic row opens UserGuideActivity with a "type" extra,
 * and back_rl closes the screen. After the layout is set, initViewsForUserType sets the title and
 * hides the media-info row and its divider for user type "BRAND". UserGuideActivity has no BRAND
 * page for MEDIA_INFO, so that row would otherwise open a blank page.
 */
package com.landanor.meichang.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.ui.base.BaseActivity;

public class UserHelpActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.view_divider)
    View mViewDivider;
    @BindView(R.id.rl_media_info)
    RelativeLayout mRlMediaInfo;

    /**
     * Must run after setContentView, since the bound views come from that layout.
     */
    private void initViewsForUserType() {
        tvTitle.setText(R.string.str_use_help);
        String userType = AuthManager.getUserType(mActivity);
        // Only the exact string "BRAND" hides the row; any other user type leaves all rows
        // visible.
        if (userType.equals("BRAND")) {
            mViewDivider.setVisibility(View.GONE);
            mRlMediaInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_help);
        initViewsForUserType();
    }

    /**
     * One handler serves all six ids; the binding passes the clicked view, and its id picks the
     * branch.
     */
    @OnClick({R.id.back_rl, R.id.rl_ad_monitor, R.id.rl_media_info, R.id.rl_data_survey, R.id.rl_password_task,
            R.id.rl_use_help})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.rl_ad_monitor:
                intent = new Intent(mActivity, UserGuideActivity.class);
                // putExtra returns the same intent, so the extra is attached before the activity
                // starts.
                startActivity(intent.putExtra("type", UserGuideActivity.AD_MONITOR));
                break;
            case R.id.rl_media_info:
                intent = new Intent(mActivity, UserGuideActivity.class);
                startActivity(intent.putExtra("type", UserGuideActivity.MEDIA_INFO));
                break;
            case R.id.rl_data_survey:
                intent = new Intent(mActivity, UserGuideActivity.class);
                startActivity(intent.putExtra("type", UserGuideActivity.DATA_SURVEY));
                break;
            case R.id.rl_password_task:
                intent = new Intent(mActivity, UserGuideActivity.class);
                startActivity(intent.putExtra("type", UserGuideActivity.PASSWORD_TASK));
                break;
            case R.id.rl_use_help:
                intent = new Intent(mActivity, UserGuideActivity.class);
                startActivity(intent.putExtra("type", UserGuideActivity.USER_HELP));
                break;
            default:
                break;
        }
    }
}
