/*
 * Robolectric tests for a permission callback's default handling of a denial and for the library's
 * helpers. The helpers covered are phone matching, Stash storage, JSON lookup, span building,
 * toasts, single selection in an adapter and SweetAlert dialogs. Each check calls a helper
 * directly and asserts on its return value, the stored data, the latest toast or the state of a
 * dialog.
 */
package com.belnorex.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.belnorex.base.BaseApplication;
import com.belnorex.base.R;
import com.belnorex.base.bean.CheckBean;
import com.belnorex.base.callback.AbstractPermission;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * L8 and L9: a permission callback's default advice, and the utilities' rules.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void deniedPermissionAdvisesTheSettings() {
        // A one-element array, so the anonymous callback can record a grant.
        final boolean[] granted = {false};
        AbstractPermission callBack = new AbstractPermission() {
            @Override
            public void onPermissionsGranted() {
                granted[0] = true;
            }
        };
        callBack.onPermissionsDenied(new String[]{"android.permission.CAMERA"});
        callBack.doOpenSetting();
        assertFalse(granted[0]);
        // After the denial and doOpenSetting, no grant was reported and the latest toast is
        // toast_pre.
        assertEquals(BaseApplication.getINSTANCE().getString(R.string.toast_pre), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void utilitiesKeepTheirRules() {
        // An 11-digit number starting 139 passes. A number starting 129 and a 10-digit number
        // fail, and null gives false.
        assertTrue(MatchesUtils.matchesPhone("13912345678"));
        assertFalse(MatchesUtils.matchesPhone("12912345678"));
        assertFalse(MatchesUtils.matchesPhone("1391234567"));
        assertFalse(MatchesUtils.matchesPhone(null));

        // MainApplication (the app's BaseApplication) has initialised Stash.
        assertTrue(Stash.getBoolean("first", true));
        // Once a value is stored, the default passed to getBoolean no longer applies.
        Stash.put("first", false);
        assertFalse(Stash.getBoolean("first", true));
        Stash.put("phones", new ArrayList<>(Arrays.asList("139", "138")));
        assertEquals(Arrays.asList("139", "138"), Stash.getArrayList("phones", String.class));

        assertEquals("Lin", JsonUtil.getJsonValue("{\"nickName\":\"Lin\"}", "nickName"));
        assertNull(JsonUtil.getJsonValue("{}", "nickName"));

        Spannable span = SimpleSpan.getSpan(Arrays.asList(
                new SimpleSpan.SpanBean("价格：", new ForegroundColorSpan(Color.GRAY)),
                new SimpleSpan.SpanBean("99", new ForegroundColorSpan(Color.RED))));
        assertEquals("价格：99", span.toString());
        // 价格： is three characters long, so the red span covers 99 from 3 to 5.
        ForegroundColorSpan price = span.getSpans(3, 5, ForegroundColorSpan.class)[0];
        assertEquals(3, span.getSpanStart(price));
        assertEquals(Color.RED, price.getForegroundColor());

        // An empty message shows no toast.
        ToastUtils.showToast("");
        assertNull(ShadowToast.getLatestToast());

        // No RecyclerView is attached, so no row is inflated or bound, and layout 0 and the empty
        // convert are never used.
        BaseQuickAdapter<CheckBean, BaseViewHolder> payTypes = new BaseQuickAdapter<CheckBean, BaseViewHolder>(0,
                new ArrayList<>(Arrays.asList(new CheckBean(), new CheckBean(), new CheckBean()))) {
            @Override
            protected void convert(BaseViewHolder helper, CheckBean item) {
            }
        };
        // Returns the newly selected index. From -1, tapping 0 selects 0; tapping 2 moves the
        // check to 2 and clears 0; tapping 2 again keeps 2.
        int chosen = AppUtils.doSingleSelection(-1, payTypes, 0);
        chosen = AppUtils.doSingleSelection(chosen, payTypes, 2);
        assertEquals(2, AppUtils.doSingleSelection(chosen, payTypes, 2));
        assertFalse(payTypes.getData().get(0).isCheck());
        assertTrue(payTypes.getData().get(2).isCheck());
    }

    @Test
    public void sweetDialogReplacesThePreviousOneAndHidesEmptyContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SweetAlertDialog dialog = SweetDialogUtil.getProgressDialog(activity);
        dialog.show();
        // Passing the progress dialog makes showing the error dialog close it, and the empty
        // content hides the content text.
        SweetAlertDialog error = SweetDialogUtil.getErrorDialog(activity, "上传错误", "", dialog);
        error.show();
        assertFalse(dialog.isShowing());
        assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlerType());
        assertFalse(error.isShowContentText());
        error.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertFalse(error.isShowing());
    }
}
