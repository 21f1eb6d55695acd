/*
 * Binds MeActivity's views by id under a root view, by default the window decor view. It assigns
 * the title bar and search fields, failing when a required view is missing or of the wrong type,
 * and attaches a debouncing click listener on me_fl_search that calls onSearchClick. unbind nulls
 * the bound fields, removes that listener and drops its own references, and a second call throws.
 */
package com.landanor.meichang.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class MeActivity_ViewBinding implements Unbinder {
    private MeActivity target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View searchClickView;

    @UiThread
    public MeActivity_ViewBinding(MeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeActivity_ViewBinding(final MeActivity target, View source) {
        this.target = target;

        View view;
        target.back = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'back'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'tvRight'", TextView.class);
        // One view serves as both the nameAndAreaSearchContainer field and the click target, so it
        // is found once and then cast.
        view = Utils.findRequiredView(source, R.id.me_fl_search, "field 'nameAndAreaSearchContainer' and method 'onSearchClick'");
        target.nameAndAreaSearchContainer = Utils.castView(view, R.id.me_fl_search, "field 'nameAndAreaSearchContainer'", FrameLayout.class);
        searchClickView = view;
        // ButterKnife's debouncing listener ignores repeat clicks that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSearchClick();
            }
        });
        target.nameSearchContainer = Utils.findRequiredViewAsType(source, R.id.project_search_container, "field 'nameSearchContainer'", FrameLayout.class);
        target.projectSearch = Utils.findRequiredViewAsType(source, R.id.project_search, "field 'projectSearch'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeActivity target = this.target;
        // target is cleared first, so a second unbind fails here instead of running the cleanup
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.nameAndAreaSearchContainer = null;
        target.nameSearchContainer = null;
        target.projectSearch = null;

        searchClickView.setOnClickListener(null);
        searchClickView = null;
    }
}
