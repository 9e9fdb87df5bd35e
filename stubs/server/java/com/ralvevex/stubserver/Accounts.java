// Stand-in for the app-builder server (stubs/server): the users of each app and their tokens.
// Users stand in the app's tree under "users" (id, email, password, firstName, lastName, ...; the
// answers leave the password out). A log-in gives a pair: an access token that expires after
// tokenLifetimeMillis, and a refresh token that gives one new pair. Handlers of other areas find
// the caller with user(request) (null for a guest) or requireUser(request) (401 without a valid
// token); records that belong to a user carry its id as "clientId".
package com.ralvevex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class Accounts {
    public static final String USERNAME_OR_PASSWORD_IS_INVALID = "ERROR_USERNAME_OR_PASSWORD_IS_INVALID";

    private static final class Session {
        final int appId;
        final int userId;
        final long expiresAt;

        Session(int appId, int userId, long expiresAt) {
            this.appId = appId;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private final AppStore store;
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private volatile long tokenLifetimeMillis = 60 * 60 * 1000L;

    Accounts(AppStore store) {
        this.store = store;
    }

    /** How long a new access token lasts (a test sets it short to see the app refresh). */
    public void setTokenLifetimeMillis(long millis) {
        tokenLifetimeMillis = millis;
    }

    /** Ends every access token given so far, as their time running out would; refresh tokens stay. */
    public void expireAccessTokens() {
        synchronized (store) {
            accessTokens.clear();
        }
    }

    /** The user with this e-mail (any case) in the app, or null. */
    public static JsonObject findByEmail(JsonObject app, String email) {
        if (email == null) {
            return null;
        }
        for (JsonElement user : AppStore.array(app, "users")) {
            JsonElement own = user.getAsJsonObject().get("email");
            if (own != null && own.getAsString().equalsIgnoreCase(email.trim())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user with this id in the app, or null. */
    public static JsonObject findById(JsonObject app, int id) {
        for (JsonElement user : AppStore.array(app, "users")) {
            if (user.getAsJsonObject().get("id").getAsInt() == id) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new token pair for the user, as the Token endpoint answers it (AccessTokenResponseModel). */
    public JsonObject issueTokens(JsonObject app, JsonObject user) {
        Session session = new Session(app.get("id").getAsInt(), user.get("id").getAsInt(),
                System.currentTimeMillis() + tokenLifetimeMillis);
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        synchronized (store) {
            accessTokens.put(access, session);
            refreshTokens.put(refresh, session);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", access);
        answer.addProperty("token_type", "bearer");
        answer.addProperty("expires_in", tokenLifetimeMillis / 1000);
        answer.addProperty("refresh_token", refresh);
        return answer;
    }

    /** A refresh token's new pair; the refresh token is used up. Null when it is unknown or used. */
    public JsonObject refresh(String refreshToken) {
        Session session;
        synchronized (store) {
            session = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        }
        if (session == null) {
            return null;
        }
        JsonObject app = store.app(session.appId);
        JsonObject user = app == null ? null : findById(app, session.userId);
        return user == null ? null : issueTokens(app, user);
    }

    /** Ends every token of the user in the app (log-out). */
    public void endSessions(int appId, int userId) {
        synchronized (store) {
            for (Map<String, Session> tokens : java.util.Arrays.asList(accessTokens, refreshTokens)) {
                Iterator<Session> sessions = tokens.values().iterator();
                while (sessions.hasNext()) {
                    Session session = sessions.next();
                    if (session.appId == appId && session.userId == userId) {
                        sessions.remove();
                    }
                }
            }
        }
    }

    /** The caller's user (by the bearer token, in the app of the appId header), or null for a guest or a token that is no longer valid. */
    public JsonObject user(Request request) {
        String token = request.bearerToken();
        Session session;
        synchronized (store) {
            session = token == null ? null : accessTokens.get(token);
            if (session != null && session.expiresAt < System.currentTimeMillis()) {
                accessTokens.remove(token);
                session = null;
            }
        }
        if (session == null) {
            return null;
        }
        JsonObject app = store.app(session.appId);
        if (app == null || !String.valueOf(session.appId).equals(String.valueOf(request.appIdHeader()).trim())) {
            return null;
        }
        return findById(app, session.userId);
    }

    /** The id of the user whose access token this is, or null when it is unknown or expired (the chat hub's connect). */
    public Integer clientId(String accessToken) {
        synchronized (store) {
            Session session = accessTokens.get(accessToken);
            return session == null || session.expiresAt < System.currentTimeMillis() ? null : session.userId;
        }
    }

    /** The caller's user; 401 when the request carries no valid access token. */
    public JsonObject requireUser(Request request) {
        JsonObject user = user(request);
        if (user == null) {
            throw new ApiError(401, "ERROR_USER_IS_UNAUTHORIZED");
        }
        return user;
    }

    /** The user as the app's Account reads it: everything but the password. */
    public static JsonObject publicView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        return view;
    }
}
