/*
 * Part of the replacement server (stand-in for the app's backend): the signed-in user's own
 * customers, their follow-ups and their track (the user's reports made for them).
 */
package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class CustomerRoutes {

    static final String[][] STATUS = {{"0", "有效客户", "F08619"}, {"8", "成交客户", "32B16C"}, {"11", "失效客户", "999999"}};
    static final String[][] GRADE = {{"1", "强烈", "E83828"}, {"2", "中等", "F08619"}, {"3", "一般", "3F88C8"}};
    static final String[] STEP_COLOR = {"F08619", "3F88C8", "32B16C", "E83828", "9B59B6", "999999"};

    static void register(ReplacementServer server) {
        State state = server.state;

        server.route("/api/v2/Customer/GetUserCustomer", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            String status = request.str("custStatus");
            String grade = request.str("custGrade");
            String keyword = request.str("keyword");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject customer : customers(state, user)) {
                if ((status.equals("-1") || status.equals(customer.getString("custStatus")))
                        && (grade.equals("0") || grade.equals(customer.getString("custGrade")))
                        && (customer.getString("custName").contains(keyword) || customer.getString("custMobile").contains(keyword))) {
                    found.add(customer);
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject customer : ReplacementServer.page(found, request.intParam("pageindex", 1), request.intParam("pagesize", 30))) {
                list.add(shown(customer));
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("customercount", String.valueOf(found.size()));
            reply.put("customerList", list);
            return reply;
        });

        server.route("/api/v2/Customer/GetCustomerDetail", request -> {
            JSONObject user = state.user(request.param("userToken"));
            JSONObject customer = own(state, user, request.str("CustID"));
            if (customer == null) {
                return ReplacementServer.reply(400, user == null ? "登录已失效，请重新登录" : "客户不存在");
            }
            JSONObject info = shown(customer);
            JSONArray reports = new JSONArray();
            for (Object item : state.list("reports")) {
                JSONObject report = (JSONObject) item;
                if (same(report.get("userID"), user.get("userID")) && madeFor(report, customer)) {
                    int step = report.getIntValue("statusStep");
                    JSONObject project = state.find("projects", "projectID", report.get("projectID"));
                    JSONObject row = new JSONObject(true);
                    row.put("reportid", report.getString("reportID"));
                    row.put("reportStatus", String.valueOf(step));
                    row.put("projectid", report.getString("projectID"));
                    row.put("projectName", report.getString("projectName"));
                    row.put("reportDateDesc", report.getString("createTime"));
                    row.put("statusName", report.getString("statusName"));
                    row.put("statusStep", String.valueOf(step));
                    row.put("statusColor", STEP_COLOR[step - 1]);
                    row.put("protectInfo", project == null ? "" : project.getString("reportValidProtect"));
                    reports.add(row);
                }
            }
            info.put("reportList", reports);
            JSONObject reply = ReplacementServer.ok();
            reply.put("custInfo", info);
            return reply;
        });

        server.route("/api/v2/Customer/AddCustomer", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            String refused = refused(request.str("custName"), request.str("custStatus"), request.str("custGrade"));
            if (refused == null && !request.str("custMobile").matches("1\\d{10}")) {
                refused = "请输入正确的手机号";
            }
            for (JSONObject other : customers(state, user)) {
                if (refused == null && other.getString("custMobile").equals(request.str("custMobile"))) {
                    refused = "该客户已存在";
                }
            }
            if (refused != null) {
                return ReplacementServer.reply(400, refused);
            }
            JSONObject customer = new JSONObject(true);
            customer.put("custID", String.valueOf(state.list("customers").size() + 1));
            customer.put("userID", user.get("userID"));
            customer.put("custName", request.str("custName"));
            customer.put("custMobile", request.str("custMobile"));
            customer.put("custStatus", request.str("custStatus"));
            customer.put("custGrade", request.str("custGrade"));
            customer.put("createTime", now());
            state.list("customers").add(customer);
            return ReplacementServer.reply(200, "添加成功");
        });

        server.route("/api/v2/Customer/UpdateCustomer", request -> {
            JSONObject customer = own(state, state.user(request.param("userToken")), request.str("custID"));
            String refused = customer == null ? "客户不存在"
                    : refused(request.str("custName"), request.str("custStatus"), request.str("custGrade"));
            if (refused != null) {
                return ReplacementServer.reply(400, refused);
            }
            customer.put("custName", request.str("custName"));
            customer.put("custStatus", request.str("custStatus"));
            customer.put("custGrade", request.str("custGrade"));
            return ReplacementServer.reply(200, "修改成功");
        });

        server.route("/api/v2/Customer/GetCustomerReplyList", request -> {
            JSONObject customer = own(state, state.user(request.param("userToken")), request.str("CustID"));
            if (customer == null) {
                return ReplacementServer.reply(400, "客户不存在");
            }
            List<Object> replies = new ArrayList<>(state.list("customerReplies"));
            replies.removeIf(reply -> !same(((JSONObject) reply).get("custID"), customer.get("custID")));
            Collections.reverse(replies);
            JSONArray list = new JSONArray(ReplacementServer.page(replies, request.intParam("pageIndex", 1), request.intParam("pageSize", 20)));
            JSONObject reply = ReplacementServer.ok();
            reply.put("replyCount", replies.size());
            reply.put("replyList", list);
            return reply;
        });

        server.route("/api/v2/Customer/SaveCustomerReply", request -> {
            JSONObject user = state.user(request.param("userToken"));
            JSONObject customer = own(state, user, request.str("custID"));
            if (customer == null || request.str("replyContent").trim().isEmpty()) {
                return ReplacementServer.reply(400, customer == null ? "客户不存在" : "请输入跟进内容");
            }
            JSONObject reply = new JSONObject(true);
            reply.put("custID", customer.getString("custID"));
            reply.put("followInfo", user.getString("userName") + "跟进");
            reply.put("createTime", now());
            reply.put("replyContent", request.str("replyContent"));
            state.list("customerReplies").add(reply);
            customer.put("followInfo", reply.getString("followInfo") + " " + reply.getString("createTime"));
            customer.put("followContent", reply.getString("replyContent"));
            return ReplacementServer.reply(200, "保存成功");
        });
    }

    static List<JSONObject> customers(State state, JSONObject user) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object item : state.list("customers")) {
            if (same(((JSONObject) item).get("userID"), user.get("userID"))) {
                mine.add((JSONObject) item);
            }
        }
        return mine;
    }

    /** The user's own customer with this id, or null (also for an unknown token). */
    private static JSONObject own(State state, JSONObject user, String custID) {
        JSONObject customer = state.find("customers", "custID", custID);
        return user == null || customer == null || !same(customer.get("userID"), user.get("userID")) ? null : customer;
    }

    private static boolean madeFor(JSONObject report, JSONObject customer) {
        for (Object item : report.getJSONArray("customers")) {
            if (same(((JSONObject) item).get("custMobile"), customer.get("custMobile"))) {
                return true;
            }
        }
        return false;
    }

    private static String refused(String name, String status, String grade) {
        if (name.trim().isEmpty()) {
            return "请输入客户姓名";
        }
        return name(STATUS, status) == null || name(GRADE, grade) == null ? "客户状态或购买意愿有误" : null;
    }

    /** A customer record with the display fields derived from its codes. */
    private static JSONObject shown(JSONObject customer) {
        JSONObject shown = new JSONObject(true);
        shown.put("custNameInitial", customer.getString("custName").substring(0, 1));
        shown.put("custID", customer.getString("custID"));
        shown.put("custName", customer.getString("custName"));
        shown.put("custMobile", customer.getString("custMobile"));
        shown.put("custStatus", customer.getString("custStatus"));
        shown.put("custStatuName", name(STATUS, customer.getString("custStatus"))[1]);
        shown.put("custStatuColor", name(STATUS, customer.getString("custStatus"))[2]);
        shown.put("custGrade", customer.getString("custGrade"));
        shown.put("custGradeName", name(GRADE, customer.getString("custGrade"))[1]);
        shown.put("custGradeColor", name(GRADE, customer.getString("custGrade"))[2]);
        shown.put("remark", "");
        shown.put("followInfo", customer.containsKey("followInfo") ? customer.getString("followInfo") : "暂无跟进");
        shown.put("followContent", customer.containsKey("followContent") ? customer.getString("followContent") : "");
        return shown;
    }

    private static String[] name(String[][] table, String code) {
        for (String[] row : table) {
            if (row[0].equals(code)) {
                return row;
            }
        }
        return null;
    }

    static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
