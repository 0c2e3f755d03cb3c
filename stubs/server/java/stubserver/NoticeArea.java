/*
 * Part of the stub server (see StubServer): the notices sent to each user under /app/userNotices/
 * (seed notices.json) - a user's notices as a learner (type 1) or as a provider (type 2), newest
 * first, paged, with whether any is unread; and marking one read.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeArea implements Area {

    static final int UNREAD = 1;
    static final int READ = 2;

    /** Every notice, oldest first; "userId" and "type" say whose it is and on which side. */
    private final List<JsonObject> notices = new ArrayList<>();
    private long lastId;

    @Override
    public void register(StubServer server) {
        Seed.read("notices").getAsJsonArray("notices").forEach(element -> {
            JsonObject notice = element.getAsJsonObject();
            notices.add(notice);
            lastId = Math.max(lastId, notice.get("id").getAsLong());
        });
        server.on("/app/userNotices/findMyNoticesList", this::list);
        server.on("/app/userNotices/updateState", this::markRead);
    }

    /**
     * Sends a notice to a user, unread, dated now: cType names the screen it opens, cId (and
     * courseId) what that screen shows.
     */
    public JsonObject add(int userId, int type, int cType, long cId, String courseId, String context) {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", ++lastId);
        notice.addProperty("userId", userId);
        notice.addProperty("type", type);
        notice.addProperty("cType", cType);
        notice.addProperty("cId", cId);
        notice.addProperty("courseId", courseId);
        notice.addProperty("context", context);
        notice.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        notice.addProperty("state", UNREAD);
        notices.add(notice);
        return notice;
    }

    /**
     * The notice with this id, or null.
     */
    public JsonObject byId(long id) {
        for (JsonObject notice : notices) {
            if (notice.get("id").getAsLong() == id) {
                return notice;
            }
        }
        return null;
    }

    private Object list(Call call) {
        int userId = call.user().get("id").getAsInt();
        int type = call.intParam("type", 1);
        List<JsonObject> own = new ArrayList<>();
        int readState = 0;
        for (int i = notices.size() - 1; i >= 0; i--) {
            JsonObject notice = notices.get(i);
            if (notice.get("userId").getAsInt() == userId && notice.get("type").getAsInt() == type) {
                own.add(notice);
                if (notice.get("state").getAsInt() == UNREAD) {
                    readState = 1;
                }
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("readState", readState);
        page.add("list", new Gson().toJsonTree(Page.of(own, call)));
        return Answer.ok("notices", page);
    }

    private Object markRead(Call call) {
        int userId = call.user().get("id").getAsInt();
        JsonObject notice = byId(call.intParam("id", 0));
        if (notice == null || notice.get("userId").getAsInt() != userId) {
            throw new Failure("通知不存在");
        }
        notice.addProperty("state", READ);
        return Answer.ok();
    }
}
