/*
 * Part of the replacement server (stand-in for the app's backend): cities, the home page, start
 * images and the app's version.
 */
package replacement;

import com.alibaba.fastjson.JSONObject;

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

        server.route("/api/v2/HomePage/GetDiscoveryNewVersion", request -> {
            JSONObject reply = ReplacementServer.ok();
            reply.put("data", state.data.getJSONObject("version"));
            return reply;
        });
    }
}
