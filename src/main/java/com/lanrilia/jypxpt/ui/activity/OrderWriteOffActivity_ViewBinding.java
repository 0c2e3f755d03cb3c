/*
 * Binds OrderWriteOffActivity's views and clicks to its layout with ButterKnife. The constructor
 * finds each view by id, stores it in the activity's fields, and attaches one debouncing listener
 * per clickable view; every listener forwards to target.onViewClicked, which tells the clicks
 * apart by the View passed in. The four view2131886… fields keep those clickable views so unbind
 * can detach the listeners. unbind clears the fields and listeners, and a second call throws.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class OrderWriteOffActivity_ViewBinding implements Unbinder {
    private OrderWriteOffActivity target;

    /**
     * Holds the btQuery view. Like the other three view fields, it is kept only so unbind can
     * remove the listener set on it.
     */
    private View view2131886885;
    private View view2131886886;
    private View view2131886631;
    private View view2131886887;


    @UiThread
    public OrderWriteOffActivity_ViewBinding(OrderWriteOffActivity target) {
        // Searches the activity's window decor view, so the content view must already be set;
        // otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderWriteOffActivity_ViewBinding(final OrderWriteOffActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired… call throws if the id is absent from source or the view is not of the
        // given class. The quoted string names the field and method in that error.
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.etOrderNo = Utils.findRequiredViewAsType(source, R.id.etOrderNo, "field 'etOrderNo'", EditText.class);
        // btQuery is fetched as a plain View first so that the same object can be cast into the
        // field and also get the listener.
        view = Utils.findRequiredView(source, R.id.btQuery, "field 'btQuery' and method 'onViewClicked'");
        target.btQuery = Utils.castView(view, R.id.btQuery, "field 'btQuery'", Button.class);
        view2131886885 = view;
        // The anonymous listener captures the final target, so the activity stays reachable from
        // this view until unbind sets the listener to null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btScan, "field 'btScan' and method 'onViewClicked'");
        target.btScan = Utils.castView(view, R.id.btScan, "field 'btScan'", Button.class);
        view2131886886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
        target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
        view2131886631 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
        target.tvAppBar = Utils.findRequiredViewAsType(source, R.id.tvAppBar, "field 'tvAppBar'", AppBarLayout.class);

        // btAlbum gets a listener but no field on the activity, so unbind only clears its
        // listener.
        view = Utils.findRequiredView(source, R.id.btAlbum, "method 'onViewClicked'");
        view2131886887 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        OrderWriteOffActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before anything else means a second unbind hits the null check
        // above and throws.
        this.target = null;

        target.tv1 = null;
        target.etOrderNo = null;
        target.btQuery = null;
        target.tv2 = null;
        target.btScan = null;
        target.ivFinish = null;
        target.barTitle = null;
        target.tvAppBar = null;

        // The listeners are removed through the stored views because the activity fields are
        // already null at this point. Dropping the listeners also releases the anonymous classes
        // that hold target.
        view2131886885.setOnClickListener(null);
        view2131886885 = null;
        view2131886886.setOnClickListener(null);
        view2131886886 = null;
        view2131886631.setOnClickListener(null);
        view2131886631 = null;
        view2131886887.setOnClickListener(null);
        view2131886887 = null;

    }
}
