/*
 * Part of the stub server (see StubServer): course orders under /app/courseOrder/ (seed
 * orders.json). An order is the JSON the app reads as its CourseOrder - {id, createDate,
 * payOrderNo, status, buyDate, useName, usePhone, orderAmount, buyRefundDescribe, buyRefundPics,
 * buyBlankingDescribe, buyBlankingPics} - with what the server keeps beside it: userId (the buyer),
 * orgId, courseId, courseName, coachId, couponId, payType, payType2, isAssemble, assembleId (the
 * group buy joined, or the order's own id when it starts one). Each order has its handling logs
 * {handleName, handleReason, handlePics, createDate}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

    @Override
    public void register(StubServer server) {
        Seed.read("orders").getAsJsonArray("orders").forEach(o -> {
            JsonObject order = o.getAsJsonObject();
            if (!order.has("logs")) {
                order.add("logs", new JsonArray());
            }
            lastId = Math.max(lastId, order.get("id").getAsInt());
            orders.add(order);
        });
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
     * A new unpaid order of the course for the user, with a new id and order number.
     */
    public JsonObject create(JsonObject user, JsonObject course, double amount) {
        JsonObject order = new JsonObject();
        String now = now();
        order.addProperty("id", ++lastId);
        order.addProperty("createDate", now);
        order.addProperty("buyDate", now);
        order.addProperty("payOrderNo", now.replaceAll("\\D", "") + String.format("%04d", lastId));
        order.addProperty("status", UNPAID);
        order.addProperty("orderAmount", amount);
        order.addProperty("userId", user.get("id").getAsInt());
        order.addProperty("orgId", course.get("serviceId").getAsInt());
        order.addProperty("courseId", course.get("id").getAsInt());
        order.addProperty("courseName", course.get("name").getAsString());
        order.add("logs", new JsonArray());
        orders.add(order);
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
