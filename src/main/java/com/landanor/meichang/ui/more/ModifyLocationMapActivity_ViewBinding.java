/*
 * Binds the activity's view fields from a source view and wires the confirm and back views to
 * Onclick and onBackButtonClick; unbind undoes all of this. Each required lookup fails with a
 * message naming the field or method when the view is missing or of the wrong type. Clicks pass
 * through debouncing listeners that filter rapid repeat taps. The two clickable views are kept so
 * unbind can detach their listeners.
 */
package com.landanor.meichang.ui.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.landanor.meichang.R;

public class ModifyLocationMapActivity_ViewBinding implements Unbinder {
  private ModifyLocationMapActivity target;

  private View btnView;
  private View backView;

  @UiThread
  public ModifyLocationMapActivity_ViewBinding(ModifyLocationMapActivity target) {
    // The one-argument form binds against the window's decor view, so the content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyLocationMapActivity_ViewBinding(final ModifyLocationMapActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    // R.id.btn serves both the mBtn field and the click method, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'Onclick'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick();
      }
    });
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mImageCenter = Utils.findRequiredViewAsType(source, R.id.img_center, "field 'mImageCenter'", ImageView.class);
    target.mPositionList = Utils.findRequiredViewAsType(source, R.id.position_list, "field 'mPositionList'", RecyclerView.class);
    target.mSendLayout = Utils.findRequiredView(source, R.id.send_layout, "field 'mSendLayout'");
    target.mListLayout = Utils.findRequiredView(source, R.id.list_layout, "field 'mListLayout'");
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // The back view is bound only for its click and gets no field.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onBackButtonClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyLocationMapActivity target = this.target;
    // A second unbind throws; nulling target right after makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.mBtn = null;
    target.mAddress = null;
    target.mImageCenter = null;
    target.mPositionList = null;
    target.mSendLayout = null;
    target.mListLayout = null;
    target.mLoading = null;
    target.mProgressbar = null;
    target.mRefreshLayout = null;
    target.tvTitle = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    btnView.setOnClickListener(null);
    btnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
