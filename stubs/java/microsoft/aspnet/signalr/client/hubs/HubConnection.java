// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client.hubs, never published): a connection to the
// hubs of a server, here the replacement server's ChatHub (stubs/server), through long polling (ClientTransport).
// start() connects and polls on a thread of its own ("SignalR poller"): the state goes Connecting, then Connected
// once the server gave a connection id (before the first poll, so handlers added in the Connected callback get every
// event), and Disconnected when the connection fails or disconnect() is called. Event arguments are decoded with Gson
// as the app's REST answers are (LOWER_CASE_WITH_UNDERSCORES for fields without @SerializedName).
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

public class HubConnection {
    private final String url;
    private final String queryString;
    private final Logger logger;
    /**
     * The library's Gson keeps field names as written, so this naming policy makes events decode
     * differently from the real client.
     */
    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();
    private final Map<String, HubProxy> proxies = new ConcurrentHashMap<>();
    private final List<StateChangedCallback> stateCallbacks = new CopyOnWriteArrayList<>();

    private volatile ConnectionState state = ConnectionState.Disconnected;
    private volatile Credentials credentials;
    private ClientTransport transport;
    private String connectionId;
    private boolean stopped;

    /**
     * As the real client does, useDefaultUrl appends "signalr" to the URL (after a slash), so the app's
     * ".../signalr" becomes ".../signalr/signalr/".
     */
    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        String base = url.endsWith("/") ? url : url + "/";
        if (useDefaultUrl) {
            base = base + "signalr/";
        }
        this.url = base;
        this.queryString = queryString;
        this.logger = logger;
    }

    /** The connection's URL, ending with a slash. */
    public String getUrl() {
        return url;
    }

    public String getQueryString() {
        return queryString;
    }

    public Logger getLogger() {
        return logger;
    }

    public ConnectionState getState() {
        return state;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    /** The id the server gave this connection, or null before it is connected. */
    public synchronized String getConnectionId() {
        return connectionId;
    }

    public HubProxy createHubProxy(String hubName) {
        // Proxies can be made in any state here, where the library throws once the connection has
        // left Disconnected.
        return proxies.computeIfAbsent(hubName.toLowerCase(Locale.US), key -> new HubProxy(hubName, logger));
    }

    public void stateChanged(StateChangedCallback callback) {
        stateCallbacks.add(callback);
    }

    /** Connects and starts polling; ignored unless the connection is disconnected. A connection starts once. */
    public void start(final ClientTransport clientTransport) {
        // Nothing is returned to wait on, where the library's start gives a SignalRFuture that
        // completes once connected.
        synchronized (this) {
            if (state != ConnectionState.Disconnected || transport != null) {
                return;
            }
            transport = clientTransport;
        }
        changeState(ConnectionState.Connecting);
        Thread poller = new Thread(this::run, "SignalR poller");
        poller.setDaemon(true);
        poller.start();
    }

    /** Stops polling and tells the server; the state becomes Disconnected. */
    public void disconnect() {
        final ClientTransport current;
        final String id;
        synchronized (this) {
            if (stopped || transport == null) {
                return;
            }
            stopped = true;
            current = transport;
            id = connectionId;
        }
        changeState(ConnectionState.Disconnected);
        // The request to the server goes from a thread of its own: disconnect() is called on the main thread.
        Thread aborter = new Thread(() -> current.abort(url, queryString, id, credentials), "SignalR disconnect");
        aborter.setDaemon(true);
        aborter.start();
    }

    private void run() {
        ClientTransport current;
        synchronized (this) {
            current = transport;
        }
        String id;
        try {
            id = current.connect(url, queryString, credentials);
        } catch (IOException | RuntimeException e) {
            fail("Connect failed: " + e);
            return;
        }
        synchronized (this) {
            if (stopped) {
                current.abort(url, queryString, id, credentials);
                return;
            }
            connectionId = id;
        }
        logger.log("Connected, id " + id + ", transport " + current.getName(), LogLevel.Information);
        changeState(ConnectionState.Connected);
        while (!isStopped()) {
            String events;
            try {
                events = current.poll(url, queryString, id, credentials);
            } catch (IOException | RuntimeException e) {
                // A failed poll ends the connection at once, where the library first goes to
                // Reconnecting and tries again.
                fail("Poll failed: " + e);
                return;
            }
            if (!isStopped()) {
                dispatch(events);
            }
        }
    }

    private void dispatch(String events) {
        JsonElement parsed = JsonParser.parseString(events);
        if (!parsed.isJsonArray()) {
            return;
        }
        for (JsonElement element : parsed.getAsJsonArray()) {
            JsonObject event = element.getAsJsonObject();
            String hub = event.get("hub").getAsString();
            String method = event.get("method").getAsString();
            JsonArray args = event.has("args") && event.get("args").isJsonArray()
                    ? event.getAsJsonArray("args") : new JsonArray();
            HubProxy proxy = proxies.get(hub.toLowerCase(Locale.US));
            if (proxy == null) {
                logger.log("Event for an unknown hub " + hub, LogLevel.Verbose);
                continue;
            }
            // As in the real client, an exception of a handler is logged and the connection goes on.
            try {
                proxy.invokeEvent(method, args, gson);
            } catch (RuntimeException e) {
                logger.log("Handler of " + hub + "." + method + " failed: " + e, LogLevel.Critical);
            }
        }
    }

    private synchronized boolean isStopped() {
        return stopped;
    }

    private void fail(String message) {
        synchronized (this) {
            if (stopped) {
                return;
            }
            stopped = true;
        }
        logger.log(message, LogLevel.Critical);
        changeState(ConnectionState.Disconnected);
    }

    private void changeState(ConnectionState newState) {
        ConnectionState oldState;
        synchronized (this) {
            oldState = state;
            if (oldState == newState) {
                return;
            }
            state = newState;
        }
        for (StateChangedCallback callback : stateCallbacks) {
            callback.stateChanged(oldState, newState);
        }
    }
}
