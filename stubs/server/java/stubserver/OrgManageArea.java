/*
 * Part of the stub server (see StubServer): an organisation managing its own catalogue - its
 * courses (/app/course/findMyCreateCourseList, save), its coaches (/app/coach/...) and the coupons
 * of its courses (/app/coupon/org/..., /app/coupon/findById/). The courses and coaches are
 * CatalogArea's, the coupons CouponArea's; the caller's token names the organisation, and it
 * changes only what is its own.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class OrgManageArea implements Area {

    /** The course fields that /app/course/save takes (CourseForm's), by kind. */
    private static final String[] COURSE_TEXTS = {"name", "coverPic", "introduce", "coachIds",
            "assembleStartTime", "assembleStopTime", "assembleTime", "specialService", "startTime", "endTime"};
    private static final String[] COURSE_INTS = {"type", "childType", "courseType", "lineFlag", "isAssemble",
            "assembleNum", "recommendFlag", "refunds"};
    private static final String[] COURSE_PRICES = {"originalPrice", "discountPrice", "assemblePrice"};
    private static final String[] COACH_TEXTS = {"name", "technicalTitle", "headUrl", "hasCertificate",
            "qualificationPics", "experienceIntroduce"};

    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.on("/app/course/findMyCreateCourseList", this::myCourses);
        server.on("/app/course/save", this::saveCourse);
        server.on("/app/coach/findList", call -> {
            String name = call.param("name");
            String title = call.param("technicalTitle");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject coach : catalog().coachesOf(orgId(call))) {
                if (contains(coach, "name", name) && contains(coach, "technicalTitle", title)) {
                    list.add(CatalogArea.withUrls(coach, call));
                }
            }
            return Answer.ok("list", list);
        });
        server.on("/app/coach/findListByCoachIds", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : valueOr(call.param("coachIds"), "").split(",")) {
                JsonObject coach = id.trim().matches("\\d+") ? catalog().coach(Integer.parseInt(id.trim())) : null;
                if (coach != null) {
                    list.add(CatalogArea.withUrls(coach, call));
                }
            }
            return Answer.ok("coachlist", list);
        });
        server.on("/app/coach/findById/", call -> Answer.ok("coach", CatalogArea.withUrls(coach(call.tail()), call)));
        server.on("/app/coach/save", this::saveCoach);
        server.on("/app/coach/deleteById", call -> {
            JsonObject coach = ownCoach(call, call.param("id"));
            catalog().removeCoach(coach.get("id").getAsInt());
            return Answer.ok();
        });
        server.on("/app/coupon/org/findMyCoupon", call -> {
            int orgId = orgId(call);
            String name = call.param("name");
            String status = call.param("status");
            double min = Double.parseDouble(valueOr(call.param("reduceAmountMin"), "0"));
            double max = Double.parseDouble(valueOr(call.param("reduceAmountMax"), String.valueOf(Double.MAX_VALUE)));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject coupon : coupons().coupons()) {
                double reduce = coupon.get("reduceAmount").getAsDouble();
                if (orgOf(coupon) == orgId && contains(coupon, "name", name)
                        && (status == null || status.equals(coupon.get("status").getAsString()))
                        && reduce >= min && reduce <= max) {
                    list.add(timed(coupon));
                }
            }
            return Answer.ok("list", list);
        });
        server.on("/app/coupon/findById/", call -> {
            call.user();
            return Answer.ok("coupon", timed(coupon(call.tail())));
        });
        server.on("/app/coupon/org/saveCourse", this::saveCoupon);
        server.on("/app/coupon/org/updateSatus", call -> {
            JsonObject coupon = ownCoupon(call);
            String status = call.require("status", "请选择状态");
            if ("3".equals(status)) {
                coupons().coupons().remove(coupon);
            } else if ("1".equals(status) || CouponArea.ON_SHELF.equals(status)) {
                coupon.addProperty("status", status);
            } else {
                throw new Failure("状态不正确");
            }
            markCoupons(coupon.get("courseId").getAsInt());
            return Answer.ok();
        });
    }

    // ---- courses

    /**
     * The organisation's courses of one courseType, narrowed by courseName (part of the name),
     * type, childType, hasCoach and lineFlag when they are sent, a page at a time.
     */
    private Object myCourses(Call call) {
        int orgId = orgId(call);
        String name = call.param("courseName");
        int courseType = call.intParam("courseType", 1);
        int type = call.intParam("type", 0), childType = call.intParam("childType", 0);
        int hasCoach = call.intParam("hasCoach", -1), lineFlag = call.intParam("lineFlag", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : catalog().coursesOf(orgId)) {
            if (course.get("courseType").getAsInt() == courseType && contains(course, "name", name)
                    && (type == 0 || course.get("type").getAsInt() == type)
                    && (childType == 0 || course.get("childType").getAsInt() == childType)
                    && (hasCoach == -1 || course.get("hasCoach").getAsInt() == hasCoach)
                    && (lineFlag == 0 || (course.has("lineFlag") ? course.get("lineFlag").getAsInt() : 1) == lineFlag)) {
                list.add(CatalogArea.withUrls(course, call));
            }
        }
        return Answer.ok("list", Page.of(list, call));
    }

    /**
     * A new course of the organisation, or (with id) a change to one of its own. The coaches named
     * must be its own; hasCoach 2 clears them.
     */
    private Object saveCourse(Call call) {
        int orgId = orgId(call);
        JsonObject fields = new JsonObject();
        for (String key : COURSE_TEXTS) {
            if (call.param(key) != null) {
                fields.addProperty(key, call.param(key));
            }
        }
        for (String key : COURSE_INTS) {
            if (call.param(key) != null) {
                fields.addProperty(key, call.intParam(key, 0));
            }
        }
        for (String key : COURSE_PRICES) {
            if (call.param(key) != null) {
                fields.addProperty(key, Double.parseDouble(call.param(key)));
            }
        }
        if (call.intParam("hasCoach", 0) == 2) {
            fields.addProperty("coachIds", "");
        }
        if (fields.has("coachIds")) {
            for (String id : fields.get("coachIds").getAsString().split(",")) {
                if (!id.isEmpty()) {
                    ownCoach(call, id);
                }
            }
        }
        String id = call.param("id");
        if (id == null) {
            call.require("name", "请输入课程名称");
            call.require("type", "请选择类型");
            call.require("originalPrice", "请输入课程原价");
            catalog().addCourse(orgId, fields);
        } else {
            JsonObject course = catalog().course(Integer.parseInt(id));
            if (course == null || course.get("serviceId").getAsInt() != orgId) {
                throw new Failure("课程不存在");
            }
            catalog().updateCourse(course, fields);
        }
        return Answer.ok();
    }

    // ---- coaches

    /**
     * A new coach of the organisation, or (with id) a change to one of its own.
     */
    private Object saveCoach(Call call) {
        int orgId = orgId(call);
        call.require("name", "请输入教练姓名");
        JsonObject fields = new JsonObject();
        for (String key : COACH_TEXTS) {
            fields.addProperty(key, valueOr(call.param(key), ""));
        }
        String id = call.param("id");
        if (id == null) {
            catalog().addCoach(orgId, fields);
        } else {
            JsonObject coach = ownCoach(call, id);
            fields.entrySet().forEach(e -> coach.add(e.getKey(), e.getValue()));
        }
        return Answer.ok();
    }

    private JsonObject coach(String id) {
        JsonObject coach = id != null && id.matches("\\d+") ? catalog().coach(Integer.parseInt(id)) : null;
        if (coach == null) {
            throw new Failure("教练不存在");
        }
        return coach;
    }

    private JsonObject ownCoach(Call call, String id) {
        JsonObject coach = coach(id);
        if (coach.get("serviceId").getAsInt() != orgId(call)) {
            throw new Failure("教练不存在");
        }
        return coach;
    }

    // ---- coupons

    /**
     * A new coupon of one of the organisation's courses (on the shelf), or (with id) a change to
     * one of its own. The reduction must be less than the amount it applies from.
     */
    private Object saveCoupon(Call call) {
        int orgId = orgId(call);
        String name = call.require("name", "优惠券名称不能为空");
        double full = Double.parseDouble(call.require("fullAmount", "满足金额不能为空"));
        double reduce = Double.parseDouble(call.require("reduceAmount", "减免金额不能为空"));
        if (reduce <= 0 || reduce >= full) {
            throw new Failure("减免金额须大于0且小于满足金额");
        }
        JsonObject course = catalog().course(call.intParam("courseId", 0));
        if (course == null || course.get("serviceId").getAsInt() != orgId) {
            throw new Failure("请选择关联课程");
        }
        String start = call.require("startTime", "请选择有效日期");
        String end = call.require("endTime", "请选择有效日期");
        if (start.compareTo(end) > 0) {
            throw new Failure("结束日期不能早于开始日期");
        }
        JsonObject coupon = call.param("id") == null ? new JsonObject() : ownCoupon(call);
        int oldCourse = coupon.has("courseId") ? coupon.get("courseId").getAsInt() : 0;
        coupon.addProperty("name", name);
        coupon.addProperty("courseId", course.get("id").getAsInt());
        coupon.addProperty("orgId", orgId);
        coupon.addProperty("fullAmount", call.param("fullAmount"));
        coupon.addProperty("reduceAmount", call.param("reduceAmount"));
        coupon.addProperty("startTime", start);
        coupon.addProperty("endTime", end);
        if (call.param("id") == null) {
            coupons().add(coupon);
        }
        markCoupons(oldCourse);
        markCoupons(course.get("id").getAsInt());
        return Answer.ok();
    }

    private JsonObject coupon(String id) {
        JsonObject coupon = id != null && id.matches("\\d+") ? coupons().coupon(Integer.parseInt(id)) : null;
        if (coupon == null) {
            throw new Failure("优惠券不存在");
        }
        return coupon;
    }

    private JsonObject ownCoupon(Call call) {
        JsonObject coupon = coupon(call.param("id"));
        if (orgOf(coupon) != orgId(call)) {
            throw new Failure("优惠券不存在");
        }
        return coupon;
    }

    /**
     * A copy whose first and last day carry their times (yyyy-MM-dd HH:mm:ss), as the coupon editor
     * reads them.
     */
    private static JsonObject timed(JsonObject coupon) {
        JsonObject copy = coupon.deepCopy();
        if (copy.get("startTime").getAsString().length() == 10) {
            copy.addProperty("startTime", copy.get("startTime").getAsString() + " 00:00:00");
        }
        if (copy.get("endTime").getAsString().length() == 10) {
            copy.addProperty("endTime", copy.get("endTime").getAsString() + " 23:59:59");
        }
        return copy;
    }

    /** The organisation whose course the coupon is for. */
    private int orgOf(JsonObject coupon) {
        JsonObject course = catalog().course(coupon.get("courseId").getAsInt());
        return course == null ? 0 : course.get("serviceId").getAsInt();
    }

    /** The course's hasCoupon flag (the home list's filter): 1 while one of its coupons is on the shelf. */
    private void markCoupons(int courseId) {
        JsonObject course = catalog().course(courseId);
        if (course == null) {
            return;
        }
        boolean any = false;
        for (JsonObject coupon : coupons().couponsOfCourse(courseId)) {
            any |= CouponArea.ON_SHELF.equals(coupon.get("status").getAsString());
        }
        course.addProperty("hasCoupon", any ? 1 : 0);
    }

    // ---- helpers

    /** The caller's id; the caller must be an organisation. */
    private int orgId(Call call) {
        int id = call.user().get("id").getAsInt();
        if (catalog().org(id) == null) {
            throw new Failure("仅机构用户可以管理");
        }
        return id;
    }

    private CatalogArea catalog() {
        return server.area(CatalogArea.class);
    }

    private CouponArea coupons() {
        return server.area(CouponArea.class);
    }

    private static boolean contains(JsonObject item, String field, String part) {
        return part == null || (item.has(field) && item.get(field).getAsString().contains(part));
    }

    private static String valueOr(String value, String otherwise) {
        return value == null ? otherwise : value;
    }
}
