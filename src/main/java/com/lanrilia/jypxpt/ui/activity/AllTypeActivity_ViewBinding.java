/*
 * Assigns AllTypeActivity's title view and its two RecyclerViews by looking each one up by id
 * under a root view and checking its type. unbind clears them again.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class AllTypeActivity_ViewBinding implements Unbinder {
    private AllTypeActivity target;

    @UiThread
    public AllTypeActivity_ViewBinding(AllTypeActivity target) {
        // With no root given, the search runs under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllTypeActivity_ViewBinding(AllTypeActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.list_type = Utils.findRequiredViewAsType(source, R.id.list_type, "field 'list_type'", RecyclerView.class);
        target.list_child_type = Utils.findRequiredViewAsType(source, R.id.list_child_type, "field 'list_child_type'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllTypeActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.list_type = null;
        target.list_child_type = null;
    }
}
