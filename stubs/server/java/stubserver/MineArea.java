/*
 * Part of the stub server (see StubServer): the "mine" paths - the user's profile and certificate
 * (/api/userInfo/), the application to enter the platform and taking the organisation off or on
 * it (/app/user/apply, /app/user/updown), the orders a user sold or bought (/app/courseOrder/:
 * the seller's list, an order's detail, write-off, price change, asking for a refund and deciding
 * it, asking for arbitration of a refused refund, the courses bought), the coupons a user took
 * (/app/coupon/user/myObtainCoupons), and the course reviews with their labels
 * (/app/comment/findLabelList, seed labels.json; /app/comment/save of type 1). Orders live in
 * OrderArea, coupons in CouponArea, courses and reviews in CatalogArea, money in AccountArea.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineArea implements Area {

    /** The comment type of a course review (the blog's comments have others). */
    public static final String COURSE_REVIEW = "1";

    /** Parameters that name the user or the call, never profile fields. */
    private static final List<String> NOT_PROFILE = Arrays.asList("id", "userId", "user_id", "loginName", "grant_type", "password");

    private StubServer server;
    private JsonObject labels;
    private final Map<Integer, JsonArray> certificates = new HashMap<>();

    @Override
    public void register(StubServer server) {
        this.server = server;
        labels = Seed.read("labels");
        server.on("/api/userInfo/findById/", call -> {
            call.user();
            JsonObject user = user(call.tail());
            JsonObject info = new JsonObject();
            info.add("user", user);
            info.add("certificate", certificates.getOrDefault(user.get("id").getAsInt(), new JsonArray()));
            return Answer.ok("userInfo", info);
        });
        server.on("/api/userInfo/save", this::saveUserInfo);
        server.on("/app/user/apply", call -> {
            JsonObject user = call.user();
            copyProfile(call, user);
            user.addProperty("auditStatus", 1);
            return message("提交成功，请等待审核");
        });
        server.on("/app/user/updown", this::upOrDown);

        server.on("/app/courseOrder/findOrderList", this::orderList);
        server.on("/app/courseOrder/findOrderDetail", call -> {
            JsonObject order = order(call, call.param("id"), false);
            return Answer.ok("vo", orders().vo(order, call.user().get("id").getAsInt(), call));
        });
        server.on("/app/courseOrder/findOrderDetailByNum", call -> {
            JsonObject order = orders().orderByNum(call.require("orderNum", "请输入订单号"));
            if (order == null || !isSeller(call, order)) {
                throw new Failure("订单不存在");
            }
            return Answer.ok("vo", orders().vo(order, call.user().get("id").getAsInt(), call));
        });
        server.on("/app/courseOrder/hexiao", this::writeOff);
        server.on("/app/courseOrder/changePrice", this::changePrice);
        server.on("/app/courseOrder/applyRefund", this::applyRefund);
        server.on("/app/courseOrder/aduitRefund", this::decideRefund);
        server.on("/app/courseOrder/applyBlanking", this::applyBlanking);
        server.on("/app/courseOrder/findMyBuyCourseList", this::boughtCourses);

        server.on("/app/coupon/user/myObtainCoupons", this::takenCoupons);

        server.on("/app/comment/save", "type", COURSE_REVIEW, this::saveReview);
        server.on("/app/comment/findLabelList", call -> {
            JsonArray list = labels.getAsJsonArray(String.valueOf(call.intParam("type", 1)));
            return Answer.ok("list", list == null ? new JsonArray() : list);
        });
    }

    // ---- profile

    private Object saveUserInfo(Call call) {
        JsonObject user = call.user();
        String owner = call.param("userId") != null ? call.param("userId") : call.param("user_id");
        if (owner != null && !owner.equals(user.get("id").getAsString())) {
            throw new Failure("只能修改自己的资料");
        }
        if (call.param("title") != null) {
            JsonObject certificate = new JsonObject();
            certificate.addProperty("title", call.param("title"));
            certificate.addProperty("pic", call.param("pic"));
            JsonArray list = new JsonArray();
            list.add(certificate);
            certificates.put(user.get("id").getAsInt(), list);
        } else {
            copyProfile(call, user);
        }
        return message("保存成功");
    }

    /**
     * "2" takes an admitted organisation's listing down, "1" puts it up again; upFlag keeps which.
     */
    private Object upOrDown(Call call) {
        JsonObject user = call.user();
        boolean down = "2".equals(call.param("flag"));
        if (user.get("auditStatus").getAsInt() != 2) {
            throw new Failure(down ? "尚未入驻，无法下架" : "尚未入驻，无法上架");
        }
        user.addProperty("upFlag", down ? 2 : 1);
        return message(down ? "已下架" : "已上架");
    }

    private static void copyProfile(Call call, JsonObject user) {
        for (Map.Entry<String, JsonElement> e : call.params().entrySet()) {
            if (!NOT_PROFILE.contains(e.getKey())) {
                user.add(e.getKey(), e.getValue());
            }
        }
    }

    private JsonObject user(String id) {
        JsonObject user = id == null || !id.matches("\\d+") ? null : server.users.byId(Integer.parseInt(id));
        if (user == null) {
            throw new Failure("用户不存在");
        }
        return user;
    }

    // ---- orders

    /**
     * The orders of the user's courses, newest first, filtered by order number, the buyer's phone,
     * course name and buying dates (yyyy-MM-dd, both days included), one page.
     */
    private Object orderList(Call call) {
        int sellerId = call.user().get("id").getAsInt();
        String number = call.param("payOrderNo");
        String phone = call.param("phone");
        String courseName = call.param("courseName");
        String begin = call.param("buyDateBegin");
        String end = call.param("buyDateEnd");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders().soldBy(sellerId)) {
            String day = order.get("buyDate").getAsString().substring(0, 10);
            JsonObject buyer = server.users.byId(order.get("userId").getAsInt());
            if ((number == null || order.get("payOrderNo").getAsString().contains(number))
                    && (phone == null || text(buyer, "loginName").contains(phone) || text(order, "usePhone").contains(phone))
                    && (courseName == null || order.get("courseName").getAsString().contains(courseName))
                    && (begin == null || day.compareTo(begin) >= 0)
                    && (end == null || day.compareTo(end) <= 0)) {
                list.add(orders().item(order));
            }
        }
        return Answer.ok("list", Page.of(list, call));
    }

    /**
     * Write-off: the paid order is used (finished), by its buyer or its seller; the platform pays
     * its amount to the organisation.
     */
    private Object writeOff(Call call) {
        JsonObject order = order(call, call.param("orderId"), false);
        if (order.get("status").getAsInt() != OrderArea.PAID) {
            throw new Failure("该订单不是待使用的已支付订单，无法核销");
        }
        orders().setStatus(order, OrderArea.FINISHED);
        orders().addLog(order, "核销", "", "");
        server.area(AccountArea.class).credit(order.get("orgId").getAsInt(), order.get("orderAmount").getAsBigDecimal(),
                AccountArea.IN, AccountArea.COURSE_PAY, order.get("payOrderNo").getAsString());
        return message("核销成功");
    }

    /** The seller changes the price of an order that is not paid yet. */
    private Object changePrice(Call call) {
        JsonObject order = order(call, call.param("orderId"), true);
        BigDecimal price;
        try {
            price = new BigDecimal(call.require("price", "请输入价格"));
        } catch (NumberFormatException e) {
            throw new Failure("价格格式不正确");
        }
        if (price.signum() <= 0) {
            throw new Failure("价格必须大于 0");
        }
        if (order.get("status").getAsInt() != OrderArea.UNPAID) {
            throw new Failure("只能修改待支付订单的价格");
        }
        order.addProperty("orderAmount", price);
        orders().addLog(order, "改价", "订单价格改为 " + price.toPlainString() + " 元", "");
        return message("修改成功");
    }

    /** The buyer asks for a paid order's money back. */
    private Object applyRefund(Call call) {
        JsonObject order = boughtOrder(call, "只能为自己的订单申请退款");
        if (order.get("status").getAsInt() != OrderArea.PAID) {
            throw new Failure("该订单不能申请退款");
        }
        String describe = text(call.params(), "describe");
        String label = call.param("refundLabel");
        order.addProperty("buyRefundDescribe", describe);
        order.addProperty("buyRefundPics", text(call.params(), "pics"));
        orders().setStatus(order, OrderArea.REFUNDING);
        orders().addLog(order, "申请退款", label == null ? describe : label + " " + describe, "");
        return message("提交成功");
    }

    /**
     * The buyer asks the platform to arbitrate a refused refund, once; the labels go before the
     * text. The order stays refused.
     */
    private Object applyBlanking(Call call) {
        JsonObject order = boughtOrder(call, "只能为自己的订单申请仲裁");
        if (order.get("status").getAsInt() != OrderArea.REFUND_REFUSED || order.has("buyBlankingDescribe")) {
            throw new Failure("该订单不能申请仲裁");
        }
        String label = call.param("blankingLabel");
        String describe = text(call.params(), "describe");
        String pics = text(call.params(), "pics");
        order.addProperty("buyBlankingDescribe", label == null ? describe : label + " " + describe);
        order.addProperty("buyBlankingPics", pics);
        orders().addLog(order, "申请仲裁", order.get("buyBlankingDescribe").getAsString(), pics);
        return message("提交成功");
    }

    /**
     * The seller decides a refund: status "2" agrees (the platform, which holds a paid order's
     * money until it is used, pays the amount back to the buyer), "1" refuses with a reason and
     * labels.
     */
    private Object decideRefund(Call call) {
        JsonObject order = order(call, call.param("courserOrderId"), true);
        if (order.get("status").getAsInt() != OrderArea.REFUNDING) {
            throw new Failure("该订单没有待处理的退款申请");
        }
        if ("2".equals(call.param("status"))) {
            BigDecimal amount = order.get("orderAmount").getAsBigDecimal();
            server.area(AccountArea.class).credit(order.get("userId").getAsInt(), amount, AccountArea.REFUND,
                    AccountArea.COURSE_PAY, order.get("payOrderNo").getAsString());
            orders().setStatus(order, OrderArea.REFUNDED);
            orders().addLog(order, "同意退款", "", "");
        } else {
            String reason = call.require("reason", "请输入拒绝原因");
            String label = call.param("refuseLabel");
            orders().setStatus(order, OrderArea.REFUND_REFUSED);
            orders().addLog(order, "拒绝退款", label == null ? reason : label + " " + reason, "");
        }
        return message("处理成功");
    }

    /**
     * The user's bought courses (BuyCourseDetailVo), newest order first, filtered by course name,
     * type, child type and whether a coach comes with it (1 yes, 2 no), one page.
     */
    private Object boughtCourses(Call call) {
        CatalogArea catalog = server.area(CatalogArea.class);
        CouponArea coupons = server.area(CouponArea.class);
        String name = call.param("name");
        int type = call.intParam("type", 0);
        int childType = call.intParam("childType", 0);
        int hasCoach = call.intParam("hasCoach", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders().boughtBy(call.user().get("id").getAsInt())) {
            JsonObject course = catalog.course(order.get("courseId").getAsInt());
            if (course == null
                    || name != null && !course.get("name").getAsString().contains(name)
                    || type != 0 && course.get("type").getAsInt() != type
                    || childType != 0 && course.get("childType").getAsInt() != childType
                    || hasCoach != 0 && course.get("hasCoach").getAsInt() != hasCoach) {
                continue;
            }
            JsonObject item = CatalogArea.withUrls(course, call);
            item.remove("id");
            item.add("orderId", order.get("id"));
            item.add("courseId", course.get("id"));
            item.add("status", order.get("status"));
            JsonObject coupon = order.has("couponId") ? coupons.coupon(order.get("couponId").getAsInt()) : null;
            item.add("couponName", coupon == null ? null : coupon.get("name"));
            list.add(item);
        }
        return Answer.ok("list", Page.of(list, call));
    }

    /**
     * The order with this id, which the caller bought or sold (sold, when sellerOnly); else the
     * answer is that it does not exist.
     */
    private JsonObject order(Call call, String id, boolean sellerOnly) {
        JsonObject order = id == null || !id.matches("\\d+") ? null : orders().order(Integer.parseInt(id));
        if (order == null || !isSeller(call, order)
                && (sellerOnly || order.get("userId").getAsInt() != call.user().get("id").getAsInt())) {
            throw new Failure("订单不存在");
        }
        return order;
    }

    /** The order named by courserOrderId, when the caller bought it; else fails with notBuyer. */
    private JsonObject boughtOrder(Call call, String notBuyer) {
        JsonObject order = order(call, call.param("courserOrderId"), false);
        if (order.get("userId").getAsInt() != call.user().get("id").getAsInt()) {
            throw new Failure(notBuyer);
        }
        return order;
    }

    private static boolean isSeller(Call call, JsonObject order) {
        return order.get("orgId").getAsInt() == call.user().get("id").getAsInt();
    }

    private OrderArea orders() {
        return server.area(OrderArea.class);
    }

    // ---- coupons

    /**
     * The coupons the user took (MyCouponItem), newest first: useStatus "1" used, "2" no longer
     * valid, "0" ready to use; one page.
     */
    private Object takenCoupons(Call call) {
        CouponArea coupons = server.area(CouponArea.class);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : coupons.takenBy(call.user().get("id").getAsInt())) {
            JsonObject coupon = coupons.coupon(record.get("couponId").getAsInt());
            JsonObject item = new JsonObject();
            item.addProperty("couponId", coupon.get("id").getAsString());
            item.add("couponName", coupon.get("name"));
            item.addProperty("courseId", coupon.get("courseId").getAsString());
            item.addProperty("useStatus", record.get("useStatus").getAsInt() == 1 ? "1" : coupons.isValid(coupon) ? "0" : "2");
            list.add(0, item);
        }
        return Answer.ok("list", Page.of(list, call));
    }

    // ---- reviews

    /**
     * A review (type 1) of a course by the user, shown under the course's organisation: three
     * scores from 1 to 5, content, pictures, the chosen labels' ids, and the finished order it
     * reviews (once).
     */
    private Object saveReview(Call call) {
        JsonObject user = call.user();
        CatalogArea catalog = server.area(CatalogArea.class);
        String courseId = call.require("businessId", "缺少课程");
        if (!courseId.matches("\\d+") || catalog.course(Integer.parseInt(courseId)) == null) {
            throw new Failure("课程不存在");
        }
        JsonObject fields = new JsonObject();
        for (String score : new String[]{"environmentScore", "coachScore", "courseScore"}) {
            int value = call.intParam(score, 0);
            if (value < 1 || value > 5) {
                throw new Failure("请打分");
            }
            fields.addProperty(score, value);
        }
        fields.addProperty("content", text(call.params(), "content"));
        fields.addProperty("pics", text(call.params(), "pics"));
        fields.addProperty("commentLableIds", text(call.params(), "commentLableIds"));
        String orderId = call.param("orderId");
        if (orderId != null) {
            JsonObject order = order(call, orderId, false);
            if (order.get("status").getAsInt() != OrderArea.FINISHED) {
                throw new Failure("订单完成后才能评价");
            }
            if (orders().vo(order, user.get("id").getAsInt(), call).has("comment")) {
                throw new Failure("该订单已评价");
            }
            fields.add("orderId", order.get("id"));
        }
        catalog.addComment(user, Integer.parseInt(courseId), fields);
        return message("评价成功");
    }

    // ----

    private static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject message(String msg) {
        JsonObject answer = Answer.ok();
        answer.addProperty("msg", msg);
        return answer;
    }
}
