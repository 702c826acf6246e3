// Part of the school server replacement (see SchoolServer): the 资讯 tab: columns, articles and their
// pages, likes, favourites, comments, comment likes and reports.
package cn.ixsario.zhxy_student.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Information extends Area {
    private static final int PAGE_SIZE = 10;

    Information(SchoolServer server) {
        super(server);
    }

    public JsonObject getInformationAndType(Request request) {
        if (user(request) == null) {
            return fail(500, "请重新登录");
        }
        JsonObject data = new JsonObject();
        data.add("types", table("informationTypes").deepCopy());
        return ok(data);
    }

    /** A column's articles, newest first, one page. */
    public JsonObject getInformationList(Request request) {
        if (user(request) == null) {
            return fail(500, "请重新登录");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement row : table("informations")) {
            if (str(row.getAsJsonObject(), "type").equals(request.get("type"))) {
                rows.add(row.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("createTime").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            for (String field : new String[] {"id", "title", "head", "viewNum", "userName", "createTime"}) {
                item.add(field, row.get(field));
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("informations", page(list, request.getInt("page", 1), PAGE_SIZE));
        return ok(data);
    }

    /** An article opened: one more view; its page, counts, and whether this user likes and keeps it. */
    public JsonObject informationDetail(Request request) {
        JsonObject user = user(request);
        JsonObject info = find("informations", "id", request.get("informationId"));
        if (user == null || info == null) {
            return fail(500, user == null ? "请重新登录" : "资讯不存在");
        }
        String id = str(info, "id");
        info.addProperty("viewNum", info.get("viewNum").getAsInt() + 1);
        JsonObject data = new JsonObject();
        data.addProperty("title", str(info, "title"));
        data.addProperty("head", str(info, "head"));
        data.addProperty("actionPath", server.origin() + "/zhyun_app/app/informationPage.html?informationId=" + id);
        data.addProperty("praiseNum", count("informationPraises", "informationId", id, null));
        data.addProperty("commentNum", count("informationComments", "informationId", id, null));
        data.addProperty("isPraise", count("informationPraises", "informationId", id, str(user, "id")));
        data.addProperty("isCollect", count("informationCollects", "informationId", id, str(user, "id")));
        return ok(data);
    }

    /** The article's page (actionPath), shown in the app's WebView. */
    public String informationPage(Request request) {
        JsonObject info = find("informations", "id", request.get("informationId"));
        if (info == null) {
            return "<html><body>资讯不存在</body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + str(info, "title") + "</title></head><body><h1>"
                + str(info, "title") + "</h1><p>" + str(info, "userName") + "</p><p>" + str(info, "content")
                + "</p></body></html>";
    }

    public JsonObject updateInformationPraise(Request request) {
        return toggleOnInformation(request, "informationPraises");
    }

    public JsonObject updateInformationCollect(Request request) {
        return toggleOnInformation(request, "informationCollects");
    }

    /** An article's comments, newest first (type 1) or most liked first (type 2), one page. */
    public JsonObject getInformationCommentList(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(500, "请重新登录");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement row : table("informationComments")) {
            if (str(row.getAsJsonObject(), "informationId").equals(request.get("informationId"))) {
                JsonObject comment = row.getAsJsonObject();
                JsonObject author = find("users", "id", str(comment, "userId"));
                JsonObject item = new JsonObject();
                item.addProperty("id", str(comment, "id"));
                item.addProperty("userName", author == null ? "" : str(author, "name"));
                item.addProperty("userHead", author == null ? "" : str(author, "head"));
                item.add("createTime", comment.get("createTime"));
                item.addProperty("content", str(comment, "content"));
                item.addProperty("praiseNum", count("informationCommentPraises", "commentId", str(comment, "id"), null));
                item.addProperty("isPraise", count("informationCommentPraises", "commentId", str(comment, "id"), str(user, "id")));
                rows.add(item);
            }
        }
        Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject row) -> row.get("createTime").getAsLong()).reversed();
        if (request.get("type").equals("2")) {
            rows.sort(Comparator.comparingInt((JsonObject row) -> -row.get("praiseNum").getAsInt()).thenComparing(newest));
        } else {
            rows.sort(newest);
        }
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("comments", page(list, request.getInt("page", 1), PAGE_SIZE));
        return ok(data);
    }

    public JsonObject updateInformationCommentPraise(Request request) {
        JsonObject user = user(request);
        if (user == null || find("informationComments", "id", request.get("commentId")) == null) {
            return fail(500, user == null ? "请重新登录" : "评论不存在");
        }
        toggle("informationCommentPraises", "commentId", request.get("commentId"), str(user, "id"));
        return ok(null);
    }

    public JsonObject publishInformationComment(Request request) {
        JsonObject user = user(request);
        if (user == null || find("informations", "id", request.get("informationId")) == null) {
            return fail(500, user == null ? "请重新登录" : "资讯不存在");
        }
        if (request.get("content").trim().isEmpty()) {
            return fail(500, "评论不能为空");
        }
        int id = 0;
        for (JsonElement row : table("informationComments")) {
            id = Math.max(id, Integer.parseInt(str(row.getAsJsonObject(), "id")));
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(id + 1));
        comment.addProperty("informationId", request.get("informationId"));
        comment.addProperty("userId", str(user, "id"));
        comment.addProperty("content", request.get("content"));
        comment.addProperty("createTime", System.currentTimeMillis());
        table("informationComments").add(comment);
        return ok(null);
    }

    /** A report of an article, once per user (601 when this user already reported it). */
    public JsonObject reportInformation(Request request) {
        JsonObject user = user(request);
        String id = request.get("informationId");
        if (user == null || find("informations", "id", id) == null) {
            return fail(500, user == null ? "请重新登录" : "资讯不存在");
        }
        if (count("informationReports", "informationId", id, str(user, "id")) > 0) {
            return fail(601, "你已经举报了");
        }
        JsonObject report = new JsonObject();
        report.addProperty("userId", str(user, "id"));
        report.addProperty("informationId", id);
        report.addProperty("type", request.get("type"));
        table("informationReports").add(report);
        return ok(null);
    }

    private JsonObject toggleOnInformation(Request request, String table) {
        JsonObject user = user(request);
        if (user == null || find("informations", "id", request.get("informationId")) == null) {
            return fail(500, user == null ? "请重新登录" : "资讯不存在");
        }
        toggle(table, "informationId", request.get("informationId"), str(user, "id"));
        return ok(null);
    }

    /** Rows of the table with that key value (and that user, when userId is not null). */
    private int count(String table, String key, String value, String userId) {
        int n = 0;
        for (JsonElement row : table(table)) {
            JsonObject object = row.getAsJsonObject();
            if (str(object, key).equals(value) && (userId == null || str(object, "userId").equals(userId))) {
                n++;
            }
        }
        return n;
    }

    /** Adds the user's row for that key value, or takes it away when there is one. */
    private void toggle(String table, String key, String value, String userId) {
        JsonArray rows = table(table);
        for (int i = 0; i < rows.size(); i++) {
            JsonObject object = rows.get(i).getAsJsonObject();
            if (str(object, key).equals(value) && str(object, "userId").equals(userId)) {
                rows.remove(i);
                return;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty(key, value);
        rows.add(row);
    }
}
