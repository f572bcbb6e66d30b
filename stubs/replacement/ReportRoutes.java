/*
 * Part of the replacement server (stand-in for the app's backend): new reports, their pickers
 * (projects, docking staff, past lead visitors), the user's report list, a report's detail and the
 * report statistics.
 */
package replacement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class ReportRoutes {

    /** By stausType 1..7: the menulist key, the name shown and its colour. */
    static final String[][] STATUSES = {{"all", "全部", ""}, {"reported", "已报备", "3F8EF7"},
            {"visited", "已带看", "F08619"}, {"purchased", "已认购", "9C27B0"}, {"dealed", "已成交", "4CAF50"},
            {"commissioned", "已结佣", "009688"}, {"refunded", "退房客户", "999999"}, {"invalid", "失效客户", "999999"}};

    static void register(ReplacementServer server) {
        State state = server.state;

        server.route("/api/v2/MyReport/GetRelationProjectInfo", request -> {
            JSONArray list = new JSONArray();
            for (Object item : state.list("projects")) {
                JSONObject project = (JSONObject) item;
                if (project.getString("cityID").equals(request.str("cityAreaID"))
                        && project.getString("projectName").contains(request.str("keyWord"))) {
                    JSONObject row = new JSONObject(true);
                    for (String field : new String[] {"projectID", "projectName", "visitDealAward", "reportValidProtect",
                            "visitValidProtect", "isNeedButtManAgent", "phoneLimitType"}) {
                        row.put(field, project.get(field));
                    }
                    list.add(row);
                }
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("projectList", list);
            return reply;
        });

        server.route("/api/v2/MyReport/GetProjectButtManAgent", request -> {
            if (state.user(request.param("userToken")) == null) {
                return ReplacementServer.expired();
            }
            JSONArray agents = state.data.getJSONObject("projectAgents").getJSONArray(request.str("projectID"));
            JSONObject reply = ReplacementServer.ok();
            reply.put("agentUserList", agents == null ? new JSONArray() : agents);
            return reply;
        });

        server.route("/api/v2/MyReport/GetHistoryLeadVisitor", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            Set<String> seen = new LinkedHashSet<>();
            JSONArray list = new JSONArray();
            for (JSONObject report : reportsOf(state, user)) {
                if (seen.add(report.getString("leadVisitName") + "/" + report.getString("leadVisitPhone"))) {
                    JSONObject visitor = new JSONObject(true);
                    visitor.put("name", report.getString("leadVisitName"));
                    visitor.put("telphone", report.getString("leadVisitPhone"));
                    list.add(visitor);
                }
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("leadVisitorList", list);
            return reply;
        });

        server.route("/api/v2/MyReport/SaveNewReport_V1", request -> save(state, JSON.parseObject(request.body)));

        server.route("/api/v2/MyReport/GetUserReportList", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            String keyword = request.str("keyword");
            int type = request.intParam("stausType", 0);
            int[] counts = new int[STATUSES.length];
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject report : reportsOf(state, user)) {
                JSONObject first = report.getJSONArray("customers").getJSONObject(0);
                if (!(first.getString("custName") + first.getString("custMobile") + report.getString("projectName")
                        + report.getString("reportNo")).contains(keyword)) {
                    continue;
                }
                counts[0]++;
                counts[report.getIntValue("statusType")]++;
                if (type == 0 || type == report.getIntValue("statusType")) {
                    found.add(report);
                }
            }
            JSONArray menu = new JSONArray();
            for (int i = 0; i < STATUSES.length; i++) {
                JSONObject item = new JSONObject(true);
                item.put("statusName", STATUSES[i][0]);
                item.put("totalOfNum", String.valueOf(counts[i]));
                menu.add(item);
            }
            JSONArray rows = new JSONArray();
            for (JSONObject report : ReplacementServer.page(found, request.intParam("pageIndex", 1), request.intParam("pageSize", 30))) {
                JSONObject first = report.getJSONArray("customers").getJSONObject(0);
                JSONObject row = new JSONObject(true);
                row.put("reportID", report.getString("reportID"));
                row.put("reportNo", report.getString("reportNo"));
                row.put("reportDateDesc", report.getString("createTime"));
                row.put("statusName", report.getString("statusName"));
                row.put("statusColor", STATUSES[report.getIntValue("statusType")][2]);
                row.put("customNameInitial", first.getString("custName").substring(0, 1));
                row.put("custName", first.getString("custName"));
                row.put("custMobile", first.getString("custMobile"));
                row.put("projectName", report.getString("projectName"));
                row.put("expectVisitTimeDesc", report.getString("expectVisitTime"));
                rows.add(row);
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("reportCount", String.valueOf(found.size()));
            reply.put("menulist", menu);
            reply.put("reportList", rows);
            return reply;
        });

        server.route("/api/v2/MyReport/GetReportDetail", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            JSONObject report = state.find("reports", "reportID", request.str("reportID"));
            if (report == null || !report.getString("userID").equals(user.getString("userID"))) {
                return ReplacementServer.reply(400, "没有这条报备");
            }
            JSONObject notice = state.find("reportNotices", "noticeID", request.str("reportNoticeID"));
            if (notice != null && notice.getString("reportID").equals(report.getString("reportID"))) {
                notice.put("isReadedStr", "True");
            }
            JSONArray customers = report.getJSONArray("customers");
            JSONObject detail = new JSONObject(true);
            detail.put("custName", customers.getJSONObject(0).getString("custName"));
            detail.put("custMobile", customers.getJSONObject(0).getString("custMobile"));
            detail.put("statusName", report.getString("statusName"));
            detail.put("statusColor", STATUSES[report.getIntValue("statusType")][2]);
            detail.put("statusStep", report.getString("statusStep"));
            detail.put("reportDateDesc", report.getString("createTime"));
            detail.put("otherCustomers", customers.subList(1, customers.size()));
            detail.put("projectName", report.getString("projectName"));
            detail.put("leadVisitName", report.getString("leadVisitName"));
            detail.put("leadVisitPhone", report.getString("leadVisitPhone"));
            detail.put("customerCount", report.getString("customerCount"));
            detail.put("buttManAgentName", report.getString("buttManAgentName"));
            detail.put("reporterName", user.getString("userName"));
            detail.put("receiverAgentName", report.getString("receiverAgentName"));
            detail.put("receiverAgentPhone", report.getString("receiverAgentPhone"));
            // the newest step first
            JSONArray steps = new JSONArray();
            for (Object step : report.getJSONArray("statusList")) {
                steps.add(0, step);
            }
            detail.put("statusList", steps);
            JSONArray images = report.getJSONArray("images");
            for (int i = 0; i < 5; i++) {
                detail.put("image" + (i + 1), images != null && i < images.size() ? images.getString(i) : "");
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("reportDetail", detail);
            return reply;
        });

        // 1 reports by the day they were made, 2 visits and 3 deals by the day of that step
        server.route("/api/v2/MyReport/GetReportStatistics", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            String step = request.str("searchType").equals("3") ? "4" : request.str("searchType");
            Calendar now = Calendar.getInstance();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
            String month = today.substring(0, 7);
            now.add(Calendar.MONTH, -1);
            String lastMonth = new SimpleDateFormat("yyyy-MM").format(now.getTime());
            int[] counts = new int[4];
            for (JSONObject report : reportsOf(state, user)) {
                for (Object item : report.getJSONArray("statusList")) {
                    JSONObject status = (JSONObject) item;
                    String date = status.getString("statusDate");
                    if (status.getString("statusStep").equals(step)) {
                        counts[0] += date.startsWith(today) ? 1 : 0;
                        counts[1] += date.startsWith(month) ? 1 : 0;
                        counts[2] += date.startsWith(lastMonth) ? 1 : 0;
                        counts[3] += date.startsWith(today.substring(0, 4)) ? 1 : 0;
                    }
                }
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("today", String.valueOf(counts[0]));
            reply.put("month", String.valueOf(counts[1]));
            reply.put("lastMonth", String.valueOf(counts[2]));
            reply.put("year", String.valueOf(counts[3]));
            return reply;
        });
    }


    /** The user's reports, the newest first. */
    static List<JSONObject> reportsOf(State state, JSONObject user) {
        List<JSONObject> reports = new ArrayList<>();
        for (Object item : state.list("reports")) {
            if (((JSONObject) item).getString("userID").equals(user.getString("userID"))) {
                reports.add(0, (JSONObject) item);
            }
        }
        reports.sort(Comparator.comparing((JSONObject report) -> report.getString("createTime")).reversed());
        return reports;
    }

    /** SaveNewReport_V1: checks the form against the project's rules, then stores the report. */
    private static JSONObject save(State state, JSONObject form) {
        JSONObject user = state.user(form.getString("userToken"));
        if (user == null) {
            return ReplacementServer.expired();
        }
        JSONObject project = state.find("projects", "projectID", form.getString("projectid"));
        if (project == null) {
            return ReplacementServer.reply(400, "请选择报备楼盘");
        }
        JSONArray array = form.getJSONArray("customerArray");
        if (array == null || array.isEmpty()) {
            return ReplacementServer.reply(400, "请至少填写一位客户");
        }
        String whole = "1\\d{10}";
        String split = "1\\d{2}\\*{4}\\d{4}";
        String type = project.getString("phoneLimitType");
        String format = type.equals("public") ? whole : type.equals("secret") ? split : whole + "|" + split;
        for (Object item : array) {
            JSONObject customer = (JSONObject) item;
            if (!customer.getString("phone").matches(format)) {
                return ReplacementServer.reply(400, "客户" + customer.getString("name") + "的手机号不符合该楼盘的报备方式");
            }
        }
        if (project.getString("isNeedButtManAgent").equals("true") && form.getString("buttManAgentID").isEmpty()) {
            return ReplacementServer.reply(400, "请选择对接员工");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        JSONArray reports = state.list("reports");
        String id = String.valueOf(reports.size() + 1);
        JSONArray customers = new JSONArray();
        for (Object item : array) {
            JSONObject customer = new JSONObject(true);
            customer.put("custName", ((JSONObject) item).getString("name"));
            customer.put("custMobile", ((JSONObject) item).getString("phone"));
            customers.add(customer);
            if (!hasCustomer(state, user, customer.getString("custMobile"))) {
                JSONObject record = new JSONObject(true);
                record.put("custID", String.valueOf(state.list("customers").size() + 1));
                record.put("userID", user.get("userID"));
                record.put("custName", customer.getString("custName"));
                record.put("custMobile", customer.getString("custMobile"));
                record.put("custStatus", "0");
                record.put("custGrade", "2");
                record.put("createTime", now);
                state.list("customers").add(record);
            }
        }
        JSONObject status = new JSONObject(true);
        status.put("statusStep", "1");
        status.put("statusName", STATUSES[1][1]);
        status.put("statusDate", now);
        JSONObject report = new JSONObject(true);
        report.put("reportID", id);
        report.put("reportNo", "BB" + now.replaceAll("\\D", "").substring(0, 8) + String.format("%04d", reports.size() + 1));
        report.put("userID", user.get("userID"));
        report.put("projectID", project.getString("projectID"));
        report.put("projectName", project.getString("projectName"));
        report.put("customers", customers);
        report.put("statusStep", 1);
        report.put("statusType", 1);
        report.put("statusName", STATUSES[1][1]);
        JSONArray statusList = new JSONArray();
        statusList.add(status);
        report.put("statusList", statusList);
        report.put("createTime", now);
        for (String field : new String[] {"buttManAgentID", "buttManAgentName", "leadVisitName", "leadVisitPhone",
                "expectVisitTime", "customerCount", "remark", "VisitType"}) {
            report.put(field, form.getString(field));
        }
        reports.add(report);

        JSONArray notices = state.list("reportNotices");
        JSONObject notice = new JSONObject(true);
        notice.put("noticeID", String.valueOf(notices.size() + 1));
        notice.put("reportID", id);
        notice.put("userID", user.get("userID"));
        notice.put("noticeTitle", "报备成功");
        notice.put("noticeContent", "客户" + customers.getJSONObject(0).getString("custName") + "已报备到"
                + project.getString("projectName"));
        notice.put("noticeDateStr", now);
        notice.put("isReadedStr", "False");
        notices.add(notice);
        return ReplacementServer.reply(200, "报备成功");
    }

    private static boolean hasCustomer(State state, JSONObject user, String mobile) {
        for (Object item : state.list("customers")) {
            JSONObject customer = (JSONObject) item;
            if (customer.getString("userID").equals(user.getString("userID")) && customer.getString("custMobile").equals(mobile)) {
                return true;
            }
        }
        return false;
    }
}
