// Part of the school server replacement (see SchoolServer): the friend circle (发现) — a user's cover,
// posts with pictures, likes and comments, the new-message notices of a post's author, cover uploads.
package cn.ixsario.zhxy_student.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Find extends Area {
    private static final int PAGE_SIZE = 5;

    Find(SchoolServer server) {
        super(server);
    }

    public JsonObject getUserData(Request request) {
        JsonObject me = user(request);
        if (me == null) {
            return fail(502, "请重新登录");
        }
        String userId = request.get("userId").isEmpty() ? str(me, "id") : request.get("userId");
        JsonObject user = find("users", "id", userId);
        if (user == null) {
            return fail(502, "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", str(user, "name"));
        data.addProperty("head", head(userId));
        data.addProperty("cover", str(profile(userId), "cover"));
        return ok(data);
    }

    /** All posts, or one user's (userId), newest first, a page at a time. */
    public JsonObject getPostList(Request request) {
        JsonObject me = user(request);
        if (me == null) {
            return fail(502, "请重新登录");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement row : table("findPosts")) {
            if (request.get("userId").isEmpty() || str(row.getAsJsonObject(), "userId").equals(request.get("userId"))) {
                rows.add(row.getAsJsonObject());
            }
        }
        rows.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        JsonArray posts = new JsonArray();
        for (JsonObject post : rows) {
            posts.add(post(post, str(me, "id")));
        }
        JsonObject data = new JsonObject();
        data.add("posts", page(posts, request.getInt("page", 1), PAGE_SIZE));
        return ok(data);
    }

    /** A comment on a post, or a reply to commentedUserId; the post's author gets a notice. */
    public JsonObject publishComment(Request request) {
        JsonObject me = user(request);
        if (me == null) {
            return fail(502, "请重新登录");
        }
        JsonObject post = find("findPosts", "id", request.get("postId"));
        if (post == null) {
            return fail(502, "该说说已删除");
        }
        if (request.get("content").trim().isEmpty()) {
            return fail(502, "请输入评论");
        }
        String commented = request.get("commentedUserId");
        if (!commented.isEmpty() && find("users", "id", commented) == null) {
            return fail(502, "用户不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextId("findComments"));
        comment.addProperty("postId", str(post, "id"));
        comment.addProperty("userId", str(me, "id"));
        comment.addProperty("commentedUserId", commented);
        comment.addProperty("content", request.get("content"));
        table("findComments").add(comment);
        notice(post, me, 1, str(comment, "id"));
        JsonObject data = new JsonObject();
        JsonArray comments = new JsonArray();
        comments.add(comment(comment));
        data.add("comments", comments);
        return ok(data);
    }

    /** Only the comment's author may delete it; a notice about it then says it was deleted. */
    public JsonObject deleteComment(Request request) {
        JsonObject me = user(request);
        if (me == null) {
            return fail(502, "请重新登录");
        }
        JsonObject comment = find("findComments", "id", request.get("commentId"));
        if (comment == null) {
            return fail(502, "该评论已删除");
        }
        if (!str(comment, "userId").equals(str(me, "id"))) {
            return fail(502, "只能删除自己的评论");
        }
        table("findComments").remove(comment);
        for (JsonElement message : table("findMessages")) {
            if (str(message.getAsJsonObject(), "commentId").equals(str(comment, "id"))) {
                message.getAsJsonObject().addProperty("isDel", 1);
            }
        }
        return ok(null);
    }

    /** Only the author may delete a post; its comments and notices go with it. */
    public JsonObject deletePost(Request request) {
        JsonObject me = user(request);
        if (me == null) {
            return fail(502, "请重新登录");
        }
        JsonObject post = find("findPosts", "id", request.get("postId"));
        if (post == null) {
            return fail(502, "该说说已删除");
        }
        if (!str(post, "userId").equals(str(me, "id"))) {
            return fail(502, "只能删除自己的说说");
        }
        table("findPosts").remove(post);
        removeWhere("findComments", "postId", str(post, "id"));
        removeWhere("findMessages", "postId", str(post, "id"));
        return ok(null);
    }

    /** Likes the post, or takes the like back when there is one; answers whether it is liked now. */
    public JsonObject updatePraise(Request request) {
        JsonObject me = user(request);
        if (me == null) {
            return fail(502, "请重新登录");
        }
        JsonObject post = find("findPosts", "id", request.get("postId"));
        if (post == null) {
            return fail(502, "该说说已删除");
        }
        JsonArray praises = post.getAsJsonArray("praises");
        boolean liked = false;
        for (Iterator<JsonElement> it = praises.iterator(); it.hasNext(); ) {
            if (it.next().getAsString().equals(str(me, "id"))) {
                it.remove();
                liked = true;
            }
        }
        if (liked) {
            for (Iterator<JsonElement> it = table("findMessages").iterator(); it.hasNext(); ) {
                JsonObject message = it.next().getAsJsonObject();
                if (message.get("type").getAsInt() == 2 && !message.get("read").getAsBoolean()
                        && str(message, "postId").equals(str(post, "id")) && str(message, "fromUserId").equals(str(me, "id"))) {
                    it.remove();
                }
            }
        } else {
            praises.add(str(me, "id"));
            notice(post, me, 2, "");
        }
        JsonObject data = new JsonObject();
        data.addProperty("isPraise", liked ? 0 : 1);
        return ok(data);
    }

    /** How many notices I have not read, with the head of whoever sent the latest. */
    public JsonObject messageNumShow(Request request) {
        JsonObject me = user(request);
        if (me == null) {
            return fail(502, "请重新登录");
        }
        List<JsonObject> unread = unread(str(me, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("number", unread.size());
        data.addProperty("head", unread.isEmpty() ? "" : head(str(unread.get(0), "fromUserId")));
        return ok(data);
    }

    /** My unread notices, newest first; from now on they count as read. */
    public JsonObject getMessageList(Request request) {
        JsonObject me = user(request);
        if (me == null) {
            return fail(502, "请重新登录");
        }
        JsonArray messages = new JsonArray();
        for (JsonObject message : unread(str(me, "id"))) {
            message.addProperty("read", true);
            JsonObject post = find("findPosts", "id", str(message, "postId"));
            JsonObject comment = find("findComments", "id", str(message, "commentId"));
            JsonArray pics = post.getAsJsonArray("pics");
            JsonObject out = new JsonObject();
            out.addProperty("type", message.get("type").getAsInt());
            out.addProperty("commentUserName", str(find("users", "id", str(message, "fromUserId")), "name"));
            out.addProperty("commentUserHead", head(str(message, "fromUserId")));
            out.addProperty("commentContent", comment == null ? "" : str(comment, "content"));
            out.addProperty("time", str(message, "time"));
            out.addProperty("postPic", pics.size() == 0 ? "" : pics.get(0).getAsString());
            out.addProperty("content", str(post, "content"));
            out.addProperty("isDel", message.get("isDel").getAsInt());
            messages.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("messages", messages);
        return ok(data);
    }

    /** Keeps the uploaded picture (field attach) and makes it my cover. */
    public JsonObject uploadCover(Request request) {
        JsonObject me = user(request);
        if (me == null) {
            return fail(502, "请重新登录");
        }
        byte[] picture = request.file("attach");
        if (picture == null || picture.length == 0) {
            return fail(502, "请选择图片");
        }
        String cover = "upload/cover/" + str(me, "id") + "-" + System.currentTimeMillis() + ".jpg";
        server.pictures.put("/" + cover, picture);
        profile(str(me, "id")).addProperty("cover", cover);
        return ok(null);
    }

    private JsonObject profile(String userId) {
        JsonObject profile = find("findProfiles", "userId", userId);
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("userId", userId);
            table("findProfiles").add(profile);
        }
        return profile;
    }

    private String head(String userId) {
        return str(profile(userId), "head");
    }

    private JsonObject post(JsonObject post, String me) {
        JsonObject out = new JsonObject();
        for (String field : new String[] {"id", "userId", "content", "createTime"}) {
            out.addProperty(field, str(post, field));
        }
        out.addProperty("userName", str(find("users", "id", str(post, "userId")), "name"));
        out.addProperty("head", head(str(post, "userId")));
        JsonArray praises = post.getAsJsonArray("praises");
        out.addProperty("praiseNum", praises.size());
        int isPraise = 0;
        for (JsonElement praise : praises) {
            if (praise.getAsString().equals(me)) {
                isPraise = 1;
            }
        }
        out.addProperty("isPraise", isPraise);
        JsonArray comments = new JsonArray();
        for (JsonElement comment : table("findComments")) {
            if (str(comment.getAsJsonObject(), "postId").equals(str(post, "id"))) {
                comments.add(comment(comment.getAsJsonObject()));
            }
        }
        out.add("comments", comments);
        JsonArray pics = new JsonArray();
        for (JsonElement url : post.getAsJsonArray("pics")) {
            JsonObject pic = new JsonObject();
            pic.addProperty("url", url.getAsString());
            pics.add(pic);
        }
        out.add("pics", pics);
        return out;
    }

    private JsonObject comment(JsonObject comment) {
        JsonObject out = new JsonObject();
        for (String field : new String[] {"id", "postId", "userId", "content"}) {
            out.addProperty(field, str(comment, field));
        }
        out.addProperty("userName", str(find("users", "id", str(comment, "userId")), "name"));
        String commented = str(comment, "commentedUserId");
        if (!commented.isEmpty()) {
            out.addProperty("commentedUserId", commented);
            out.addProperty("commentedUserName", str(find("users", "id", commented), "name"));
        }
        return out;
    }

    /** Tells a post's author that someone else commented (type 1) or liked it (type 2). */
    private void notice(JsonObject post, JsonObject from, int type, String commentId) {
        if (str(post, "userId").equals(str(from, "id"))) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("userId", str(post, "userId"));
        message.addProperty("fromUserId", str(from, "id"));
        message.addProperty("postId", str(post, "id"));
        message.addProperty("commentId", commentId);
        message.addProperty("type", type);
        message.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        message.addProperty("read", false);
        message.addProperty("isDel", 0);
        table("findMessages").add(message);
    }

    private List<JsonObject> unread(String userId) {
        List<JsonObject> unread = new ArrayList<JsonObject>();
        for (JsonElement row : table("findMessages")) {
            JsonObject message = row.getAsJsonObject();
            if (str(message, "userId").equals(userId) && !message.get("read").getAsBoolean()) {
                unread.add(0, message);
            }
        }
        return unread;
    }

    private String nextId(String table) {
        int max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, Integer.parseInt(str(row.getAsJsonObject(), "id")));
        }
        return String.valueOf(max + 1);
    }

    private void removeWhere(String table, String field, String value) {
        for (Iterator<JsonElement> it = table(table).iterator(); it.hasNext(); ) {
            if (str(it.next().getAsJsonObject(), field).equals(value)) {
                it.remove();
            }
        }
    }
}
