/*
 * Part of the stub server (see StubServer): the categories under /api/category/ (seed
 * categories.json). Types come in groups (the number findType is called with: 1 services,
 * 2 courses, 3 rewards, 5 the home menu), each type with its child types; findAllType gives
 * every type and child as a {code, name} dictionary with the other dictionaries of the seed.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CategoryArea implements Area {

    private JsonObject groups;
    private JsonObject dictionaries;
    private List<JsonObject> cities = new ArrayList<>();

    @Override
    public void register(StubServer server) {
        JsonObject seed = Seed.read("categories");
        groups = seed.getAsJsonObject("groups");
        dictionaries = seed.getAsJsonObject("dictionaries");
        seed.getAsJsonArray("cities").forEach(city -> cities.add(city.getAsJsonObject()));
        server.on("/api/category/findType/", call -> {
            JsonArray types = groups.getAsJsonArray(call.tail());
            if (types == null) {
                throw new Failure("没有该分类");
            }
            List<JsonObject> list = new ArrayList<>();
            types.forEach(type -> list.add(withoutChildren(type.getAsJsonObject())));
            return Answer.ok("list", list);
        });
        server.on("/api/category/findChildType/", call -> {
            JsonObject type = type(call.tail());
            return Answer.ok("list", type == null ? new JsonArray() : type.getAsJsonArray("children"));
        });
        server.on("/api/category/findAllType", call -> {
            JsonObject map = dictionaries.deepCopy();
            JsonArray categories = new JsonArray();
            groups.entrySet().forEach(group -> group.getValue().getAsJsonArray().forEach(type -> {
                categories.add(entry(type.getAsJsonObject()));
                type.getAsJsonObject().getAsJsonArray("children").forEach(child -> categories.add(entry(child.getAsJsonObject())));
            }));
            map.add("categoryList", categories);
            return Answer.ok("map", map);
        });
        server.on("/api/category/findCity", call -> {
            String name = call.param("name");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject city : cities) {
                if (name == null || city.get("name").getAsString().contains(name)) {
                    list.add(city);
                }
            }
            return Answer.ok("list", list);
        });
    }

    /**
     * The type with this id in any group, or null.
     */
    public JsonObject type(String id) {
        for (java.util.Map.Entry<String, JsonElement> group : groups.entrySet()) {
            for (JsonElement type : group.getValue().getAsJsonArray()) {
                if (type.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return type.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject withoutChildren(JsonObject type) {
        JsonObject copy = type.deepCopy();
        copy.remove("children");
        return copy;
    }

    private static JsonObject entry(JsonObject type) {
        JsonObject entry = new JsonObject();
        entry.add("code", type.get("id"));
        entry.add("name", type.get("name"));
        return entry;
    }
}
