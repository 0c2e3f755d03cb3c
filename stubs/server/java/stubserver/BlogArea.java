/*
 * Part of the stub server (see StubServer): the blog (seed blog.json) - blogs with pictures or a
 * video and their forwards, comments and the replies to a comment (the /app/comment/ paths, kept
 * by type and business id for every kind of comment the app sends), praises of blogs and
 * comments, reports, follows between users, the sensitive words and the adverts of the blog list.
 * Pictures that the seed names are served from the upload store. Collections are CollectArea's.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BlogArea implements Area {

    /** Blog types: pictures and text, video. */
    public static final int PICTURES = 1, VIDEO = 2;
    /** The comment type of a blog's own comments. */
    public static final String BLOG_COMMENT = "3";
    /** Praise types: a blog, a comment. */
    public static final String PRAISE_BLOG = "1", PRAISE_COMMENT = "2";

    private final Map<Integer, JsonObject> blogs = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> comments = new LinkedHashMap<>();
    /** Who praised what: "type:id" to the users. */
    private final Map<String, Set<Integer>> praises = new HashMap<>();
    /** "follower:followed", oldest first. */
    private final Set<String> follows = new LinkedHashSet<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<String> sensitiveWords = new ArrayList<>();
    private final List<String> adverts = new ArrayList<>();
    private final Map<String, String> seedFiles = new HashMap<>();
    private int intervalNum;
    private int lastBlogId;
    private int lastCommentId;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        JsonObject seed = Seed.read("blog");
        seed.getAsJsonArray("sensitiveWords").forEach(word -> sensitiveWords.add(word.getAsString()));
        JsonObject advert = seed.getAsJsonObject("advert");
        intervalNum = advert.get("intervalNum").getAsInt();
        advert.getAsJsonArray("pictures").forEach(name -> adverts.add(seedFiles(name.getAsString())));
        for (JsonElement element : seed.getAsJsonArray("blogs")) {
            JsonObject blog = element.getAsJsonObject();
            blog.addProperty("url", seedFiles(blog.get("url").getAsString()));
            blog.addProperty("sendNumber", 0);
            blog.addProperty("forwardFlag", 0);
            lastBlogId = Math.max(lastBlogId, blog.get("id").getAsInt());
            blogs.put(blog.get("id").getAsInt(), blog);
        }
        for (JsonElement element : seed.getAsJsonArray("comments")) {
            JsonObject comment = element.getAsJsonObject();
            lastCommentId = Math.max(lastCommentId, comment.get("id").getAsInt());
            comments.put(comment.get("id").getAsInt(), comment);
        }
        for (JsonElement element : seed.getAsJsonArray("follows")) {
            follows.add(element.getAsJsonObject().get("userId").getAsInt() + ":" + element.getAsJsonObject().get("followId").getAsInt());
        }

        server.on("/app/blog/findList", this::findList);
        server.on("/app/blog/findById/", call -> {
            JsonObject blog = blog(call.tail());
            blog.addProperty("viewNumber", blog.get("viewNumber").getAsInt() + 1);
            return Answer.ok("blogInfo", view(blog, viewer(call), call));
        });
        server.on("/app/blog/save", this::save);
        server.on("/app/blog/forward", this::forward);
        server.on("/app/blog/delBlog", call -> {
            JsonObject blog = blog(call.param("id"));
            if (blog.get("userId").getAsInt() != viewer(call)) {
                throw new Failure("只能删除自己的博客");
            }
            blogs.remove(blog.get("id").getAsInt());
            return Answer.ok();
        });
        server.on("/app/blogReport/save", call -> {
            JsonObject report = new JsonObject();
            report.addProperty("blogId", blog(call.param("blogId")).get("id").getAsInt());
            report.addProperty("userId", viewer(call));
            report.addProperty("context", call.require("context", "请输入举报内容"));
            report.addProperty("createDate", now());
            reports.add(report);
            return Answer.ok();
        });
        server.on("/app/comment/findList", call -> {
            int viewer = viewer(call);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comment : comments.values()) {
                if (!comment.has("commentId") && matches(comment, call)) {
                    rows.add(0, commentView(comment, viewer));
                }
            }
            return Answer.ok("list", Page.of(rows, call));
        });
        server.on("/app/comment/save", this::saveComment);
        // The replies to one comment (businessId is the comment's id), oldest first; with a type,
        // those of that type only.
        server.on("/app/comment/findMyList", this::replies);
        server.on("/app/comment/findOrgList", this::replies);
        server.on("/app/praise/save", this::praise);
        server.on("/app/personpage/findBlogList", call -> {
            int viewer = viewer(call);
            int userId = user(call.param("userId")).get("id").getAsInt();
            boolean video = String.valueOf(VIDEO).equals(call.param("type"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject blog : newestFirst()) {
                if (blog.get("userId").getAsInt() == userId && (blog.get("type").getAsInt() == VIDEO) == video) {
                    rows.add(view(blog, viewer, call));
                }
            }
            return Answer.ok("list", Page.of(rows, call));
        });
        server.on("/app/personpage/blogUserInfo", call -> Answer.ok("blogUserVo", userInfo(user(call.param("userId")), viewer(call))));
        server.on("/app/personpage/flow", call -> {
            int viewer = viewer(call);
            int userId = user(call.param("userId")).get("id").getAsInt();
            if (userId == viewer) {
                throw new Failure("不能关注自己");
            }
            // handleType 1 follows, 2 stops following
            if (call.intParam("handleType", 1) == 1) {
                if (follows.add(viewer + ":" + userId)) {
                    String name = call.user().get("nickName").getAsString();
                    server.area(NoticeArea.class).add(userId, 1, 5, viewer, name, name + "关注了您");
                }
            } else {
                follows.remove(viewer + ":" + userId);
            }
            return Answer.ok();
        });
        // type 1: the users that userId follows; 2: the users that follow userId (newest first)
        server.on("/app/personpage/blogUserList", call -> {
            int viewer = viewer(call);
            int userId = user(call.param("userId")).get("id").getAsInt();
            boolean fans = "2".equals(call.param("type"));
            List<JsonObject> rows = new ArrayList<>();
            for (String follow : follows) {
                String[] pair = follow.split(":");
                if (Integer.parseInt(pair[fans ? 1 : 0]) == userId && server.users.byId(Integer.parseInt(pair[fans ? 0 : 1])) != null) {
                    rows.add(0, userInfo(server.users.byId(Integer.parseInt(pair[fans ? 0 : 1])), viewer));
                }
            }
            return Answer.ok("list", rows);
        });
        // flowStatus 2: the caller follows the user; 1: not
        server.on("/app/personpage/flowStatus", call ->
                Answer.ok("flowStatus", follows(viewer(call), user(call.param("userId")).get("id").getAsInt()) ? "2" : "1"));
        server.on("/app/sensitiveWord/findList", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (String word : sensitiveWords) {
                JsonObject row = new JsonObject();
                row.addProperty("wordName", word);
                list.add(row);
            }
            return Answer.ok("list", list);
        });
        server.on("/api/banner/findAdvertisement", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (String picture : adverts) {
                JsonObject row = new JsonObject();
                row.addProperty("picUrl", absolute(picture, call));
                list.add(row);
            }
            return Answer.ok("intervalNum", intervalNum, "list", list);
        });
    }

    /**
     * The blogs: keyword (text, forwarded text or author's name), type (1 pictures, 2 video), the
     * user's collected ones (collectFlag 1), newest first or by comment and praise counts (flag 1
     * most first, 2 fewest first); paged.
     */
    private Object findList(Call call) {
        int viewer = viewer(call);
        String keyWord = call.param("keyWord");
        String type = call.param("type");
        List<JsonObject> candidates = new ArrayList<>();
        if (call.intParam("collectFlag", 0) == 1) {
            for (int id : server.area(CollectArea.class).ids(viewer, CollectArea.BLOG)) {
                if (blogs.containsKey(id)) {
                    candidates.add(blogs.get(id));
                }
            }
        } else {
            candidates = newestFirst();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject blog : candidates) {
            JsonObject row = view(blog, viewer, call);
            boolean video = row.get("type").getAsInt() == VIDEO;
            if (type != null && video != String.valueOf(VIDEO).equals(type)) {
                continue;
            }
            if (keyWord == null || text(row, "describes").contains(keyWord) || text(row, "forwardTitle").contains(keyWord)
                    || text(row, "nickName").contains(keyWord)) {
                rows.add(row);
            }
        }
        Comparator<JsonObject> order = orderBy(null, "commentNumber", call.param("commentNumberFlag"));
        order = orderBy(order, "praiseNumber", call.param("praiseNumberFlag"));
        if (order != null) {
            rows.sort(order);
        }
        return Answer.ok("list", Page.of(rows, call));
    }

    private static Comparator<JsonObject> orderBy(Comparator<JsonObject> order, String field, String flag) {
        if (!"1".equals(flag) && !"2".equals(flag)) {
            return order;
        }
        Comparator<JsonObject> by = Comparator.comparingInt(row -> row.get(field).getAsInt());
        by = "1".equals(flag) ? by.reversed() : by;
        return order == null ? by : order.thenComparing(by);
    }

    private Object save(Call call) {
        int viewer = viewer(call);
        String describes = call.param("describes");
        String url = call.param("url");
        int type = call.intParam("type", PICTURES);
        if (type != PICTURES && type != VIDEO) {
            throw new Failure("博客类型错误");
        }
        if (describes == null && url == null) {
            throw new Failure("请输入博客内容");
        }
        if (type == VIDEO && url == null) {
            throw new Failure("请选择视频");
        }
        add(viewer, type, describes, url);
        return Answer.ok();
    }

    /**
     * A forward is a new blog of the caller: the caller's text, and the forwarded blog's text (as
     * forwardTitle), pictures or video.
     */
    private Object forward(Call call) {
        JsonObject original = blog(call.param("blogId"));
        String text = call.require("forwardTitle", "请输入内容");
        JsonObject blog = add(viewer(call), original.get("type").getAsInt(), text, original.get("url").getAsString());
        blog.addProperty("forwardFlag", 1);
        blog.add("forwardTitle", original.get("forwardFlag").getAsInt() == 1 ? original.get("forwardTitle") : original.get("describes"));
        original.addProperty("sendNumber", original.get("sendNumber").getAsInt() + 1);
        return Answer.ok();
    }

    private JsonObject add(int userId, int type, String describes, String url) {
        JsonObject blog = new JsonObject();
        blog.addProperty("id", ++lastBlogId);
        blog.addProperty("userId", userId);
        blog.addProperty("type", type);
        blog.addProperty("describes", describes == null ? "" : describes);
        blog.addProperty("url", url == null ? "" : url);
        blog.addProperty("createDate", now());
        blog.addProperty("viewNumber", 0);
        blog.addProperty("sendNumber", 0);
        blog.addProperty("forwardFlag", 0);
        blogs.put(lastBlogId, blog);
        return blog;
    }

    /**
     * A comment, or with commentId a reply to that comment. A blog's comment and every reply need
     * text; another kind (a course review) may come with scores alone.
     */
    private Object saveComment(Call call) {
        JsonObject user = call.user();
        String type = call.require("type", "缺少评论类型");
        String businessId = call.require("businessId", "缺少评论对象");
        String commentId = call.param("commentId");
        String content = call.param("content");
        if (BLOG_COMMENT.equals(type) && commentId == null) {
            blog(businessId);
        }
        if (content == null && (commentId != null || BLOG_COMMENT.equals(type))) {
            throw new Failure("请输入评论内容");
        }
        JsonObject comment = call.params().deepCopy();
        comment.addProperty("id", ++lastCommentId);
        comment.addProperty("userId", user.get("id").getAsInt());
        comment.addProperty("createDate", now());
        comments.put(lastCommentId, comment);
        return Answer.ok();
    }

    private Object replies(Call call) {
        int viewer = viewer(call);
        String commentId = call.require("businessId", "缺少评论");
        String type = call.param("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : comments.values()) {
            if (commentId.equals(text(comment, "commentId")) && (type == null || type.equals(text(comment, "type")))) {
                rows.add(commentView(comment, viewer));
            }
        }
        return Answer.ok("list", rows);
    }

    /**
     * type 1 a blog, 2 a comment; handleType 1 praises, 2 takes the praise back.
     */
    private Object praise(Call call) {
        int viewer = viewer(call);
        String type = call.require("type", "缺少点赞类型");
        String id = call.require("businessId", "缺少点赞对象");
        if (PRAISE_BLOG.equals(type)) {
            blog(id);
        } else if (!PRAISE_COMMENT.equals(type) || !id.matches("\\d+") || !comments.containsKey(Integer.parseInt(id))) {
            throw new Failure("评论不存在");
        }
        Set<Integer> users = praisers(type, Integer.parseInt(id));
        if (call.intParam("handleType", 1) == 1) {
            users.add(viewer);
        } else {
            users.remove(viewer);
        }
        return Answer.ok();
    }

    /** How many users praise the blog. */
    public int blogPraises(int blogId) {
        return praisers(PRAISE_BLOG, blogId).size();
    }

    /**
     * A blog as the app reads it (BlogIndexItem), counted and flagged for the viewer.
     */
    private JsonObject view(JsonObject blog, int viewer, Call call) {
        JsonObject row = blog.deepCopy();
        int id = blog.get("id").getAsInt();
        int authorId = blog.get("userId").getAsInt();
        JsonObject author = server.users.byId(authorId);
        row.add("nickName", author == null ? null : author.get("nickName"));
        row.add("headPic", author == null ? null : author.get("headPic"));
        row.addProperty("url", absolute(blog.get("url").getAsString(), call));
        int commentNumber = 0;
        for (JsonObject comment : comments.values()) {
            if (!comment.has("commentId") && BLOG_COMMENT.equals(text(comment, "type")) && String.valueOf(id).equals(text(comment, "businessId"))) {
                commentNumber++;
            }
        }
        row.addProperty("commentNumber", commentNumber);
        row.addProperty("praiseNumber", praisers(PRAISE_BLOG, id).size());
        row.addProperty("praiseFlag", praisers(PRAISE_BLOG, id).contains(viewer) ? 1 : 0);
        row.addProperty("followFlag", follows(viewer, authorId) ? 1 : 0);
        return row;
    }

    private JsonObject commentView(JsonObject comment, int viewer) {
        JsonObject row = comment.deepCopy();
        JsonObject author = server.users.byId(comment.get("userId").getAsInt());
        row.add("nickName", author == null ? null : author.get("nickName"));
        row.add("headPic", author == null ? null : author.get("headPic"));
        int replies = 0;
        for (JsonObject reply : comments.values()) {
            if (comment.get("id").getAsString().equals(text(reply, "commentId"))) {
                replies++;
            }
        }
        row.addProperty("replyNumber", String.valueOf(replies));
        row.addProperty("praiseNumber", String.valueOf(praisers(PRAISE_COMMENT, comment.get("id").getAsInt()).size()));
        return row;
    }

    /**
     * A user's blog profile (BlogUserInfo): blogs by type, fans, follows, and whether the viewer
     * follows them ("1").
     */
    private JsonObject userInfo(JsonObject user, int viewer) {
        int userId = user.get("id").getAsInt();
        int pictures = 0, videos = 0, fans = 0, followed = 0;
        for (JsonObject blog : blogs.values()) {
            if (blog.get("userId").getAsInt() == userId) {
                if (blog.get("type").getAsInt() == VIDEO) {
                    videos++;
                } else {
                    pictures++;
                }
            }
        }
        for (String follow : follows) {
            fans += follow.endsWith(":" + userId) ? 1 : 0;
            followed += follow.startsWith(userId + ":") ? 1 : 0;
        }
        JsonObject info = new JsonObject();
        info.addProperty("userId", String.valueOf(userId));
        info.add("nickName", user.get("nickName"));
        info.add("headPic", user.get("headPic"));
        info.addProperty("picNumber", String.valueOf(pictures));
        info.addProperty("videoNumber", String.valueOf(videos));
        info.addProperty("fanNumber", String.valueOf(fans));
        info.addProperty("followNumber", String.valueOf(followed));
        info.addProperty("followFlag", follows(viewer, userId) ? "1" : "0");
        return info;
    }

    private boolean matches(JsonObject comment, Call call) {
        String type = call.param("type");
        return String.valueOf(call.param("businessId")).equals(text(comment, "businessId")) && (type == null || type.equals(text(comment, "type")));
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> list = new ArrayList<>(blogs.values());
        Collections.reverse(list);
        return list;
    }

    private JsonObject blog(String id) {
        JsonObject blog = id == null || !id.matches("\\d+") ? null : blogs.get(Integer.parseInt(id));
        if (blog == null) {
            throw new Failure("博客不存在");
        }
        return blog;
    }

    private JsonObject user(String id) {
        JsonObject user = id == null || !id.matches("\\d+") ? null : server.users.byId(Integer.parseInt(id));
        if (user == null) {
            throw new Failure("用户不存在");
        }
        return user;
    }

    private boolean follows(int follower, int userId) {
        return follows.contains(follower + ":" + userId);
    }

    private Set<Integer> praisers(String type, int id) {
        return praises.computeIfAbsent(type + ":" + id, key -> new LinkedHashSet<>());
    }

    private static int viewer(Call call) {
        return call.user().get("id").getAsInt();
    }

    private static String text(JsonObject json, String field) {
        JsonElement value = json.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * Pictures kept by this server (paths /files/...) get its address; the app's own URLs stay.
     */
    private static String absolute(String urls, Call call) {
        List<String> parts = new ArrayList<>();
        for (String url : urls.split(",")) {
            parts.add(url.startsWith("/") ? call.baseUrl() + url : url);
        }
        return urls.isEmpty() ? "" : String.join(",", parts);
    }

    /**
     * The seed's picture names (comma-separated) as paths in the upload store, each file stored once.
     */
    private String seedFiles(String names) {
        List<String> paths = new ArrayList<>();
        for (String name : names.isEmpty() ? new String[0] : names.split(",")) {
            paths.add(seedFiles.computeIfAbsent(name, file -> {
                try {
                    return server.uploads.put(file, Files.readAllBytes(Paths.get("stubs", "server", "seed", file)));
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read the seed file " + file, e);
                }
            }));
        }
        return String.join(",", paths);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
