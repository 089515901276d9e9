package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** A reply, with helpers for the JSON shapes the app parses. */
public class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, String body) {
        this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** Any value (JsonElement, Map, List, ...) as JSON, HTTP 200. */
    public static Reply json(Object value) {
        String s = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
        return new Reply(200, "application/json; charset=utf-8", s);
    }

    /** The house shape: a JSON array whose element 0 is the given object. */
    public static Reply array0(JsonObject first) {
        JsonArray a = new JsonArray();
        a.add(first);
        return json(a);
    }

    /** [{"Status":status, "Message":message}] */
    public static Reply status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        return array0(o);
    }

    /** [{"STATUS":[{"Status":status,"Message":message}], key:[rows...]}]: the envelope of the list replies. */
    public static Reply envelope(int status, String message, String key, JsonElement rows) {
        JsonObject st = new JsonObject();
        st.addProperty("Status", status);
        st.addProperty("Message", message);
        JsonArray sa = new JsonArray();
        sa.add(st);
        JsonObject o = new JsonObject();
        o.add("STATUS", sa);
        if (key != null) {
            o.add(key, rows);
        }
        return array0(o);
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html);
    }

    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add(String.valueOf(keyValues[i]), GSON.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }

    public static JsonElement tree(Object value) {
        return GSON.toJsonTree(value);
    }

}
