/*
 * Part of the replacement server (stand-in for the app's backend): cities, the home page, start
 * images, the app's version and the city news.
 */
package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class HomeRoutes {

    static void register(ReplacementServer server) {
        State state = server.state;

        // the open city nearest to the position (the app falls back to its own default without one)
        server.route("/api/v2/CityArea/GetCurrentCity", request -> {
            double lat = Double.parseDouble(request.str("baiduLat"));
            double lng = Double.parseDouble(request.str("baiduLng"));
            JSONObject nearest = null;
            double best = Double.MAX_VALUE;
            for (Object item : state.list("cities")) {
                JSONObject city = (JSONObject) item;
                double d = Math.pow(city.getDoubleValue("lat") - lat, 2) + Math.pow(city.getDoubleValue("lng") - lng, 2);
                if (!city.getString("cityID").isEmpty() && d < best) {
                    best = d;
                    nearest = city;
                }
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("cityID", nearest == null ? "" : nearest.getString("cityID"));
            reply.put("cityName", nearest == null ? "" : nearest.getString("cityName"));
            return reply;
        });

        // the cities grouped by their initial; a city not yet open has an empty cityID
        server.route("/api/v2/CityArea/GetCitySelectList", request -> {
            Map<String, JSONObject> groups = new TreeMap<>();
            for (Object item : state.list("cities")) {
                JSONObject city = (JSONObject) item;
                JSONObject group = groups.computeIfAbsent(city.getString("tag"), tag -> {
                    JSONObject g = new JSONObject(true);
                    g.put("tagTitle", tag);
                    g.put("cityInfoList", new JSONArray());
                    return g;
                });
                JSONObject info = new JSONObject(true);
                info.put("cityID", city.getString("cityID"));
                info.put("cityName", city.getString("cityName"));
                group.getJSONArray("cityInfoList").add(info);
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("cityGroupList", new ArrayList<>(groups.values()));
            return reply;
        });

        server.route("/api/v2/CityArea/GetAreaListByCityId", request -> {
            JSONObject city = state.find("cities", "cityID", request.str("cityId"));
            if (city == null || request.str("cityId").isEmpty()) {
                return ReplacementServer.reply(400, "该城市尚未开通业务");
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("data", city.getJSONArray("areas"));
            return reply;
        });

        server.route("/api/v2/HomePage/GetCityHomePageInfo_V1", request -> {
            JSONObject page = state.data.getJSONObject("homepages").getJSONObject(request.str("cityAreaID"));
            if (page == null) {
                return ReplacementServer.reply(400, "该城市尚未开通业务");
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("data", page);
            return reply;
        });

        server.route("/api/v2/HomePage/GetOpenScreeImage", request -> {
            JSONObject reply = ReplacementServer.ok();
            reply.put("openscreeList", state.list("splash"));
            return reply;
        });

        // the news of a city, newest first as stored; signed out is fine, a token the server does not know is not
        server.route("/api/v2/HomePage/GetCityNewsList", request -> {
            if (!request.str("userToken").isEmpty() && state.user(request.param("userToken")) == null) {
                return ReplacementServer.expired();
            }
            List<Object> found = new ArrayList<>();
            for (Object item : state.list("cityNews")) {
                if (((JSONObject) item).getString("cityID").equals(request.str("cityAreaID"))) {
                    found.add(item);
                }
            }
            JSONObject reply = ReplacementServer.ok();
            reply.put("newsList", new JSONArray(ReplacementServer.page(found, request.intParam("pageIndex", 1), request.intParam("pageSize", 30))));
            reply.put("newsCount", found.size());
            return reply;
        });

        server.route("/api/v2/HomePage/GetDiscoveryNewVersion", request -> {
            JSONObject reply = ReplacementServer.ok();
            reply.put("data", state.data.getJSONObject("version"));
            return reply;
        });
    }
}
