// Part of the school server replacement (see SchoolServer): login, SMS codes and passwords.
package cn.ixsario.zhxy_student.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class Accounts extends Area {
    /** The last SMS code sent to each phone: this replacement's SMS gateway prints it instead. */
    private final Map<String, String> codes = new HashMap<String, String>();
    /** The phones whose SMS code was checked and not yet used for a new password. */
    private final Set<String> verified = new HashSet<String>();
    private final Random random = new Random();

    Accounts(SchoolServer server) {
        super(server);
    }

    public JsonObject studentLogin(Request request) {
        JsonObject user = find("users", "phone", request.get("phone"));
        if (user == null || !str(user, "password").equals(request.get("password"))) {
            return fail(501, "用户名或者密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        JsonObject data = new JsonObject();
        data.addProperty("id", str(user, "id"));
        data.addProperty("token", token);
        data.addProperty("bcId", str(user, "bcId"));
        data.addProperty("password", str(user, "bcPassword"));// the chat account's password, for the chat login
        data.addProperty("institution", str(user, "institution"));
        return ok(data);
    }

    public JsonObject checkMobile(Request request) {
        return find("users", "phone", request.get("phone")) == null ? fail(502, "该手机号未注册") : ok(null);
    }

    public JsonObject postMessage(Request request) {
        String contact = request.get("contact");
        if (contact.isEmpty()) {
            return fail(502, "手机号不能为空");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(contact, code);
        System.out.println("SMS to " + contact + ": " + code);
        return ok(null);
    }

    public JsonObject checkTelCode(Request request) {
        String code = codes.get(request.get("contact"));
        if (code == null || !code.equals(request.get("code"))) {
            return fail(502, "验证码不正确");
        }
        verified.add(request.get("contact"));
        return ok(null);
    }

    /** A new password for a phone whose SMS code was checked. */
    public JsonObject forgetPsd(Request request) {
        JsonObject user = find("users", "phone", request.get("phone"));
        if (user == null) {
            return fail(502, "该手机号未注册");
        }
        if (!verified.remove(request.get("phone"))) {
            return fail(502, "请先验证手机号");
        }
        user.addProperty("password", request.get("newPassword"));
        return ok(null);
    }

    /** The token's own profile: name and phone from the user row, the rest from its row in profiles. */
    public JsonObject getUserInfo(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(501, "请重新登录");
        }
        JsonObject data = profile(user).deepCopy();
        data.remove("userId");
        data.addProperty("head", url(str(data, "head")));
        data.addProperty("name", str(user, "name"));
        data.addProperty("phone", str(user, "phone"));
        data.addProperty("mobile", str(user, "phone"));
        return ok(data);
    }

    public JsonObject changePsd(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(501, "请重新登录");
        }
        if (!str(user, "password").equals(request.get("password"))) {
            return fail(502, "原密码不正确");
        }
        user.addProperty("password", request.get("newPassword"));
        return ok(null);
    }

    public JsonObject changeMobile(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(501, "请重新登录");
        }
        JsonObject owner = find("users", "phone", request.get("mobile"));
        if (owner != null && owner != user) {
            return fail(502, "该手机号已被使用");
        }
        user.addProperty("phone", request.get("mobile"));
        return ok(null);
    }

    public JsonObject changeSignatrue(Request request) {
        return changeProfile(request, "signature");
    }

    public JsonObject changeAddress(Request request) {
        return changeProfile(request, "address");
    }

    private JsonObject changeProfile(Request request, String field) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(501, "请重新登录");
        }
        profile(user).addProperty(field, request.get(field));
        return ok(null);
    }

    /** The user's row in profiles, made empty when it has none. */
    private JsonObject profile(JsonObject user) {
        JsonObject profile = find("profiles", "userId", str(user, "id"));
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("userId", str(user, "id"));
            profile.addProperty("sex", -1);
            table("profiles").add(profile);
        }
        return profile;
    }

    /** The code last sent to this phone, as the SMS would show it. */
    public String smsCode(String phone) {
        return codes.get(phone);
    }
}
