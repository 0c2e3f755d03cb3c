/*
 * Connects the activity's view fields and the update row's click the way ButterKnife does. The
 * constructor looks up each id in the source view and assigns the activity's field; unbind later
 * clears them. Lookups are required, so a missing or wrongly typed view fails when binding rather
 * than later as a null field.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.lanrilia.jypxpt.R;

public class MoreFunctionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the binding as cleared.
   */
  private MoreFunctionActivity target;

  /**
   * Kept so unbind can detach the listener set on it.
   */
  private View viewUpdateApp;

  @UiThread
  public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target){
    // The window's decor view is the search root, so ids are found anywhere in the activity's
    // layout.
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public MoreFunctionActivity_ViewBinding(final MoreFunctionActivity target, View source) {
    this.target=target;

    View view;
    target.myCollectionLL= Utils.findRequiredViewAsType(source,R.id.ll_my_collection,"field 'myCollectionLL'", LinearLayout.class);
    target.myFansLL=Utils.findRequiredViewAsType(source,R.id.ll_my_fans,"field 'myFansLL'", LinearLayout.class);
    target.aboutUSLL=Utils.findRequiredViewAsType(source,R.id.ll_about_us,"field 'aboutUSLL'", LinearLayout.class);
    target.feedbackLL=Utils.findRequiredViewAsType(source,R.id.ll_feedback,"field 'feedbackLL'", LinearLayout.class);
    target.applyEnterLL=Utils.findRequiredViewAsType(source,R.id.ll_apply_enter,"field 'applyEnterLL'", LinearLayout.class);
    target.tvVersion=Utils.findRequiredViewAsType(source,R.id.tvVersion,"field 'tvVersion'", TextView.class);
    target.sbPrompt=Utils.findRequiredViewAsType(source,R.id.sbPrompt,"field 'sbPrompt'",SwitchButton.class);

    view=Utils.findRequiredView(source, R.id.viewUpdateApp, "method 'click'");
    viewUpdateApp=view;
    // The debouncing listener ignores taps that follow each other closely and forwards the rest to
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFunctionActivity target=this.target;
    // A second unbind throws instead of doing nothing.
    if (target==null) throw new IllegalStateException("Bindings already cleared.");
    this.target=null;
    target.myCollectionLL=null;
    target.myFansLL=null;
    target.aboutUSLL=null;
    target.feedbackLL=null;
    target.applyEnterLL=null;
    target.tvVersion=null;
    target.sbPrompt=null;

    // Removing the listener drops its reference to target along with the view's.
    viewUpdateApp.setOnClickListener(null);
    viewUpdateApp=null;
  }
}
