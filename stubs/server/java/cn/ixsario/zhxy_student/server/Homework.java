// Part of the school server replacement (see SchoolServer): homework. A homework row belongs to a class and a
// course and is published by a teacher; homeworkFinishes holds who finished which homework.
package cn.ixsario.zhxy_student.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Homework extends Area {
    private static final int PAGE_SIZE = 10;

    Homework(SchoolServer server) {
        super(server);
    }

    /** The courses of the class of the student userId. */
    public JsonObject getChildHomeworkType(Request request) {
        if (user(request) == null) {
            return fail(502, "请重新登录");
        }
        JsonObject child = find("users", "id", request.get("userId"));
        JsonArray course = new JsonArray();
        for (JsonElement row : table("homeworkCourses")) {
            JsonObject c = row.getAsJsonObject();
            if (child != null && str(c, "classId").equals(str(child, "classId"))) {
                JsonObject out = new JsonObject();
                out.addProperty("id", str(c, "id"));
                out.addProperty("name", str(c, "name"));
                course.add(out);
            }
        }
        JsonObject data = new JsonObject();
        data.add("course", course);
        return ok(data);
    }

    /** The homework of the student's class, newest first, of one course ("" for all), with isFinish for this student. */
    public JsonObject getChildHomework(Request request) {
        if (user(request) == null) {
            return fail(502, "请重新登录");
        }
        JsonObject child = find("users", "id", request.get("userId"));
        if (child == null) {
            return fail(502, "没有这个学生");
        }
        String courseId = request.get("courseId");
        JsonArray rows = new JsonArray();
        for (JsonObject h : newestFirst()) {
            if (str(h, "classId").equals(str(child, "classId")) && (courseId.isEmpty() || str(h, "courseId").equals(courseId))) {
                JsonObject out = new JsonObject();
                out.addProperty("id", str(h, "id"));
                out.addProperty("content", str(h, "content"));
                out.addProperty("createTime", str(h, "createTime"));
                out.addProperty("isFinish", finished(str(h, "id"), str(child, "id")) ? 1 : 0);
                rows.add(out);
            }
        }
        JsonObject data = new JsonObject();
        data.add("homeworks", page(rows, request.getInt("page", 1), PAGE_SIZE));
        return ok(data);
    }

    /** A homework for the student: content, course, teacher, times and the names of those who finished it. */
    public JsonObject getChildHomeworkDetail(Request request) {
        if (user(request) == null) {
            return fail(502, "请重新登录");
        }
        JsonObject h = find("homeworks", "id", request.get("homeworkId"));
        if (h == null) {
            return fail(502, "没有这个作业");
        }
        JsonObject course = find("homeworkCourses", "id", str(h, "courseId"));
        JsonObject teacher = find("users", "id", str(h, "teacherId"));
        JsonArray names = new JsonArray();
        for (JsonElement row : table("homeworkFinishes")) {
            JsonObject f = row.getAsJsonObject();
            JsonObject student = find("users", "id", str(f, "userId"));
            if (str(f, "homeworkId").equals(str(h, "id")) && student != null) {
                names.add(str(student, "name"));
            }
        }
        JsonObject homework = new JsonObject();
        homework.addProperty("content", str(h, "content"));
        homework.addProperty("courseName", course == null ? "" : str(course, "name"));
        homework.addProperty("teacherName", teacher == null ? "" : str(teacher, "name"));
        homework.addProperty("time", time(h));
        homework.addProperty("endTime", str(h, "endTime"));
        homework.add("names", names);
        JsonObject data = new JsonObject();
        data.add("homework", homework);
        return ok(data);
    }

    /** The token's student has finished the homework. */
    public JsonObject studentFinishHomework(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(502, "请重新登录");
        }
        String homeworkId = request.get("homeworkId");
        if (find("homeworks", "id", homeworkId) == null) {
            return fail(502, "没有这个作业");
        }
        if (!finished(homeworkId, str(user, "id"))) {
            JsonObject f = new JsonObject();
            f.addProperty("homeworkId", homeworkId);
            f.addProperty("userId", str(user, "id"));
            table("homeworkFinishes").add(f);
        }
        return ok(null);
    }

    /** The homework the token's teacher published, newest first, with its class. */
    public JsonObject getHomeworkList(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(502, "请重新登录");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject h : newestFirst()) {
            if (str(h, "teacherId").equals(str(user, "id"))) {
                JsonObject c = find("homeworkClasses", "id", str(h, "classId"));
                JsonObject out = new JsonObject();
                out.addProperty("id", str(h, "id"));
                out.addProperty("campusName", c == null ? "" : str(c, "campusName"));
                out.addProperty("phaseName", c == null ? "" : str(c, "phaseName"));
                out.addProperty("gradeName", c == null ? "" : str(c, "gradeName"));
                out.addProperty("className", c == null ? "" : str(c, "className"));
                out.addProperty("time", time(h));
                out.addProperty("content", str(h, "content"));
                rows.add(out);
            }
        }
        JsonObject data = new JsonObject();
        data.add("homeworks", page(rows, request.getInt("page", 1), PAGE_SIZE));
        return ok(data);
    }

    /** A published homework: content and its start and end times. */
    public JsonObject homeworkDetail(Request request) {
        if (user(request) == null) {
            return fail(502, "请重新登录");
        }
        JsonObject h = find("homeworks", "id", request.get("homeworkId"));
        if (h == null) {
            return fail(502, "没有这个作业");
        }
        JsonObject homework = new JsonObject();
        homework.addProperty("content", str(h, "content"));
        homework.addProperty("startTime", time(h));
        homework.addProperty("endTime", str(h, "endTime"));
        JsonObject data = new JsonObject();
        data.add("homework", homework);
        return ok(data);
    }

    /** The token's teacher publishes a homework of a course of their class (AddHomeworkActivity). */
    public JsonObject publishHomework(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(502, "请重新登录");
        }
        JsonObject course = find("homeworkCourses", "id", request.get("courseId"));
        if (course == null || !str(course, "classId").equals(str(user, "classId"))) {
            return fail(502, "没有这门课程");
        }
        if (request.get("content").trim().isEmpty()) {
            return fail(502, "作业内容不能为空");
        }
        int id = 0;
        for (JsonElement row : table("homeworks")) {
            id = Math.max(id, Integer.parseInt(str(row.getAsJsonObject(), "id")));
        }
        JsonObject h = new JsonObject();
        h.addProperty("id", String.valueOf(id + 1));
        h.addProperty("classId", str(user, "classId"));
        h.addProperty("courseId", str(course, "id"));
        h.addProperty("teacherId", str(user, "id"));
        h.addProperty("content", request.get("content").trim());
        h.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        h.addProperty("endTime", request.get("endTime"));
        table("homeworks").add(h);
        return ok(null);
    }

    private boolean finished(String homeworkId, String userId) {
        for (JsonElement row : table("homeworkFinishes")) {
            JsonObject f = row.getAsJsonObject();
            if (str(f, "homeworkId").equals(homeworkId) && str(f, "userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement row : table("homeworks")) {
            rows.add(row.getAsJsonObject());
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(str(b, "createTime")), Long.parseLong(str(a, "createTime"))));
        return rows;
    }

    private static String time(JsonObject h) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(str(h, "createTime"))));
    }
}
