/*
 * Walks several order flows through the app's screens, with the stub server as back end. setUp
 * creates a new organisation, a new buyer and a course of that organisation for each test, so no
 * rows from other tests show up in their lists. The order helper builds each test's order at a
 * price of 200 and sets its status. The tests then log in as buyer or seller and drive the refund
 * and review screens, a review list, the write-off screen, arbitration and a failed order load.
 * The tests read order fields straight from the same JsonObject the server changes, so they need
 * no reload. pickTheAlbumsPicture is public and goes through the gallery picker with a content
 * provider taken from CoachManagementTest.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.entity.vo.OrgDetailVo;
import com.lanrilia.jypxpt.ui.activity.OrderWriteOffActivity;
import com.lanrilia.jypxpt.ui.activity.reward.SubmitInfoActivity;
import com.lanrilia.jypxpt.ui.activity.study.AllEvaluationActivity;
import com.lanrilia.jypxpt.widgets.markstar.MarkStarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import cn.finalteam.rxgalleryfinal.MediaActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import stubserver.AccountArea;
import stubserver.CatalogArea;
import stubserver.OrderArea;
import stubserver.StubServer;

/**
 * A buyer's refund request and the seller's decision, a review of a used order,
 * the seller writing an order off by its number, and the buyer's arbitration of a refused refund.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Shared with every other test class; its stored users, orders and comments persist between
     * tests.
     */
    private static final StubServer SERVER = StubServerHelper.SERVER;
    /**
     * The order area: create builds an order, orders() is the stored list and setStatus moves an
     * order to a status constant.
     */
    private static final OrderArea ORDERS = SERVER.area(OrderArea.class);

    private JsonObject org;
    private JsonObject buyer;
    private JsonObject course;

    @Before
    public void setUp() {
        // userType 2 makes this user an organisation; the login name takes up to four trailing
        // digits from nanoTime, so it varies between setUp calls on the shared server.
        org = MineLogin.newUser("userType", "2", "name", "晨光琴行", "loginName", "1390000" + System.nanoTime() % 10000);
        buyer = MineLogin.newUser("nickName", "买家");
        JsonObject fields = new JsonObject();
        fields.addProperty("name", "吉他入门");
        // The course belongs to the new organisation, so its orders and comments are the only ones
        // under this seller.
        course = SERVER.area(CatalogArea.class).addCourse(org.get("id").getAsInt(), fields);
    }

    @Test
    public void aRefundRequestChangesTheOrderAndTheSellerAgrees() {
        // Starts from PAID, the state from which the buyer can ask for a refund.
        JsonObject order = order(OrderArea.PAID);
        MineLogin.login(buyer);
        CreateRefundActivity refund = Robolectric.buildActivity(CreateRefundActivity.class,
                new Intent().putExtra(AppKeyManager.EXTRA_ID, order.get("id").getAsInt())).setup().get();
        ViewGroup labels = refund.findViewById(R.id.flLable);
        // The reason labels arrive from the server, so the test waits until at least one exists
        // before tapping the first.
        StubServerHelper.idleUntil(() -> labels.getChildCount() > 0);
        labels.getChildAt(0).findViewById(R.id.tvLable).performClick();
        ((EditText) refund.findViewById(R.id.et_describe)).setText("时间冲突，上不了课");
        refund.findViewById(R.id.btn_publish).performClick();
        StubServerHelper.idleUntil(refund::isFinishing);
        // The server changed this same JsonObject, so the new status and the description can be
        // read from it directly.
        assertEquals(OrderArea.REFUNDING, order.get("status").getAsInt());
        assertEquals("时间冲突，上不了课", order.get("buyRefundDescribe").getAsString());

        MineLogin.login(org);
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The organisation is new in this test, so its order list holds exactly the refunding
        // order.
        StubServerHelper.idleUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // The detail screen is built from the intent the list row started, so it gets the same
        // extras the app passes.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        StubServerHelper.idleUntil(() -> "状态：退款申请中".equals(text(detail, R.id.tv_order_status)));

        BigDecimal before = SERVER.area(AccountArea.class).balance(buyer.get("id").getAsInt());
        detail.findViewById(R.id.btn_confirm_refund).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubServerHelper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        StubServerHelper.idleUntil(() -> "状态：已退款".equals(text(detail, R.id.tv_order_status)));
        // The buyer's balance must rise by the order's 200; compareTo is used because
        // BigDecimal.equals would also compare scale, so 200 and 200.00 would differ.
        assertEquals(0, before.add(new BigDecimal(200)).compareTo(SERVER.area(AccountArea.class).balance(buyer.get("id").getAsInt())));
    }

    @Test
    public void aReviewOfAUsedOrderShowsUnderTheOrganisation() {
        // FINISHED stands for a used order, the state in which a review can be written.
        JsonObject order = order(OrderArea.FINISHED);
        MineLogin.login(buyer);
        CreateCourseReviewActivity review = Robolectric.buildActivity(CreateCourseReviewActivity.class, new Intent()
                .putExtra("courseId", course.get("id").getAsString())
                .putExtra(AppKeyManager.EXTRA_ORDER_ID, order.get("id").getAsInt())).setup().get();
        // Each of the three rating rows gets its fifth star.
        for (int id : new int[]{R.id.msl_environment, R.id.msl_coach, R.id.msl_course}) {
            ((MarkStarLayout) review.findViewById(id)).findViewById(R.id.iv_star_5).performClick();
        }
        ((EditText) review.findViewById(R.id.edit_comment_content)).setText("老师讲得清楚");
        review.findViewById(R.id.btn_confirm).performClick();
        StubServerHelper.idleUntil(review::isFinishing);

        // Comments are looked up by the organisation's id; with a new organisation the first one
        // is this review.
        JsonObject comment = SERVER.area(CatalogArea.class).commentsOf(org.get("id").getAsInt()).get(0);
        assertEquals("老师讲得清楚", comment.get("content").getAsString());
        // The comment must carry the order's id, compared as JSON elements.
        assertEquals(order.get("id"), comment.get("orderId"));
    }

    @Test
    public void reviewsWithoutPicturesShowNoneAfterScrollingPastReviewsWithPictures() {
        // Comments 0 to 9 get a picture and 10 to 19 an empty pics string.
        for (int i = 0; i < 20; i++) {
            JsonObject fields = new JsonObject();
            fields.addProperty("content", "评价" + i);
            fields.addProperty("pics", i < 10 ? "/files/review.png" : "");
            SERVER.area(CatalogArea.class).addComment(buyer, course.get("id").getAsInt(), fields)
                    .addProperty("createDate", "2024-01-01 10:00:" + (80 - i));
        }
        // The reviews screen gets an OrgDetailVo holding only the organisation's id, parsed from a
        // small JSON string.
        OrgDetailVo vo = new Gson().fromJson("{\"orgDetail\":{\"id\":" + org.get("id") + "}}", OrgDetailVo.class);
        AllEvaluationActivity reviews = Robolectric.buildActivity(AllEvaluationActivity.class,
                new Intent().putExtra(AppKeyManager.EXTRA_ENTITY, vo)).setup().get();
        RecyclerView list = reviews.findViewById(R.id.list_data);
        StubServerHelper.idleUntil(() -> list.getChildCount() > 0);
        int checked = 0;
        // Sixty steps of 100 px scroll 6000 px, so rows are recycled between picture and
        // no-picture comments as the list moves.
        for (int step = 0; step < 60; step++) {
            list.scrollBy(0, 100);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView content = row.findViewById(R.id.tv_evaluation);
                // Only rows whose text is 评价10 to 评价19, the ones without pictures, are checked.
                if (content != null && content.getText().toString().matches("评价1\\d")) {
                    RecyclerView photos = row.findViewById(R.id.list_photo);
                    // A visible photo list that still has children would mean a recycled row kept
                    // an earlier row's pictures.
                    assertFalse(photos.isShown() && photos.getChildCount() > 0);
                    checked++;
                }
            }
        }
        // Without this, a run that never reached those rows would pass without checking anything.
        assertTrue(checked > 0);
    }

    @Test
    public void anOrderIsWrittenOffByItsNumber() {
        JsonObject order = order(OrderArea.PAID);
        MineLogin.login(org);
        OrderWriteOffActivity writeOff = Robolectric.buildActivity(OrderWriteOffActivity.class).setup().get();
        EditText number = writeOff.findViewById(R.id.etOrderNo);
        // A number that matches no order, so the query must fail with the not-found toast.
        number.setText("20000101000000");
        writeOff.findViewById(R.id.btQuery).performClick();
        StubServerHelper.idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Idling lets the debounced query button accept the next click.
        shadowOf(Looper.getMainLooper()).idle();
        number.setText(order.get("payOrderNo").getAsString());
        writeOff.findViewById(R.id.btQuery).performClick();
        StubServerHelper.idleUntil(() -> shadowOf(writeOff).peekNextStartedActivity() != null);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(writeOff).getNextStartedActivity()).setup().get();
        // The write-off button must be visible to the seller on a paid order.
        assertTrue(detail.findViewById(R.id.btHeXiao).isShown());
        detail.findViewById(R.id.btHeXiao).performClick();
        StubServerHelper.idleUntil(() -> "核销成功".equals(ShadowToast.getTextOfLatestToast()));
        // A written-off order moves from PAID to FINISHED.
        assertEquals(OrderArea.FINISHED, order.get("status").getAsInt());
    }

    @Test
    public void aRefusedRefundIsArbitratedOnceFromTheCourseDetail() throws Exception {
        // Starts from a refund the seller refused, the only state this test arbitrates.
        JsonObject order = order(OrderArea.REFUND_REFUSED);
        MineLogin.login(buyer);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, new Intent()
                .putExtra(AppKeyManager.EXTRA_ID, course.get("id").getAsInt()).putExtra(AppKeyManager.EXTRA_DETAILTYPE, 3)
                .putExtra(AppKeyManager.EXTRA_ORDER_ID, order.get("id").getAsInt())).setup().get();
        View apply = detail.findViewById(R.id.btn_apply_arbitrament);
        // The arbitration button shows only after the course detail has loaded the order, so the
        // test waits for it.
        StubServerHelper.idleUntil(() -> apply.getVisibility() == View.VISIBLE);
        apply.performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubmitInfoActivity.class.getName(), opened.getComponent().getClassName());
        SubmitInfoActivity submit = Robolectric.buildActivity(SubmitInfoActivity.class, opened).setup().get();
        submit.findViewById(R.id.btn_publish).performClick();
        // Publishing with no text is refused locally with the prompt, before any request is sent.
        assertEquals("请输入文字材料", ShadowToast.getTextOfLatestToast());

        ViewGroup labels = submit.findViewById(R.id.flLable);
        StubServerHelper.idleUntil(() -> labels.getChildCount() > 0);
        labels.getChildAt(0).findViewById(R.id.tvLable).performClick();
        ((EditText) submit.findViewById(R.id.et_describe)).setText("课程未开始");
        pickPicture(submit.findViewById(R.id.list_photo));
        submit.findViewById(R.id.btn_publish).performClick();
        StubServerHelper.idleUntil(submit::isFinishing);
        // Arbitration stores the material but leaves the order's status as REFUND_REFUSED.
        assertEquals(OrderArea.REFUND_REFUSED, order.get("status").getAsInt());
        // The picked picture was uploaded, so the stored link is a file URL on the stub server.
        assertTrue(order.get("buyBlankingPics").getAsString().startsWith(SERVER.url() + "/files/"));
        // The submit screen's result code is handed back to the detail screen by hand, as a return
        // from the started activity would; the detail screen then reloads and shows the
        // arbitration text.
        shadowOf(detail).receiveResult(opened, shadowOf(submit).getResultCode(), null);
        // The expected text combines the chosen label with the typed description, separated by a
        // space.
        StubServerHelper.idleUntil(() -> "时间不合适 课程未开始".equals(text(detail, R.id.tv_blanking)));

        // A second submit screen is built from the same intent; the server rejects the second
        // arbitration and keeps the first description.
        SubmitInfoActivity again = Robolectric.buildActivity(SubmitInfoActivity.class, opened).setup().get();
        ((EditText) again.findViewById(R.id.et_describe)).setText("再次申请");
        again.findViewById(R.id.btn_publish).performClick();
        StubServerHelper.idleUntil(() -> "该订单不能申请仲裁".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("时间不合适 课程未开始", order.get("buyBlankingDescribe").getAsString());
    }

    @Test
    public void anOrderThatFailsToLoadSaysSoAndItsNameTapOpensNothing() {
        MineLogin.login(org);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "0")).setup().get();
        // Order id "0" matches no order, so loading fails with the not-found toast.
        StubServerHelper.idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.tv_user_name).performClick();
        // With no order loaded, tapping the user's name starts nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The add tile, the album, its one picture, 完成; waits for the upload's tile. */
    private static void pickPicture(RecyclerView photos) throws Exception {
        // Measured and laid out by hand so the RecyclerView has child views to click.
        photos.measure(0, 0);
        photos.layout(0, 0, 1000, 1000);
        // The first tile opens the image sheet that pickTheAlbumsPicture expects to be showing.
        photos.getChildAt(0).findViewById(R.id.iv_item).performClick();
        pickTheAlbumsPicture((Activity) photos.getContext(), "order.png");
        // The tile count reaching two means the uploaded picture's tile has been added next to the
        // add tile.
        StubServerHelper.idleUntil(() -> photos.getAdapter().getItemCount() == 2);
    }

    /** With the image sheet open: the album, its one picture (a new file of that name), 完成. */
    public static void pickTheAlbumsPicture(Activity screen, String name) throws Exception {
        // A 40×40 PNG is written to the cache folder so the picker has a real file to return.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CoachManagementTest.OnePictureMedia.path = picture.getPath();
        // The static path has to be set before the provider is registered under the media
        // authority, the one MediaStore queries use.
        Robolectric.setupContentProvider(CoachManagementTest.OnePictureMedia.class, "media");
        // Granting storage permissions keeps the picker from asking for them.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_album).performClick();
        MediaActivity picker = Robolectric.buildActivity(MediaActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The grid is found by position in the picker's layout: the second child of the content
        // view's first child.
        RecyclerView grid = (RecyclerView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // The grid's second child is the one picture.
        grid.getChildAt(1).performClick();
        for (View button : picker.getWindow().getDecorView().getTouchables()) {
            // The finish button is matched by the start of its text, so anything shown after 完成
            // does not stop the match.
            if (button instanceof Button && ((Button) button).getText().toString().startsWith("完成")) {
                button.performClick();
            }
        }
    }

    /**
     * Builds an order of 200 for the buyer and this test's course, stores it on the server and
     * moves it to the given status.
     */
    private JsonObject order(int status) {
        JsonObject order = ORDERS.create(buyer, course, new BigDecimal(200));
        ORDERS.orders().add(order);
        ORDERS.setStatus(order, status);
        return order;
    }

    /**
     * Reads a TextView's current text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
