// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client.transport, never published). The real one
// chooses among WebSockets, server-sent events and long polling; this one always long-polls, with OkHttp (the
// protocol is described in ClientTransport).
package microsoft.aspnet.signalr.client.transport;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AutomaticTransport implements ClientTransport {
    /** Longer than the server's wait for events (about 20 s), so that a quiet poll ends on the server's side. */
    private static final long READ_TIMEOUT_SECONDS = 60;

    private final Logger logger;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();
    private volatile Call pollCall;

    public AutomaticTransport(Logger logger) {
        this.logger = logger;
    }

    @Override
    public String getName() {
        return "Automatic";
    }

    @Override
    public String connect(String url, String queryString, Credentials credentials) throws IOException {
        String body = send("POST", url + "connect" + query(queryString, null), credentials);
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        return answer.get("connectionId").getAsString();
    }

    @Override
    public String poll(String url, String queryString, String connectionId, Credentials credentials) throws IOException {
        Call call = newCall("GET", url + "poll" + query(queryString, connectionId), credentials);
        pollCall = call;
        try {
            return read(call);
        } finally {
            pollCall = null;
        }
    }

    @Override
    public void abort(String url, String queryString, String connectionId, Credentials credentials) {
        Call call = pollCall;
        if (call != null) {
            call.cancel();
        }
        if (connectionId == null) {
            return;
        }
        try {
            send("POST", url + "disconnect" + query(queryString, connectionId), credentials);
        } catch (IOException e) {
            logger.log("Disconnect request failed: " + e, LogLevel.Information);
        }
    }

    private String send(String method, String url, Credentials credentials) throws IOException {
        return read(newCall(method, url, credentials));
    }

    private Call newCall(String method, String url, Credentials credentials) {
        microsoft.aspnet.signalr.client.http.Request request = new microsoft.aspnet.signalr.client.http.Request(method);
        request.setUrl(url);
        request.addHeader("User-Agent", Platform.getUserAgent());
        if (credentials != null) {
            credentials.prepareRequest(request);
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if ("GET".equals(method)) {
            builder.get();
        } else {
            builder.method(method, RequestBody.create(new byte[0], MediaType.get("application/json")));
        }
        logger.log(method + " " + url, LogLevel.Verbose);
        return client.newCall(builder.build());
    }

    private static String read(Call call) throws IOException {
        try (Response response = call.execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + body);
            }
            return body;
        }
    }

    private static String query(String queryString, String connectionId) {
        StringBuilder query = new StringBuilder();
        if (queryString != null && !queryString.isEmpty()) {
            query.append(queryString);
        }
        if (connectionId != null) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append("connectionId=").append(connectionId);
        }
        return query.length() == 0 ? "" : "?" + query;
    }
}
