// Part of the school server replacement (see SchoolServer): the e-book store (types, books by type and page,
// search by name, a book's details). The chapter texts are files served from the files/ folder beside the seed data.
package cn.ixsario.zhxy_student.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Ebooks extends Area {
    /** Books a page of the store. */
    static final int PAGE = 6;

    Ebooks(SchoolServer server) {
        super(server);
    }

    /** A book as a row of the store's grid. */
    private static JsonObject item(JsonObject book) {
        JsonObject item = new JsonObject();
        item.addProperty("id", str(book, "id"));
        item.addProperty("name", str(book, "name"));
        item.addProperty("backImg", str(book, "backImg"));
        return item;
    }

    private static JsonObject ebooks(JsonArray books) {
        JsonObject data = new JsonObject();
        data.add("ebooks", books);
        return data;
    }

    public JsonObject getEBookTypeList(Request request) {
        if (user(request) == null) {
            return fail(502, "请重新登录");
        }
        JsonObject data = new JsonObject();
        data.add("types", table("ebookTypes"));
        return ok(data);
    }

    /** One page of the store, of one type (tCode) or of all. */
    public JsonObject getEBookList(Request request) {
        if (user(request) == null) {
            return fail(502, "请重新登录");
        }
        String type = request.get("tCode");
        JsonArray books = new JsonArray();
        for (JsonElement row : table("ebooks")) {
            if (type.isEmpty() || str(row.getAsJsonObject(), "typeCode").equals(type)) {
                books.add(item(row.getAsJsonObject()));
            }
        }
        return ok(ebooks(page(books, request.getInt("page", 1), PAGE)));
    }

    /** The books whose name holds the words searched for. */
    public JsonObject searchEBook(Request request) {
        if (user(request) == null) {
            return fail(502, "请重新登录");
        }
        String name = request.get("name").trim();
        JsonArray books = new JsonArray();
        for (JsonElement row : table("ebooks")) {
            if (!name.isEmpty() && str(row.getAsJsonObject(), "name").contains(name)) {
                books.add(item(row.getAsJsonObject()));
            }
        }
        return ok(ebooks(books));
    }

    /** A book: its details, and the name and file address of each chapter. */
    public JsonObject EBookDetail(Request request) {
        if (user(request) == null) {
            return fail(502, "请重新登录");
        }
        JsonObject book = find("ebooks", "id", request.get("ebookId"));
        if (book == null) {
            return fail(404, "书籍不存在");
        }
        JsonObject ebook = item(book);
        ebook.addProperty("author", str(book, "author"));
        JsonObject type = find("ebookTypes", "code", str(book, "typeCode"));
        ebook.addProperty("typeName", type == null ? "" : str(type, "name"));
        ebook.addProperty("time", str(book, "time"));
        JsonArray chapters = new JsonArray();
        for (JsonElement row : book.getAsJsonArray("chapters")) {
            JsonObject chapter = new JsonObject();
            chapter.addProperty("name", str(row.getAsJsonObject(), "name"));
            chapter.addProperty("url", server.origin() + str(row.getAsJsonObject(), "file"));
            chapters.add(chapter);
        }
        ebook.add("chapters", chapters);
        JsonObject data = new JsonObject();
        data.add("ebook", ebook);
        return ok(data);
    }
}
