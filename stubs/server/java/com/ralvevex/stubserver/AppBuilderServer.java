// Stand-in for the app-builder server (stubs/server): the replacement of the server that the app's
// Retrofit APIs call, on 127.0.0.1 (JDK com.sun.net.httpserver + Gson). State lives in memory,
// seeded from data/apps.json (AppStore); endpoints are added to the router by the *Endpoints
// classes as the jobs need them. Each request is logged on one line to stderr. The chat's SignalR hub (ChatHub)
// answers under signalr/signalr/.
//
//   AppBuilderServer server = AppBuilderServer.start(0);   // 0 = a free port
//   server.url();                                          // "http://127.0.0.1:PORT/"
//   server.failNext("ERROR_TRIAL_PERIOD_IS_EXPIRED");      // next API call answers 400 with it
//                                                          // (as every call of an app whose data names it "blocked")
//   server.stop();
//
// From the command line: java com.ralvevex.stubserver.AppBuilderServer [PORT] prints the URL.
package com.ralvevex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class AppBuilderServer {
    /** In the data file's strings, stands for this server's URL ("http://127.0.0.1:PORT/"). */
    public static final String SERVER_URL_PLACEHOLDER = "${SERVER_URL}";

    private static final String MEDIA_PREFIX = "uploads/";

    private final HttpServer http;
    private final ExecutorService executor;
    private final String url;
    private final Router router = new Router();
    private final AppStore store;
    private final Accounts accounts;
    private final MediaStore media;
    private final ChatHub chatHub;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Object lock = new Object();
    private final AtomicReference<Response> pendingFailure = new AtomicReference<>();

    private AppBuilderServer(int port) throws IOException {
        store = AppStore.load();
        accounts = new Accounts(store);
        media = new MediaStore(store.dataDir());
        new ConfigEndpoints(store).register(router);
        new AccountEndpoints(store, accounts).register(router);
        new ProfileEndpoints(store, accounts).register(router);
        new AboutEndpoints(store, accounts).register(router);
        new GalleryEndpoints(store, accounts).register(router);
        new ShopEndpoints(store, accounts).register(router);
        new EventEndpoints(store, accounts).register(router);
        new BookingEndpoints(store, accounts).register(router);
        media.register(router);
        new FeedEndpoints(store, accounts, media).register(router);
        chatHub = new ChatHub(lock);
        chatHub.register(router);
        new ChatEndpoints(store, accounts, chatHub).register(router);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        AtomicInteger threads = new AtomicInteger();
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server-" + threads.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static AppBuilderServer start(int port) {
        try {
            AppBuilderServer server = new AppBuilderServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server: " + e, e);
        }
    }

    /** "http://127.0.0.1:PORT/", the value for the app's server.url setting. */
    public String url() {
        return url;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * The next API request (any but the media files under uploads/ and the chat hub's) answers HTTP 400 with the body
     * {"message": errorCode}, e.g. ERROR_TRIAL_PERIOD_IS_EXPIRED to show the app's block screen.
     */
    public void failNext(String errorCode) {
        failNext(400, errorCode);
    }

    public void failNext(int status, String errorCode) {
        pendingFailure.set(Response.error(status, errorCode));
    }

    /** The state, for a test that wants to look at or change it directly. */
    public AppStore store() {
        return store;
    }

    /** The users' tokens: who calls (Accounts.user/requireUser). */
    public Accounts accounts() {
        return accounts;
    }

    public MediaStore media() {
        return media;
    }

    /** The SignalR hub of the chat: pushes events to the app's ChatService. */
    public ChatHub chatHub() {
        return chatHub;
    }

    /** Adds endpoints (for a job's own *Endpoints class). */
    public Router router() {
        return router;
    }

    private void handle(HttpExchange exchange) throws IOException {
        long started = System.nanoTime();
        Request request = new Request(exchange);
        int status;
        byte[] bytes;
        String contentType;
        java.util.Map<String, String> headers = java.util.Collections.emptyMap();
        try {
            Response response = respond(request);
            synchronized (lock) {
                bytes = body(response);
            }
            status = response.status;
            contentType = response.contentType;
            headers = response.headers;
        } catch (RuntimeException e) {
            e.printStackTrace();
            Response response = Response.error(500, ApiError.INTERNAL);
            bytes = body(response);
            status = response.status;
            contentType = response.contentType;
        }
        try {
            if (contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", contentType);
            }
            headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } finally {
            exchange.close();
            System.err.println("[stub-server] " + request.method() + " /" + request.path()
                    + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery())
                    + " appId=" + request.appIdHeader() + (request.bearerToken() == null ? "" : " (auth)")
                    + " -> " + status + " " + bytes.length + "B "
                    + (System.nanoTime() - started) / 1000000 + "ms");
        }
    }

    private Response respond(Request request) {
        // The media files and the chat hub's polls (which run all the time in the background) take no failure.
        if (!request.path().regionMatches(true, 0, MEDIA_PREFIX, 0, MEDIA_PREFIX.length())
                && !request.path().regionMatches(true, 0, ChatHub.PREFIX, 0, ChatHub.PREFIX.length())) {
            Response failure = pendingFailure.getAndSet(null);
            if (failure != null) {
                return failure;
            }
            // an app that the server holds as blocked answers every call with its block code
            String blockCode = store.blockCode(request.appIdHeader());
            if (blockCode != null) {
                return Response.error(400, blockCode);
            }
        }
        Router.Match match = router.find(request.method(), request.path());
        if (match == null) {
            return Response.error(404, "NOT_FOUND: " + request.method() + " /" + request.path());
        }
        request.setParams(match.params);
        try {
            synchronized (lock) {
                return match.handler.handle(request);
            }
        } catch (ApiError e) {
            return Response.error(e.status(), e.code());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] body(Response response) {
        if (response.bytes != null) {
            return response.bytes;
        }
        String text = gson.toJson(response.json);
        if (text.contains(SERVER_URL_PLACEHOLDER)) {
            text = text.replace(SERVER_URL_PLACEHOLDER, url);
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        AppBuilderServer server = start(port);
        System.out.println(server.url());
        System.out.flush();
        // The HTTP dispatcher thread keeps the JVM running until the process is stopped.
    }
}
