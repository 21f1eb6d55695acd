/*
 * Connects MediaInfoActivity to its layout. Each field is looked up by id in the given root view
 * and cast to its type, and the lookup fails at once if a required view is missing. Six views get
 * click listeners that all forward to onViewClicked, and DebouncingOnClickListener ignores a click
 * that comes right after another, so a double tap does not act twice. References to the clicked
 * views are kept so unbind can clear both the activity's fields and the listeners.
 */
package com.landanor.meichang.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class MediaInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private MediaInfoActivity target;

    /**
     * These views carry a listener and are kept only so unbind can remove it; back_rl and the
     * three tab rows have no field in the activity.
     */
    private View viewRightTv;
    private View viewChooserRemain;
    private View viewBackRl;
    private View viewRegionalScope;
    private View viewTypePublish;
    private View viewRoleSelect;

    @UiThread
    public MediaInfoActivity_ViewBinding(MediaInfoActivity target) {
        // Binds against the window's decor view, the root that holds the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MediaInfoActivity_ViewBinding(final MediaInfoActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        View view;
        // right_tv is both a field and a click target, so it is looked up once, and the same view
        // is cast for the field and given the listener.
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onViewClicked'");
        target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
        viewRightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRegionalScope = Utils.findRequiredViewAsType(source, R.id.tv_regional_scope, "field 'mTvRegionalScope'", TextView.class);
        target.mIvRegionalScope = Utils.findRequiredViewAsType(source, R.id.iv_regional_scope, "field 'mIvRegionalScope'", ImageView.class);
        target.mTvTypePublish = Utils.findRequiredViewAsType(source, R.id.tv_type_publish, "field 'mTvTypePublish'", TextView.class);
        target.mIvTypePublish = Utils.findRequiredViewAsType(source, R.id.iv_type_publish, "field 'mIvTypePublish'", ImageView.class);
        target.mTvRoleSelect = Utils.findRequiredViewAsType(source, R.id.tv_role_select, "field 'mTvRoleSelect'", TextView.class);
        target.mIvRoleSelect = Utils.findRequiredViewAsType(source, R.id.iv_role_select, "field 'mIvRoleSelect'", ImageView.class);
        target.chooserContainer = Utils.findRequiredViewAsType(source, R.id.chooser_container, "field 'chooserContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.chooser_container_remain, "field 'chooserRemain' and method 'onViewClicked'");
        target.chooserRemain = Utils.castView(view, R.id.chooser_container_remain, "field 'chooserRemain'", FrameLayout.class);
        viewChooserRemain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views used only for clicks are looked up but not cast or stored on the activity.
        view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
        viewBackRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_regional_scope, "method 'onViewClicked'");
        viewRegionalScope = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_type_publish, "method 'onViewClicked'");
        viewTypePublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_role_select, "method 'onViewClicked'");
        viewRoleSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaInfoActivity target = this.target;
        // A second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mRightTv = null;
        target.mTvRegionalScope = null;
        target.mIvRegionalScope = null;
        target.mTvTypePublish = null;
        target.mIvTypePublish = null;
        target.mTvRoleSelect = null;
        target.mIvRoleSelect = null;
        target.chooserContainer = null;
        target.chooserRemain = null;

        // Removing the listeners drops their references to the activity, in the same way the
        // fields above were cleared.
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
        viewChooserRemain.setOnClickListener(null);
        viewChooserRemain = null;
        viewBackRl.setOnClickListener(null);
        viewBackRl = null;
        viewRegionalScope.setOnClickListener(null);
        viewRegionalScope = null;
        viewTypePublish.setOnClickListener(null);
        viewTypePublish = null;
        viewRoleSelect.setOnClickListener(null);
        viewRoleSelect = null;
    }
}
