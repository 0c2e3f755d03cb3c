/*
 * Buys courses as user 1 against the shared stub server, both through BuyCourseConfirmActivity and
 * directly through Api_2.payForCourse. It checks orders, balances, coupons and group buys in the
 * server's areas. Before each test a token for user 1 is issued by the server and stored in
 * AppConfig, so every request runs as that user. open loads the confirm screen and fills in the
 * buyer. payByBalance and inDialog drive the balance payment through the dialogs it shows. buy
 * builds the request the screen sends and waits on an Outcome listener.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.request.CourseOrderSaveRequest;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.widgets.PinEntryEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

import stubserver.AccountArea;
import stubserver.CouponArea;
import stubserver.DetailArea;
import stubserver.OrderArea;
import stubserver.StubServer;

/**
 * Buying a course on BuyCourseConfirmActivity, and the pricing and payment rules behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyCourseTest {

    private static final StubServer SERVER = StubServerHelper.SERVER;
    /** 钢琴陪练, ¥180. */
    private static final int COURSE = 10;

    /**
     * The server is shared, so tests compare before and after values on these areas rather than
     * fixed totals.
     */
    private final OrderArea orders = SERVER.area(OrderArea.class);
    private final AccountArea accounts = SERVER.area(AccountArea.class);
    private BuyCourseConfirmActivity activity;

    @Before
    public void logIn() {
        // The token is set directly, without the login screen.
        AppConfig.getInstance().setToken(SERVER.users.issueToken(SERVER.users.byId(1)));
    }

    private void open(int courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyCourseConfirmActivity.class)
                .putExtra(BuyCourseConfirmActivity.COURSE_ID, courseId);
        activity = Robolectric.buildActivity(BuyCourseConfirmActivity.class, intent).setup().get();
        // The buyer's name and phone are filled in only after v_content is visible, that is, after
        // the course has loaded.
        StubServerHelper.idleUntil(() -> activity.findViewById(R.id.v_content).getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.edit_username)).setText("王小明");
        ((EditText) activity.findViewById(R.id.edit_user_mobile)).setText("13800000001");
    }

    /**
     * The view with this id in the newest dialog showing that has one.
     */
    private static View inDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // The isShowing check skips dialogs that were shown but have since closed; the method
            // returns null when no open dialog has the view, which callers treat as not yet there.
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private void payByBalance(String payPassword) {
        ((CheckBox) activity.findViewById(R.id.pay_ck)).setChecked(true);
        activity.findViewById(R.id.btn_to_pay).performClick();
        StubServerHelper.idleUntil(() -> inDialog(R.id.view_pin_entry) != null);
        ((PinEntryEditText) inDialog(R.id.view_pin_entry)).setText(payPassword);
    }

    private String dialogText() {
        TextView content = (TextView) inDialog(cn.pedant.SweetAlert.R.id.content_text);
        // Returns an empty string when no content text is showing, so polling can call equals
        // without a null check.
        return content == null ? "" : content.getText().toString();
    }

    @Test
    public void payingByBalanceWithThePayPasswordMakesAPaidOrderAndLowersTheBalance() {
        BigDecimal before = accounts.balance(1);
        int count = orders.boughtBy(1).size();
        open(COURSE);

        payByBalance("123456");

        // get(0) is taken as the new order, so boughtBy is expected to list the newest first.
        StubServerHelper.idleUntil(() -> orders.boughtBy(1).size() == count + 1);
        JsonObject order = orders.boughtBy(1).get(0);
        assertEquals(COURSE, order.get("courseId").getAsInt());
        assertEquals(OrderArea.PAID, order.get("status").getAsInt());
        // The balance must drop by exactly the price, e.g. 500.00 becomes 320.00; compareTo
        // ignores scale.
        assertEquals(0, before.subtract(new BigDecimal("180")).compareTo(accounts.balance(1)));
    }

    @Test
    public void aWrongPayPasswordShowsTheServersMessageAndMakesNoOrder() {
        BigDecimal before = accounts.balance(1);
        int count = orders.boughtBy(1).size();
        open(COURSE);

        payByBalance("000000");

        StubServerHelper.idleUntil(() -> dialogText().equals("支付密码错误"));
        // A refused password leaves both the order count and the balance unchanged.
        assertEquals(count, orders.boughtBy(1).size());
        assertEquals(0, before.compareTo(accounts.balance(1)));
    }

    @Test
    public void payingByAlipayLeavesTheOrderUnpaid() {
        BigDecimal before = accounts.balance(1);
        int count = orders.boughtBy(1).size();
        open(COURSE);

        activity.findViewById(R.id.btn_to_pay).performClick();
        // The second btn_to_pay is the one inside the payment dialog; pay_ck is left unchecked
        // here.
        inDialog(R.id.btn_to_pay).performClick();

        StubServerHelper.idleUntil(() -> inDialog(cn.pedant.SweetAlert.R.id.title_text) != null
                && "支付失败".equals(((TextView) inDialog(cn.pedant.SweetAlert.R.id.title_text)).getText().toString()));
        // The order is still created, one more than before, but it stays UNPAID and the balance is
        // untouched.
        assertEquals(count + 1, orders.boughtBy(1).size());
        assertEquals(OrderArea.UNPAID, orders.boughtBy(1).get(0).get("status").getAsInt());
        assertEquals(0, before.compareTo(accounts.balance(1)));
    }

    @Test
    public void aCouponOverThePriceAfterAValidOneShowsTheFullPriceAgain() {
        open(COURSE);
        for (String coupon : new String[]{"{\"id\":\"5\",\"name\":\"满减券\",\"reduceAmount\":20}",
                "{\"id\":\"6\",\"name\":\"大额券\",\"reduceAmount\":500}"}) {
            // Each pass opens the coupon chooser and hands its started intent back as RESULT_OK
            // with the coupon JSON. The first reduces the price by 20; the second reduces it by
            // 500, which is over the 180 price.
            activity.findViewById(R.id.ll_choice_coupon).performClick();
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("item", coupon));
        }

        // After the oversized coupon the total is 180 again, not 160 from the first coupon and not
        // 180 - 500 = -320.
        assertEquals("¥180.0", ((TextView) activity.findViewById(R.id.tv_price_sum)).getText().toString());
    }

    /** What a request got: its result or its failure message. */
    private static class Outcome implements HttpListener<ServiceResult> {
        /**
         * buy polls until either result or failure is non-null.
         */
        ServiceResult result;
        String failure;

        @Override
        public void onSucceed(ServiceResult result) {
            this.result = result;
        }

        @Override
        public void onFailed(String message) {
            failure = message;
        }
    }

    /**
     * Buys through the app's own request and Api, as the confirm screen sends it.
     */
    private Outcome buy(int courseId, Integer couponId, Integer assembleId, int payType, String payPassword) {
        CourseOrderSaveRequest request = new CourseOrderSaveRequest();
        request.setCourseId(courseId);
        request.setCouponId(couponId);
        // isAssemble is 1 when a group id is given and 2 without one; the group test passes 0 to
        // start a group.
        request.setIsAssemble(assembleId == null ? 2 : 1);
        request.setAssembleId(assembleId);
        request.setPayType(payType);
        request.setPaypwd(payPassword);
        request.setUseName("王小明");
        request.setUsePhone("13800000001");
        Outcome outcome = new Outcome();
        Api_2.payForCourse(RuntimeEnvironment.getApplication(), 2, request, outcome, ServiceResult.class);
        // Waits until the listener gets either callback.
        StubServerHelper.idleUntil(() -> outcome.result != null || outcome.failure != null);
        return outcome;
    }

    @Test
    public void aTakenCouponLowersThePriceOnceAndIsUsedByThePaidOrder() {
        // Adds 3000 to the balance and gives coupon 5 to user 1 before buying course 21 with it.
        accounts.credit(1, new BigDecimal("3000"), AccountArea.IN, 0, "test");
        SERVER.area(CouponArea.class).take(1, 5);

        assertEquals(null, buy(21, 5, null, AccountArea.BALANCE, "123456").failure);

        // The stored amount is 1220.00 after the coupon; the coupon's useStatus then becomes 1,
        // and a second purchase with it is refused.
        assertEquals("1220.00", orders.boughtBy(1).get(0).get("orderAmount").getAsString());
        assertEquals(1, SERVER.area(CouponArea.class).takenCoupon(1, 5).get("useStatus").getAsInt());
        assertEquals("优惠券不可用", buy(21, 5, null, AccountArea.BALANCE, "123456").failure);
    }

    @Test
    public void aStartedGroupBuyIsOpenToJoinUntilItIsFull() {
        // 5000 covers the three purchases at 900 each (2700) that user 1 makes below.
        accounts.credit(1, new BigDecimal("5000"), AccountArea.IN, 0, "test");
        // 周末篮球班: groups of 3 at ¥900
        buy(13, null, 0, AccountArea.BALANCE, "123456");
        JsonObject group = orders.boughtBy(1).get(0);
        assertEquals("900.00", group.get("orderAmount").getAsString());
        DetailArea detail = SERVER.area(DetailArea.class);
        // Starting the group leaves exactly one open group for course 13.
        assertEquals(1, detail.openAssembles(SERVER.area(stubserver.CatalogArea.class).course(13)).size());

        // Two joins with the first order's id give the starter plus two, so three members fill the
        // group. After that no open group remains and a fourth buy is refused.
        buy(13, null, group.get("id").getAsInt(), AccountArea.BALANCE, "123456");
        buy(13, null, group.get("id").getAsInt(), AccountArea.BALANCE, "123456");

        assertEquals(3, detail.members(group).size());
        assertTrue(detail.openAssembles(SERVER.area(stubserver.CatalogArea.class).course(13)).isEmpty());
        assertEquals("该拼团已结束", buy(13, null, group.get("id").getAsInt(), AccountArea.BALANCE, "123456").failure);
    }
}
