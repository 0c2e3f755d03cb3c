/*
 * Connects MainFragment's view fields to the views under a given root. The constructor looks up
 * each id and casts the view to the field's type; a missing id or a wrong type fails with a
 * message naming the field. unbind sets every field and its own target reference to null, and a
 * second call throws.
 */
package com.lanrilia.jypxpt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanrilia.jypxpt.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // The quoted field names are used only in the failure message when a required view is missing
    // or has the wrong type.
    target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", RelativeLayout.class);
    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
    target.banner_ads = Utils.findRequiredViewAsType(source, R.id.banner_ads, "field 'banner_ads'", BGABanner.class);
    target.list_menu = Utils.findRequiredViewAsType(source, R.id.list_menu, "field 'list_menu'", RecyclerView.class);
    target.iv_recommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'iv_recommend'", ImageView.class);
    target.rlvRecommendedOrgList = Utils.findRequiredViewAsType(source, R.id.rlv_recommendedOrgList, "field 'rlvRecommendedOrgList'", RecyclerView.class);
    target.cityTV = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'cityTV'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'seeMore'", TextView.class);
    target.rlvNearByOrgList = Utils.findRequiredViewAsType(source, R.id.rlv_nearbyOrgList, "field 'rlvNearByOrgList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // The target is cleared before the fields, so any later unbind on this object throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_search = null;
    target.iv_message = null;
    target.banner_ads = null;
    target.list_menu = null;
    target.iv_recommend = null;
    target.rlvRecommendedOrgList = null;
    target.cityTV = null;
    target.seeMore = null;
    target.rlvNearByOrgList = null;
  }
}
