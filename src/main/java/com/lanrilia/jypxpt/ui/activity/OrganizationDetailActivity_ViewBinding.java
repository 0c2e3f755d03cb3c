/*
 * Binds OrganizationDetailActivity's views to its layout using ButterKnife lookups only; no
 * listeners are attached here. The constructor finds each view by id in source, checks its type
 * and assigns it to the matching activity field. It fails fast on the first view that is missing
 * or has the wrong type. unbind reverses this by nulling every field the constructor set, and it
 * refuses to run twice.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanrilia.jypxpt.R;

public class OrganizationDetailActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind. This is the value unbind checks to reject a repeat call.
     */
    private OrganizationDetailActivity target;

    @UiThread
    public OrganizationDetailActivity_ViewBinding(OrganizationDetailActivity target) {
        // Uses the window decor view as the search root, so binding must happen after the
        // activity's content view is installed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrganizationDetailActivity_ViewBinding(OrganizationDetailActivity target, View source) {
        // Each lookup below throws if the id is absent from source or the found view is not the
        // given class, and the quoted field name goes into the message. A layout that drops or
        // retypes any of these views therefore fails at bind time, not on later use.
        this.target = target;

        // banner_org must be a BGABanner in the layout; any other class fails the type check here.
        target.banner_org = Utils.findRequiredViewAsType(source, R.id.banner_org, "field 'banner_org'", BGABanner.class);
        target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        // ratingbar and ratingbar2 are two separate AppCompatRatingBar views, each bound under its
        // own id.
        target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", AppCompatRatingBar.class);
        target.layout_evaluation = Utils.findRequiredViewAsType(source, R.id.layout_evaluation, "field 'layout_evaluation'", RelativeLayout.class);
        target.list_evaluation = Utils.findRequiredViewAsType(source, R.id.list_evaluation, "field 'list_evaluation'", RecyclerView.class);
        target.tv_venue_introduction = Utils.findRequiredViewAsType(source, R.id.tv_venue_introduction, "field 'tv_venue_introduction'", TextView.class);
        target.list_venue = Utils.findRequiredViewAsType(source, R.id.list_venue, "field 'list_venue'", RecyclerView.class);
        target.iv_chat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'iv_chat'", ImageView.class);
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        target.layout_all_video = Utils.findRequiredViewAsType(source, R.id.layout_all_video, "field 'layout_all_video'", RelativeLayout.class);
        target.list_video = Utils.findRequiredViewAsType(source, R.id.list_video, "field 'list_video'", RecyclerView.class);
        target.layout_similar_org = Utils.findRequiredViewAsType(source, R.id.layout_similar_org, "field 'layout_similar_org'", LinearLayout.class);
        target.list_similar_org = Utils.findRequiredViewAsType(source, R.id.list_similar_org, "field 'list_similar_org'", RecyclerView.class);
        // The layout id ll_content differs from the field name llContent. The lookup goes by the
        // id, and the quoted string only labels errors.
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.ratingbar2 = Utils.findRequiredViewAsType(source, R.id.ratingbar2, "field 'ratingbar2'", AppCompatRatingBar.class);
        target.tv_saleNum = Utils.findRequiredViewAsType(source, R.id.tv_saleNum, "field 'tv_saleNum'", TextView.class);
        target.tv_commentNum = Utils.findRequiredViewAsType(source, R.id.tv_commentNum, "field 'tv_commentNum'", TextView.class);
        target.tv_commentScore = Utils.findRequiredViewAsType(source, R.id.tv_commentScore, "field 'tv_commentScore'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        OrganizationDetailActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeat call sees null above and throws.
        this.target = null;

        // Every field set in the constructor is nulled here, which drops the activity's references
        // to the view tree. The order differs from the constructor's, but no assignment depends on
        // another.
        target.llContent = null;
        target.banner_org = null;
        target.iv_location = null;
        target.tv_name = null;
        target.tv_address = null;
        target.tv_introduce = null;
        target.tv_score = null;
        target.ratingbar = null;
        target.layout_evaluation = null;
        target.list_evaluation = null;
        target.tv_venue_introduction = null;
        target.list_venue = null;
        target.iv_chat = null;
        target.iv_collect = null;
        target.layout_all_video = null;
        target.list_video = null;
        target.layout_similar_org = null;
        target.list_similar_org = null;
        target.ratingbar2 = null;
        target.tv_saleNum = null;
        target.tv_commentNum = null;
        target.tv_commentScore = null;
    }
}
