/*
 * Attaches NewUserInfoActivity's six status TextViews and routes clicks on its six row views to
 * the activity's click method, then undoes both. The constructor looks up each id under the given
 * root, the decor view by default, and throws an exception naming the field or method when a view
 * is missing. The row views are kept in their own fields so unbind can remove their listeners.
 * unbind nulls the text fields, clears each listener and reference, and throws
 * IllegalStateException if called a second time.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class NewUserInfoActivity_ViewBinding implements Unbinder {
  private NewUserInfoActivity target;

  /**
   * Held only so unbind can detach the listener, because the activity has no field for these row
   * views.
   */
  private View viewInfo;

  private View viewWork;

  private View viewStudy;

  private View viewCertificate;

  private View viewMine;

  private View viewIsHave;

  @UiThread
  public NewUserInfoActivity_ViewBinding(NewUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserInfoActivity_ViewBinding(final NewUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvBaseInfo = Utils.findRequiredViewAsType(source, R.id.tvBaseInfo, "field 'tvBaseInfo'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tvWork, "field 'tvWork'", TextView.class);
    target.tvStudy = Utils.findRequiredViewAsType(source, R.id.tvStudy, "field 'tvStudy'", TextView.class);
    target.tvCertificate = Utils.findRequiredViewAsType(source, R.id.tvCertificate, "field 'tvCertificate'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
    target.tvIsHave = Utils.findRequiredViewAsType(source, R.id.tvIsHave, "field 'tvIsHave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewInfo, "method 'click'");
    viewInfo = view;
    // DebouncingOnClickListener passes a click to doClick only while a flag shared by all its
    // instances is enabled, and enables it again through a post after the click. A quick second
    // tap on any of the six rows before that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewWork, "method 'click'");
    viewWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewStudy, "method 'click'");
    viewStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewCertificate, "method 'click'");
    viewCertificate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewMine, "method 'click'");
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewIsHave, "method 'click'");
    viewIsHave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind fails at the null check instead
    // of running twice.
    this.target = null;

    target.tvBaseInfo = null;
    target.tvWork = null;
    target.tvStudy = null;
    target.tvCertificate = null;
    target.tvMine = null;
    target.tvIsHave = null;

    // Each listener is removed so the row views no longer hold the activity through the anonymous
    // listener.
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewWork.setOnClickListener(null);
    viewWork = null;
    viewStudy.setOnClickListener(null);
    viewStudy = null;
    viewCertificate.setOnClickListener(null);
    viewCertificate = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
    viewIsHave.setOnClickListener(null);
    viewIsHave = null;
  }
}
