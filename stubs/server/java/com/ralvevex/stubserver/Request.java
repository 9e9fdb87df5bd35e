// Stand-in for the app-builder server (stubs/server): one request as the handlers see it: the
// path parameters, the query, the headers (appId, Authorization) and the body.
package com.ralvevex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    private final HttpExchange exchange;
    private final String method;
    private final String path;
    private final Map<String, String> query;
    private Map<String, String> params = Collections.emptyMap();
    private byte[] body;

    Request(HttpExchange exchange) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        String rawPath = exchange.getRequestURI().getRawPath();
        this.path = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
        this.query = parseQuery(exchange.getRequestURI().getRawQuery());
    }

    public String method() {
        return method;
    }

    /** The raw path without its leading slash, e.g. "Config/Menu". */
    public String path() {
        return path;
    }

    void setParams(Map<String, String> params) {
        this.params = params;
    }

    /** A {name} of the route's path, URL-decoded. */
    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name) {
        return parseInt(param(name), name);
    }

    public String query(String name) {
        return query.get(name);
    }

    public int intQuery(String name, int defaultValue) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? defaultValue : parseInt(value, name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The appId header that the app sends with every API call, or null. */
    public String appIdHeader() {
        return header("appId");
    }

    /** The token of "Authorization: bearer  TOKEN" (the app sends two spaces), or null. */
    public String bearerToken() {
        String value = header("Authorization");
        if (value == null) {
            return null;
        }
        value = value.trim();
        if (value.regionMatches(true, 0, "bearer", 0, 6)) {
            value = value.substring(6).trim();
        }
        return value.isEmpty() ? null : value;
    }

    public byte[] body() throws IOException {
        if (body == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            body = out.toByteArray();
        }
        return body;
    }

    public String bodyText() throws IOException {
        return new String(body(), StandardCharsets.UTF_8);
    }

    /** The body as a JSON tree; a malformed body answers 400. */
    public JsonElement bodyJson() throws IOException {
        try {
            return JsonParser.parseString(bodyText());
        } catch (JsonSyntaxException e) {
            throw ApiError.badRequest("ERROR_REQUEST_BODY_IS_INVALID");
        }
    }

    public String contentType() {
        return header("Content-Type");
    }

    private static int parseInt(String value, String name) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            throw ApiError.badRequest("ERROR_" + name.toUpperCase() + "_IS_INCORRECT");
        }
    }

    static String decode(String raw) {
        try {
            return URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return raw;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                map.put(key, value);
            }
        }
        return map;
    }
}
