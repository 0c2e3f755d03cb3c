/*
 * Part of the stub server (see StubServer): course orders under /app/courseOrder/ (seed
 * orders.json). An order is the JSON the app reads as its CourseOrder - {id, createDate,
 * payOrderNo, status, buyDate, useName, usePhone, orderAmount, buyRefundDescribe, buyRefundPics,
 * buyBlankingDescribe, buyBlankingPics} - with what the server keeps beside it: userId (the buyer),
 * orgId, courseId, courseName, coachId, couponId, payType, payType2, isAssemble, assembleId (the
 * group buy joined, or the order's own id when it starts one). Each order has its handling logs
 * {handleName, handleReason, handlePics, createDate}.
 *
 * Buying (PayCheck, save, OrderRepeatPay): the price is the course's (CatalogArea.priceOf), or its
 * group-buy price for an order that starts a group buy, less a coupon the buyer has taken
 * (CouponArea). A balance payment is checked and made through AccountArea (pay password, balance,
 * trade record) and pays the order at once; Alipay, WeChat and a balance-plus-online payment get
 * their pay keys and leave the order unpaid, as no payment service calls back here. A paid order
 * uses up its coupon and counts as a sale of the course; its money stays with the platform.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class OrderArea implements Area {

    public static final int UNPAID = 0;
    public static final int PAID = 1;
    public static final int FINISHED = 2;
    public static final int REFUNDING = 3;
    public static final int REFUND_REFUSED = 4;
    public static final int REFUNDED = 5;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final List<JsonObject> orders = new ArrayList<>();
    private int lastId;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        Seed.read("orders").getAsJsonArray("orders").forEach(o -> {
            JsonObject order = o.getAsJsonObject();
            if (!order.has("logs")) {
                order.add("logs", new JsonArray());
            }
            lastId = Math.max(lastId, order.get("id").getAsInt());
            orders.add(order);
        });
        server.on("/app/courseOrder/PayCheck", this::payCheck);
        server.on("/app/courseOrder/save", this::save);
        server.on("/app/courseOrder/OrderRepeatPay", this::repeatPay);
        // the user's latest order of a course
        server.on("/app/courseOrder/findOrderById", call -> {
            int userId = call.user().get("id").getAsInt();
            for (JsonObject order : boughtBy(userId)) {
                if (order.get("courseId").getAsInt() == call.intParam("courseId", 0)) {
                    return Answer.ok("vo", vo(order, userId, call));
                }
            }
            throw new Failure("暂无该课程的订单");
        });
        server.on("/app/courseOrder/findMyBuyCourseDetail", call -> {
            int userId = call.user().get("id").getAsInt();
            JsonObject order = order(call.intParam("orderId", 0));
            if (order == null || (order.get("userId").getAsInt() != userId && order.get("orgId").getAsInt() != userId)) {
                throw new Failure("订单不存在");
            }
            return Answer.ok("vo", vo(order, userId, call));
        });
    }

    /**
     * The order as the app's CourseOrderVo: the order, its course, the other side (the organisation
     * for the buyer, the buyer for the organisation), the buyer's comment on it and its logs.
     */
    public JsonObject vo(JsonObject order, int viewerId, Call call) {
        CatalogArea catalog = server.area(CatalogArea.class);
        int otherId = order.get(order.get("userId").getAsInt() == viewerId ? "orgId" : "userId").getAsInt();
        JsonObject vo = new JsonObject();
        vo.add("courseOrder", order);
        vo.add("course", CatalogArea.withUrls(catalog.course(order.get("courseId").getAsInt()), call));
        vo.add("user", CatalogArea.withUrls(server.users.byId(otherId), call));
        for (JsonObject comment : catalog.commentsOf(order.get("orgId").getAsInt())) {
            if (comment.has("orderId") && comment.get("orderId").getAsInt() == order.get("id").getAsInt()) {
                vo.add("comment", CatalogArea.withUrls(comment, call));
            }
        }
        vo.add("logs", order.get("logs"));
        return vo;
    }

    /**
     * Whether a balance payment can go on: the balance must cover the price; "请输入支付密码" asks
     * the app for the pay password. Other ways of paying need no check.
     */
    private Object payCheck(Call call) {
        JsonObject user = call.user();
        BigDecimal amount = amount(user, course(call), call);
        if (call.intParam("payType", AccountArea.ALIPAY) == AccountArea.BALANCE) {
            BigDecimal balance = server.area(AccountArea.class).balance(user.get("id").getAsInt());
            if (balance.compareTo(amount) < 0) {
                throw new Failure("余额不足！ 支付金额：" + AccountArea.money(amount) + " 余额：" + AccountArea.money(balance));
            }
            JsonObject answer = Answer.ok();
            answer.addProperty("msg", "请输入支付密码");
            return answer;
        }
        return Answer.ok();
    }

    private Object save(Call call) {
        JsonObject user = call.user();
        JsonObject course = course(call);
        String useName = call.require("useName", "请输入使用人姓名");
        String usePhone = call.require("usePhone", "请输入使用人手机号");
        BigDecimal amount = amount(user, course, call);
        int payType = call.intParam("payType", AccountArea.ALIPAY);
        int payType2 = call.intParam("payType2", 0);
        JsonObject order = create(user, course, amount);
        order.addProperty("useName", useName);
        order.addProperty("usePhone", usePhone);
        order.addProperty("payType", payType);
        order.addProperty("payType2", payType2);
        for (String field : new String[]{"coachId", "couponId"}) {
            if (call.param(field) != null) {
                order.addProperty(field, call.intParam(field, 0));
            }
        }
        order.addProperty("isAssemble", call.intParam("isAssemble", 2));
        if (call.intParam("isAssemble", 2) == 1) {
            int assembleId = call.intParam("assembleId", 0);
            order.addProperty("assembleId", assembleId == 0 ? order.get("id").getAsInt() : assembleId);
        }
        JsonObject answer = pay(order, payType, payType2, call.param("paypwd"));
        orders.add(order);
        return answer;
    }

    private Object repeatPay(Call call) {
        JsonObject user = call.user();
        JsonObject order = order(call.intParam("orderId", 0));
        if (order == null || order.get("userId").getAsInt() != user.get("id").getAsInt()) {
            throw new Failure("订单不存在");
        }
        if (order.get("status").getAsInt() != UNPAID) {
            throw new Failure("订单已支付");
        }
        int payType = call.intParam("payType", AccountArea.ALIPAY);
        order.addProperty("payType", payType);
        return pay(order, payType, call.intParam("payType2", 0), call.param("paypwd"));
    }

    /**
     * Pays the order by balance at once, or answers the keys of an online payment (for a
     * balance-plus-online payment, of the part the balance does not cover).
     */
    private JsonObject pay(JsonObject order, int payType, int payType2, String payPwd) {
        AccountArea account = server.area(AccountArea.class);
        int userId = order.get("userId").getAsInt();
        BigDecimal amount = order.get("orderAmount").getAsBigDecimal();
        String tradeNo = order.get("payOrderNo").getAsString();
        JsonObject answer = Answer.ok();
        answer.addProperty("orderId", order.get("id").getAsInt());
        if (payType == AccountArea.BALANCE) {
            account.pay(userId, amount, payPwd, AccountArea.COURSE_PAY, tradeNo);
            markPaid(order);
            return answer;
        }
        if (payType == 4) {
            if (!account.payPasswordIs(userId, payPwd)) {
                throw new Failure("支付密码错误");
            }
            amount = amount.subtract(account.balance(userId).min(amount));
            payType = payType2;
        }
        AccountArea.payKeys(tradeNo, amount, payType).entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        return answer;
    }

    /**
     * The order is paid: its coupon is used up, the course has sold one more, and its organisation
     * is told.
     */
    public void markPaid(JsonObject order) {
        setStatus(order, PAID);
        server.area(NoticeArea.class).add(order.get("orgId").getAsInt(), 2, 7, order.get("id").getAsLong(), "", "您有一个新的课程订单");
        if (order.has("couponId")) {
            JsonObject taken = server.area(CouponArea.class).takenCoupon(order.get("userId").getAsInt(), order.get("couponId").getAsInt());
            server.area(CouponArea.class).use(taken, order.get("id").getAsInt());
        }
        JsonObject course = server.area(CatalogArea.class).course(order.get("courseId").getAsInt());
        course.addProperty("saleNum", course.get("saleNum").getAsInt() + 1);
    }

    private JsonObject course(Call call) {
        JsonObject course = server.area(CatalogArea.class).course(call.intParam("courseId", 0));
        if (course == null || course.get("status").getAsInt() != CatalogArea.ON_SALE) {
            throw new Failure("课程不存在或已下架");
        }
        return course;
    }

    /**
     * What the user pays for the course: the group-buy price when starting a group buy (a group
     * buy to join must be open), else the course's price; less the coupon named, which the user
     * must have taken, not used, and reach its spend on.
     */
    private BigDecimal amount(JsonObject user, JsonObject course, Call call) {
        double price = CatalogArea.priceOf(course);
        if (call.intParam("isAssemble", 2) == 1) {
            int assembleId = call.intParam("assembleId", 0);
            if (assembleId == 0) {
                price = course.get("assemblePrice").getAsDouble();
            } else if (!server.area(DetailArea.class).openAssembles(course).contains(order(assembleId))) {
                throw new Failure("该拼团已结束");
            }
        }
        BigDecimal amount = BigDecimal.valueOf(price);
        if (call.param("couponId") != null) {
            CouponArea coupons = server.area(CouponArea.class);
            JsonObject coupon = coupons.coupon(call.intParam("couponId", 0));
            JsonObject taken = coupon == null ? null : coupons.takenCoupon(user.get("id").getAsInt(), coupon.get("id").getAsInt());
            if (taken == null || taken.get("useStatus").getAsInt() == 1 || !coupons.isValid(coupon)
                    || coupon.get("courseId").getAsInt() != course.get("id").getAsInt()
                    || amount.compareTo(coupon.get("fullAmount").getAsBigDecimal()) < 0) {
                throw new Failure("优惠券不可用");
            }
            amount = amount.subtract(coupon.get("reduceAmount").getAsBigDecimal()).max(BigDecimal.ZERO);
        }
        return amount;
    }

    /**
     * Every order, oldest first.
     */
    public List<JsonObject> orders() {
        return orders;
    }

    /**
     * The order with this id, or null.
     */
    public JsonObject order(int id) {
        for (JsonObject order : orders) {
            if (order.get("id").getAsInt() == id) {
                return order;
            }
        }
        return null;
    }

    /**
     * The order with this order number, or null.
     */
    public JsonObject orderByNum(String payOrderNo) {
        for (JsonObject order : orders) {
            if (order.get("payOrderNo").getAsString().equals(payOrderNo)) {
                return order;
            }
        }
        return null;
    }

    /**
     * The orders the user bought, newest first.
     */
    public List<JsonObject> boughtBy(int userId) {
        return withValue("userId", userId);
    }

    /**
     * The orders of the organisation's courses, newest first.
     */
    public List<JsonObject> soldBy(int orgId) {
        return withValue("orgId", orgId);
    }

    private List<JsonObject> withValue(String field, int value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders) {
            if (order.get(field).getAsInt() == value) {
                list.add(0, order);
            }
        }
        return list;
    }

    /**
     * A new unpaid order of the course for the user, with a new id and order number; it counts
     * once it is added (orders().add).
     */
    public JsonObject create(JsonObject user, JsonObject course, BigDecimal amount) {
        JsonObject order = new JsonObject();
        String now = now();
        order.addProperty("id", ++lastId);
        order.addProperty("createDate", now);
        order.addProperty("buyDate", now);
        order.addProperty("payOrderNo", now.replaceAll("\\D", "") + String.format("%04d", lastId));
        order.addProperty("status", UNPAID);
        order.addProperty("orderAmount", AccountArea.money(amount));
        order.addProperty("userId", user.get("id").getAsInt());
        order.addProperty("orgId", course.get("serviceId").getAsInt());
        order.addProperty("courseId", course.get("id").getAsInt());
        order.addProperty("courseName", course.get("name").getAsString());
        order.add("logs", new JsonArray());
        return order;
    }

    public void setStatus(JsonObject order, int status) {
        order.addProperty("status", status);
    }

    /**
     * Adds a handling log (申请退款, 拒绝退款, 申请仲裁, ...) to the order.
     */
    public void addLog(JsonObject order, String handleName, String handleReason, String handlePics) {
        JsonObject log = new JsonObject();
        log.addProperty("handleName", handleName);
        log.addProperty("handleReason", handleReason);
        log.addProperty("handlePics", handlePics);
        log.addProperty("createDate", now());
        order.getAsJsonArray("logs").add(log);
    }

    /**
     * The order as the app's order lists read it (OrderItem).
     */
    public JsonObject item(JsonObject order) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "payOrderNo", "courseName", "buyDate", "orderAmount", "status"}) {
            item.add(field, order.get(field));
        }
        return item;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
