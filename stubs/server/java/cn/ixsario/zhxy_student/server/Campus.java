// Part of the school server replacement (see SchoolServer): campuses, classrooms and their seats,
// and the repair/purchase requests (网购申请) with their approval by the department's approver.
package cn.ixsario.zhxy_student.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Campus extends Area {
    private static final int PAGE_SIZE = 5;

    Campus(SchoolServer server) {
        super(server);
    }

    private static JsonObject data(String key, JsonArray list) {
        JsonObject data = new JsonObject();
        data.add(key, list);
        return data;
    }

    /** The rows of a table whose field has that value. */
    private JsonArray where(String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement row : table(table)) {
            if (str(row.getAsJsonObject(), field).equals(value)) {
                out.add(row);
            }
        }
        return out;
    }

    public JsonObject campusList(Request r) {
        if (user(r) == null) {
            return fail(500, "请重新登录");
        }
        return ok(data("campus", table("campus")));
    }

    public JsonObject classlist(Request r) {
        if (user(r) == null) {
            return fail(500, "请重新登录");
        }
        JsonArray list = new JsonArray();
        for (JsonElement row : where("campus_classes", "campusid", r.get("campusid"))) {
            JsonObject c = row.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("classid", str(c, "classid"));
            item.addProperty("classname", str(c, "classname"));
            item.addProperty("sumstu", where("campus_seats", "classid", str(c, "classid")).size());
            list.add(item);
        }
        return ok(data("list", list));
    }

    /** A class's seats, each "第R排第C座 NAME". */
    public JsonObject androidplacelist(Request r) {
        if (user(r) == null) {
            return fail(500, "请重新登录");
        }
        JsonArray list = new JsonArray();
        for (JsonElement row : where("campus_seats", "classid", r.get("classid"))) {
            JsonObject s = row.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("place1", "第" + str(s, "row") + "排第" + str(s, "col") + "座 " + str(s, "name"));
            list.add(item);
        }
        return ok(data("list", list));
    }

    public JsonObject departList(Request r) {
        if (user(r) == null) {
            return fail(500, "请重新登录");
        }
        JsonArray list = new JsonArray();
        for (JsonElement row : where("departs", "campusid", r.get("campusid"))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", str(row.getAsJsonObject(), "id"));
            item.addProperty("name", str(row.getAsJsonObject(), "name"));
            list.add(item);
        }
        return ok(data("departs", list));
    }

    public JsonObject zcrepairtList(Request r) {
        if (user(r) == null) {
            return fail(500, "请重新登录");
        }
        return ok(data("repairtypes", table("repairtypes")));
    }

    private String approver(JsonObject repair) {
        JsonObject depart = find("departs", "id", str(repair, "departmentid"));
        return depart == null ? "" : str(depart, "approver");
    }

    /** The user's requests in one state (0 pending, 1 decided, 2 evaluated), newest first, paged:
     *  those they applied for (type 2) and those their department awaits from them (type 1). */
    public JsonObject repair_list(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return fail(500, "请重新登录");
        }
        String me = str(user, "id");
        JsonArray mine = new JsonArray();
        JsonArray all = table("repairs");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject repair = all.get(i).getAsJsonObject();
            boolean approver = approver(repair).equals(me);
            if (!str(repair, "state").equals(r.get("state")) || !(approver || str(repair, "applicant").equals(me))) {
                continue;
            }
            JsonObject applicant = find("users", "id", str(repair, "applicant"));
            JsonObject campus = find("campus", "id", str(repair, "campusid"));
            JsonObject depart = find("departs", "id", str(repair, "departmentid"));
            JsonObject type = find("repairtypes", "tcode", str(repair, "tcode"));
            JsonObject item = new JsonObject();
            item.addProperty("id", str(repair, "id"));
            item.addProperty("applicant", applicant == null ? "" : str(applicant, "name"));
            item.addProperty("applicantHead", "");
            item.addProperty("applicantDate", str(repair, "applicantDate"));
            item.addProperty("campusName", campus == null ? "" : str(campus, "name"));
            item.addProperty("depname", depart == null ? "" : str(depart, "name"));
            item.addProperty("repairType", type == null ? "" : str(type, "repairTpye"));
            item.addProperty("conetent", str(repair, "conetent"));
            item.addProperty("state", repair.get("state").getAsInt());
            item.addProperty("opinion", str(repair, "opinion"));
            item.addProperty("result", str(repair, "result"));
            item.addProperty("type", approver ? 1 : 2);
            mine.add(item);
        }
        return ok(data("repairs", page(mine, r.getInt("page", 1), PAGE_SIZE)));
    }

    /** The approver agrees (isAgree 1) or not (2) with an opinion: the request is decided.
     *  The applicant evaluates a decided request (result): it is evaluated. */
    public JsonObject repair_check(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return fail(500, "请重新登录");
        }
        JsonObject repair = find("repairs", "id", r.get("repairid"));
        if (repair == null) {
            return fail(502, "申请不存在");
        }
        String me = str(user, "id");
        if (!r.get("result").isEmpty()) {
            if (!str(repair, "state").equals("1") || !str(repair, "applicant").equals(me)) {
                return fail(502, "不能评价该申请");
            }
            repair.addProperty("result", r.get("result"));
            repair.addProperty("state", 2);
            return ok(null);
        }
        if (!str(repair, "state").equals("0") || !approver(repair).equals(me)) {
            return fail(502, "不能审批该申请");
        }
        if (r.get("opinion").isEmpty() || !(r.get("isAgree").equals("1") || r.get("isAgree").equals("2"))) {
            return fail(502, "请填写处理意见");
        }
        repair.addProperty("opinion", r.get("opinion"));
        repair.addProperty("isAgree", r.get("isAgree"));
        repair.addProperty("state", 1);
        return ok(null);
    }

    /** A new request (ApplybuyActivity): it waits for the approver of the chosen department. */
    public JsonObject repair_add(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return fail(500, "请重新登录");
        }
        JsonObject depart = find("departs", "id", r.get("departmentid"));
        if (find("campus", "id", r.get("campusid")) == null) {
            return fail(502, "请选择校区");
        }
        if (depart == null || !str(depart, "campusid").equals(r.get("campusid"))) {
            return fail(502, "请选择申请部门");
        }
        if (find("repairtypes", "tcode", r.get("tcode")) == null) {
            return fail(502, "请选择申购类型");
        }
        if (r.get("content").isEmpty()) {
            return fail(502, "请填写申请内容");
        }
        JsonObject repair = new JsonObject();
        repair.addProperty("id", "r" + (table("repairs").size() + 1));
        repair.addProperty("applicant", str(user, "id"));
        repair.addProperty("campusid", r.get("campusid"));
        repair.addProperty("departmentid", r.get("departmentid"));
        repair.addProperty("tcode", r.get("tcode"));
        repair.addProperty("conetent", r.get("content"));
        repair.addProperty("applicantDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        repair.addProperty("state", 0);
        table("repairs").add(repair);
        return ok(null);
    }
}
