/*
 * Wires a MoreActivity's view fields and click handling to views looked up by id under a root
 * view, and undoes that wiring in unbind. The constructor stores each found view in the target's
 * fields. For clickable views it also keeps its own reference, so the listener can be removed
 * later. Every click listener forwards to the target's single onClick(View), which tells the views
 * apart by id. unbind may be called once, after construction, and leaves the target's bound fields
 * null, so the activity must not read them afterwards.
 */
package com.landanor.meichang.ui.main;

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
import com.landanor.meichang.view.BadgeView;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  /**
   * These view fields exist only so unbind can detach click listeners. Of these views, only the
   * personal-information one is also stored on the target.
   */
  private View viewPersonalInformation;

  private View viewBack;

  private View viewInviteFriends;

  private View viewUseHelp;

  private View viewDraft;

  private View viewSetting;

  private View viewHeadPhoto;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    // The lookups search under the decor view, so they only succeed once the activity's layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field or method when the
    // id is absent. The typed variant also throws when the view has another class, so a layout
    // change fails at bind time rather than later.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.ivHeadPhoto = Utils.findRequiredViewAsType(source, R.id.iv_head_photo, "field 'ivHeadPhoto'", ImageView.class);
    target.ivHeadPhotoTag = Utils.findRequiredViewAsType(source, R.id.iv_head_photo_tag, "field 'ivHeadPhotoTag'", ImageView.class);
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    target.rlMore = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore'");
    // This view is both a field and a click target, so it is found untyped once and then cast, and
    // the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_personal_information, "field 'tvPersonalInformation' and method 'onClick'");
    target.tvPersonalInformation = Utils.castView(view, R.id.tv_personal_information, "field 'tvPersonalInformation'", TextView.class);
    viewPersonalInformation = view;
    // The debouncing listener lets one click through and ignores further clicks until its
    // re-enable step runs on the main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.draftContainer = Utils.findRequiredViewAsType(source, R.id.draft_container, "field 'draftContainer'", FrameLayout.class);
    target.tvDraftNum = Utils.findRequiredViewAsType(source, R.id.tv_draft_num, "field 'tvDraftNum'", BadgeView.class);
    // The back area is bound only for clicks; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_friends, "method 'onClick'");
    viewInviteFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_help, "method 'onClick'");
    viewUseHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draft, "method 'onClick'");
    viewDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head_photo, "method 'onClick'");
    viewHeadPhoto = view;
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
    MoreActivity target = this.target;
    // A second unbind fails here because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the views, so they can be collected even
    // if the activity object outlives its layout.
    target.mTitleTv = null;
    target.ivHeadPhoto = null;
    target.ivHeadPhotoTag = null;
    target.tvRoleName = null;
    target.rlMore = null;
    target.tvPersonalInformation = null;
    target.line = null;
    target.draftContainer = null;
    target.tvDraftNum = null;

    // Each anonymous listener captures the final target parameter, so removing the listeners
    // breaks the path from the views back to the activity.
    viewPersonalInformation.setOnClickListener(null);
    viewPersonalInformation = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewInviteFriends.setOnClickListener(null);
    viewInviteFriends = null;
    viewUseHelp.setOnClickListener(null);
    viewUseHelp = null;
    viewDraft.setOnClickListener(null);
    viewDraft = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewHeadPhoto.setOnClickListener(null);
    viewHeadPhoto = null;
  }
}
