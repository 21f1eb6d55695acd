/*
 * Connects PersonalInformationActivity to its layout. The constructor fills seven required view
 * fields, including the position row that the activity shows or hides. It attaches debouncing
 * listeners to the back and photo rows, and both listeners forward to the activity's onClick.
 * unbind nulls the fields and detaches both listeners once; a second call throws
 * IllegalStateException.
 */
package com.landanor.meichang.ui.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  private View backView;

  private View photoView;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // When given only the activity, lookups search its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup here is required, so a layout missing any of these ids fails at bind time,
    // naming the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.ivHeadPhoto = Utils.findRequiredViewAsType(source, R.id.iv_head_photo, "field 'ivHeadPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGendar = Utils.findRequiredViewAsType(source, R.id.tv_gendar, "field 'tvGendar'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.mRlPosition = Utils.findRequiredViewAsType(source, R.id.rl_position, "field 'mRlPosition'", RelativeLayout.class);
    // The back and photo rows share one handler; the activity's switch on the view id picks the
    // action.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo, "method 'onClick'");
    // Kept in photoView so unbind can detach the listener; this field belongs to the binding and
    // is separate from the activity's own photoView.
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // A null target means unbind already ran, and repeating it is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivHeadPhoto = null;
    target.tvName = null;
    target.tvGendar = null;
    target.tvPhone = null;
    target.tvPosition = null;
    target.mRlPosition = null;

    // Listeners are removed before the references are dropped, so stray clicks after unbind cannot
    // reach the activity.
    backView.setOnClickListener(null);
    backView = null;
    photoView.setOnClickListener(null);
    photoView = null;
  }
}
