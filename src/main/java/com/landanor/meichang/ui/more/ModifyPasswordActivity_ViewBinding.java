/*
 * Connects ModifyPasswordActivity to its layout. The constructor looks up four required views and
 * stores them in the activity's fields. It also attaches debouncing click listeners to the submit
 * and back views, and both listeners call the activity's single onClick. unbind undoes this
 * exactly once: it nulls the fields and detaches the listeners, and a second call throws.
 */
package com.landanor.meichang.ui.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landanor.meichang.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View backView;

  private View modifyPasswordView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // With only an activity, the decor view of its window is the root that every lookup below
    // searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: the description string names the field in the error butterknife raises if
    // the id is absent or the view has another type.
    target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'et_old_password'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.et_confirm_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'et_confirm_password'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // The view is kept in modifyPasswordView so that unbind can later remove the listener set on
    // it.
    view = Utils.findRequiredView(source, R.id.tv_modify_password, "method 'onClick'");
    modifyPasswordView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    backView = view;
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
    ModifyPasswordActivity target = this.target;
    // target doubles as the "bound" flag: once it is null, the bindings are gone and a repeat
    // unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step throws, this binding counts as
    // released.
    this.target = null;

    target.et_old_password = null;
    target.et_new_password = null;
    target.et_confirm_password = null;
    target.tvTitle = null;

    // The listener is detached before the reference is dropped, so the view no longer calls into
    // the activity after unbind.
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
