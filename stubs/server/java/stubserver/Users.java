/*
 * Part of the stub server (see StubServer): the users (seed users.json), their passwords, and the
 * tokens handed out at login. A user is the JSON object the app reads as its User entity;
 * passwords are kept apart so that no answer carries them.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Users {

    private final JsonObject template;
    private final Map<Integer, JsonObject> byId = new LinkedHashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private int lastId;

    Users(JsonObject seed) {
        template = seed.getAsJsonObject("newUser");
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            String password = user.remove("password").getAsString();
            int id = user.get("id").getAsInt();
            byId.put(id, user);
            passwords.put(id, password);
            lastId = Math.max(lastId, id);
        }
    }

    /**
     * Adds a user: the seed's newUser fields, then the given ones, and a new id.
     */
    public JsonObject add(JsonObject fields, String password) {
        JsonObject user = template.deepCopy();
        fields.entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
        user.addProperty("id", ++lastId);
        byId.put(lastId, user);
        passwords.put(lastId, password);
        return user;
    }

    public JsonObject byId(int id) {
        return byId.get(id);
    }

    /**
     * The first user whose field has this value, or null.
     */
    public JsonObject find(String field, String value) {
        for (JsonObject user : byId.values()) {
            JsonElement own = user.get(field);
            if (value != null && own != null && !own.isJsonNull() && value.equals(own.getAsString())) {
                return user;
            }
        }
        return null;
    }

    public List<JsonObject> all() {
        return new ArrayList<>(byId.values());
    }

    public boolean passwordIs(JsonObject user, String password) {
        return password != null && password.equals(passwords.get(user.get("id").getAsInt()));
    }

    public void setPassword(JsonObject user, String password) {
        passwords.put(user.get("id").getAsInt(), password);
    }

    /**
     * A new token for the user; the user's earlier tokens stay valid.
     */
    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    /**
     * The token's user, or null for a missing or unknown token.
     */
    public JsonObject byToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : byId.get(id);
    }
}
