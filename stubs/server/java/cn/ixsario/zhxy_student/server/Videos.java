// Part of the school server replacement (see SchoolServer): 在线学习, the school's videos, their two levels of
// categories and their comments. The posters and the videos are files under /files/video/ (posters: one solid colour each; videos: blank placeholders).
package cn.ixsario.zhxy_student.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Videos extends Area {

    Videos(SchoolServer server) {
        super(server);
    }

    /** The categories under that parent ("" for the first level). */
    private JsonObject cates(Request request, String parentId) {
        if (user(request) == null) {
            return fail(502, "请重新登录");
        }
        JsonArray cates = new JsonArray();
        for (JsonElement row : table("videoCates")) {
            JsonObject cate = row.getAsJsonObject();
            if (str(cate, "parentId").equals(parentId)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", str(cate, "id"));
                item.addProperty("cateName", str(cate, "cateName"));
                cates.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("videoCates", cates);
        return ok(data);
    }

    public JsonObject getVideoFirstCates(Request request) {
        return cates(request, "");
    }

    public JsonObject getVideoSecondCates(Request request) {
        return cates(request, request.get("parentId"));
    }

    /** The videos of the user's school, newest first; with a cateId only those of that category (either level). */
    public JsonObject getVideoList(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(502, "请重新登录");
        }
        String cateId = request.get("cateId");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement row : table("videos")) {
            JsonObject video = row.getAsJsonObject();
            JsonObject cate = find("videoCates", "id", str(video, "cateId"));
            if (str(video, "institution").equals(str(user, "institution"))
                    && (cateId.isEmpty() || cateId.equals(str(cate, "id")) || cateId.equals(str(cate, "parentId")))) {
                rows.add(video);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("updatime").getAsLong(), a.get("updatime").getAsLong()));
        JsonArray videos = new JsonArray();
        for (JsonObject row : rows) {
            videos.add(video(row));
        }
        JsonObject data = new JsonObject();
        data.add("videos", videos);
        return ok(data);
    }

    /** One video of the user's school. */
    public JsonObject getVideoDetail(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(502, "请重新登录");
        }
        JsonObject video = schoolVideo(user, request.get("videoId"));
        if (video == null) {
            return fail(502, "没有这个视频");
        }
        JsonObject data = new JsonObject();
        data.add("video", video(video));
        return ok(data);
    }

    /** The comments on a video, newest first. */
    public JsonObject getVideoComments(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(502, "请重新登录");
        }
        String videoId = request.get("videoId");
        if (schoolVideo(user, videoId) == null) {
            return fail(502, "没有这个视频");
        }
        JsonArray comments = new JsonArray();
        for (JsonElement row : table("videoComments")) {
            JsonObject comment = row.getAsJsonObject();
            if (str(comment, "videoId").equals(videoId)) {
                JsonObject item = new JsonObject();
                item.addProperty("nick", str(comment, "nick"));
                item.addProperty("datetime", str(comment, "datetime"));
                item.addProperty("comment", str(comment, "comment"));
                comments.add(item);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            newest.add(comments.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("comments", newest);
        return ok(data);
    }

    /** Stores the user's comment on a video under the nick the app sends (before 个人资料 was opened it has none: the profile's then). */
    public JsonObject addComment(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(502, "请重新登录");
        }
        String videoId = request.get("videoId");
        if (schoolVideo(user, videoId) == null) {
            return fail(502, "没有这个视频");
        }
        if (request.get("content").trim().isEmpty()) {
            return fail(502, "评论不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("videoId", videoId);
        comment.addProperty("userId", str(user, "id"));
        JsonObject profile = find("profiles", "userId", str(user, "id"));
        String nick = request.get("nick").isEmpty() && profile != null ? str(profile, "nick") : request.get("nick");
        comment.addProperty("nick", nick);// the nick the app sends, else the user's own
        comment.addProperty("comment", request.get("content"));
        comment.addProperty("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        table("videoComments").add(comment);
        return ok(null);
    }

    private JsonObject schoolVideo(JsonObject user, String id) {
        JsonObject video = find("videos", "id", id);
        return video != null && str(video, "institution").equals(str(user, "institution")) ? video : null;
    }

    /** A video as the app reads it: category names, the uploader's name, title and picture, file URLs on this server. */
    private JsonObject video(JsonObject row) {
        JsonObject cate = find("videoCates", "id", str(row, "cateId"));
        JsonObject parent = find("videoCates", "id", str(cate, "parentId"));
        JsonObject uploader = find("users", "id", str(row, "uploaderId"));
        JsonObject profile = find("profiles", "userId", str(row, "uploaderId"));
        profile = profile == null ? new JsonObject() : profile;
        JsonObject video = new JsonObject();
        video.addProperty("id", str(row, "id"));
        video.addProperty("title", str(row, "title"));
        video.addProperty("firstCate", str(parent, "cateName"));
        video.addProperty("secondCate", str(cate, "cateName"));
        video.addProperty("uploader", str(uploader, "name"));
        video.addProperty("jobTitle", str(profile, "jobTitle"));
        video.addProperty("head", url(str(profile, "head")));
        video.addProperty("broadcastNum", row.get("broadcastNum").getAsInt());
        video.addProperty("videoTime", str(row, "videoTime"));
        video.addProperty("updatime", row.get("updatime").getAsLong());
        video.addProperty("descript", str(row, "descript"));
        video.addProperty("src", server.origin() + str(row, "src"));
        video.addProperty("picture", server.origin() + str(row, "picture"));
        return video;
    }
}
