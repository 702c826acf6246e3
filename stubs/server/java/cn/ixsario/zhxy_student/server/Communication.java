// Part of the school server replacement (see SchoolServer): the 通讯 tab's contacts, groups and contact profiles.
package cn.ixsario.zhxy_student.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Communication extends Area {

    Communication(SchoolServer server) {
        super(server);
    }

    /** The classes of the user's school, each with its students. */
    public JsonObject getContacts(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(502, "请重新登录");
        }
        JsonArray classes = new JsonArray();
        for (JsonElement row : table("contactClasses")) {
            JsonObject clazz = row.getAsJsonObject();
            if (!str(clazz, "institution").equals(str(user, "institution"))) {
                continue;
            }
            JsonArray students = new JsonArray();
            for (JsonElement u : table("users")) {
                JsonObject student = u.getAsJsonObject();
                if (str(student, "role").equals("student") && str(student, "classId").equals(str(clazz, "id"))) {
                    students.add(contact(student));
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("classname", str(clazz, "name"));
            item.add("students", students);
            classes.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("students", classes);
        return ok(data);
    }

    /** The groups the user is in, by code (1 teachers, 2 students, 3 parents). */
    public JsonObject getGorupsforAndriod(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(502, "请重新登录");
        }
        JsonArray data = new JsonArray();
        for (int code = 1; code <= 3; code++) {
            JsonArray list = new JsonArray();
            for (JsonElement row : table("tribes")) {
                JsonObject tribe = row.getAsJsonObject();
                if (tribe.get("code").getAsInt() == code && isMember(tribe, str(user, "id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", str(tribe, "name"));
                    item.addProperty("icon", str(tribe, "icon"));
                    item.addProperty("notice", str(tribe, "notice"));
                    item.addProperty("tribe_id", str(tribe, "tribe_id"));
                    list.add(item);
                }
            }
            if (list.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("code", code);
                group.add("list", list);
                data.add(group);
            }
        }
        return ok(data);
    }

    /** A group's name and its members. */
    public JsonObject getGorupAndMembers(Request request) {
        if (user(request) == null) {
            return fail(502, "请重新登录");
        }
        JsonObject tribe = find("tribes", "tribe_id", request.get("tribe_id"));
        if (tribe == null) {
            return fail(502, "群不存在");
        }
        JsonObject group = new JsonObject();
        group.addProperty("name", str(tribe, "name"));
        JsonArray members = new JsonArray();
        for (JsonElement id : tribe.getAsJsonArray("members")) {
            JsonObject member = find("users", "id", id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("nick", str(profile(member), "nick"));
            item.addProperty("head", head(member));
            item.addProperty("bcId", str(member, "bcId"));
            members.add(item);
        }
        JsonObject item = new JsonObject();
        item.add("group", group);
        item.add("groupMembers", members);
        JsonArray data = new JsonArray();
        data.add(item);
        return ok(data);
    }

    /** The profile of the user with that chat id (bcId). */
    public JsonObject getContactInfo(Request request) {
        if (user(request) == null) {
            return fail(502, "请重新登录");
        }
        String bcId = request.get("bcId");
        JsonObject contact = bcId.isEmpty() ? null : find("users", "bcId", bcId);
        if (contact == null) {
            return fail(502, "没有这个联系人");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", str(contact, "id"));
        data.addProperty("name", str(contact, "name"));
        data.addProperty("phone", str(contact, "phone"));
        for (String field : new String[] {"age", "signature", "address", "nick", "sex"}) {
            data.addProperty(field, str(profile(contact), field));
        }
        data.addProperty("head", head(contact));
        return ok(data);
    }

    private static boolean isMember(JsonObject tribe, String userId) {
        for (JsonElement id : tribe.getAsJsonArray("members")) {
            if (id.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** What a contact list shows of a user (no password, no token). */
    private JsonObject contact(JsonObject user) {
        JsonObject item = new JsonObject();
        for (String field : new String[] {"id", "name", "phone", "bcId", "classId"}) {
            item.addProperty(field, str(user, field));
        }
        JsonObject profile = profile(user);
        for (String field : new String[] {"nick", "age", "signature", "address"}) {
            item.addProperty(field, str(profile, field));
        }
        // profiles keep sex as 1 male, 0 female (-1 unknown); the contact list gives 1 male, 2 female
        String sex = str(profile, "sex");
        item.addProperty("sex", sex.equals("1") ? 1 : sex.equals("0") ? 2 : 0);
        item.addProperty("head", head(user));
        item.addProperty("institutionId", str(user, "institution"));
        return item;
    }

    /** The user's row in profiles (nick, sex, age, signature, address, head), empty when there is none. */
    private JsonObject profile(JsonObject user) {
        JsonObject profile = find("profiles", "userId", str(user, "id"));
        return profile == null ? new JsonObject() : profile;
    }

    /** The user's picture, as a URL on this server. */
    private String head(JsonObject user) {
        return url(str(profile(user), "head"));
    }
}
