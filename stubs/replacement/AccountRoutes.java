/*
 * Part of the replacement server (stand-in for the app's backend): sign-in and the account paths.
 */
package replacement;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

class AccountRoutes {

    static void register(ReplacementServer server) {
        State state = server.state;

        server.route("/api/v2/Login/LoginCheck", request -> {
            JSONObject user = state.find("users", "telphone", request.str("telphone"));
            if (user == null || !user.getString("password").equals(request.str("pws"))) {
                return ReplacementServer.reply(400, "手机号或密码错误");
            }
            if (user.getBooleanValue("dismissed")) {
                return ReplacementServer.reply(400, "该账号已停用");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            state.tokens.put(token, user);
            JSONObject reply = ReplacementServer.reply(200, "登录成功");
            reply.put("token", token);
            reply.put("userData", userData(user));
            return reply;
        });
    }

    /** The user record in the shape the app stores (StaffV2.userData). */
    static JSONObject userData(JSONObject user) {
        JSONObject data = new JSONObject(true);
        for (String key : new String[] {"userID", "userName", "telphone", "headImg", "hadImgSmall", "roleID",
                "distributorName", "distributorNO", "isTieUpDistributor"}) {
            data.put(key, user.get(key));
        }
        return data;
    }
}
