/*
 * Base fragment that inflates a subclass layout, binds its views with ButterKnife, and runs the
 * subclass init once the activity exists. It reports page start and end to MobclickAgent and keeps
 * Rx subscriptions in one composite that is cancelled on destroy. It also restores the hidden or
 * shown state after recreation and manages a shared loading dialog. Subclasses supply
 * getContentViewLayoutId and init.
 */
package com.landanor.meichang.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.landanor.meichang.view.dialog.LoadingDialog;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {
    /**
     * Created by the first addSubscription and reset to null by onUnSubscribe, so an add after
     * destroy starts a fresh composite.
     */
    private CompositeSubscription subscriptions;

    Unbinder unbinder;
    public Context mContext;
    public Activity mActivity;
    public LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentRootView = createContentView(inflater, container);
        // The Unbinder is kept so that onDestroyView can release the bound view references.
        unbinder = ButterKnife.bind(this, fragmentRootView);
        return fragmentRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onCreateView, so views are already bound and the host
        // activity has finished onCreate.
        init(savedInstanceState);
    }

    protected abstract int getContentViewLayoutId();

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getContentViewLayoutId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = getActivity();
        this.mContext = context;
    }

    //配置Fragment实例初始化的代码
    protected abstract void init(Bundle savedInstanceState);

    protected void loginOut(){
        if(mActivity instanceof BaseActivity){
            ((BaseActivity)mActivity).loginOut();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.onUnSubscribe();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //恢复保存时Fragment的显示/隐藏状态
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores only the hidden flag, under the key that onCreate reads back.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    public void onUnSubscribe() {
        // Once the composite is null, repeated calls do nothing.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * 显示ProgressDialog
     */
    public LoadingDialog showProgressDialog() {
        loadingDialog = LoadingDialog.getLoadingDialog(mActivity);
        // getLoadingDialog supplies the instance. If it is not showing, it is dismissed and then
        // shown; if it is already showing, it is returned as is.
        if (!loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /**
     * 关闭ProgressDialog
     */
    public void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Nulling the field makes the next showProgressDialog fetch the dialog again.
            loadingDialog = null;
        }
    }

}
