/*
 * Part of the replacement server (stand-in for the app's backend): the report dashboard and the
 * message center.
 */
package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class NoticeRoutes {

    /** The fields of a report notice that a row shows (ReportMsgModel.ReportMsgItem). */
    static final String[] REPORT_NOTICE_FIELDS = {"noticeID", "reportID", "noticeTitle", "noticeContent",
            "noticeDateStr", "userID", "isReadedStr"};
    /** The fields of a system notice that a row shows (SysMsgModel.SysMsgItem), besides isReaded. */
    static final String[] SYSTEM_NOTICE_FIELDS = {"systemNoticeID", "noticeTitle", "noticeContent", "createTimeStr",
            "htmlUrl"};

    static void register(ReplacementServer server) {
        State state = server.state;

        server.route("/api/v2/MyReport/ReportIndex", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("totalReport", String.valueOf(count(state, "reports", "userID", user.get("userID"))));
            reply.put("totalCustomers", String.valueOf(count(state, "customers", "userID", user.get("userID"))));
            return reply;
        });

        server.route("/api/v2/Notice/NoticeIndex", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.reply(119, "未登录");
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("reportNocieVo", summary(state, "reportNotices", "报备消息", "noticeDateStr", user));
            reply.put("systemNocieVo", summary(state, "systemNotices", "系统消息", "createTimeStr", user));
            return reply;
        });

        // the user's report notices, newest first, a page at a time
        server.route("/api/v2/Notice/GetReportNotices", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            List<JSONObject> notices = seenBy(state, "reportNotices", user);
            JSONArray rows = new JSONArray();
            for (JSONObject notice : ReplacementServer.page(notices, request.intParam("pageIndex", 1), request.intParam("pageSize", 30))) {
                JSONObject row = new JSONObject(true);
                for (String field : REPORT_NOTICE_FIELDS) {
                    row.put(field, String.valueOf(notice.get(field)));
                }
                rows.add(row);
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("noticecount", notices.size());
            reply.put("dataList", rows);
            return reply;
        });

        // every system notice, newest first, a page at a time, with whether this user read it
        server.route("/api/v2/Notice/GetSystemNotices", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            List<JSONObject> notices = seenBy(state, "systemNotices", user);
            JSONArray rows = new JSONArray();
            for (JSONObject notice : ReplacementServer.page(notices, request.intParam("pageIndex", 1), request.intParam("pageSize", 30))) {
                JSONObject row = new JSONObject(true);
                for (String field : SYSTEM_NOTICE_FIELDS) {
                    row.put(field, notice.getString(field));
                }
                row.put("isReaded", readBy(notice, user) ? "True" : "False");
                rows.add(row);
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("noticecount", notices.size());
            reply.put("dataList", rows);
            return reply;
        });

        server.route("/api/v2/Notice/SetAllReportNoticeReaded", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            for (JSONObject notice : seenBy(state, "reportNotices", user)) {
                notice.put("isReadedStr", "True");
            }
            return ReplacementServer.reply(200, "已全部设为已读");
        });

        server.route("/api/v2/Notice/SetAllSystemNoticeReaded", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.expired();
            }
            for (JSONObject notice : seenBy(state, "systemNotices", user)) {
                if (!readBy(notice, user)) {
                    if (notice.getJSONArray("readBy") == null) {
                        notice.put("readBy", new JSONArray());
                    }
                    notice.getJSONArray("readBy").add(user.get("userID"));
                }
            }
            return ReplacementServer.reply(200, "已全部设为已读");
        });
    }

    /** The notices of a list that the user sees (report notices are the user's own), newest first. */
    static List<JSONObject> seenBy(State state, String list, JSONObject user) {
        List<JSONObject> seen = new ArrayList<>();
        for (Object item : state.list(list)) {
            JSONObject notice = (JSONObject) item;
            if (!notice.containsKey("userID") || String.valueOf(notice.get("userID")).equals(String.valueOf(user.get("userID")))) {
                seen.add(0, notice);
            }
        }
        return seen;
    }

    static int count(State state, String list, String field, Object value) {
        int n = 0;
        for (Object item : state.list(list)) {
            if (String.valueOf(((JSONObject) item).get(field)).equals(String.valueOf(value))) {
                n++;
            }
        }
        return n;
    }

    /** Whether the user has read a notice: report notices carry their flag, system notices who read them. */
    static boolean readBy(JSONObject notice, JSONObject user) {
        if (notice.containsKey("isReadedStr")) {
            return "True".equals(notice.getString("isReadedStr"));
        }
        return notice.getJSONArray("readBy") != null && notice.getJSONArray("readBy").contains(user.get("userID"));
    }

    /** The newest notice of a list that the user sees, and how many of them are unread. */
    private static JSONObject summary(State state, String list, String typeName, String dateField, JSONObject user) {
        JSONObject newest = null;
        int unread = 0;
        for (Object item : state.list(list)) {
            JSONObject notice = (JSONObject) item;
            if (notice.containsKey("userID") && !String.valueOf(notice.get("userID")).equals(String.valueOf(user.get("userID")))) {
                continue;
            }
            newest = notice;
            if (!readBy(notice, user)) {
                unread++;
            }
        }
        JSONObject vo = new JSONObject(true);
        vo.put("noticeTypeName", typeName);
        vo.put("newestNoticeTitle", newest == null ? "" : newest.getString("noticeTitle"));
        vo.put("newestNoticeDate", newest == null ? "" : newest.getString(dateField));
        vo.put("noticeCount", String.valueOf(unread));
        return vo;
    }
}
