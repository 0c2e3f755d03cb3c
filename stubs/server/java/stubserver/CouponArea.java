/*
 * Part of the stub server (see StubServer): coupons under /app/coupon/ (seed coupons.json). A
 * coupon belongs to one course of an organisation: {id, name, courseId, orgId, fullAmount,
 * reduceAmount, startTime, endTime (yyyy-MM-dd), status (2 on the shelf, else off)}. A user takes a
 * coupon once; the taken coupon {id, userId, couponId, useStatus (1 used, else unused), orderId}
 * is used up by the order that names it.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class CouponArea implements Area {

    public static final String ON_SHELF = "2";

    private final List<JsonObject> coupons = new ArrayList<>();
    private final List<JsonObject> taken = new ArrayList<>();
    private int lastCouponId;
    private int lastTakenId;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        JsonObject seed = Seed.read("coupons");
        seed.getAsJsonArray("coupons").forEach(c -> add(c.getAsJsonObject()));
        seed.getAsJsonArray("taken").forEach(t -> {
            JsonObject record = t.getAsJsonObject();
            lastTakenId = Math.max(lastTakenId, record.get("id").getAsInt());
            taken.add(record);
        });
        // The coupons of a course that the user may take or use now, each marked "1" when taken.
        server.on("/app/coupon/listMycourse", call -> {
            int userId = call.user().get("id").getAsInt();
            int courseId = call.intParam("courserId", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject coupon : couponsOfCourse(courseId)) {
                JsonObject taken = takenCoupon(userId, coupon.get("id").getAsInt());
                if (isValid(coupon) && (taken == null || taken.get("useStatus").getAsInt() != 1)) {
                    JsonObject item = coupon.deepCopy();
                    item.addProperty("status", taken == null ? "0" : "1");
                    list.add(item);
                }
            }
            return Answer.ok("list", list);
        });
        server.on("/app/coupon/user/obtainCoupon", call -> {
            int userId = call.user().get("id").getAsInt();
            take(userId, call.intParam("couponId", 0));
            return Answer.ok();
        });
    }

    /**
     * Every coupon, on the shelf or not.
     */
    public List<JsonObject> coupons() {
        for (JsonObject coupon : coupons) {
            if (!coupon.has("orgId")) {
                coupon.add("orgId", server.area(CatalogArea.class).course(coupon.get("courseId").getAsInt()).get("serviceId"));
            }
        }
        return coupons;
    }

    /**
     * The coupon with this id, or null.
     */
    public JsonObject coupon(int id) {
        for (JsonObject coupon : coupons()) {
            if (coupon.get("id").getAsInt() == id) {
                return coupon;
            }
        }
        return null;
    }

    public List<JsonObject> couponsOfCourse(int courseId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject coupon : coupons()) {
            if (coupon.get("courseId").getAsInt() == courseId) {
                list.add(coupon);
            }
        }
        return list;
    }

    /**
     * Adds a coupon with a new id (the given one is kept when it is set); it goes on the shelf
     * unless a status is given.
     */
    public JsonObject add(JsonObject coupon) {
        if (!coupon.has("id")) {
            coupon.addProperty("id", lastCouponId + 1);
        }
        if (!coupon.has("status")) {
            coupon.addProperty("status", ON_SHELF);
        }
        lastCouponId = Math.max(lastCouponId, coupon.get("id").getAsInt());
        coupons.add(coupon);
        return coupon;
    }

    /**
     * On the shelf and today between its first and last day (the days of yyyy-MM-dd[ HH:mm:ss]).
     */
    public boolean isValid(JsonObject coupon) {
        String today = LocalDate.now().toString();
        return ON_SHELF.equals(coupon.get("status").getAsString())
                && coupon.get("startTime").getAsString().substring(0, 10).compareTo(today) <= 0
                && coupon.get("endTime").getAsString().substring(0, 10).compareTo(today) >= 0;
    }

    /**
     * The coupons the user has taken, used or not.
     */
    public List<JsonObject> takenBy(int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : taken) {
            if (record.get("userId").getAsInt() == userId) {
                list.add(record);
            }
        }
        return list;
    }

    /**
     * The user's taken copy of this coupon, or null.
     */
    public JsonObject takenCoupon(int userId, int couponId) {
        for (JsonObject record : takenBy(userId)) {
            if (record.get("couponId").getAsInt() == couponId) {
                return record;
            }
        }
        return null;
    }

    /**
     * The user takes the coupon: it must be valid and not taken by this user before.
     */
    public JsonObject take(int userId, int couponId) {
        JsonObject coupon = coupon(couponId);
        if (coupon == null || !isValid(coupon)) {
            throw new Failure("优惠券不存在或已失效");
        }
        if (takenCoupon(userId, couponId) != null) {
            throw new Failure("您已领取过该优惠券");
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", ++lastTakenId);
        record.addProperty("userId", userId);
        record.addProperty("couponId", couponId);
        record.addProperty("useStatus", 0);
        taken.add(record);
        return record;
    }

    /**
     * Marks the user's copy of the coupon used by the order.
     */
    public void use(JsonObject takenCoupon, int orderId) {
        takenCoupon.addProperty("useStatus", 1);
        takenCoupon.addProperty("orderId", orderId);
    }
}
