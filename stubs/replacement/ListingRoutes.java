/*
 * Part of the replacement server (stand-in for the app's backend): second-hand and rental listings
 * (houseapp.ashx), their communities (communityapp.ashx) and the cities with their districts
 * (common.ashx).
 */
package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ListingRoutes {

    static final String[] FLOORS = {"", "底楼", "低楼层", "中楼层", "高楼层", "顶楼"};
    static final String[] DECORATIONS = {"", "精装", "普装", "毛坯"};
    /** the feature flags a listing may have, the label each gives and its colour */
    static final String[][] FEATURES = {{"isoverfiveyear", "满五年", "F08619"}, {"iskey", "随时看房", "3F8EF7"},
            {"isunique", "唯一住房", "4CAF50"}, {"isrecommand", "推荐房源", "E53935"}};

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
            reply.put("communitylist", new JSONArray(ReplacementServer.page(found, request.intParam("pageindex", 1), request.intParam("pagesize", 20))));
            return reply;
        });

        server.route("/houseapp.ashx", request -> {
            if (request.str("action").equals("detail")) {
                JSONObject house = state.find("houses", "houseid", request.str("houseid"));
                if (house == null) {
                    return ReplacementServer.reply(404, "该房源已下架");
                }
                JSONObject reply = ReplacementServer.ok();
                reply.put("housedetail", detail(state, house, server.base));
                return reply;
            }
            List<JSONObject> found = new ArrayList<>();
            for (Object item : state.list("houses")) {
                JSONObject house = (JSONObject) item;
                JSONObject community = state.find("communities", "commid", house.getString("commid"));
                if (house.getString("housetype").equals(request.str("housetype"))
                        && matches(community.getString("cityid"), request.str("cityid"))
                        && matches(community.getString("districtid"), request.str("districtid"))
                        && matches(house.getString("commid"), request.str("commid"))
                        && (house.getString("title").contains(request.str("keyword"))
                            || community.getString("commname").contains(request.str("keyword")))
                        && within(house, "totalprice", request.str("totalpricefrom"), request.str("totalpriceto"))
                        && within(house, "unitprice", request.str("unitpricefrom"), request.str("unitpriceto"))
                        && within(house, "square", request.str("squarefrom"), request.str("squareto"))
                        && (request.str("counts").equals("6") ? house.getIntValue("counts") >= 6
                            : matches(house.getString("counts"), request.str("counts")))
                        && matches(house.getString("floortype"), request.str("floortype"))
                        && matches(house.getString("faceto"), request.str("faceto"))
                        && matches(house.getString("housedecoration"), request.str("housedecoration"))
                        && hasFeatures(house, request)) {
                    found.add(house);
                }
            }
            String sortby = request.str("sortby");
            if (!sortby.isEmpty()) {
                Comparator<JSONObject> order = sortby.equals("adddate") ? Comparator.comparing(h -> h.getString("adddate"))
                        : Comparator.comparingDouble(h -> number(h, sortby.equals("area") ? "square" : sortby));
                found.sort(request.str("sortorder").equals("desc") ? order.reversed() : order);
            }
            JSONArray rows = new JSONArray();
            for (JSONObject house : ReplacementServer.page(found, request.intParam("pageindex", 1), request.intParam("pagesize", 20))) {
                rows.add(row(state, house));
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("houselist", rows);
            reply.put("housecount", String.valueOf(found.size()));
            return reply;
        });

        // the open cities and their districts, for a signed-in user
        server.route("/common.ashx", request -> {
            if (state.user(request.param("token")) == null) {
                return ReplacementServer.reply(401, "登录已失效，请重新登录");
            }
            JSONArray cities = new JSONArray();
            for (Object item : state.list("cities")) {
                JSONObject city = (JSONObject) item;
                if (city.getString("cityID").isEmpty()) {
                    continue;
                }
                JSONArray districts = new JSONArray();
                for (Object area : city.getJSONArray("areas")) {
                    JSONObject district = new JSONObject(true);
                    district.put("districtid", ((JSONObject) area).getString("cityID"));
                    district.put("districtname", ((JSONObject) area).getString("cityName"));
                    districts.add(district);
                }
                JSONObject row = new JSONObject(true);
                row.put("cityid", city.getString("cityID"));
                row.put("cityname", city.getString("cityName"));
                row.put("districtlist", districts);
                cities.add(row);
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("citylist", cities);
            return reply;
        });
    }

    private static boolean matches(String value, String wanted) {
        return wanted.isEmpty() || wanted.equals(value);
    }

    private static double number(JSONObject house, String field) {
        String value = house.getString(field);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /** Whether the field lies within the bounds; an empty bound is open. */
    private static boolean within(JSONObject house, String field, String from, String to) {
        return (from.isEmpty() || number(house, field) >= Double.parseDouble(from))
                && (to.isEmpty() || number(house, field) <= Double.parseDouble(to));
    }

    private static boolean hasFeatures(JSONObject house, ReplacementServer.Request request) {
        for (String[] feature : FEATURES) {
            if (request.str(feature[0]).equals("1") && !house.getString(feature[0]).equals("1")) {
                return false;
            }
        }
        return true;
    }

    private static JSONArray labels(JSONObject house) {
        JSONArray labels = new JSONArray();
        for (String[] feature : FEATURES) {
            if (house.getString(feature[0]).equals("1")) {
                JSONObject label = new JSONObject(true);
                label.put("labelname", feature[1]);
                label.put("labelcolor", feature[2]);
                labels.add(label);
            }
        }
        return labels;
    }

    private static String district(State state, JSONObject community) {
        for (Object item : state.list("cities")) {
            for (Object area : ((JSONObject) item).getJSONArray("areas")) {
                if (((JSONObject) area).getString("cityID").equals(community.getString("districtid"))) {
                    return ((JSONObject) area).getString("cityName");
                }
            }
        }
        return "";
    }

    private static String layout(JSONObject house) {
        return house.getString("counts") + "室" + house.getString("countt") + "厅 | " + house.getString("square") + "平米 | "
                + house.getString("faceto");
    }

    /** A list row (ErShouFang$ZuShouListModel.House). */
    private static JSONObject row(State state, JSONObject house) {
        JSONObject community = state.find("communities", "commid", house.getString("commid"));
        JSONObject row = new JSONObject(true);
        row.put("houseid", house.getString("houseid"));
        row.put("houseimage", house.getJSONArray("images").isEmpty() ? "" : house.getJSONArray("images").getString(0));
        row.put("line1", house.getString("title"));
        row.put("line2", district(state, community) + " " + community.getString("commname"));
        row.put("line3", layout(house));
        row.put("totalprice", house.getString("totalprice"));
        row.put("unitprice", house.getString("unitprice"));
        row.put("houselabel", labels(house));
        return row;
    }

    /** The detail (ErShouFang$ZuShouDetailModel.HouseDetail). */
    private static JSONObject detail(State state, JSONObject house, String base) {
        JSONObject community = state.find("communities", "commid", house.getString("commid"));
        JSONObject detail = new JSONObject(true);
        JSONArray images = new JSONArray();
        for (Object url : house.getJSONArray("images")) {
            JSONObject image = new JSONObject(true);
            image.put("imagepathbig", url);
            images.add(image);
        }
        detail.put("houseimagelist", images);
        detail.put("housetitle", house.getString("title"));
        detail.put("houselabel", labels(house));
        for (String field : new String[]{"totalprice", "unitprice", "faceto", "totalfloor", "counts", "countt", "countw"}) {
            detail.put(field, house.getString(field));
        }
        detail.put("buildingsquare", house.getString("square"));
        detail.put("floortype", FLOORS[house.getIntValue("floortype")]);
        JSONArray info = new JSONArray();
        String[][] pairs = {{"小区", community.getString("commname")}, {"区域", district(state, community)},
                {"装修", DECORATIONS[house.getIntValue("housedecoration")]}, {"发布", house.getString("adddate")}};
        for (String[] pair : pairs) {
            JSONObject item = new JSONObject(true);
            item.put("name", pair[0]);
            item.put("value", pair[1]);
            info.add(item);
        }
        detail.put("houseinfo", info);
        detail.put("housedescription", house.getString("description"));
        detail.put("baidulongitude", community.getString("lng"));
        detail.put("baidulatitude", community.getString("lat"));
        detail.put("address", community.getString("address"));
        JSONArray agents = new JSONArray();
        JSONObject agent = state.find("houseAgents", "agentid", house.getString("agentid"));
        if (agent != null) {
            agents.add(agent);
        }
        detail.put("agentlist", agents);
        detail.put("commenvironmentmapurl", base + "/appweb/community/" + community.getString("commid") + ".html");
        detail.put("shareurl", base + "/appweb/house/" + house.getString("houseid") + ".html");
        detail.put("shareimage", house.getJSONArray("images").isEmpty() ? "" : house.getJSONArray("images").getString(0));
        detail.put("sharetitle", house.getString("title"));
        detail.put("sharedesc", layout(house) + " " + house.getString("description"));
        return detail;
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
}
