/*
 * Part of the stub server (see StubServer): an organisation's and a course's detail pages, read
 * from CatalogArea - the organisation with its courses, group buys, partner courses, comments and
 * coaches; similar organisations and courses; the recommended courses; the group buys of a course
 * that are open to join (from OrderArea's paid orders); the bookings of courses (kept here); and an
 * organisation putting its own course on sale or taking it off.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DetailArea implements Area {

    /** A group buy stays open this many hours after it is started. */
    public static final int ASSEMBLE_HOURS = 24;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Bookings {id, courseId, orgId, userId, phone, createDate}. */
    private final List<JsonObject> appointments = new ArrayList<>();
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.on("/api/org/findOrgDetail", this::orgDetail);
        server.on("/api/org/findSimilarOrgs", call -> {
            JsonObject org = org(call.intParam("id", 0));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject other : catalog().orgs()) {
                if (other != org && other.get("type").getAsInt() == org.get("type").getAsInt()) {
                    list.add(CatalogArea.withUrls(other, call));
                }
            }
            list.sort(Comparator.comparingDouble((JsonObject o) -> score(o)).reversed());
            return Answer.ok("list", list.subList(0, Math.min(6, list.size())));
        });
        server.on("/api/org/findCourseByOrgId", call -> {
            boolean assemble = call.intParam("isAssemble", 0) == 1;
            int courseType = call.intParam("courseType", 1);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject course : coursesOnSale(org(call.intParam("orgId", 0)))) {
                if ((course.get("isAssemble").getAsInt() == 1) == assemble && course.get("courseType").getAsInt() == courseType) {
                    list.add(CatalogArea.withUrls(course, call));
                }
            }
            return Answer.ok("courselist", Page.of(list, call));
        });
        server.on("/api/org/findCommentByOrgId", call ->
                Answer.ok("commentlist", Page.of(urls(catalog().commentsOf(org(call.intParam("orgId", 0)).get("id").getAsInt()), call), call)));
        server.on("/api/org/findCoachByOrgId", call ->
                Answer.ok("coachlist", Page.of(urls(catalog().coachesOf(org(call.intParam("orgId", 0)).get("id").getAsInt()), call), call)));
        server.on("/app/coach/findListByCourseId", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : course(call.intParam("courseId", 0)).get("coachIds").getAsString().split(",")) {
                JsonObject coach = id.isEmpty() ? null : catalog().coach(Integer.parseInt(id));
                if (coach != null) {
                    list.add(CatalogArea.withUrls(coach, call));
                }
            }
            return Answer.ok("list", list);
        });
        server.on("/app/course/findById/", this::courseDetail);
        server.on("/app/course/findSimilarCourseList", call -> {
            JsonObject course = course(call.intParam("id", 0));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject other : catalog().courses()) {
                if (other != course && isOnSale(other) && other.get("childType").getAsInt() == course.get("childType").getAsInt()) {
                    list.add(CatalogArea.withUrls(other, call));
                }
            }
            list.sort(Comparator.comparingInt((JsonObject c) -> c.get("saleNum").getAsInt()).reversed());
            return Answer.ok("list", list.subList(0, Math.min(6, list.size())));
        });
        server.on("/app/course/findRecommendCourseList", this::recommendCourses);
        server.on("/app/course/findAssembleById", call -> {
            JsonObject course = course(call.intParam("id", 0));
            List<JsonObject> list = new ArrayList<>();
            int people = 0;
            for (JsonObject group : openAssembles(course)) {
                JsonObject starter = server.users.byId(group.get("userId").getAsInt());
                int members = members(group).size();
                JsonObject item = new JsonObject();
                item.addProperty("orderId", group.get("id").getAsInt());
                item.add("nickName", starter.get("nickName"));
                item.add("headPic", starter.get("headPic"));
                item.addProperty("num", course.get("assembleNum").getAsInt() - members);
                item.addProperty("assembleEndTime", assembleEnd(group));
                list.add(CatalogArea.withUrls(item, call));
                people += members;
            }
            JsonObject assembleList = new JsonObject();
            assembleList.add("list", json(list));
            assembleList.addProperty("count", people);
            return Answer.ok("assembleList", assembleList);
        });
        server.on("/app/courseAppointment/appointment", this::appointment);
        server.on("/app/course/updateSatus", call -> {
            JsonObject course = course(call.intParam("id", 0));
            if (course.get("serviceId").getAsInt() != call.user().get("id").getAsInt()) {
                throw new Failure("无权操作该课程");
            }
            // 状态：0 上架（启用），1 下架（停用）
            course.addProperty("status", call.intParam("status", 0) == 0 ? CatalogArea.ON_SALE : 1);
            return Answer.ok();
        });
    }

    /**
     * The bookings of courses, oldest first.
     */
    public List<JsonObject> appointments() {
        return appointments;
    }

    /**
     * The paid orders that started a group buy of the course, still open: before their end and
     * short of members.
     */
    public List<JsonObject> openAssembles(JsonObject course) {
        List<JsonObject> list = new ArrayList<>();
        String now = OrderArea.now();
        for (JsonObject order : server.area(OrderArea.class).orders()) {
            if (order.get("courseId").getAsInt() == course.get("id").getAsInt() && isStarter(order)
                    && order.get("status").getAsInt() != OrderArea.UNPAID && assembleEnd(order).compareTo(now) > 0
                    && members(order).size() < course.get("assembleNum").getAsInt()) {
                list.add(order);
            }
        }
        return list;
    }

    /**
     * The paid orders of the group buy that the order started, the starter's own first.
     */
    public List<JsonObject> members(JsonObject starter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : server.area(OrderArea.class).orders()) {
            if (order.has("assembleId") && order.get("assembleId").getAsInt() == starter.get("id").getAsInt()
                    && order.get("status").getAsInt() != OrderArea.UNPAID) {
                list.add(order);
            }
        }
        return list;
    }

    private static boolean isStarter(JsonObject order) {
        return order.has("assembleId") && order.get("assembleId").getAsInt() == order.get("id").getAsInt();
    }

    private static String assembleEnd(JsonObject order) {
        return LocalDateTime.parse(order.get("buyDate").getAsString(), TIME).plusHours(ASSEMBLE_HOURS).format(TIME);
    }

    private Object orgDetail(Call call) {
        JsonObject org = org(call.intParam("id", 0));
        List<JsonObject> courses = new ArrayList<>(), assembles = new ArrayList<>(), partners = new ArrayList<>();
        int sales = 0;
        for (JsonObject course : coursesOnSale(org)) {
            sales += course.get("saleNum").getAsInt();
            JsonObject withUrls = CatalogArea.withUrls(course, call);
            if (course.get("isAssemble").getAsInt() == 1) {
                assembles.add(withUrls);
            } else if (course.get("courseType").getAsInt() == 2) {
                partners.add(withUrls);
            } else {
                courses.add(withUrls);
            }
        }
        JsonObject orgDetail = CatalogArea.withUrls(org, call);
        orgDetail.addProperty("saleNum", sales);
        orgDetail.addProperty("courseNum", courses.size() + assembles.size() + partners.size());
        orgDetail.remove("payPwd");
        int orgId = org.get("id").getAsInt();
        JsonObject vo = new JsonObject();
        vo.add("orgDetail", orgDetail);
        vo.add("course", json(courses));
        vo.add("assemble", json(assembles));
        vo.add("partner", json(partners));
        vo.add("comment", json(urls(catalog().commentsOf(orgId), call)));
        vo.add("coachList", json(urls(catalog().coachesOf(orgId), call)));
        return Answer.ok("orgDetailVo", vo);
    }

    /**
     * detailType 1 shows a course on sale to anyone; 2 is the organisation's own course, on sale or
     * not; 3 a course the user bought (courseOrderId).
     */
    private Object courseDetail(Call call) {
        JsonObject course = course(Integer.parseInt(call.tail()));
        int detailType = call.intParam("detailType", 1);
        if (detailType == 2 && course.get("serviceId").getAsInt() != call.user().get("id").getAsInt()) {
            throw new Failure("无权查看该课程");
        }
        if (detailType == 1 && !isOnSale(course)) {
            throw new Failure("该课程已下架");
        }
        return Answer.ok("course", CatalogArea.withUrls(course, call));
    }

    /**
     * Recommended courses on sale, in the city when one is sent (cityname), nearest first when the
     * caller's place is known, else most sold first.
     */
    private Object recommendCourses(Call call) {
        String city = call.param("cityname");
        double[] origin = call.param("lat") == null || Double.parseDouble(call.param("lat")) == 0 ? null
                : new double[]{Double.parseDouble(call.param("lat")), Double.parseDouble(call.param("lng"))};
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : catalog().courses()) {
            JsonObject org = catalog().org(course.get("serviceId").getAsInt());
            if (isOnSale(course) && course.get("recommendFlag").getAsInt() == 1
                    && (city == null || (org.has("city") && org.get("city").getAsString().startsWith(city.replace("市", ""))))) {
                list.add(course);
            }
        }
        if (origin != null) {
            list.sort(Comparator.comparingDouble(c -> CatalogArea.distance(catalog().org(c.get("serviceId").getAsInt()), origin)));
        } else {
            list.sort(Comparator.comparingInt((JsonObject c) -> c.get("saleNum").getAsInt()).reversed());
        }
        return Answer.ok("list", Page.of(urls(list, call), call));
    }

    private Object appointment(Call call) {
        JsonObject user = call.user();
        JsonObject course = course(call.intParam("courseId", 0));
        String phone = call.require("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Failure("请输入正确格式的手机号");
        }
        for (JsonObject booked : appointments) {
            if (booked.get("userId").equals(user.get("id")) && booked.get("courseId").equals(course.get("id"))) {
                throw new Failure("您已预约过该课程");
            }
        }
        JsonObject appointment = new JsonObject();
        appointment.addProperty("id", appointments.size() + 1);
        appointment.add("courseId", course.get("id"));
        appointment.add("orgId", course.get("serviceId"));
        appointment.add("userId", user.get("id"));
        appointment.addProperty("phone", phone);
        appointment.addProperty("createDate", OrderArea.now());
        appointments.add(appointment);
        return Answer.ok();
    }

    private CatalogArea catalog() {
        return server.area(CatalogArea.class);
    }

    private JsonObject org(int id) {
        JsonObject org = catalog().org(id);
        if (org == null) {
            throw new Failure("机构不存在");
        }
        return org;
    }

    private JsonObject course(int id) {
        JsonObject course = catalog().course(id);
        if (course == null) {
            throw new Failure("课程不存在");
        }
        return course;
    }

    private List<JsonObject> coursesOnSale(JsonObject org) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : catalog().coursesOf(org.get("id").getAsInt())) {
            if (isOnSale(course)) {
                list.add(course);
            }
        }
        return list;
    }

    private static boolean isOnSale(JsonObject course) {
        return course.get("status").getAsInt() == CatalogArea.ON_SALE;
    }

    private static double score(JsonObject org) {
        return org.has("commentScore") ? org.get("commentScore").getAsDouble() : 0;
    }

    private static List<JsonObject> urls(List<JsonObject> items, Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items) {
            list.add(CatalogArea.withUrls(item, call));
        }
        return list;
    }

    private static JsonArray json(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }
}
