// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client.hubs, never published): the client side of
// one hub; its handlers receive the hub's events by method name (case-insensitive, as on SignalR hubs).
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;

/**
 * Only the one-argument form of on is imitated here. The public HubProxy also has on overloads for
 * handlers of other arities, and invoke methods that call a hub method on the server. This stub
 * has neither, so the app can receive hub events but cannot send any.
 */
public class HubProxy {
    private final String hubName;
    private final Logger logger;
    private final Map<String, List<Subscription<?>>> subscriptions = new ConcurrentHashMap<>();

    HubProxy(String hubName, Logger logger) {
        this.hubName = hubName;
        this.logger = logger;
    }

    public String getHubName() {
        return hubName;
    }

    /**
     * Calls the handler with the first argument of every event named eventName, decoded into the given class (null
     * when the event has no argument). Handlers run on the connection's poller thread.
     */
    public <E> void on(String eventName, SubscriptionHandler1<E> handler, Class<E> parameter) {
        subscriptions.computeIfAbsent(eventName.toLowerCase(Locale.US), key -> new CopyOnWriteArrayList<>())
                .add(new Subscription<>(handler, parameter));
    }

    void invokeEvent(String eventName, JsonArray args, Gson gson) {
        List<Subscription<?>> handlers = subscriptions.get(eventName.toLowerCase(Locale.US));
        if (handlers == null) {
            logger.log("No handler for " + hubName + "." + eventName, LogLevel.Verbose);
            return;
        }
        JsonElement first = args == null || args.size() == 0 ? null : args.get(0);
        for (Subscription<?> subscription : handlers) {
            subscription.run(first, gson);
        }
    }

    private static final class Subscription<E> {
        private final SubscriptionHandler1<E> handler;
        private final Class<E> parameter;

        Subscription(SubscriptionHandler1<E> handler, Class<E> parameter) {
            this.handler = handler;
            this.parameter = parameter;
        }

        void run(JsonElement argument, Gson gson) {
            handler.run(argument == null ? null : gson.fromJson(argument, parameter));
        }
    }
}
