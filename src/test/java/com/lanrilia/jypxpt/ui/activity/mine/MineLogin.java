package com.lanrilia.jypxpt.ui.activity.mine;

import com.google.gson.JsonObject;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.utils.PreferenceUtil;

/**
 * The mine tests' start: a new user of the stub server, logged in the way the app's login leaves
 * it (token, user id).
 */
final class MineLogin {

    static JsonObject newUser(String... fieldsAndValues) {
        JsonObject fields = new JsonObject();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            fields.addProperty(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return StubServerHelper.SERVER.users.add(fields, "123456");
    }

    static JsonObject login(JsonObject user) {
        AppConfig.getInstance().setToken(StubServerHelper.SERVER.users.issueToken(user));
        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_USER_ID, user.get("id").getAsString());
        return user;
    }
}
