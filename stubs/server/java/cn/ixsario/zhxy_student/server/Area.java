// Part of the school server replacement (see SchoolServer): what every area's handlers share.
package cn.ixsario.zhxy_student.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public abstract class Area {
    protected final SchoolServer server;

    protected Area(SchoolServer server) {
        this.server = server;
    }

    /** A list of the seed data, by its key. */
    protected JsonArray table(String name) {
        if (!server.db.has(name)) {
            server.db.add(name, new JsonArray());
        }
        return server.db.getAsJsonArray(name);
    }

    /** The row of that table whose field has that value, or null. */
    protected JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonObject object = row.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** The user that this token was given to at login, or null. */
    protected JsonObject user(Request request) {
        String token = request.get("token");
        return token.isEmpty() ? null : find("users", "token", token);
    }

    /** A file path of the seed data (a picture) as a URL on this server; empty or already a URL, as it is. */
    protected String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : server.origin() + path;
    }

    protected static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    protected static JsonObject answer(int result, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.addProperty("msg", msg);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    protected static JsonObject ok(JsonElement data) {
        return answer(200, "成功", data);
    }

    protected static JsonObject fail(int result, String msg) {
        return answer(result, msg, null);
    }

    /** One page of a list: page counts from 1, size rows a page. */
    protected static JsonArray page(JsonArray rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < rows.size() && i < page * size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }
}
