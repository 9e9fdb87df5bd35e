// Stand-in for the app-builder server (stubs/server): one answer, either a JSON tree (written
// with the server URL put in place of ${SERVER_URL}) or raw bytes with their content type.
package com.ralvevex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public final class Response {
    public static final String JSON_TYPE = "application/json; charset=utf-8";

    final int status;
    final String contentType;
    final JsonElement json;
    final byte[] bytes;
    final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();

    private Response(int status, String contentType, JsonElement json, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.json = json;
        this.bytes = bytes;
    }

    /** 200 with the tree as JSON; a Java null answers the JSON literal null. */
    public static Response ok(JsonElement json) {
        return json(200, json);
    }

    public static Response json(int status, JsonElement json) {
        return new Response(status, JSON_TYPE, json == null ? JsonNull.INSTANCE : json, null);
    }

    /** The error body that the app's ServerErrorModel reads: {"message": code}. */
    public static Response error(int status, String code) {
        JsonObject body = new JsonObject();
        body.addProperty("message", code);
        return json(status, body);
    }

    public static Response bytes(int status, String contentType, byte[] bytes) {
        return new Response(status, contentType, null, bytes);
    }

    /** Adds a header to the answer (e.g. Location of a redirect). */
    public Response header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** An answer with no body at all (e.g. 200 for a call whose result the app ignores). */
    public static Response empty(int status) {
        return new Response(status, null, null, new byte[0]);
    }
}
