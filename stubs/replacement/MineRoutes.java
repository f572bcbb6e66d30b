/*
 * Part of the replacement server (stand-in for the app's backend): the Mine tab's account paths
 * (MyPage): log out, password, name, head image, store binding and push settings.
 */
package replacement;

import com.alibaba.fastjson.JSONObject;

class MineRoutes {

    static final String[] PUSH_FLAGS = {"isReportPush", "isSystemPush", "isProjectInfoPush", "isChatMsgPush"};

    static void register(ReplacementServer server) {
        State state = server.state;

        server.route("/api/v2/MyPage/LogOut", request -> {
            if (state.tokens.remove(request.str("userToken")) == null) {
                return ReplacementServer.expired();
            }
            return ReplacementServer.reply(200, "已退出登录");
        });

        server.route("/api/v2/MyPage/ModifyPassword", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            if (!user.getString("password").equals(request.str("oldPassword"))) {
                return ReplacementServer.reply(400, "原密码错误");
            }
            if (!request.str("newPassword").equals(request.str("confirmPassword"))) {
                return ReplacementServer.reply(400, "两次输入的新密码不一样");
            }
            user.put("password", request.str("newPassword"));
            return ReplacementServer.reply(200, "密码修改成功");
        });

        server.route("/api/v2/MyPage/ModifyUserName", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            user.put("userName", request.str("name"));
            return ReplacementServer.reply(200, "修改成功");
        });

        // the image is kept among the uploads at an address the server serves
        server.route("/api/v2/MyPage/ModifyHeadImg", request -> {
            JSONObject user = state.user(request.param("UserToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            byte[] image = request.files.get("i_love_mirinor");
            if (image == null || image.length == 0) {
                return ReplacementServer.reply(400, "没有收到头像图片");
            }
            String path = "/upload/head/" + user.get("userID") + "_" + (state.uploads.size() + 1) + ".jpg";
            state.uploads.put(path, image);
            user.put("headImg", server.base + path);
            user.put("hadImgSmall", server.base + path);
            JSONObject reply = ReplacementServer.reply(200, "头像修改成功");
            reply.put("hadImgSmall", user.get("hadImgSmall"));
            reply.put("headImgCircle", user.get("headImg"));
            return reply;
        });

        server.route("/api/v2/MyPage/TieUpDistributor", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            JSONObject store = state.find("distributors", "distributorNO", request.str("distributorNO"));
            if (store == null) {
                return ReplacementServer.reply(400, "门店编号不存在");
            }
            user.put("distributorNO", store.getString("distributorNO"));
            user.put("distributorName", store.getString("distributorName"));
            user.put("isTieUpDistributor", "True");
            JSONObject reply = ReplacementServer.reply(200, "绑定成功");
            reply.put("data", store);
            return reply;
        });

        server.route("/api/v2/MyPage/UnTieDistributor", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            user.put("distributorNO", "");
            user.put("distributorName", "");
            user.put("isTieUpDistributor", "False");
            return ReplacementServer.reply(200, "已解除绑定");
        });

        server.route("/api/v2/MyPage/GetPushConfig", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("data", pushConfig(user));
            return reply;
        });

        server.route("/api/v2/MyPage/SetPushConfig", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            JSONObject config = pushConfig(user);
            for (String flag : PUSH_FLAGS) {
                config.put(flag, Boolean.parseBoolean(request.str(flag)));
            }
            return ReplacementServer.reply(200, "设置成功");
        });
    }


    /** The user's push settings, all on until the user sets them. */
    private static JSONObject pushConfig(JSONObject user) {
        JSONObject config = user.getJSONObject("pushConfig");
        if (config == null) {
            config = new JSONObject(true);
            for (String flag : PUSH_FLAGS) {
                config.put(flag, true);
            }
            user.put("pushConfig", config);
        }
        return config;
    }
}
