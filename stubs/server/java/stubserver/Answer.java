/*
 * Part of the stub server (see StubServer): the answers handlers return. A JSON answer has
 * code 0 and msg, plus the named fields; Raw is a file's bytes (or a plain HTTP error).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public final class Answer {

    private static final Gson GSON = new Gson();

    /**
     * {"code":0,"msg":"success"} followed by each key and value given in pairs.
     */
    public static JsonObject ok(Object... keysAndValues) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.addProperty("msg", "success");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return json;
    }

    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
