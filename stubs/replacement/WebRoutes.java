/*
 * Part of the replacement server (stand-in for the app's backend): the web pages the app opens
 * (everything under /appweb/, one plain HTML page made from the address) and the app's package
 * download that the version check names.
 */
package replacement;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class WebRoutes {

    static final String SERVICE_PHONE = "0451-88886666";

    static void register(ReplacementServer server) {
        State state = server.state;

        server.route("/appweb/", request -> {
            String name = request.path.substring("/appweb/".length()).replace(".html", "");
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(name).append("</title></head><body><h1>").append(name).append("</h1>");
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                html.append("<p>").append(param.getKey()).append("：").append(param.getValue()).append("</p>");
            }
            JSONObject user = state.find("users", "userID", request.str("userId"));
            if (user != null) {
                html.append("<p>用户：").append(user.getString("userName")).append("</p>");
            }
            html.append("<p><a href=\"tel:").append(SERVICE_PHONE).append("\">客服电话 ").append(SERVICE_PHONE)
                    .append("</a></p></body></html>");
            return html.toString().getBytes(StandardCharsets.UTF_8);
        });

        // the package of the version GetDiscoveryNewVersion names, under its file name
        server.route("/download/app.apk", request -> {
            JSONObject version = state.data.getJSONObject("version");
            String file = "baobei_" + version.getString("versionNO") + ".apk";
            request.replyHeaders.put("Content-Disposition", "attachment; filename=" + file);
            return (file + "\n" + version.getString("versionInfo")).getBytes(StandardCharsets.UTF_8);
        });
    }
}
