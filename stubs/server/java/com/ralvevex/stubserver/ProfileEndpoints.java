// Stand-in for the app-builder server (stubs/server): the profile and settings endpoints
// (MyAccountApi): another user's profile, the contact details, the password change, and the
// settings of a device (language, currency, notifications), which need no log-in.
package com.ralvevex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

final class ProfileEndpoints {
    private final AppStore store;
    private final Accounts accounts;

    ProfileEndpoints(AppStore store, Accounts accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    void register(Router router) {
        router.get("Client/Profile/{id}", this::userProfile);
        router.put("Client/ContactInfo", this::contactInfo);
        router.put("Client/ChangePassword", this::changePassword);
        router.get("Settings/Device/{uniqueDeviceIdentifier}",
                request -> Response.ok(settings(store.requireApp(request), request.param("uniqueDeviceIdentifier"))));
        router.put("Settings/Device/{uniqueDeviceIdentifier}", this::saveSettings);
    }

    /** GET Client/Profile/{id}: UserProfile (id, names, photo; the chat with them, when there is one). */
    private Response userProfile(Request request) {
        JsonObject app = store.requireApp(request);
        JsonObject user = Accounts.findById(app, request.intParam("id"));
        if (user == null) {
            throw ApiError.badRequest("ERROR_CLIENT_ID_IS_INCORRECT");
        }
        JsonObject profile = new JsonObject();
        for (String key : new String[] {"id", "firstName", "lastName", "imageName"}) {
            profile.add(key, user.get(key));
        }
        return Response.ok(profile);
    }

    /** PUT Client/ContactInfo, ClientContactInfo: the names and phone that a user gives before posting or buying. */
    private Response contactInfo(Request request) throws IOException {
        JsonObject user = accounts.requireUser(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        for (String key : new String[] {"firstName", "lastName", "phoneNumber"}) {
            JsonElement value = body.get(key);
            if (value != null && !value.isJsonNull()) {
                user.add(key, value);
            }
        }
        return Response.empty(200);
    }

    /** PUT Client/ChangePassword, {oldPassword, newPassword}: the old one must be the user's. */
    private Response changePassword(Request request) throws IOException {
        JsonObject user = accounts.requireUser(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonElement oldPassword = body.get("oldPassword");
        JsonElement newPassword = body.get("newPassword");
        if (oldPassword == null || oldPassword.isJsonNull() || !user.get("password").getAsString().equals(oldPassword.getAsString())
                || newPassword == null || newPassword.isJsonNull() || newPassword.getAsString().length() < 6) {
            throw ApiError.badRequest(AccountEndpoints.PASSWORD_IS_INVALID);
        }
        user.addProperty("password", newPassword.getAsString());
        return Response.empty(200);
    }

    /** A device's settings (AccountSettings); a new device has notifications on, English and the app's first currency. */
    private static JsonObject settings(JsonObject app, String device) {
        JsonObject all = AppStore.object(app, "deviceSettings");
        if (!all.has(device)) {
            JsonObject settings = new JsonObject();
            settings.addProperty("showNotifications", true);
            settings.addProperty("language", "0");
            settings.addProperty("currencyId", AppStore.array(AppStore.object(app, "appConfig"), "currencies")
                    .get(0).getAsJsonObject().get("id").getAsInt());
            all.add(device, settings);
        }
        return all.getAsJsonObject(device);
    }

    /** PUT Settings/Device/{device}, AccountSettings: the currency must be one of the app's; a logged-in user keeps them too. */
    private Response saveSettings(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonObject settings = settings(app, request.param("uniqueDeviceIdentifier"));
        if (body.has("currencyId")) {
            int currency = body.get("currencyId").getAsInt();
            boolean known = false;
            for (JsonElement each : AppStore.array(AppStore.object(app, "appConfig"), "currencies")) {
                known |= each.getAsJsonObject().get("id").getAsInt() == currency;
            }
            if (!known) {
                throw ApiError.badRequest("ERROR_CURRENCY_ID_IS_INCORRECT");
            }
        }
        for (String key : new String[] {"showNotifications", "language", "currencyId"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                settings.add(key, body.get(key));
            }
        }
        JsonObject user = accounts.user(request);
        if (user != null) {
            // a logged-in user's settings are the ones that the profile (Account.settings) gives back
            user.add("settings", settings.deepCopy());
        }
        return Response.empty(200);
    }
}
