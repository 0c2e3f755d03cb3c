/*
 * Part of the stub server (see StubServer): what each user has collected (/app/myCollect/) -
 * courses, rewards, blogs and organisations, by the type numbers the app sends - newest first.
 * The collection lists of other areas read it through collected and ids; the lists of collected
 * organisations and courses (from CatalogArea) are answered here.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectArea implements Area {

    /** Collection types, as the app's screens send them. */
    public static final int COURSE = 1, REWARD = 2, BLOG = 3, ORG = 4;

    /** Each user's collections as "type:id", newest first. */
    private final Map<Integer, List<String>> collections = new HashMap<>();

    @Override
    public void register(StubServer server) {
        server.on("/app/myCollect/save", call -> {
            int userId = call.user().get("id").getAsInt();
            int businessId = call.intParam("businessId", 0);
            if (businessId <= 0) {
                throw new Failure("缺少收藏对象");
            }
            String key = call.intParam("type", 0) + ":" + businessId;
            List<String> list = list(userId);
            list.remove(key);
            // handleType 1 collects, 2 cancels
            if (call.intParam("handleType", 1) == 1) {
                list.add(0, key);
            }
            return Answer.ok();
        });
        // flag tells the screen what a tap does next: 1 collect (not collected yet), 2 cancel
        server.on("/app/myCollect/findById/", call -> {
            String[] idAndType = call.tail().split("/");
            boolean collected = idAndType.length == 2
                    && list(call.user().get("id").getAsInt()).contains(idAndType[1] + ":" + idAndType[0]);
            return Answer.ok("flag", collected ? 2 : 1);
        });
        server.on("/api/org/findCollectOrgList", call -> {
            List<JsonObject> orgs = new ArrayList<>();
            for (int id : ids(call.user().get("id").getAsInt(), ORG)) {
                JsonObject org = server.area(CatalogArea.class).org(id);
                if (org != null) {
                    JsonObject row = CatalogArea.withUrls(org, call);
                    row.addProperty("courseNum", server.area(CatalogArea.class).courseNum(id));
                    row.remove("payPwd");
                    orgs.add(row);
                }
            }
            return Answer.ok("list", orgs);
        });
        // With collectFlag 1, the collected courses, each as a row of its organisation; else the
        // organisations with courses, as the organisation list gives them.
        server.on("/app/course/findCourseOrgList", call -> {
            CatalogArea catalog = server.area(CatalogArea.class);
            if (call.intParam("collectFlag", 0) != 1) {
                return Answer.ok("list", Page.of(catalog.orgRows(call), call));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (int id : ids(call.user().get("id").getAsInt(), COURSE)) {
                JsonObject course = catalog.course(id);
                if (course != null) {
                    rows.add(catalog.row(catalog.org(course.get("serviceId").getAsInt()), course, catalog.origin(call), call));
                }
            }
            return Answer.ok("list", Page.of(rows, call));
        });
    }

    public boolean collected(int userId, int type, int id) {
        return list(userId).contains(type + ":" + id);
    }

    /**
     * The ids of one type that the user has collected, newest first.
     */
    public List<Integer> ids(int userId, int type) {
        List<Integer> ids = new ArrayList<>();
        for (String key : list(userId)) {
            if (key.startsWith(type + ":")) {
                ids.add(Integer.parseInt(key.substring(key.indexOf(':') + 1)));
            }
        }
        return ids;
    }

    private List<String> list(int userId) {
        return collections.computeIfAbsent(userId, id -> new ArrayList<>());
    }
}
