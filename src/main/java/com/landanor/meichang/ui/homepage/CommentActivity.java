/*
 * Lets the user write a comment on one data-survey entry and send it. onCreate reads the entry id
 * from the intent and sets the title and confirm button. A confirm click checks the text, and
 * submitComment sends it through the API client on an IO thread, handling the reply on the main
 * thread. On success it shows a toast, posts an event on RxBus and closes the screen.
 */
package com.landanor.meichang.ui.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landanor.meichang.R;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评论页面
 */
public class CommentActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;

    @BindView(R.id.reply_et)
    EditText mEtReply;

    /**
     * Survey entry id from the launching intent; it is 0 when the extra is absent, and then
     * confirm sends nothing.
     */
    private int dataResearchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        mTitleTv.setText(R.string.str_comment);
        mRightTv.setVisibility(View.VISIBLE);
        dataResearchId = getIntent().getIntExtra("dataResearchId", 0);
        mRightTv.setText(R.string.confirm);
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                // The text is trimmed first, so input of only spaces counts as empty and is
                // rejected with a toast.
                if (TextUtils.isEmpty(mEtReply.getText().toString().trim())) {
                    ToastUtils.showShort(mActivity, "评论内容不能为空");
                    return;
                }

                if (dataResearchId != 0) {
                    submitComment();
                }
                break;
        }
    }

    /**
     * 评论
     */
    private void submitComment() {
        // The subscription is handed to the base activity through addSubscription. The text is
        // trimmed again here, so the server receives exactly the text that passed the empty check.
        addSubscription(AppClient.getInstance().getApiStore()
                .addDataSurveyComment(String.valueOf(dataResearchId), mEtReply.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        ToastUtils.showShort(mActivity, "评论成功");
                        // The event is the simple class name string, so subscribers that match on
                        // that string are told a comment was added.
                        RxBus.get().post(CommentActivity.class.getSimpleName());
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ToastUtils.showShort(mActivity, "评论失败");
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }
}
