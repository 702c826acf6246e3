// Part of the school server replacement (see SchoolServer): leave requests, sent by a student to the
// teachers of the student's class, and their approval by those teachers.
package cn.ixsario.zhxy_student.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Leaves extends Area {
    private static final int PAGE_SIZE = 10;

    Leaves(SchoolServer server) {
        super(server);
    }

    /** The teachers of the student's class: the ones a leave can be sent to. */
    public JsonObject getLeaveTeacherList(Request request) {
        JsonObject student = user(request);
        if (student == null || !str(student, "id").equals(request.get("userId"))) {
            return fail(500, "请重新登录");
        }
        JsonArray teachers = new JsonArray();
        for (JsonElement row : table("leaveTeachers")) {
            if (str(row.getAsJsonObject(), "classId").equals(str(student, "classId"))) {
                teachers.add(teacher(row.getAsJsonObject()));
            }
        }
        JsonObject data = new JsonObject();
        data.add("teachers", teachers);
        return ok(data);
    }

    public JsonObject parentPublishLeave(Request request) {
        JsonObject student = user(request);
        if (student == null || !str(student, "id").equals(request.get("userId"))) {
            return fail(500, "请重新登录");
        }
        int type = request.getInt("type", 0);
        if (type < 1 || type > 9 || request.get("reason").isEmpty() || request.get("startTime").isEmpty()
                || request.get("endTime").isEmpty()) {
            return fail(500, "请输入完整请假信息");
        }
        JsonArray teacherIds = new JsonArray();
        for (String id : request.get("ids").split(",")) {
            JsonObject teacher = find("leaveTeachers", "id", id);
            if (teacher == null || !str(teacher, "classId").equals(str(student, "classId"))) {
                return fail(500, "请选择教师");
            }
            teacherIds.add(id);
        }
        JsonObject leave = new JsonObject();
        leave.addProperty("id", String.valueOf(nextId()));
        leave.addProperty("userId", str(student, "id"));
        leave.addProperty("type", type);
        leave.addProperty("reason", request.get("reason"));
        leave.addProperty("day", request.get("day"));
        leave.addProperty("startTime", request.get("startTime"));
        leave.addProperty("endTime", request.get("endTime"));
        leave.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        leave.add("teacherIds", teacherIds);
        leave.addProperty("isAgree", 0);
        leave.addProperty("advice", "");
        table("leaves").add(leave);
        return ok(null);
    }

    /** The student's own leaves, newest first; a page past the end has no leaves. */
    public JsonObject parentGetChildLeaveList(Request request) {
        JsonObject student = user(request);
        if (student == null || !str(student, "id").equals(request.get("userId"))) {
            return fail(500, "请重新登录");
        }
        JsonArray mine = new JsonArray();
        JsonArray leaves = table("leaves");
        for (int i = leaves.size() - 1; i >= 0; i--) {
            JsonObject leave = leaves.get(i).getAsJsonObject();
            if (str(leave, "userId").equals(str(student, "id"))) {
                mine.add(row(leave, "id", "type", "reason", "day", "time", "isAgree"));
            }
        }
        JsonArray page = page(mine, request.getInt("page", 1), PAGE_SIZE);
        JsonObject data = new JsonObject();
        if (page.size() > 0) {
            data.add("leaves", page);
        }
        return ok(data);
    }

    public JsonObject parentGetLeaveDetail(Request request) {
        JsonObject student = user(request);
        JsonObject leave = find("leaves", "id", request.get("leaveId"));
        if (student == null || leave == null || !str(leave, "userId").equals(str(student, "id"))) {
            return fail(500, "没有这条请假");
        }
        JsonObject detail = row(leave, "type", "reason", "advice", "day", "startTime", "endTime");
        JsonArray teachers = new JsonArray();
        for (JsonElement id : leave.getAsJsonArray("teacherIds")) {
            teachers.add(teacher(find("leaveTeachers", "id", id.getAsString())));
        }
        detail.add("teachers", teachers);
        JsonObject data = new JsonObject();
        data.add("leave", detail);
        return ok(data);
    }

    /** The leaves sent to the logged-in teacher: type 1 the pending ones, 2 the decided ones; newest first. */
    public JsonObject teacherGetLeaveList(Request request) {
        JsonObject teacher = user(request);
        if (teacher == null) {
            return fail(500, "请重新登录");
        }
        boolean pending = "1".equals(request.get("type"));
        JsonArray mine = new JsonArray();
        JsonArray leaves = table("leaves");
        for (int i = leaves.size() - 1; i >= 0; i--) {
            JsonObject leave = leaves.get(i).getAsJsonObject();
            if (sentTo(leave, teacher) && (leave.get("isAgree").getAsInt() == 0) == pending) {
                JsonObject row = row(leave, "id", "time", "isAgree");
                row.addProperty("studentName", str(find("users", "id", str(leave, "userId")), "name"));
                mine.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("leaves", page(mine, request.getInt("page", 1), PAGE_SIZE));
        return ok(data);
    }

    public JsonObject teacherGetLeaveDetail(Request request) {
        JsonObject leave = find("leaves", "id", request.get("leaveId"));
        if (leave == null || !sentTo(leave, user(request))) {
            return fail(500, "没有这条请假");
        }
        JsonObject data = new JsonObject();
        data.add("leave", row(leave, "type", "startTime", "endTime", "day", "reason"));
        return ok(data);
    }

    /** The teacher's decision: isAgree 1 agrees, 2 rejects, with the advice. */
    public JsonObject teacherDelLeave(Request request) {
        JsonObject leave = find("leaves", "id", request.get("leaveId"));
        if (leave == null || !sentTo(leave, user(request))) {
            return fail(500, "没有这条请假");
        }
        if (leave.get("isAgree").getAsInt() != 0) {
            return fail(500, "该请假已审批");
        }
        int isAgree = request.getInt("isAgree", 0);
        if (isAgree != 1 && isAgree != 2) {
            return fail(500, "操作类型错误");
        }
        leave.addProperty("isAgree", isAgree);
        leave.addProperty("advice", request.get("advice"));
        return ok(null);
    }

    private boolean sentTo(JsonObject leave, JsonObject teacher) {
        return teacher != null && leave.getAsJsonArray("teacherIds").contains(new JsonPrimitive(str(teacher, "id")));
    }

    private static JsonObject teacher(JsonObject row) {
        return row(row, "id", "name", "head");
    }

    private static JsonObject row(JsonObject from, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            out.add(field, from.get(field));
        }
        return out;
    }

    private int nextId() {
        int max = 0;
        for (JsonElement row : table("leaves")) {
            max = Math.max(max, Integer.parseInt(str(row.getAsJsonObject(), "id")));
        }
        return max + 1;
    }
}
