/*
 * Binds BlogFansIndexActivity's TabLayout and ViewPager fields through ButterKnife, and unbind
 * sets both back to null.
 */
package com.lanrilia.jypxpt.ui.activity.blogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class BlogFansIndexActivity_ViewBinding implements Unbinder {
  private BlogFansIndexActivity target;

  @UiThread
  public BlogFansIndexActivity_ViewBinding(BlogFansIndexActivity target) {
    // This constructor searches the window's decor view, which holds views only after the activity
    // has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogFansIndexActivity_ViewBinding(BlogFansIndexActivity target, View source) {
    this.target = target;

    // A missing view or a view of another type makes findRequiredViewAsType throw, with the quoted
    // field name in its message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogFansIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call throw at the check above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
