/*
 * Part of the stub server (see StubServer): /app/version/queryVersion answers the newest version of
 * the app type asked for (seed versions.json). Each version's package is kept in the upload
 * store, so its URL downloads.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class VersionArea implements Area {

    private final List<JsonObject> versions = new ArrayList<>();

    @Override
    public void register(StubServer server) {
        Seed.read("versions").getAsJsonArray("versions").forEach(element -> {
            JsonObject version = element.getAsJsonObject();
            String name = version.get("versionName").getAsString();
            byte[] apk = ("jypxpt " + name).getBytes(StandardCharsets.UTF_8);
            version.addProperty("url", server.uploads.put("jypxpt-" + name + ".apk", apk));
            versions.add(version);
        });
        server.on("/app/version/queryVersion", call -> {
            int type = call.intParam("type", 1);
            JsonObject newest = null;
            for (JsonObject version : versions) {
                if (version.get("type").getAsInt() == type && (newest == null || newer(version, newest))) {
                    newest = version;
                }
            }
            if (newest == null) {
                throw new Failure("没有版本信息");
            }
            JsonObject answer = newest.deepCopy();
            answer.addProperty("url", call.baseUrl() + newest.get("url").getAsString());
            return Answer.ok("version", answer);
        });
    }

    private static boolean newer(JsonObject a, JsonObject b) {
        String[] x = a.get("versionName").getAsString().split("\\.");
        String[] y = b.get("versionName").getAsString().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }
}
