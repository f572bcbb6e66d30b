/*
 * Part of the replacement server (stand-in for the app's backend): the report dashboard and the
 * message center.
 */
package replacement;

import com.alibaba.fastjson.JSONObject;

class NoticeRoutes {

    static void register(ReplacementServer server) {
        State state = server.state;

        server.route("/api/v2/MyReport/ReportIndex", request -> {
            JSONObject user = state.user(request.param("userToken"));
            if (user == null) {
                return ReplacementServer.reply(4002, "登录已失效，请重新登录");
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
