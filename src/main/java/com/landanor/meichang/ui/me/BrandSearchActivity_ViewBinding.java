/*
 * Binds BrandSearchActivity's annotated fields to views found under a root view, wires its click
 * handlers, and undoes all of it in unbind. Each view is looked up by id, and the lookup fails
 * with a message naming the field or method if a required view is missing or of the wrong type.
 * Views that get click listeners are kept so unbind can detach them. The debouncing listener base
 * ignores rapid repeat clicks before calling the activity method.
 */
package com.landanor.meichang.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class BrandSearchActivity_ViewBinding implements Unbinder {
  private BrandSearchActivity target;

  /**
   * These references exist only so unbind can remove the listeners set here.
   */
  private View viewArea;

  private View viewChooserRemain;

  private View viewBack;

  private View viewReset;

  private View viewConfirm;

  @UiThread
  public BrandSearchActivity_ViewBinding(BrandSearchActivity target) {
    // Uses the window's decor view as root, so the content layout must already be set for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandSearchActivity_ViewBinding(final BrandSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // A single lookup serves both the field and the click method. The description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.brand_search_tv_area, "field 'tvArea' and method 'showAreaChooser'");
    target.tvArea = Utils.castView(view, R.id.brand_search_tv_area, "field 'tvArea'", TextView.class);
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAreaChooser();
      }
    });
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.brand_search_et_brand_keyword, "field 'etKeyword'", EditText.class);
    target.areaChooserContainer = Utils.findRequiredViewAsType(source, R.id.project_area_chooser_container, "field 'areaChooserContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.project_area_chooser_container_remain, "field 'chooserRemain' and method 'dismissAreaChooser'");
    target.chooserRemain = Utils.castView(view, R.id.project_area_chooser_container_remain, "field 'chooserRemain'", FrameLayout.class);
    viewChooserRemain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissAreaChooser();
      }
    });
    // These three views have only a click binding and no field.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_search_tv_reset, "method 'reset'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_search_tv_cofirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandSearchActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the null check above catches any repeat call.
    this.target = null;

    target.mTitleTv = null;
    target.tvArea = null;
    target.etKeyword = null;
    target.areaChooserContainer = null;
    target.chooserRemain = null;

    // Removing each listener drops the views' reference to the activity held by the anonymous
    // listeners.
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewChooserRemain.setOnClickListener(null);
    viewChooserRemain = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
