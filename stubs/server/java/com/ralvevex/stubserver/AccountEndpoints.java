// Stand-in for the app-builder server (stubs/server): the account endpoints (MyAccountApi,
// RefreshTokenApi, Client/Logout of AppConfigApi): log-in with a password, sign-up, forgotten
// password, token refresh, the log-in providers, the signed-in user's profile and log-out; and the
// social sign-in service's plain stand-in page, account/externalLogin, which the app's server sends
// on to the provider's host (here "localhost" of the same server): without an e-mail it lists
// the provider's accounts that the data knows ("externalAccounts"); with one it answers as a sign-in
// service does, a redirect to redirectUrl#access_token=...&refresh_token=... of that user.
package com.ralvevex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class AccountEndpoints {
    static final String EMAIL_ALREADY_EXISTS = "ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS";
    static final String CLIENT_ID_IS_INCORRECT = "ERROR_CLIENT_ID_IS_INCORRECT";
    static final String PASSWORD_IS_INVALID = "ERROR_PASSWORD_IS_INVALID";

    private final AppStore store;
    private final Accounts accounts;

    AccountEndpoints(AppStore store, Accounts accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    void register(Router router) {
        router.post("Token", this::token);
        router.post("account/register/{uniqueDeviceIdentifier}", this::signUp);
        router.post("account/App/ForgotPassword", this::forgotPassword);
        router.post("account/App/RefreshToken", this::refreshToken);
        router.get("Config/Login", request -> Response.ok(AppStore.array(store.requireApp(request), "loginTypes")));
        router.get("Client/AppProfile", request -> Response.ok(profile(store.requireApp(request), accounts.requireUser(request))));
        router.put("Client/AppProfile", this::saveProfile);
        router.post("Client/Logout", this::logOut);
        router.put("Client/DeviceToken", this::deviceToken);
        router.get("Account/ExternalLoginV2", this::externalLogin);
        router.get("account/externalLogin", this::signInPage);
    }

    /** POST Token, form: username, password, grant_type=password, role, appId. */
    private Response token(Request request) throws IOException {
        Map<String, String> form = form(request);
        JsonObject app = store.requireApp(form.get("appId") != null ? form.get("appId") : request.appIdHeader());
        JsonObject user = Accounts.findByEmail(app, form.get("username"));
        if (!"password".equals(form.get("grant_type")) || user == null
                || !user.get("password").getAsString().equals(form.get("password"))) {
            throw ApiError.badRequest(Accounts.USERNAME_OR_PASSWORD_IS_INVALID);
        }
        return Response.ok(accounts.issueTokens(app, user));
    }

    /** POST account/register/{device}, form: email, Password, AppId; a new user, logged in. */
    private Response signUp(Request request) throws IOException {
        Map<String, String> form = form(request);
        JsonObject app = store.requireApp(form.get("AppId") != null ? form.get("AppId") : request.appIdHeader());
        String email = form.get("email") == null ? "" : form.get("email").trim();
        String password = form.get("Password") == null ? "" : form.get("Password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw ApiError.badRequest(Accounts.USERNAME_OR_PASSWORD_IS_INVALID);
        }
        if (password.length() < 6) {
            throw ApiError.badRequest(PASSWORD_IS_INVALID);
        }
        if (Accounts.findByEmail(app, email) != null) {
            throw ApiError.badRequest(EMAIL_ALREADY_EXISTS);
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", store.nextId("user"));
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("firstName", email.substring(0, email.indexOf('@')));
        user.addProperty("lastName", "");
        user.addProperty("gender", "0");
        user.addProperty("registeredFromDevice", request.param("uniqueDeviceIdentifier"));
        AppStore.array(app, "users").add(user);
        return Response.ok(accounts.issueTokens(app, user));
    }

    /** POST account/App/ForgotPassword, {email, appId}: records the reset mail that the user would get. */
    private Response forgotPassword(Request request) throws IOException {
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonObject app = store.requireApp(body.has("appId") ? body.get("appId").getAsString() : request.appIdHeader());
        JsonObject user = Accounts.findByEmail(app, body.has("email") ? body.get("email").getAsString() : null);
        if (user == null) {
            throw ApiError.badRequest(CLIENT_ID_IS_INCORRECT);
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("to", user.get("email").getAsString());
        mail.addProperty("subject", "Reset your password");
        AppStore.array(app, "sentMails").add(mail);
        return Response.empty(200);
    }

    /** POST account/App/RefreshToken, {token}: a new pair; a refresh token that is unknown or used answers 400. */
    private Response refreshToken(Request request) throws IOException {
        JsonElement token = request.bodyJson().getAsJsonObject().get("token");
        JsonObject pair = accounts.refresh(token == null || token.isJsonNull() ? null : token.getAsString());
        if (pair == null) {
            throw ApiError.badRequest("invalid_grant");
        }
        return Response.ok(pair);
    }

    /** PUT Client/AppProfile, an Account: changes the user's own fields (not the id, e-mail or password). */
    private Response saveProfile(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        for (String key : new String[] {"firstName", "lastName", "imageName", "backgroundImage", "gender",
                "phoneNumber", "birthday", "address", "settings"}) {
            if (body.has(key)) {
                user.add(key, body.get(key).deepCopy());
            }
        }
        return Response.ok(profile(app, user));
    }

    /** POST Client/Logout, {UniqueDeviceIdentifier}: ends the caller's tokens and forgets the device's push token. */
    private Response logOut(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.user(request);
        JsonElement device = request.bodyJson().getAsJsonObject().get("UniqueDeviceIdentifier");
        if (device != null && !device.isJsonNull()) {
            AppStore.object(app, "deviceTokens").remove(device.getAsString());
        }
        if (user != null) {
            accounts.endSessions(app.get("id").getAsInt(), user.get("id").getAsInt());
        }
        return Response.empty(200);
    }

    /** PUT Client/DeviceToken, {Token, UniqueDeviceIdentifier}: keeps the device's push token, for the caller if logged in. */
    private Response deviceToken(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        String token = request.bearerToken();
        JsonObject user = token == null || token.isEmpty() ? null : accounts.requireUser(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonObject device = new JsonObject();
        device.add("token", body.get("Token"));
        device.add("clientId", user == null ? null : user.get("id"));
        AppStore.object(app, "deviceTokens").add(body.get("UniqueDeviceIdentifier").getAsString(), device);
        return Response.empty(200);
    }

    /** GET Account/ExternalLoginV2?accessToken&provider: a provider's token (Google's id token) of a known account logs it in. */
    private Response externalLogin(Request request) {
        JsonObject app = store.requireApp(request);
        for (JsonElement element : AppStore.array(app, "externalAccounts")) {
            JsonObject external = element.getAsJsonObject();
            if (external.get("provider").getAsString().equalsIgnoreCase(String.valueOf(request.query("provider")))
                    && external.has("idToken") && external.get("idToken").getAsString().equals(request.query("accessToken"))) {
                JsonObject user = Accounts.findByEmail(app, external.get("email").getAsString());
                if (user != null) {
                    return Response.ok(accounts.issueTokens(app, user));
                }
            }
        }
        throw ApiError.badRequest(Accounts.USERNAME_OR_PASSWORD_IS_INVALID);
    }

    /** GET account/externalLogin?provider&redirectUrl&appId[&email]: the sign-in service's stand-in page. */
    private Response signInPage(Request request) throws IOException {
        JsonObject app = store.requireApp(request.query("appId"));
        String provider = String.valueOf(request.query("provider"));
        String redirect = request.query("redirectUrl");
        String email = request.query("email");
        String host = String.valueOf(request.header("Host"));
        if (!host.startsWith("localhost")) {
            // the app's server hands the user on to the provider's sign-in page (here: the same server under another host name)
            return Response.empty(302).header("Location", "http://localhost" + host.substring(host.indexOf(':'))
                    + "/account/externalLogin?provider=" + encode(provider) + "&appId=" + app.get("id").getAsInt()
                    + "&redirectUrl=" + encode(String.valueOf(redirect)));
        }
        StringBuilder page = new StringBuilder("<html><body><h1>Sign in with " + provider + "</h1>");
        for (JsonElement element : AppStore.array(app, "externalAccounts")) {
            JsonObject external = element.getAsJsonObject();
            String known = external.get("email").getAsString();
            if (!external.get("provider").getAsString().equalsIgnoreCase(provider)) {
                continue;
            }
            // Choosing a listed account signs in at once. There is no password or consent step,
            // which a provider's real sign-in page asks for.
            if (known.equalsIgnoreCase(email) && redirect != null) {
                JsonObject user = Accounts.findByEmail(app, known);
                JsonObject pair = accounts.issueTokens(app, user);
                String location = redirect + "#access_token=" + encode(pair.get("access_token").getAsString())
                        + "&token_type=bearer&refresh_token=" + encode(pair.get("refresh_token").getAsString());
                Response answer = Response.empty(302);
                answer.header("Location", location);
                return answer;
            }
            page.append("<p><a href=\"externalLogin?provider=").append(encode(provider)).append("&appId=")
                    .append(app.get("id").getAsInt()).append("&redirectUrl=").append(encode(String.valueOf(redirect)))
                    .append("&email=").append(encode(known)).append("\">").append(known).append("</a></p>");
        }
        page.append("</body></html>");
        return Response.bytes(200, "text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The user as the profile screens read it (Account and AppProfile): its fields and the counts of what it owns. */
    static JsonObject profile(JsonObject app, JsonObject user) {
        JsonObject profile = Accounts.publicView(user);
        int id = user.get("id").getAsInt();
        if (!profile.has("settings") || profile.get("settings").isJsonNull()) {
            // a user who never saved settings has the server's defaults: English and the app's first currency
            JsonObject settings = new JsonObject();
            settings.addProperty("showNotifications", true);
            settings.addProperty("language", "0");
            settings.add("currencyId", AppStore.object(app, "appConfig").getAsJsonArray("currencies").get(0).getAsJsonObject().get("id"));
            profile.add("settings", settings);
        }
        profile.addProperty("amountOfFeeds", owned(app, "feeds", id));
        profile.addProperty("amountOfPurchases", owned(app, "purchases", id));
        profile.addProperty("amountOfBookings", owned(app, "bookings", id));
        profile.addProperty("amountOfWishes", owned(app, "wishes", id));
        return profile;
    }

    private static int owned(JsonObject app, String records, int userId) {
        int count = 0;
        for (JsonElement record : AppStore.array(app, records)) {
            JsonElement owner = record.getAsJsonObject().get("clientId");
            if (owner != null && !owner.isJsonNull() && owner.getAsInt() == userId) {
                count++;
            }
        }
        return count;
    }

    private static Map<String, String> form(Request request) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : request.bodyText().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
