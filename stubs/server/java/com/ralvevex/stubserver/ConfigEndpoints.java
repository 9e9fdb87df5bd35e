// Stand-in for the app-builder server (stubs/server): the start's endpoints (AppConfigApi):
// the menu of the app named by the appId header, the app config and the "about" details.
// Facts kept once in an app's tree are put into each answer that carries them: the working hours
// ("workingHours", a list of DailySchedule) become AppConfig.sessions and
// AppDetailsModel.dailySchedules; the time offset, terms of use, social links, brand name and
// isShopAvailableAllTime of the app config also fill the about details.
package com.ralvevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ConfigEndpoints {
    private final AppStore store;

    ConfigEndpoints(AppStore store) {
        this.store = store;
    }

    void register(Router router) {
        router.get("Config/Menu", request -> Response.ok(menu(store.requireApp(request))));
        router.get("Application/AppConfigV2/{appId}",
                request -> Response.ok(appConfig(store.requireApp(request.param("appId")))));
        router.get("AppDetails/AppV2/{appId}",
                request -> Response.ok(appDetails(store.requireApp(request.param("appId")))));
    }

    /** MenuConfig: navigationMenuItems, menuType, appColors. */
    static JsonObject menu(JsonObject app) {
        return AppStore.object(app, "menu");
    }

    /** AppConfig, with sessions from the working hours. */
    static JsonObject appConfig(JsonObject app) {
        JsonObject config = AppStore.object(app, "appConfig").deepCopy();
        if (!config.has("sessions")) {
            config.add("sessions", workingHours(app));
        }
        return config;
    }

    /** AppDetailsModel, completed from the app config where the details leave a field out. */
    static JsonObject appDetails(JsonObject app) {
        JsonObject details = AppStore.object(app, "appDetails").deepCopy();
        JsonObject config = AppStore.object(app, "appConfig");
        JsonObject brand = AppStore.object(config, "appBrand");
        JsonObject settings = AppStore.object(config, "settings");
        putIfAbsent(details, "name", brand.get("name"));
        putIfAbsent(details, "timeOffsetInHours", config.get("timeOffsetInHours"));
        putIfAbsent(details, "isShopAvailableAllTime", settings.get("isShopAvailableAllTime"));
        putIfAbsent(details, "dailySchedules", workingHours(app));
        putIfAbsent(details, "termsOfUse", config.get("termsOfUse"));
        putIfAbsent(details, "businessSocialAccounts", config.get("businessSocialAccounts"));
        return details;
    }

    /** The weekly working hours: [{day_of_week 0-6 (Sunday first), work_times: [{start, end}]}]. */
    static JsonArray workingHours(JsonObject app) {
        return AppStore.array(app, "workingHours").deepCopy();
    }

    private static void putIfAbsent(JsonObject target, String key, JsonElement value) {
        if (!target.has(key) && value != null) {
            target.add(key, value.deepCopy());
        }
    }
}
