// Part of the school server replacement (see SchoolServer): the photo album. The photo files themselves are
// served from the files/ folder beside the seed data (small placeholder images, one solid colour each).
package cn.ixsario.zhxy_student.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Album extends Area {

    Album(SchoolServer server) {
        super(server);
    }

    /** The token's photos: their paths under the server, whose file names end in =<upload time millis>.<ext>. */
    public JsonObject getMyPhotoAlbum(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail(501, "请重新登录");
        }
        String userId = request.get("userId").isEmpty() ? str(user, "id") : request.get("userId");// a contact's album, else my own
        JsonArray pics = new JsonArray();
        for (JsonElement row : table("albumPhotos")) {
            if (str(row.getAsJsonObject(), "userId").equals(userId)) {
                JsonObject pic = new JsonObject();
                pic.addProperty("url", str(row.getAsJsonObject(), "url"));
                pics.add(pic);
            }
        }
        JsonObject data = new JsonObject();
        data.add("pics", pics);
        return ok(data);
    }
}
