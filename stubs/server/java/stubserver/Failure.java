/*
 * Part of the stub server (see StubServer): thrown by a handler to answer {"code":CODE,"msg":MSG}
 * instead (the app's CallServer hands msg to the listener's onFailed; code 401 sends the user to
 * log in again).
 */
package stubserver;

import com.google.gson.JsonObject;

public class Failure extends RuntimeException {

    private final int code;

    public Failure(String msg) {
        this(1, msg);
    }

    public Failure(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public static Failure unauthorized() {
        return new Failure(401, "请先登录");
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", getMessage());
        return json;
    }
}
