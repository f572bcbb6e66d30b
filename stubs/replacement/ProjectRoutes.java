/*
 * Part of the replacement server (stand-in for the app's backend): new-house projects.
 */
package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ProjectRoutes {

    /** The fields of a project that a list row shows (XinFangListModel.Data.XinFangItem). */
    static final String[] ITEM_FIELDS = {"projectID", "projectName", "projectImage", "projectAddress", "salePrice",
            "salePCS", "visitDealAward", "reportValidProtect", "visitValidProtect", "isNeedButtManAgent",
            "phoneLimitType", "isTop", "isReport"};

    static void register(ReplacementServer server) {
        State state = server.state;

        server.route("/api/v2/NewHouseProject/GetNewHouseList_V1", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (Object item : state.list("projects")) {
                JSONObject project = (JSONObject) item;
                if (matches(project, "cityID", request.str("cityID"))
                        && matches(project, "areaID", request.str("areaID"))
                        && matches(project, "statusType", request.str("newHouseStatusType"))
                        && project.getString("projectName").contains(request.str("keyWord"))
                        && price(project) >= request.intParam("priceMin", 0)
                        && price(project) <= request.intParam("priceMax", Integer.MAX_VALUE)) {
                    found.add(project);
                }
            }
            String order = request.str("orderType");
            if (order.equals("1") || order.equals("2")) {
                Comparator<JSONObject> byPrice = Comparator.comparingInt(ProjectRoutes::price);
                found.sort(order.equals("1") ? byPrice : byPrice.reversed());
            }
            JSONObject data = new JSONObject(true);
            data.put("items", page(found, request.intParam("page", 1), request.intParam("pageSize", 20), state));
            data.put("totalItems", found.size());
            JSONObject reply = ReplacementServer.ok();
            reply.put("data", data);
            return reply;
        });

        // the projects of the city (any city when none is sent) whose name holds the typed text
        server.route("/api/v2/HomePage/GetSearchAutoCompleteList", request -> {
            JSONArray found = new JSONArray();
            for (Object item : state.list("projects")) {
                JSONObject project = (JSONObject) item;
                if (matches(project, "cityID", request.str("cityAreaID"))
                        && project.getString("projectName").contains(request.str("keyWord"))) {
                    found.add(item(project, state));
                }
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("dataCount", String.valueOf(found.size()));
            reply.put("dataList", found);
            return reply;
        });
    }

    private static boolean matches(JSONObject project, String field, String wanted) {
        return wanted.isEmpty() || wanted.equals(project.getString(field));
    }

    static int price(JSONObject project) {
        return Integer.parseInt(project.getString("salePrice"));
    }

    /** One page (1-based) of projects as list rows; past the end, an empty list. */
    static JSONArray page(List<JSONObject> projects, int page, int size, State state) {
        JSONArray items = new JSONArray();
        for (JSONObject project : ReplacementServer.page(projects, page, size)) {
            items.add(item(project, state));
        }
        return items;
    }

    static JSONObject item(JSONObject project, State state) {
        JSONObject item = new JSONObject(true);
        for (String field : ITEM_FIELDS) {
            item.put(field, project.get(field));
        }
        int visits = 0;
        for (Object report : state.list("reports")) {
            JSONObject r = (JSONObject) report;
            if (r.getString("projectID").equals(project.getString("projectID")) && r.getIntValue("statusStep") >= 2) {
                visits++;
            }
        }
        item.put("visitCount", String.valueOf(visits));
        return item;
    }
}
