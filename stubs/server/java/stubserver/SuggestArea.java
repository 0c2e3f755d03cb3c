/*
 * Part of the stub server (see StubServer): the feedback users send, /app/suggest/save, kept per
 * user.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestArea implements Area {

    private final Map<Integer, List<JsonObject>> byUser = new HashMap<>();

    @Override
    public void register(StubServer server) {
        server.on("/app/suggest/save", call -> {
            int userId = call.user().get("id").getAsInt();
            JsonObject suggest = new JsonObject();
            suggest.addProperty("content", call.require("content", "请输入反馈内容"));
            suggest.addProperty("phone", call.param("phone"));
            byUser.computeIfAbsent(userId, id -> new ArrayList<>()).add(suggest);
            return Answer.ok();
        });
    }

    /**
     * The feedback this user sent, oldest first: "content" and "phone" (null when not given).
     */
    public List<JsonObject> of(int userId) {
        return byUser.getOrDefault(userId, new ArrayList<>());
    }
}
