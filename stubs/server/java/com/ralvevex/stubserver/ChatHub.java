// Stand-in for the app-builder server (stubs/server): the SignalR hub that the app's ChatService reaches through the
// SignalR client stand-in (stubs/java/microsoft/aspnet/signalr/client), by long polling over plain HTTP. The app's
// HubConnection(".../signalr", ..., useDefaultUrl = true) makes the client's URL ".../signalr/signalr/", so:
//   POST signalr/signalr/connect?bearer_token=T               -> {"connectionId": ID}; 401 for an unknown token
//   GET  signalr/signalr/poll?connectionId=ID                 -> the events queued for ID, [{"hub","method","args"}],
//                                                               waiting up to pollWaitMillis for one; 404 unknown ID
//   POST signalr/signalr/disconnect?connectionId=ID           -> forgets ID
// The chat endpoints push an event to a user's open connections with send(clientId, method, arg), e.g.
// "addMessage" (a ChatMessage as that user sees it), "IsTyping" (ChatIsTypingModel), "Seen" (ChatSeenModel).
// Tokens become users through the Users function that the accounts set (setUsers); without it no token is known.
// Everything runs under the server's lock: a waiting poll gives the lock up while it waits (lock.wait).
package com.ralvevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ChatHub {
    public static final String HUB_NAME = "ChatHub";
    public static final String PREFIX = "signalr/signalr/";
    public static final long DEFAULT_POLL_WAIT_MILLIS = 20000;

    /** Finds the client id of an access token; null when the token is unknown. */
    public interface Users {
        Integer clientId(String accessToken);
    }

    private static final class Connection {
        final String id;
        final int clientId;
        final List<JsonObject> queue = new ArrayList<>();

        Connection(String id, int clientId) {
            this.id = id;
            this.clientId = clientId;
        }
    }

    private final Object lock;
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    private Users users = token -> null;
    private long pollWaitMillis = DEFAULT_POLL_WAIT_MILLIS;

    ChatHub(Object lock) {
        this.lock = lock;
    }

    void register(Router router) {
        router.post(PREFIX + "connect", this::connect);
        router.get(PREFIX + "poll", this::poll);
        router.post(PREFIX + "disconnect", this::disconnect);
    }

    public void setUsers(Users users) {
        synchronized (lock) {
            this.users = users;
        }
    }

    /** How long a poll waits for an event before it answers an empty list. */
    public void setPollWaitMillis(long millis) {
        synchronized (lock) {
            pollWaitMillis = millis;
        }
    }

    /**
     * Queues the event method(arg) of the hub for every open connection of the user and wakes their polls; answers
     * how many connections it reached.
     */
    public int send(int clientId, String method, JsonElement arg) {
        synchronized (lock) {
            int reached = 0;
            for (Connection connection : connections.values()) {
                if (connection.clientId == clientId) {
                    JsonObject event = new JsonObject();
                    event.addProperty("hub", HUB_NAME);
                    event.addProperty("method", method);
                    JsonArray args = new JsonArray();
                    args.add(arg == null ? null : arg.deepCopy());
                    event.add("args", args);
                    connection.queue.add(event);
                    reached++;
                }
            }
            if (reached > 0) {
                lock.notifyAll();
            }
            return reached;
        }
    }

    /** The same event for each of the users (e.g. the other members of a conversation). */
    public int send(Collection<Integer> clientIds, String method, JsonElement arg) {
        int reached = 0;
        for (Integer clientId : clientIds) {
            reached += send(clientId, method, arg);
        }
        return reached;
    }

    /** Whether the user has an open connection. */
    public boolean isConnected(int clientId) {
        synchronized (lock) {
            for (Connection connection : connections.values()) {
                if (connection.clientId == clientId) {
                    return true;
                }
            }
            return false;
        }
    }

    private Response connect(Request request) {
        String token = request.query("bearer_token");
        Integer clientId = token == null || token.isEmpty() ? null : users.clientId(token);
        if (clientId == null) {
            throw new ApiError(401, "ERROR_UNAUTHORIZED");
        }
        Connection connection = new Connection(UUID.randomUUID().toString(), clientId);
        connections.put(connection.id, connection);
        JsonObject answer = new JsonObject();
        answer.addProperty("connectionId", connection.id);
        return Response.ok(answer);
    }

    private Response poll(Request request) {
        Connection connection = require(request);
        long deadline = System.currentTimeMillis() + pollWaitMillis;
        while (connection.queue.isEmpty() && connections.get(connection.id) == connection) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            try {
                lock.wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        JsonArray events = new JsonArray();
        for (JsonObject event : connection.queue) {
            events.add(event);
        }
        connection.queue.clear();
        return Response.ok(events);
    }

    private Response disconnect(Request request) {
        Connection connection = require(request);
        connections.remove(connection.id);
        lock.notifyAll();
        return Response.empty(200);
    }

    private Connection require(Request request) {
        String id = request.query("connectionId");
        Connection connection = id == null ? null : connections.get(id);
        if (connection == null) {
            throw ApiError.notFound("ERROR_CONNECTION_IS_UNKNOWN");
        }
        return connection;
    }
}
