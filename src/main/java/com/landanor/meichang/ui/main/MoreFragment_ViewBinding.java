/*
 * Binds MoreFragment's view fields and click handling to views found by id under the fragment's
 * inflated root, which the caller must pass in. Every click on the six clickable views goes
 * through a debouncing listener into the fragment's single onClick(View). unbind, allowed once,
 * nulls the fragment's bound fields and removes each listener so the views no longer reference the
 * fragment.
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

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  /**
   * These six fields are kept only so unbind can detach the listeners. The avatar area and every
   * menu entry except personal information have no field on the fragment.
   */
  private View viewPersonalInformation;

  private View viewInviteFriends;

  private View viewUseHelp;

  private View viewDraft;

  private View viewSetting;

  private View viewHeadPhoto;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    target.ivHeadPhoto = Utils.findRequiredViewAsType(source, R.id.iv_head_photo, "field 'ivHeadPhoto'", ImageView.class);
    target.ivHeadPhotoTag = Utils.findRequiredViewAsType(source, R.id.iv_head_photo_tag, "field 'ivHeadPhotoTag'", ImageView.class);
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    target.rlMore = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore'");
    // Personal information is both a field and a click target, so one lookup feeds the cast field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.tv_personal_information, "field 'tvPersonalInformation' and method 'onClick'");
    target.tvPersonalInformation = Utils.castView(view, R.id.tv_personal_information, "field 'tvPersonalInformation'", TextView.class);
    viewPersonalInformation = view;
    // The debouncing base class lets one click through and ignores others until its re-enable step
    // runs on the main thread, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.draftContainer = Utils.findRequiredViewAsType(source, R.id.draft_container, "field 'draftContainer'", FrameLayout.class);
    target.tvDraftNum = Utils.findRequiredViewAsType(source, R.id.tv_draft_num, "field 'tvDraftNum'", BadgeView.class);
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
    // The avatar container is bound for clicks only; onClick opens login from it when the user is
    // logged out.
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
    MoreFragment target = this.target;
    // Calling unbind twice fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code that reads these fragment fields gets null.
    target.ivHeadPhoto = null;
    target.ivHeadPhotoTag = null;
    target.tvRoleName = null;
    target.rlMore = null;
    target.tvPersonalInformation = null;
    target.line = null;
    target.draftContainer = null;
    target.tvDraftNum = null;

    // Each listener captures the fragment, so removing it releases the fragment from the views.
    viewPersonalInformation.setOnClickListener(null);
    viewPersonalInformation = null;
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
