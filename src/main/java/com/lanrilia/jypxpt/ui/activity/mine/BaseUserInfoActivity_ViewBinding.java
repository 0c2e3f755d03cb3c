/*
 * Connects BaseUserInfoActivity to its layout: it looks up each field view by id, stores it in the
 * activity, and routes taps on the save button and seven row views to the activity's click method.
 * The one-argument constructor binds against the window's decor view, so it must run after the
 * content view is set. unbind reverses all of this by clearing the activity fields and removing
 * every click listener, and it can run only once.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

/**
 * Keeps the target and each clickable view so unbind can later detach their listeners.
 */
public class BaseUserInfoActivity_ViewBinding implements Unbinder {
  private BaseUserInfoActivity target;

  private View viewSave;

  private View viewHead;

  private View viewSex;

  private View viewBirthday;

  private View viewXuLi;

  private View viewJobName;

  private View viewWorkYear;

  private View viewLiveAddress;

  @UiThread
  public BaseUserInfoActivity_ViewBinding(BaseUserInfoActivity target) {
    // Searches the whole window, so the layout must already be inflated into it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseUserInfoActivity_ViewBinding(final BaseUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws if the id is missing or the view has another type; the description
    // string names the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.tvXueLi = Utils.findRequiredViewAsType(source, R.id.tvXueLi, "field 'tvXueLi'", TextView.class);
    target.etJobName = Utils.findRequiredViewAsType(source, R.id.etJobName, "field 'etJobName'", EditText.class);
    target.tvWorkYear = Utils.findRequiredViewAsType(source, R.id.tvWorkYear, "field 'tvWorkYear'", TextView.class);
    target.etLiveAddress = Utils.findRequiredViewAsType(source, R.id.etLiveAddress, "field 'etLiveAddress'", EditText.class);
    // tvSave is both a field and a click source, so it is found once, then cast for the field and
    // kept in viewSave for its listener.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'click'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    viewSave = view;
    // DebouncingOnClickListener filters taps that arrive in quick succession, so a fast double tap
    // calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The row views are not fields of the activity; they are kept only here so their listeners can
    // be removed in unbind.
    view = Utils.findRequiredView(source, R.id.viewHead, "method 'click'");
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSex, "method 'click'");
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBirthday, "method 'click'");
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewXuLi, "method 'click'");
    viewXuLi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewJobName, "method 'click'");
    viewJobName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewWorkYear, "method 'click'");
    viewWorkYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewLiveAddress, "method 'click'");
    viewLiveAddress = view;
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
    BaseUserInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each activity field so code running after unbind sees null rather than a detached
    // view.
    target.ivHead = null;
    target.etName = null;
    target.etPhone = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvXueLi = null;
    target.etJobName = null;
    target.tvWorkYear = null;
    target.etLiveAddress = null;
    target.tvSave = null;

    // Listeners are removed so the views no longer call back into the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewXuLi.setOnClickListener(null);
    viewXuLi = null;
    viewJobName.setOnClickListener(null);
    viewJobName = null;
    viewWorkYear.setOnClickListener(null);
    viewWorkYear = null;
    viewLiveAddress.setOnClickListener(null);
    viewLiveAddress = null;
  }
}
