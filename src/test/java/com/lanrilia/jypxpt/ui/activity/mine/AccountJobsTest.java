/*
 * Walks the account screens under Robolectric against the shared stub server, logging in user 1 or
 * 2 and comparing what the screens show with the server's account and user areas. One test loads
 * the balance and filters the trade records by a date range. Another registers an EventBus
 * subscriber to see the deposit payment fail. A third adds a withdrawal card, then withdraws once
 * over and once within the drawable sum. The last two check a lone decimal point as the amount and
 * setting the pay password with the server's code.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.ui.activity.PayPwdSetActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.AccountArea;
import stubserver.StubServer;
import stubserver.UserArea;

/**
 * The account and its trade records, the deposit (online only, unpaid here), withdrawing, the pay
 * password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Shared with other test classes, so assertions compare against values read at run time, such
     * as the drawable amount, rather than fixed seeds where possible.
     */
    private static final StubServer SERVER = StubServerHelper.SERVER;

    /** What the app's login keeps: the token and the user's id. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The class of the started intent is checked before the activity is built, so a wrong
        // navigation fails here rather than later as a cast error or a missing view.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void pickDay(int year, int month, int day) {
        // Acts on whichever DatePickerDialog was shown last, so calls must follow the order in
        // which the screen opens its dialogs.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so a month of 3 means April.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's callbacks run before the caller goes
        // on, including opening the next dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView.Adapter<?> rows(Activity activity, int list) {
        // The adapter is looked up on every call rather than kept, so a polling condition always
        // reads the list's current adapter.
        return ((RecyclerView) activity.findViewById(list)).getAdapter();
    }

    @Test
    public void theAccountShowsTheServersBalanceAndItsRecordsFilterByDate() {
        OrgManaging.logIn(1);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, new Intent().putExtra("type", 2)).setup().get();
        TextView balance = account.findViewById(R.id.tv_balance_amount);
        // The balance text stays empty until the server's reply is shown, so non-empty text marks
        // the load as done.
        StubServerHelper.idleUntil(() -> balance.length() > 0);
        // setScale(2) gives two decimals, e.g. a balance of 100 reads "100.00元".
        assertEquals(SERVER.area(AccountArea.class).balance(1).setScale(2) + "元", balance.getText().toString());

        account.findViewById(R.id.ll_trade_record_list).performClick();
        TradeRecordListActivity records = next(account, TradeRecordListActivity.class);
        // At least three records must be there before filtering, so the later drop to one row
        // shows that the filter took effect.
        StubServerHelper.idleUntil(() -> rows(records, R.id.rv_list).getItemCount() >= 3);
        records.findViewById(R.id.iv_filter).performClick();
        records.findViewById(R.id.tv_filter_start_date).performClick();
        // With zero-based months these two calls pick 1 April and 30 April 2024 as the start and
        // end.
        pickDay(2024, 3, 1);
        pickDay(2024, 3, 30);
        records.findViewById(R.id.btn_search).performClick();
        // Exactly one record in the server's data falls in that range.
        StubServerHelper.idleUntil(() -> rows(records, R.id.rv_list).getItemCount() == 1);

        RecyclerView list = records.findViewById(R.id.rv_list);
        // The list is measured and laid out so that its first child row exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView amount = list.getChildAt(0).findViewById(R.id.tv_trade_amount);
        // Income is shown with a plus sign and two decimals.
        assertEquals("+50.00", amount.getText().toString());
        assertEquals("悬赏订单结算", ((TextView) list.getChildAt(0).findViewById(R.id.tv_trade_type)).getText().toString());
    }

    /**
     * Collects every String event posted on the default EventBus while it is registered.
     */
    public static class PayEvents {
        /**
         * Package-private so the test can poll it directly.
         */
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            events.add(event);
        }
    }

    @Test
    public void theDepositPaidByAlipayStaysUnpaid() {
        OrgManaging.logIn(1);
        PayEvents pay = new PayEvents();
        // Unregistered in finally, so a failing assertion does not leave this subscriber on the
        // shared default bus for later tests.
        EventBus.getDefault().register(pay);
        try {
            MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, new Intent().putExtra("type", 2)).setup().get();
            account.findViewById(R.id.ll_bzj).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_to_pay).performClick();
            // The test waits on the posted failure event rather than on any screen state.
            StubServerHelper.idleUntil(() -> pay.events.contains("EVENT_PAY_FAILED"));

            // The user record keeps isDeposit at 0 after the failed payment.
            assertEquals(0, SERVER.users.byId(1).get("isDeposit").getAsInt());
        } finally {
            EventBus.getDefault().unregister(pay);
        }
    }

    @Test
    public void aWithdrawalWithinWhatCanBeDrawnIsRecordedAndMoreIsRefused() {
        OrgManaging.logIn(2);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, new Intent().putExtra("type", 2)).setup().get();
        account.findViewById(R.id.ll_withdraw_account_setting).performClick();
        WithdrawAccountSettingActivity setting = next(account, WithdrawAccountSettingActivity.class);
        // The add-card entry is clicked only once it is shown, that is, after the saved accounts
        // have loaded.
        StubServerHelper.idleUntil(() -> setting.findViewById(R.id.ll_add_new_card).isShown());
        setting.findViewById(R.id.ll_add_new_card).performClick();
        // the bank and the ID pictures as if picked; 所属账户 typed
        Intent card = shadowOf(setting).getNextStartedActivity().putExtra("bankInfo", "{\"acountName\":\"张三\",\"bankCard\":\"6222020000000001\","
                + "\"bankType\":\"工商银行\",\"openBank\":\"海淀支行\",\"phone\":\"13800000002\","
                + "\"fileUrls\":\"http://127.0.0.1/front.png,http://127.0.0.1/back.png\"}");
        AddBankCardActivity addCard = Robolectric.buildActivity(AddBankCardActivity.class, card).setup().get();
        assertTrue(addCard.findViewById(R.id.viewServiceName).isShown());
        ((EditText) addCard.findViewById(R.id.tv_account_name)).setText("星辰培训");
        addCard.findViewById(R.id.btn_submit).performClick();
        StubServerHelper.idleUntil(addCard::isFinishing);
        // A fresh settings screen is built rather than reusing the old one, so its tv_account_name
        // shows what the server saved.
        WithdrawAccountSettingActivity saved = Robolectric.buildActivity(WithdrawAccountSettingActivity.class, new Intent().putExtra("type", 2)).setup().get();
        StubServerHelper.idleUntil(() -> "星辰培训".contentEquals(((TextView) saved.findViewById(R.id.tv_account_name)).getText()));

        WithdrawApplyActivity apply = Robolectric.buildActivity(WithdrawApplyActivity.class).setup().get();
        TextView surplus = apply.findViewById(R.id.tv_surplus_amount);
        StubServerHelper.idleUntil(() -> surplus.length() > 0);
        // The drawable amount is read from the apply screen, so canDraw + 1 is over it whatever
        // the seed, e.g. 120.50 gives 121.50.
        BigDecimal canDraw = new BigDecimal(surplus.getText().toString());
        EditText amount = apply.findViewById(R.id.edit_amount);
        amount.setText(canDraw.add(BigDecimal.ONE).toPlainString());
        apply.findViewById(R.id.btn_confirm).performClick();
        // The toast is asserted with no wait, so the over-balance refusal happens on the client.
        assertEquals("提现金额超出余额", ShadowToast.getTextOfLatestToast());

        amount.setText("50");
        apply.findViewById(R.id.btn_confirm).performClick();
        // The dialog turns to SUCCESS_TYPE once the server accepts, and its confirm button
        // finishes the apply screen.
        StubServerHelper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(apply.isFinishing());

        WithdrawApplyActivity again = Robolectric.buildActivity(WithdrawApplyActivity.class).setup().get();
        TextView after = again.findViewById(R.id.tv_surplus_amount);
        StubServerHelper.idleUntil(() -> after.length() > 0);
        // compareTo ignores scale, so 70.5 and 70.50 compare as equal; the drawable amount must
        // have dropped by exactly 50.
        assertEquals(0, canDraw.subtract(new BigDecimal(50)).compareTo(new BigDecimal(after.getText().toString())));
        // The test takes user 2's first record to be this withdrawal, stored as "50.00" with
        // profitType CASH.
        assertEquals("50.00", SERVER.area(AccountArea.class).records(2).get(0).get("tradeAmount").getAsString());
        assertEquals(AccountArea.CASH, SERVER.area(AccountArea.class).records(2).get(0).get("profitType").getAsInt());
    }

    @Test
    public void aWithdrawalOfADecimalPointAloneAsksForTheAmount() {
        OrgManaging.logIn(2);
        WithdrawApplyActivity apply = Robolectric.buildActivity(WithdrawApplyActivity.class).setup().get();
        TextView surplus = apply.findViewById(R.id.tv_surplus_amount);
        StubServerHelper.idleUntil(() -> surplus.length() > 0);
        ((EditText) apply.findViewById(R.id.edit_amount)).setText(".");
        apply.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPayPasswordSetWithTheServersCodeIsTheOneTheServerAccepts() {
        OrgManaging.logIn(2);
        PayPwdSetActivity screen = Robolectric.buildActivity(PayPwdSetActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etNewPwd)).setText("654321");
        ((EditText) screen.findViewById(R.id.etNewPwdAgain)).setText("654321");
        ((EditText) screen.findViewById(R.id.etPhoneNum)).setText("13800000002");
        View sendCode = screen.findViewById(R.id.tvVerifyCode);
        sendCode.performClick();
        UserArea users = SERVER.area(UserArea.class);
        // the count-down starts when the code's reply has landed
        StubServerHelper.idleUntil(() -> !sendCode.isEnabled());

        EditText code = screen.findViewById(R.id.etVerifyCode);
        // The "x" prefix makes a code that differs from the one sent, so the server refuses it and
        // the pay password stays unchanged.
        code.setText("x" + users.codeSentTo("13800000002"));
        screen.findViewById(R.id.btSave).performClick();
        StubServerHelper.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SERVER.area(AccountArea.class).payPasswordIs(2, "654321"));

        // The exact code the server recorded for the phone is typed, and the screen finishes once
        // saving succeeds.
        code.setText(users.codeSentTo("13800000002"));
        screen.findViewById(R.id.btSave).performClick();
        StubServerHelper.idleUntil(screen::isFinishing);
        assertTrue(SERVER.area(AccountArea.class).payPasswordIs(2, "654321"));
    }
}
