/*
 * Lets the user type a reply and send it as a comment on an ad monitor record, a media info
 * record, or both, depending on which ids arrive in the launching intent. The confirm handler in
 * onViewClicked rejects blank text, then calls the submit method for each id that is set. Each
 * submit posts the trimmed text and shows a result toast. On success it broadcasts the matching
 * screen's simple class name over RxBus and closes. Both ids default to 0, which the code treats
 * as "not given".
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

public class ReplyActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.reply_et)
    EditText mEtReply;
    private long adMonitorId;
    private long mediaInfoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        mTitleTv.setText(R.string.str_reply);
        mRightTv.setVisibility(View.VISIBLE);
        // A missing extra reads as 0, and onViewClicked then skips the request for that target.
        adMonitorId = getIntent().getLongExtra("adMonitorId", 0);
        mediaInfoId = getIntent().getLongExtra("mediaInfoId", 0);
        mRightTv.setText(R.string.confirm);
    }

    private void submitMediaInfoComment() {
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // toasts and finish() happen on the UI thread; the subscription is handed to the base
        // class through addSubscription.
        addSubscription(AppClient.getInstance().getApiStore()
                .addMediaInfoComment(String.valueOf(mediaInfoId), mEtReply.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShort(mActivity, "回复失败");
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        ToastUtils.showShort(mActivity, "回复成功");
                        // The event carries AddMediaInfoActivity's simple name, so only
                        // subscribers comparing against that exact string react to this reply.
                        RxBus.get().post(AddMediaInfoActivity.class.getSimpleName());
                        finish();
                    }
                }));
    }

    private void submitAdMonitorComment() {
        addSubscription(AppClient.getInstance().getApiStore()
                .addAdMonitorComment(String.valueOf(adMonitorId), mEtReply.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShort(mActivity, "回复失败");
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        ToastUtils.showShort(mActivity, "回复成功");
                        // Same flow as the media-info submit, but the event carries
                        // AddAdMonitorActivity's name, so the ad monitor listeners react instead.
                        RxBus.get().post(AddAdMonitorActivity.class.getSimpleName());
                        finish();
                    }
                }));
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                // Trimming first means whitespace-only input such as "   " counts as empty and is
                // rejected with a toast.
                if (TextUtils.isEmpty(mEtReply.getText().toString().trim())) {
                    ToastUtils.showShort(mActivity, "回复内容不能为空");
                    return;
                }
                // Each nonzero id sends its own request. With adMonitorId 5 and mediaInfoId 0,
                // only the ad monitor endpoint is called. With both at 0, nothing is sent and the
                // screen stays open.
                if (adMonitorId != 0) {
                    submitAdMonitorComment();
                }
                if (mediaInfoId != 0) {
                    submitMediaInfoComment();
                }
                break;
        }
    }
}
