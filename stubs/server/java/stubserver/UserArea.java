/*
 * Part of the stub server (see StubServer): accounts under /app/user/ - SMS codes, register,
 * login (phone and password, or a third-party account), reset password, bind a phone, and the
 * user's own profile.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserArea implements Area {

    /** The last code sent to each phone; a code is used up by the call that checks it. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Third-party accounts ("type:openId") and the user each logs in as. */
    private final Map<String, Integer> thirdAccounts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private Users users;

    @Override
    public void register(StubServer server) {
        users = server.users;
        server.on("/app/user/getCode", this::getCode);
        server.on("/app/user/register", this::register);
        server.on("/app/user/login", this::login);
        server.on("/app/user/resetPwd", this::resetPwd);
        server.on("/app/user/bindPhone", this::bindPhone);
        server.on("/app/user/thirdLoin", this::thirdLogin);
        server.on("/app/user/findById/", call -> {
            call.user();
            return Answer.ok("user", userById(call.tail()));
        });
        server.on("/app/user/updateUserInfo", this::updateUserInfo);
        // Drops the server's cached copy of the user; this server keeps none.
        server.on("/app/user/delRedis", call -> {
            call.user();
            return Answer.ok();
        });
    }

    /**
     * The code last sent to this phone and not yet used, or null (the SMS a tester would read).
     */
    public String codeSentTo(String phone) {
        return codes.get(phone);
    }

    private Object getCode(Call call) {
        String phone = call.require("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Failure("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub SMS] verification code for " + phone + ": " + code);
        return Answer.ok();
    }

    private void checkCode(Call call, String phone) {
        String code = call.require("verificationCode", "请输入验证码");
        if (!code.equals(codes.get(phone))) {
            throw new Failure("验证码错误");
        }
        codes.remove(phone);
    }

    private Object register(Call call) {
        String phone = call.require("phone", "请输入手机号");
        String password = call.require("password", "请输入密码");
        if (users.find("loginName", phone) != null) {
            throw new Failure("该手机号已注册");
        }
        checkCode(call, phone);
        JsonObject fields = new JsonObject();
        fields.addProperty("loginName", phone);
        fields.addProperty("mobile", phone);
        fields.addProperty("nickName", "用户" + phone.substring(phone.length() - 4));
        users.add(fields, password);
        return Answer.ok();
    }

    private Object login(Call call) {
        JsonObject user = users.find("loginName", call.require("loginName", "请输入账号"));
        if (user == null || !users.passwordIs(user, call.param("password"))) {
            throw new Failure("账号或密码错误");
        }
        return Answer.ok("token", users.issueToken(user), "user", user);
    }

    private Object resetPwd(Call call) {
        String phone = call.require("phone", "请输入手机号");
        String password = call.require("password", "请输入密码");
        if (!password.equals(call.param("repeatPassword"))) {
            throw new Failure("两次输入的密码不一致");
        }
        JsonObject user = users.find("loginName", phone);
        if (user == null) {
            throw new Failure("该手机号未注册");
        }
        checkCode(call, phone);
        users.setPassword(user, password);
        return Answer.ok();
    }

    private Object thirdLogin(Call call) {
        String account = call.intParam("type", 1) + ":" + call.require("openId", "缺少 openId");
        Integer id = thirdAccounts.get(account);
        JsonObject user = id == null ? null : users.byId(id);
        if (user == null) {
            JsonObject fields = new JsonObject();
            fields.addProperty("nickName", call.param("nickName"));
            fields.addProperty("headPic", call.param("headPic"));
            user = users.add(fields, null);
            thirdAccounts.put(account, user.get("id").getAsInt());
        }
        return Answer.ok("token", users.issueToken(user), "user", user);
    }

    private Object bindPhone(Call call) {
        JsonObject user = userById(call.param("id"));
        String phone = call.require("phone", "请输入手机号");
        JsonObject owner = users.find("loginName", phone);
        if (owner != null && owner != user) {
            throw new Failure("该手机号已绑定其他账号");
        }
        checkCode(call, phone);
        user.addProperty("loginName", phone);
        user.addProperty("mobile", phone);
        return Answer.ok("token", users.issueToken(user), "user", user);
    }

    private Object updateUserInfo(Call call) {
        JsonObject user = call.user();
        call.params().entrySet().stream()
                .filter(e -> !e.getKey().equals("id") && !e.getKey().equals("loginName"))
                .forEach(e -> user.add(e.getKey(), e.getValue()));
        return Answer.ok();
    }

    private JsonObject userById(String id) {
        JsonObject user = id == null || !id.matches("\\d+") ? null : users.byId(Integer.parseInt(id));
        if (user == null) {
            throw new Failure("用户不存在");
        }
        return user;
    }
}
