/*
 * Part of the replacement server (stand-in for the app's backend): second-hand and rental listings
 * (houseapp.ashx), their communities (communityapp.ashx) and the cities with their districts
 * (common.ashx).
 */
package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ListingRoutes {

    static void register(ReplacementServer server) {
        State state = server.state;

        // suggestions: the communities whose name holds the typed text and that have listings of the type
        server.route("/communityapp.ashx", request -> {
            List<Object> found = new ArrayList<>();
            for (Object item : state.list("communities")) {
                JSONObject community = (JSONObject) item;
                if (community.getString("commname").contains(request.str("kw"))
                        && hasListings(state, community.getString("commid"), request.str("housetype"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("commid", community.getString("commid"));
                    row.put("commname", community.getString("commname"));
                    found.add(row);
                }
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("communitylist", page(found, request.intParam("pageindex", 1), request.intParam("pagesize", 20)));
            return reply;
        });
    }

    private static boolean hasListings(State state, String commid, String housetype) {
        for (Object item : state.list("houses")) {
            JSONObject house = (JSONObject) item;
            if (house.getString("commid").equals(commid) && house.getString("housetype").equals(housetype)) {
                return true;
            }
        }
        return false;
    }

    /** One page (1-based); past the end, an empty list. */
    static JSONArray page(List<?> items, int page, int size) {
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < items.size() && i < page * size; i++) {
            rows.add(items.get(i));
        }
        return rows;
    }
}
