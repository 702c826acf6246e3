// Part of the school server replacement (see SchoolServer): exam scores. markScores holds each student's score
// of a subject in a test; a test belongs to a semester (markTests, markSemesters).
package cn.ixsario.zhxy_student.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

public class Marks extends Area {

    Marks(SchoolServer server) {
        super(server);
    }

    /** The semesters in which the student userId has scores. */
    public JsonObject parentGetChildSemester(Request request) {
        if (user(request) == null) {
            return fail(502, "请重新登录");
        }
        Set<String> tests = testsOf(request.get("userId"));
        JsonArray semesters = new JsonArray();
        for (JsonElement row : table("markSemesters")) {
            JsonObject s = row.getAsJsonObject();
            if (hasTest(tests, str(s, "id"))) {
                semesters.add(s);
            }
        }
        JsonObject data = new JsonObject();
        data.add("semesters", semesters);
        return ok(data);
    }

    /** The tests of the semester in which the student has scores. */
    public JsonObject parentGetChildTestBySemester(Request request) {
        if (user(request) == null) {
            return fail(502, "请重新登录");
        }
        Set<String> tests = testsOf(request.get("userId"));
        JsonArray out = new JsonArray();
        for (JsonElement row : table("markTests")) {
            JsonObject t = row.getAsJsonObject();
            if (str(t, "semesterId").equals(request.get("semesterId")) && tests.contains(str(t, "id"))) {
                JsonObject test = new JsonObject();
                test.addProperty("id", str(t, "id"));
                test.addProperty("name", str(t, "name"));
                out.add(test);
            }
        }
        JsonObject data = new JsonObject();
        data.add("tests", out);
        return ok(data);
    }

    /** The student's score of each subject in the test. */
    public JsonObject parentGetChilTestdSubjectAndScore(Request request) {
        if (user(request) == null) {
            return fail(502, "请重新登录");
        }
        JsonArray scores = new JsonArray();
        for (JsonElement row : table("markScores")) {
            JsonObject s = row.getAsJsonObject();
            if (str(s, "userId").equals(request.get("userId")) && str(s, "testId").equals(request.get("testId"))) {
                JsonObject score = new JsonObject();
                score.addProperty("subjectName", str(s, "subjectName"));
                score.addProperty("score", str(s, "score"));
                scores.add(score);
            }
        }
        JsonObject data = new JsonObject();
        data.add("scores", scores);
        return ok(data);
    }

    private Set<String> testsOf(String userId) {
        Set<String> tests = new LinkedHashSet<String>();
        for (JsonElement row : table("markScores")) {
            JsonObject s = row.getAsJsonObject();
            if (str(s, "userId").equals(userId)) {
                tests.add(str(s, "testId"));
            }
        }
        return tests;
    }

    private boolean hasTest(Set<String> tests, String semesterId) {
        for (String id : tests) {
            JsonObject t = find("markTests", "id", id);
            if (t != null && str(t, "semesterId").equals(semesterId)) {
                return true;
            }
        }
        return false;
    }
}
