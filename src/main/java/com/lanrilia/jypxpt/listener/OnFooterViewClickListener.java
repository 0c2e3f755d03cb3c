/*
 * Callback for a footer view click, given the adapter that owns it.
 */
package com.lanrilia.jypxpt.listener;

import android.support.v7.widget.RecyclerView;

public interface OnFooterViewClickListener {

    void onFooterViewClick(RecyclerView.Adapter adapter);
}
