/*
 * Part of the replacement server (stand-in for the app's backend): the posters users upload (the
 * "posters" list, one {appImageID, userID, uploadType, projectID, projectName, projectURL,
 * imageURL} each; the image bytes are kept in State.uploads and served at imageURL).
 */
package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class PosterRoutes {

    static void register(ReplacementServer server) {
        State state = server.state;

        server.route("/api/v2/APPImage/ImageUpload", request -> {
            JSONObject user = state.find("users", "userID", request.str("UserID"));
            JSONObject project = state.find("projects", "projectID", request.str("ProjectID"));
            if (user == null || project == null) {
                return ReplacementServer.reply(400, user == null ? "用户不存在" : "该楼盘不存在或已下架");
            }
            int id = 0;
            for (Object item : state.list("posters")) {
                id = Math.max(id, ((JSONObject) item).getIntValue("appImageID"));
            }
            id++;
            JSONObject poster = new JSONObject(true);
            poster.put("appImageID", id);
            poster.put("userID", user.get("userID"));
            poster.put("uploadType", request.str("UploadType"));
            poster.put("projectID", project.getString("projectID"));
            poster.put("projectName", project.getString("projectName"));
            poster.put("projectURL", request.str("ProjectURL"));
            byte[] file = request.files.get("File");
            if (file == null) {
                // only the phone's path arrived: the poster falls back to the project image it was made of
                poster.put("imageURL", request.str("ProjectURL"));
            } else {
                String path = "/upload/poster/" + id + ".png";
                state.uploads.put(path, file);
                poster.put("imageURL", server.base + path);
            }
            state.list("posters").add(poster);
            return ReplacementServer.reply(200, "海报上传成功");
        });

        // newest first
        server.route("/api/v2/APPImage/GetAPPImageList", request -> {
            List<JSONObject> own = new ArrayList<>();
            for (Object item : state.list("posters")) {
                JSONObject poster = (JSONObject) item;
                if (String.valueOf(poster.get("userID")).equals(request.str("UserID"))
                        && poster.getString("uploadType").equals(request.str("UploadType"))) {
                    own.add(0, poster);
                }
            }
            JSONArray page = new JSONArray();
            for (JSONObject poster : ReplacementServer.page(own, request.intParam("IndexPage", 1), request.intParam("PageSize", 10))) {
                JSONObject row = new JSONObject(true);
                for (String field : new String[] {"appImageID", "imageURL", "projectURL", "projectName"}) {
                    row.put(field, poster.get(field));
                }
                page.add(row);
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("appImageList", page);
            return reply;
        });

        server.route("/api/v2/APPImage/DeleteAPPImage", request -> {
            JSONObject poster = state.find("posters", "appImageID", request.str("AppImageID"));
            JSONObject reply = ReplacementServer.ok();
            if (poster == null || !String.valueOf(poster.get("userID")).equals(request.str("UserID"))) {
                reply.put("msg", "海报不存在或已删除");
                reply.put("data", 0);
                return reply;
            }
            state.list("posters").remove(poster);
            String image = poster.getString("imageURL");
            state.uploads.remove(image.substring(Math.min(image.length(), server.base.length())));
            reply.put("msg", "删除成功");
            reply.put("data", 1);
            return reply;
        });
    }
}
