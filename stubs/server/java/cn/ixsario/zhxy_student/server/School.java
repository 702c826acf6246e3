// Part of the school server replacement (see SchoolServer): the 校园 tab: notices, school news (and the
// article pages), the timetable and the pay rows.
package cn.ixsario.zhxy_student.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public class School extends Area {
    /** Rows a page, for notices and articles. */
    static final int PAGE = 5;

    School(SchoolServer server) {
        super(server);
    }

    /** The user's school's rows of a table, newest first. */
    private JsonArray newest(String table, String dateField, JsonObject user) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement row : table(table)) {
            if (str(row.getAsJsonObject(), "institution").equals(str(user, "institution"))) {
                rows.add(row.getAsJsonObject());
            }
        }
        rows.sort((a, b) -> str(b, dateField).compareTo(str(a, dateField)));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private JsonObject article(JsonObject row) {
        JsonObject article = new JsonObject();
        article.addProperty("title", str(row, "title"));
        article.addProperty("content", str(row, "content"));
        article.addProperty("createtime", str(row, "createtime"));
        article.addProperty("img", url(str(row, "img")));
        article.addProperty("article", server.origin() + "/zhyun_app/app/articlePage.html?id=" + str(row, "id"));
        return article;
    }

    private JsonArray articles(JsonObject user, int page) {
        JsonArray articles = new JsonArray();
        for (JsonElement row : page(newest("articles", "createtime", user), page, PAGE)) {
            articles.add(article(row.getAsJsonObject()));
        }
        return articles;
    }

    private static JsonObject wrap(String name, JsonArray rows) {
        JsonObject object = new JsonObject();
        object.add(name, rows);
        return object;
    }

    /** The school home: a page of the newest notices and of the newest articles. */
    public JsonObject getChildIndex(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(502, "登录已失效");
        }
        int page = request.getInt("page", 1);
        JsonArray notices = new JsonArray();
        for (JsonElement row : page(newest("notices", "createdate", user), page, PAGE)) {
            JsonObject notice = new JsonObject();
            notice.addProperty("text", str(row.getAsJsonObject(), "text"));
            notice.addProperty("createdate", str(row.getAsJsonObject(), "createdate"));
            notices.add(notice);
        }
        JsonObject data = new JsonObject();
        data.add("notices", wrap("notices", notices));
        data.add("articles", wrap("articles", articles(user, page)));
        return ok(data);
    }

    /** A page of the articles; a page past the end has no list. */
    public JsonObject getArticleList(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(502, "登录已失效");
        }
        JsonArray articles = articles(user, request.getInt("page", 1));
        return ok(articles.size() == 0 ? new JsonObject() : wrap("articles", articles));
    }

    /** An article's page, as the app's WebView opens it. */
    public String articlePage(Request request) {
        JsonObject row = find("articles", "id", request.get("id"));
        if (row == null) {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + str(row, "title") + "</title></head><body>"
                + "<h3>" + str(row, "title") + "</h3><p>" + str(row, "createtime") + "</p>"
                + "<p>" + str(row, "text") + "</p></body></html>";
    }

    /** The timetable of the user's class. */
    public JsonObject stutableList(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(502, "登录已失效");
        }
        JsonArray list = new JsonArray();
        for (JsonElement row : table("timetables")) {
            JsonObject lesson = row.getAsJsonObject();
            if (str(lesson, "classId").equals(str(user, "classId"))) {
                JsonObject item = lesson.deepCopy();
                item.remove("classId");
                list.add(item);
            }
        }
        return ok(wrap("list", list));
    }

    /** The user's pay rows of that year and month: those paid since then, every month or in that month. */
    public JsonObject ansalarylist(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(502, "登录已失效");
        }
        int month = request.getInt("month", 0);
        String yearMonth = String.format("%s-%02d", request.get("year"), month);
        JsonArray list = new JsonArray();
        for (JsonElement element : table("salaries")) {
            JsonObject row = element.getAsJsonObject();
            if (!str(row, "userId").equals(str(user, "id")) || str(row, "since").compareTo(yearMonth) > 0) {
                continue;
            }
            if (row.has("months") && !row.getAsJsonArray("months").contains(new JsonPrimitive(month))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", str(row, "name"));
            item.addProperty("money", str(row, "money"));
            list.add(item);
        }
        return ok(wrap("list", list));
    }
}
