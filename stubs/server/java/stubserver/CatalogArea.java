/*
 * Part of the stub server (see StubServer): the catalogue (seed catalog.json) - organisations
 * (users of userType 2, kept in Users), their courses, coaches, comments and videos, the cities
 * with their coordinates, and the banners - with the home, search and organisation-list paths.
 * Other areas read and change this state through the public methods (org, course, coursesOf,
 * addCourse, coachesOf, addCoach, ...). Pictures and videos are kept in the upload store; an
 * answer gives them as full URLs (withUrls).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class CatalogArea implements Area {

    public static final int ORG_USER_TYPE = 2;
    /** Course status of a course on sale (the app's "已上架"). */
    public static final int ON_SALE = 2;

    private Users users;
    private Uploads uploads;
    private final List<JsonObject> cities = new ArrayList<>();
    private final List<JsonObject> courses = new ArrayList<>();
    private final List<JsonObject> coaches = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private int lastCourseId, lastCoachId, lastCommentId;

    @Override
    public void register(StubServer server) {
        users = server.users;
        uploads = server.uploads;
        load(Seed.read("catalog"));
        server.on("/api/banner/findBanner", this::findBanner);
        server.on("/api/org/findRecommendCourseList", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject course : onSale(c -> c.get("recommendFlag").getAsInt() == 1)) {
                list.add(withUrls(course, call));
            }
            list.sort(Comparator.comparingInt((JsonObject c) -> c.get("saleNum").getAsInt()).reversed());
            return Answer.ok("list", list);
        });
        server.on("/api/org/findNearOrgList", call -> Answer.ok("list", Page.of(orgRows(call), call)));
        server.on("/app/user/findOrgByCityName", call -> {
            String city = call.require("cityName", "请选择城市");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject org : orgs()) {
                if (inCity(org, city)) {
                    list.add(withUrls(org, call));
                }
            }
            if (list.isEmpty()) {
                throw new Failure("该城市暂未开通服务");
            }
            return Answer.ok("list", list);
        });
    }

    // ---- state, for this and other areas

    /** Every organisation, in id order. */
    public List<JsonObject> orgs() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : users.all()) {
            if (user.has("userType") && user.get("userType").getAsInt() == ORG_USER_TYPE) {
                list.add(user);
            }
        }
        return list;
    }

    /** The organisation with this id, or null. */
    public JsonObject org(int id) {
        JsonObject user = users.byId(id);
        return user != null && user.get("userType").getAsInt() == ORG_USER_TYPE ? user : null;
    }

    public List<JsonObject> courses() {
        return courses;
    }

    /** The course with this id, or null. */
    public JsonObject course(int id) {
        return byId(courses, id);
    }

    /** How many of the organisation's courses are on sale. */
    public int courseNum(int orgId) {
        return having(onSale(c -> true), "serviceId", orgId).size();
    }

    /** The organisation's courses, on sale or not, in id order. */
    public List<JsonObject> coursesOf(int orgId) {
        return having(courses, "serviceId", orgId);
    }

    /**
     * A new course of the organisation: the given fields (Course's names) over the defaults, with a
     * new id, the organisation's id and name, and the creation time.
     */
    public JsonObject addCourse(int orgId, JsonObject fields) {
        JsonObject org = org(orgId);
        JsonObject course = new JsonObject();
        course.addProperty("name", "");
        course.addProperty("coverPic", "");
        course.addProperty("introduce", "");
        course.addProperty("courseType", 1);
        course.addProperty("originalPrice", 0);
        course.addProperty("discountPrice", 0);
        course.addProperty("coachIds", "");
        course.addProperty("hasCoupon", 0);
        course.addProperty("saleNum", 0);
        course.addProperty("isAssemble", 2);
        course.addProperty("recommendFlag", 0);
        course.addProperty("refunds", 1);
        course.addProperty("status", ON_SALE);
        updateCourse(course, fields);
        course.addProperty("id", ++lastCourseId);
        course.addProperty("serviceId", orgId);
        course.addProperty("serviceName", org == null ? "" : org.get("name").getAsString());
        course.addProperty("createDate", now());
        courses.add(course);
        return course;
    }

    /** Sets the given fields of the course (hasCoach follows coachIds). */
    public void updateCourse(JsonObject course, JsonObject fields) {
        fields.entrySet().forEach(e -> course.add(e.getKey(), e.getValue()));
        course.addProperty("hasCoach", course.get("coachIds").getAsString().isEmpty() ? 2 : 1);
    }

    public JsonObject coach(int id) {
        return byId(coaches, id);
    }

    /** The organisation's coaches (CoachItem's names), in id order. */
    public List<JsonObject> coachesOf(int orgId) {
        return having(coaches, "serviceId", orgId);
    }

    /** A new coach of the organisation: the given fields, a new id, the creation time. */
    public JsonObject addCoach(int orgId, JsonObject fields) {
        JsonObject coach = new JsonObject();
        coach.addProperty("headUrl", "");
        coach.addProperty("technicalTitle", "");
        coach.addProperty("score", 5);
        coach.addProperty("hasCertificate", 0);
        coach.addProperty("qualificationPics", "");
        coach.addProperty("experienceIntroduce", "");
        fields.entrySet().forEach(e -> coach.add(e.getKey(), e.getValue()));
        coach.addProperty("id", ++lastCoachId);
        coach.addProperty("serviceId", orgId);
        coach.addProperty("createDate", now());
        coaches.add(coach);
        return coach;
    }

    /** Drops the coach, and its id from the courses that name it. */
    public void removeCoach(int id) {
        coaches.remove(coach(id));
        for (JsonObject course : courses) {
            List<String> ids = new ArrayList<>(List.of(course.get("coachIds").getAsString().split(",")));
            if (ids.remove(String.valueOf(id))) {
                updateCourse(course, fields("coachIds", String.join(",", ids)));
            }
        }
    }

    /** Comments (Comment's names, with orgId, courseId and userId) on the organisation, newest first. */
    public List<JsonObject> commentsOf(int orgId) {
        List<JsonObject> list = having(comments, "orgId", orgId);
        list.sort(Comparator.comparing((JsonObject c) -> c.get("createDate").getAsString()).reversed());
        return list;
    }

    /** A new comment by the user on the course (and its organisation). */
    public JsonObject addComment(JsonObject user, int courseId, JsonObject fields) {
        JsonObject comment = new JsonObject();
        comment.addProperty("pics", "");
        comment.addProperty("addFlag", 0);
        fields.entrySet().forEach(e -> comment.add(e.getKey(), e.getValue()));
        comment.addProperty("id", ++lastCommentId);
        comment.addProperty("orgId", course(courseId).get("serviceId").getAsInt());
        comment.addProperty("courseId", courseId);
        comment.addProperty("userId", user.get("id").getAsInt());
        comment.add("nickName", user.get("nickName"));
        comment.add("headPic", user.get("headPic"));
        comment.addProperty("createDate", now());
        comments.add(comment);
        return comment;
    }

    /**
     * The point distances are measured from: the caller's lat/lng when sent (not 0), else the
     * centre of the city sent as cityName, else null.
     */
    public double[] origin(Call call) {
        double lat = Double.parseDouble(valueOr(call.param("lat"), "0"));
        double lng = Double.parseDouble(valueOr(call.param("lng"), "0"));
        if (lat != 0 || lng != 0) {
            return new double[]{lat, lng};
        }
        String city = call.param("cityName");
        for (JsonObject c : cities) {
            if (city != null && sameCity(c.get("name").getAsString(), city)) {
                return new double[]{c.get("lat").getAsDouble(), c.get("lng").getAsDouble()};
            }
        }
        return null;
    }

    /** Kilometres from the origin to the organisation (great-circle), or -1 without an origin. */
    public static double distance(JsonObject org, double[] origin) {
        if (origin == null) {
            return -1;
        }
        double lat1 = Math.toRadians(origin[0]), lat2 = Math.toRadians(org.get("lat").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(org.get("lng").getAsDouble() - origin[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /**
     * The organisation list as the app's CourseOrgVo rows, filtered and sorted by the request:
     * businessType 2 gives a row per course (else one per organisation); name (a keyword in the
     * organisation's or a course's name), cityName, type, childType, hasCoach and hasCoupon
     * filter; aiType sorts (1 nearest first, 2 best score, 3 most sold, 4 cheapest, 5 farthest
     * first; else nearest first when there is an origin). Only courses on sale count.
     */
    public List<JsonObject> orgRows(Call call) {
        boolean perCourse = call.intParam("businessType", 1) == 2;
        String keyword = call.param("name");
        String city = call.param("cityName");
        int type = call.intParam("type", 0), childType = call.intParam("childType", 0);
        boolean coach = call.intParam("hasCoach", 0) == 1, coupon = call.intParam("hasCoupon", 0) == 1;
        double[] origin = origin(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject org : orgs()) {
            if (city != null && !inCity(org, city)) {
                continue;
            }
            boolean orgNamed = keyword == null || org.get("name").getAsString().contains(keyword);
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject course : having(onSale(c -> true), "serviceId", org.get("id").getAsInt())) {
                if ((orgNamed || course.get("name").getAsString().contains(keyword))
                        && (type == 0 || course.get("type").getAsInt() == type)
                        && (childType == 0 || course.get("childType").getAsInt() == childType)
                        && (!coach || course.get("hasCoach").getAsInt() == 1)
                        && (!coupon || course.get("hasCoupon").getAsInt() == 1)) {
                    matching.add(course);
                }
            }
            boolean filtered = keyword != null || type != 0 || childType != 0 || coach || coupon;
            if (perCourse) {
                for (JsonObject course : matching) {
                    rows.add(row(org, course, origin, call));
                }
            } else if (!filtered || !matching.isEmpty()) {
                rows.add(row(org, null, matching, origin, call));
            }
        }
        Comparator<JsonObject> near = Comparator.comparingDouble(r -> r.get("km").getAsDouble());
        switch (call.intParam("aiType", 0)) {
            case 2:
                rows.sort(Comparator.comparingDouble((JsonObject r) -> r.get("commentScore").getAsDouble()).reversed());
                break;
            case 3:
                rows.sort(Comparator.comparingInt((JsonObject r) -> r.get("saleNum").getAsInt()).reversed());
                break;
            case 4:
                rows.sort(Comparator.comparingDouble(r -> r.get("price").getAsDouble()));
                break;
            case 5:
                rows.sort(near.reversed());
                break;
            default:
                if (origin != null) {
                    rows.sort(near);
                }
        }
        return rows;
    }

    /**
     * A copy whose pictures and videos in the upload store (paths /files/..., alone or in a
     * comma-separated list) are full URLs of this server as the caller reached it.
     */
    public static JsonObject withUrls(JsonObject item, Call call) {
        JsonObject copy = item.deepCopy();
        for (Map.Entry<String, JsonElement> e : copy.entrySet()) {
            JsonElement value = e.getValue();
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() && value.getAsString().contains("/files/")) {
                e.setValue(new JsonPrimitive(value.getAsString().replaceAll("(^|,)/files/", "$1" + call.baseUrl() + "/files/")));
            }
        }
        return copy;
    }

    // ---- paths

    private Object findBanner(Call call) {
        int type = call.intParam("type", 1);
        String city = call.param("city");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject banner : banners) {
            String own = banner.get("city").getAsString();
            if (banner.get("type").getAsInt() == type && (own.isEmpty() || (city != null && sameCity(own, city)))) {
                list.add(withUrls(banner, call));
            }
        }
        return Answer.ok("list", list);
    }

    /** The row of one of the organisation's courses. */
    JsonObject row(JsonObject org, JsonObject course, double[] origin, Call call) {
        return row(org, course, List.of(course), origin, call);
    }

    /**
     * A row of a course, or (course null) of the organisation, represented by the first of the
     * courses that matched; sales and the lowest price are those of the courses given.
     */
    private JsonObject row(JsonObject org, JsonObject course, List<JsonObject> courses, double[] origin, Call call) {
        int orgId = org.get("id").getAsInt();
        JsonObject first = course != null ? course : courses.isEmpty() ? null : courses.get(0);
        double km = distance(org, origin);
        JsonObject row = new JsonObject();
        row.addProperty("id", orgId);
        row.addProperty("courseId", first == null ? 0 : first.get("id").getAsInt());
        row.addProperty("coverPic", course != null ? course.get("coverPic").getAsString() : org.get("headPic").getAsString());
        row.add("loginName", org.get("name"));
        row.add("commentScore", org.has("commentScore") ? org.get("commentScore") : new JsonPrimitive(0));
        row.addProperty("distances", km < 0 ? "" : String.format("%.1fkm", km));
        row.add("address", org.get("address"));
        row.add("type", first != null ? first.get("type") : org.get("type"));
        row.add("childType", first != null ? first.get("childType") : org.get("childType"));
        row.addProperty("courseNum", courseNum(orgId));
        // sort keys (the app ignores them)
        row.addProperty("km", km);
        int sales = 0;
        double price = Double.MAX_VALUE;
        for (JsonObject c : courses) {
            sales += c.get("saleNum").getAsInt();
            price = Math.min(price, priceOf(c));
        }
        row.addProperty("saleNum", sales);
        row.addProperty("price", price);
        return withUrls(row, call);
    }

    // ---- seed

    private void load(JsonObject seed) {
        seed.getAsJsonArray("cities").forEach(c -> cities.add(c.getAsJsonObject()));
        for (JsonElement element : seed.getAsJsonArray("orgs")) {
            JsonObject fields = element.getAsJsonObject();
            JsonObject org = users.find("loginName", fields.get("loginName").getAsString());
            String color = fields.remove("color").getAsString();
            JsonElement password = fields.remove("password");
            for (String videos : new String[]{"brandVideos", "classVideos"}) {
                fields.addProperty(videos, fields.has(videos) ? uploads.put(fields.get(videos).getAsString(),
                        ("video " + fields.get(videos).getAsString()).getBytes(StandardCharsets.UTF_8)) : "");
            }
            fields.addProperty("headPic", picture(color));
            if (org == null) {
                fields.addProperty("mobile", fields.get("loginName").getAsString());
                fields.add("nickName", fields.get("name"));
                fields.addProperty("userType", ORG_USER_TYPE);
                fields.addProperty("auditStatus", 2);
                fields.addProperty("isDeposit", 1);
                fields.add("province", fields.get("city"));
                users.add(fields, password.getAsString());
            } else {
                fields.entrySet().forEach(e -> org.add(e.getKey(), e.getValue()));
            }
        }
        for (JsonElement element : seed.getAsJsonArray("coaches")) {
            JsonObject fields = element.getAsJsonObject();
            JsonObject org = users.find("loginName", fields.remove("org").getAsString());
            lastCoachId = fields.get("id").getAsInt() - 1;
            addCoach(org.get("id").getAsInt(), fields).addProperty("headUrl", picture("90A4AE"));
        }
        for (JsonElement element : seed.getAsJsonArray("courses")) {
            JsonObject fields = element.getAsJsonObject();
            JsonObject org = users.find("loginName", fields.remove("org").getAsString());
            fields.addProperty("coverPic", picture(fields.remove("color").getAsString()));
            fields.addProperty("introduce", org.get("introduce").getAsString());
            lastCourseId = fields.get("id").getAsInt() - 1;
            addCourse(org.get("id").getAsInt(), fields);
        }
        for (JsonElement element : seed.getAsJsonArray("comments")) {
            JsonObject fields = element.getAsJsonObject();
            fields.remove("org");
            JsonObject user = users.byId(fields.remove("userId").getAsInt());
            lastCommentId = fields.get("id").getAsInt() - 1;
            String date = fields.get("createDate").getAsString();
            addComment(user, fields.remove("courseId").getAsInt(), fields).addProperty("createDate", date);
        }
        for (JsonElement element : seed.getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject();
            banner.addProperty("picUrl", picture(banner.remove("color").getAsString()));
            banner.addProperty("courseId", banner.has("course") ? banner.remove("course").getAsInt() : 0);
            banner.addProperty("orgId", banner.has("org") ? users.find("loginName", banner.remove("org").getAsString()).get("id").getAsInt() : 0);
            banner.addProperty("linkUrl", banner.has("linkUrl") ? banner.get("linkUrl").getAsString() : "");
            banners.add(banner);
        }
    }

    /** A solid picture of this colour (RRGGBB), kept in the upload store; its path. */
    private String picture(String color) {
        int w = 64, h = 40, rgb = Integer.parseInt(color, 16);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(data)) {
            deflate.write(raw);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        chunk(png, "IDAT", data.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return uploads.put(color + ".png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        png.writeBytes(name);
        png.writeBytes(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- helpers

    private List<JsonObject> onSale(Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : courses) {
            if (course.get("status").getAsInt() == ON_SALE && test.test(course)) {
                list.add(course);
            }
        }
        return list;
    }

    private static List<JsonObject> having(List<JsonObject> items, String field, int value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items) {
            if (item.get(field).getAsInt() == value) {
                list.add(item);
            }
        }
        return list;
    }

    private static JsonObject byId(List<JsonObject> items, int id) {
        for (JsonObject item : items) {
            if (item.get("id").getAsInt() == id) {
                return item;
            }
        }
        return null;
    }

    /** The price paid: the discount price, or the original one when there is no discount. */
    public static double priceOf(JsonObject course) {
        double discount = course.get("discountPrice").getAsDouble();
        return discount > 0 ? discount : course.get("originalPrice").getAsDouble();
    }

    private static boolean inCity(JsonObject org, String city) {
        return org.has("city") && sameCity(org.get("city").getAsString(), city);
    }

    /** "北京" and "北京市" name the same city. */
    private static boolean sameCity(String a, String b) {
        return !a.isEmpty() && !b.isEmpty() && (a.startsWith(b) || b.startsWith(a));
    }

    private static String valueOr(String value, String otherwise) {
        return value == null ? otherwise : value;
    }

    static JsonObject fields(String key, String value) {
        JsonObject fields = new JsonObject();
        fields.addProperty(key, value);
        return fields;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
