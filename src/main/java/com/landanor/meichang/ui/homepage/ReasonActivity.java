/*
 * Collects a free-text reason and returns it to the calling screen. Confirm returns the trimmed
 * text as the "reason" extra with RESULT_OK. Back closes the screen without setting a result.
 */
package com.landanor.meichang.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landanor.meichang.R;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.utils.ToastUtils;

public class ReasonActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.et_reason)
    EditText mEtReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason);
        mTitleTv.setText(R.string.str_reason);
        // The shared title bar's right-hand text is turned into the confirm button for this
        // screen.
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.confirm);
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                // Trimming first means text made only of whitespace is rejected. A toast is shown
                // and the screen stays open.
                if (TextUtils.isEmpty(mEtReason.getText().toString().trim())) {
                    ToastUtils.showShort(mActivity, "理由内容不能为空");
                    return;
                }
                Intent intent = new Intent();
                // Stores the trimmed text, so the caller never receives leading or trailing
                // spaces.
                intent.putExtra("reason", mEtReason.getText().toString().trim());
                this.setResult(Activity.RESULT_OK, intent);
                // falls through to finish()
            case R.id.back_rl:
                // Reached after confirm sets the result, or directly from back. In the back case
                // no result is set, so the caller gets the activity's default, RESULT_CANCELED.
                finish();
                break;
        }
    }
}
