/*
 * Static Android helpers: package info, display metrics, single-choice toggling in a
 * BaseQuickAdapter, opening the app's system settings page, building grid dividers and turning a
 * null string into an empty one.
 */
package com.belnorex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnorex.base.BaseApplication;
import com.belnorex.base.bean.CheckBean;
import com.belnorex.base.widget.divider.RecyclerViewGridDivider;

import java.util.List;

public class AppUtils {

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // A missing package name is printed and null is returned, so callers must check for
            // null.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        Resources resources = context.getResources();
        return resources.getDisplayMetrics();
    }

    /**
     * currentChose is the index already checked, or -1 for none, and the return value is the new
     * checked index. For example, with currentChose 2 and position 5, item 2 is unchecked, item 5
     * is checked, the list is refreshed and 5 is returned. Every item involved must be a
     * CheckBean, or a ClassCastException is thrown.
     */
    public static int doSingleSelection(int currentChose, BaseQuickAdapter quickAdapter, int position) {
        if (currentChose == -1) {
            CheckBean bean = (CheckBean) quickAdapter.getData().get(position);
            bean.setCheck(true);
            quickAdapter.notifyDataSetChanged();
        } else {
            // Tapping the item that is already checked returns at once, with no change and no
            // refresh.
            if (currentChose == position)
                return currentChose;
            ((CheckBean) quickAdapter.getData().get(currentChose)).setCheck(false);
            ((CheckBean) quickAdapter.getData().get(position)).setCheck(true);
            quickAdapter.notifyDataSetChanged();
        }
        return position;
    }


    /**
     * 跳转至系统设置界面
     */
    public static void openSettingActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI naming this app, so the settings screen opens on this app's detail
        // page. The result returns through onActivityResult with requestCode.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }

    public static String[] convertListToArray(List<String> list) {

        return list.toArray(new String[list.size()]);
    }

    @NonNull
    public static RecyclerViewGridDivider getRecyclerViewGridDivider(final int spanCount, int color, int paddingDp) {
        // The dp padding is converted to pixels and used as both divider size and margin. Side
        // dividers are hidden and inner dividers are filled.
        int dimens = DensityUtil.dip2px(BaseApplication.getINSTANCE(), paddingDp);
        return getRecyclerViewGridDivider(spanCount, color, dimens, dimens, false, false, true);
    }

    @NonNull
    public static RecyclerViewGridDivider getRecyclerViewGridDivider(final int spanCount, int color, int dividerSize, int margin, boolean showLeft,boolean showRight,boolean showMiddle) {

        RecyclerViewGridDivider recyclerViewGridDivider = new RecyclerViewGridDivider(spanCount, dividerSize, margin);
        // Rows use the same size and margin as columns.
        recyclerViewGridDivider.setRowDividerMargin(dividerSize, margin);
        recyclerViewGridDivider.setDividerColor(color);
        recyclerViewGridDivider.setShowLeftDivider(showLeft);
        recyclerViewGridDivider.setShowRightDivider(showRight);
        recyclerViewGridDivider.setFillItemDivider(showMiddle);
        return recyclerViewGridDivider;
    }
    /**
     * 判空处理
     * @param content
     * @return
     */
    public static String getString(String content){
        if(content==null)
            return "";
        return content;
    }
}
