package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/** One request as the replacement sees it: form (or query) parameters, and the raw body. */
public class Req {
    public final String method;
    public final String path;
    public final String body;
    public final Map<String, String> params;
    /** The caller's address, as the request arrived. */
    public final String remote;

    Req(String method, String path, String query, String contentType, byte[] raw, String remote) {
        this.method = method;
        this.remote = remote;
        this.path = path;
        this.body = Backend.utf8(raw);
        boolean json = contentType != null && contentType.contains("json");
        this.params = json ? Backend.parseForm(query) : Backend.parseForm(body);
        if (!json && query != null) {
            Backend.parseForm(query).forEach(params::putIfAbsent);
        }
    }

    /** A form parameter, or "" when it is missing. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** A form parameter as a number, or 0 when it is missing or not a number. */
    public double num(String name) {
        try {
            return Double.parseDouble(p(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The body parsed as JSON (for requests that send a JSON body). */
    public JsonElement json() {
        return JsonParser.parseString(body);
    }

    /**
     * A JSON value sent inside a form parameter (the app's "jsonValueData"-style requests), or the
     * JSON body itself when name is null.
     */
    public JsonObject jsonParam(String name) {
        String s = name == null ? body : p(name);
        JsonElement e = JsonParser.parseString(s);
        return e.isJsonArray() ? e.getAsJsonArray().get(0).getAsJsonObject() : e.getAsJsonObject();
    }
}
