/*
 * Test/run stand-in for the shop's back-office server (and the cloud catalogue and the
 * manufacturer product API), which cannot be had here. Not part of the app.
 * This file: request parsing, reply envelopes and small value helpers.
 */
package backoffice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Http {
    private Http() {
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One request: query and form parameters merged into params, plus the JSON body if there is one. */
    static final class Req {
        final String method;
        final String path;
        final String rawQuery;
        final String body;
        final Map<String, String> params = new LinkedHashMap<>();
        final JsonElement json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getRawPath();
            rawQuery = ex.getRequestURI().getRawQuery();
            parseForm(rawQuery, params);
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String t = body.trim();
            JsonElement j = null;
            if (type != null && type.toLowerCase().contains("x-www-form-urlencoded")) {
                parseForm(t, params);
            } else if (t.startsWith("{") || t.startsWith("[")) {
                try {
                    j = JsonParser.parseString(t);
                } catch (JsonParseException e) {
                    throw new Fail("400", "Malformed JSON body");
                }
            }
            json = j;
        }

        /** A parameter from the query/form, else from the JSON object body; null when absent. */
        String p(String name) {
            if (params.containsKey(name)) return params.get(name);
            if (json != null && json.isJsonObject()) {
                JsonElement e = json.getAsJsonObject().get(name);
                if (e != null && e.isJsonPrimitive()) return e.getAsString();
            }
            return null;
        }

        /** A parameter that must be present and not blank (trimmed). */
        String need(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) throw new Fail("400", "Missing parameter: " + name);
            return v.trim();
        }

        JsonObject object() {
            if (json == null || !json.isJsonObject()) throw new Fail("400", "A JSON object body is expected");
            return json.getAsJsonObject();
        }

        JsonArray array() {
            if (json == null || !json.isJsonArray()) throw new Fail("400", "A JSON array body is expected");
            return json.getAsJsonArray();
        }
    }

    /** A reply ready to send. */
    static final class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** The shop server's envelope: {"code":"200","message":..,"data":..} with HTTP 200. */
        static Reply shop(String code, String message, JsonElement data) {
            return json(200, obj("code", code, "message", message, "data", data));
        }

        static Reply ok(String message, JsonElement data) {
            return shop("200", message, data);
        }

        static Reply json(int status, JsonElement e) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(e));
        }

        static Reply text(int status, String type, String body) {
            return new Reply(status, type, body);
        }
    }

    /** Thrown by a handler to answer with the shop envelope and the given code. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A string member; "" when missing or null. */
    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A numeric member (number or numeric text); zero when missing, null or blank. */
    static BigDecimal num(JsonObject o, String k) {
        String s = str(o, k).trim();
        if (s.isEmpty()) return BigDecimal.ZERO;
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Parses user-entered numeric text (a decimal comma is accepted); fails with the shop code given. */
    static BigDecimal dec(String s, String field, String failCode) {
        try {
            return new BigDecimal(s.trim().replace(',', '.'));
        } catch (NumberFormatException | NullPointerException e) {
            throw new Fail(failCode, "Invalid number for " + field + ": " + s);
        }
    }

    static String plain(BigDecimal d) {
        return d.toPlainString();
    }

    static JsonPrimitive number(BigDecimal d) {
        return new JsonPrimitive(d);
    }

    /** Builds an object from name/value pairs (strings, numbers or JSON elements). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
