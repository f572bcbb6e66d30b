/*
 * Part of the replacement server (stand-in for the app's backend): its whole state, in memory. It
 * starts from seed.json beside this file, where "{host}" stands for the server's own address, and
 * holds what the app's requests add or change. Files under www/ beside it are served as they are.
 */
package replacement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class State {

    public final JSONObject data;
    /** token -> user, for the users signed in */
    public final Map<String, JSONObject> tokens = new HashMap<>();
    /** files the app uploaded, by path */
    public final Map<String, byte[]> uploads = new HashMap<>();

    State(String base) throws IOException {
        String seed = new String(resource("seed.json"), StandardCharsets.UTF_8);
        // "{today}" stands for the day the server starts, so seeded dates fall in the statistics' periods
        data = JSON.parseObject(seed.replace("{host}", base).replace("{today}", LocalDate.now().toString()));
    }

    public JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** The first element of a list whose field equals the value (as text), or null. */
    public JSONObject find(String list, String field, Object value) {
        for (Object item : list(list)) {
            JSONObject object = (JSONObject) item;
            if (String.valueOf(object.get(field)).equals(String.valueOf(value))) {
                return object;
            }
        }
        return null;
    }

    /** The user a token was given to, or null for an unknown or empty token. */
    public JSONObject user(String token) {
        return token == null ? null : tokens.get(token);
    }

    byte[] file(String path) {
        byte[] upload = uploads.get(path);
        if (upload != null) {
            return upload;
        }
        try {
            return path.contains("..") ? null : resource("www" + path);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = State.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("no " + name);
        }
        try {
            return ReplacementServer.readAll(in);
        } finally {
            in.close();
        }
    }
}
