/*
 * Part of the replacement server (stand-in for the app's backend): a store manager's staff (the
 * users of the manager's distributor).
 */
package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class StaffRoutes {

    static void register(ReplacementServer server) {
        State state = server.state;

        server.route("/api/v2/MyPage/GetEmployeeList", request -> {
            JSONObject manager = manager(state, request);
            if (manager == null) {
                return ReplacementServer.reply(400, "只有店长可以管理员工");
            }
            JSONArray list = new JSONArray();
            for (Object item : state.list("users")) {
                JSONObject user = (JSONObject) item;
                if (CustomerRoutes.same(user.get("distributorNO"), manager.get("distributorNO")) && !user.getBooleanValue("dismissed")) {
                    JSONObject employee = new JSONObject(true);
                    employee.put("userID", String.valueOf(user.get("userID")));
                    employee.put("userName", user.getString("userName"));
                    employee.put("telphone", user.getString("telphone"));
                    employee.put("isAdmin", user.getIntValue("roleID") == 3);
                    list.add(employee);
                }
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("employeeList", list);
            return reply;
        });

        server.route("/api/v2/MyPage/AddEmployee", request -> {
            JSONObject manager = manager(state, request);
            String phone = request.str("telPhone");
            String refused = manager == null ? "只有店长可以管理员工"
                    : request.str("employeeName").trim().isEmpty() ? "请输入员工姓名"
                    : !phone.matches("1\\d{10}") ? "请输入正确的手机号"
                    : state.find("users", "telphone", phone) != null ? "该手机号已注册"
                    : request.str("password").isEmpty() || !request.str("password").equals(request.str("confirmPassword")) ? "请正确输入密码"
                    : null;
            if (refused != null) {
                return ReplacementServer.reply(400, refused);
            }
            JSONObject user = new JSONObject(true);
            user.put("userID", state.list("users").size() + 1);
            user.put("userName", request.str("employeeName"));
            user.put("telphone", phone);
            user.put("password", request.str("password"));
            user.put("roleID", 1);
            user.put("headImg", "");
            user.put("hadImgSmall", "");
            user.put("distributorNO", manager.get("distributorNO"));
            user.put("distributorName", manager.get("distributorName"));
            user.put("isTieUpDistributor", "True");
            user.put("dismissed", false);
            state.list("users").add(user);
            return ReplacementServer.reply(200, "添加成功");
        });

        server.route("/api/v2/MyPage/ModifyEmployee", request -> {
            JSONObject manager = manager(state, request);
            JSONObject user = state.find("users", "userID", request.str("userID"));
            if (manager == null || user == null || !CustomerRoutes.same(user.get("distributorNO"), manager.get("distributorNO"))) {
                return ReplacementServer.reply(400, manager == null ? "只有店长可以管理员工" : "员工不存在");
            }
            user.put("dismissed", Boolean.parseBoolean(request.str("isDimission")));
            return ReplacementServer.reply(200, "修改成功");
        });
    }

    /** The signed-in user of the request when a store manager (role 3), or null. */
    private static JSONObject manager(State state, ReplacementServer.Request request) {
        JSONObject user = state.user(request.param("userToken"));
        return user == null || user.getIntValue("roleID") != 3 ? null : user;
    }
}
