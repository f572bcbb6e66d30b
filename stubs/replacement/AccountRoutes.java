/*
 * Part of the replacement server (stand-in for the app's backend): sign-in and the account paths.
 */
package replacement;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;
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

        // there is no SMS: the code is kept in "securityCodes" and printed on the server's console
        server.route("/api/v2/Login/GetSecurityCode", request -> {
            String phone = request.str("Telphone");
            String type = request.str("smstype");
            if (type.equals("2") && state.find("users", "telphone", phone) == null) {
                return ReplacementServer.reply(400, "该手机号未注册");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            JSONObject sent = new JSONObject(true);
            sent.put("telphone", phone);
            sent.put("smstype", type);
            sent.put("code", code);
            state.list("securityCodes").add(sent);
            System.out.println("短信验证码 " + phone + "（类型 " + type + "）：" + code);
            return ReplacementServer.reply(200, "验证码已发送");
        });

        server.route("/api/v2/Login/RegisterUsr", request -> {
            String phone = request.str("telphone");
            if (!codeMatches(state, phone, "1", request.str("securityCode"))) {
                return ReplacementServer.reply(400, "验证码错误");
            }
            if (state.find("users", "telphone", phone) != null) {
                return ReplacementServer.reply(400, "该手机号已注册");
            }
            JSONObject user = new JSONObject(true);
            user.put("userID", state.list("users").size() + 1);
            user.put("userName", phone);
            user.put("telphone", phone);
            user.put("password", request.str("loginPsw"));
            user.put("roleID", 1);
            user.put("headImg", "");
            user.put("hadImgSmall", "");
            user.put("distributorNO", "");
            user.put("distributorName", "");
            user.put("isTieUpDistributor", "False");
            user.put("dismissed", false);
            state.list("users").add(user);
            return ReplacementServer.reply(200, "注册成功");
        });

        server.route("/api/v2/Login/ForgetPws", request -> {
            String phone = request.str("telphone");
            JSONObject user = state.find("users", "telphone", phone);
            if (user == null || !codeMatches(state, phone, "2", request.str("securityCode"))) {
                return ReplacementServer.reply(400, "验证码错误");
            }
            user.put("password", request.str("loginPsw"));
            return ReplacementServer.reply(200, "密码已重置");
        });
    }

    /** Whether the code is the last one sent to the phone for that purpose (1 register, 2 reset). */
    private static boolean codeMatches(State state, String phone, String type, String code) {
        String last = null;
        for (Object item : state.list("securityCodes")) {
            JSONObject sent = (JSONObject) item;
            if (sent.getString("telphone").equals(phone) && sent.getString("smstype").equals(type)) {
                last = sent.getString("code");
            }
        }
        return code.equals(last);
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
