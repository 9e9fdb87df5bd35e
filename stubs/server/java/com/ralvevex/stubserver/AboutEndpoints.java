// Stand-in for the app-builder server (stubs/server): the addon pages (AddonApi) and the device
// location (PushTracker/Location of AppConfigApi). An app's "pages" hold each page's name, viewType
// (0 one page, 1 tabs), shareByEmail and tabs, each tab its "sections"; AppPage/Sections pages a
// tab's sections after lastSectionId. AppPage/Email records which sections went to which address
// ("pageEmails"); PushTracker/Location keeps the last location of each device ("deviceLocations").
package com.ralvevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

final class AboutEndpoints {
    static final int SECTIONS_PAGE_SIZE = 5;
    static final String PAGE_ID_IS_INCORRECT = "ERROR_PAGE_ID_IS_INCORRECT";
    static final String TAB_ID_IS_INCORRECT = "ERROR_TAB_ID_IS_INCORRECT";
    static final String SECTION_ID_IS_INCORRECT = "ERROR_SECTION_ID_IS_INCORRECT";
    static final String EMAIL_IS_INVALID = "ERROR_EMAIL_IS_INVALID";
    static final String LOCATION_IS_INVALID = "ERROR_LOCATION_IS_INVALID";

    private final AppStore store;
    private final Accounts accounts;

    AboutEndpoints(AppStore store, Accounts accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    void register(Router router) {
        router.get("AppPage/Config", this::pageConfig);
        router.get("AppPage/Sections", request -> {
            JsonObject tab = tab(store.requireApp(request), request.intQuery("tabId", -1));
            return Response.ok(sections(tab, request.intQuery("lastSectionId", -1)));
        });
        router.post("AppPage/Email", this::email);
        router.put("PushTracker/Location", this::location);
    }

    /** GET AppPage/Config?pageId=: AppPageModel, with the first page of the first tab's sections. */
    private Response pageConfig(Request request) {
        int pageId = request.intQuery("pageId", -1);
        for (JsonElement element : AppStore.array(store.requireApp(request), "pages")) {
            JsonObject page = element.getAsJsonObject();
            if (page.get("id").getAsInt() != pageId) {
                continue;
            }
            JsonObject model = new JsonObject();
            model.add("name", page.get("name"));
            model.add("viewType", page.get("viewType"));
            model.add("shareByEmail", page.get("shareByEmail"));
            JsonArray tabs = new JsonArray();
            for (JsonElement tab : AppStore.array(page, "tabs")) {
                JsonObject item = new JsonObject();
                item.add("id", tab.getAsJsonObject().get("id"));
                item.add("name", tab.getAsJsonObject().get("name"));
                tabs.add(item);
            }
            model.add("tabs", tabs);
            model.add("tabSections", tabs.size() == 0 ? sections(new JsonObject(), -1)
                    : sections(AppStore.array(page, "tabs").get(0).getAsJsonObject(), -1));
            return Response.ok(model);
        }
        throw ApiError.notFound(PAGE_ID_IS_INCORRECT);
    }

    private static JsonObject tab(JsonObject app, int tabId) {
        for (JsonElement page : AppStore.array(app, "pages")) {
            for (JsonElement tab : AppStore.array(page.getAsJsonObject(), "tabs")) {
                if (tab.getAsJsonObject().get("id").getAsInt() == tabId) {
                    return tab.getAsJsonObject();
                }
            }
        }
        throw ApiError.notFound(TAB_ID_IS_INCORRECT);
    }

    /** PaginationResponse: the sections after lastSectionId (all from the first when -1), a page at a time. */
    private static JsonObject sections(JsonObject tab, int lastSectionId) {
        JsonArray all = AppStore.array(tab, "sections");
        int from = 0;
        if (lastSectionId != -1) {
            while (from < all.size() && all.get(from).getAsJsonObject().get("id").getAsInt() != lastSectionId) {
                from++;
            }
            from++;
        }
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + SECTIONS_PAGE_SIZE); i++) {
            data.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("isLast", from + SECTIONS_PAGE_SIZE >= all.size());
        page.add("data", data);
        return page;
    }

    /** POST AppPage/Email, PageEmailModel {userEmail, pageSectionIds}: records the e-mail with the sections' titles. */
    private Response email(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        String address = body.has("userEmail") ? body.get("userEmail").getAsString().trim() : "";
        if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw ApiError.badRequest(EMAIL_IS_INVALID);
        }
        JsonArray ids = body.has("pageSectionIds") ? body.getAsJsonArray("pageSectionIds") : new JsonArray();
        if (ids.size() == 0) {
            throw ApiError.badRequest(SECTION_ID_IS_INCORRECT);
        }
        JsonArray titles = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject section = section(app, id.getAsInt());
            if (section == null) {
                throw ApiError.badRequest(SECTION_ID_IS_INCORRECT);
            }
            titles.add(section.get("title"));
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("id", store.nextId("pageEmail"));
        sent.addProperty("userEmail", address);
        sent.add("pageSectionIds", ids.deepCopy());
        sent.add("titles", titles);
        JsonObject user = accounts.user(request);
        if (user != null) {
            sent.add("clientId", user.get("id"));
        }
        AppStore.array(app, "pageEmails").add(sent);
        return Response.empty(200);
    }

    private static JsonObject section(JsonObject app, int sectionId) {
        for (JsonElement page : AppStore.array(app, "pages")) {
            for (JsonElement tab : AppStore.array(page.getAsJsonObject(), "tabs")) {
                for (JsonElement section : AppStore.array(tab.getAsJsonObject(), "sections")) {
                    if (section.getAsJsonObject().get("id").getAsInt() == sectionId) {
                        return section.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** PUT PushTracker/Location, DeviceLocationModel {coordinates {latitude, longitude}, uniqueDeviceIdentifier}. */
    private Response location(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonElement device = body.get("uniqueDeviceIdentifier");
        JsonElement coordinates = body.get("coordinates");
        if (device == null || device.isJsonNull() || coordinates == null || !coordinates.isJsonObject()
                || !coordinates.getAsJsonObject().has("latitude") || !coordinates.getAsJsonObject().has("longitude")) {
            throw ApiError.badRequest(LOCATION_IS_INVALID);
        }
        JsonObject last = new JsonObject();
        last.add("uniqueDeviceIdentifier", device);
        last.add("coordinates", coordinates);
        JsonObject user = accounts.user(request);
        if (user != null) {
            last.add("clientId", user.get("id"));
        }
        AppStore.object(app, "deviceLocations").add(device.getAsString(), last);
        System.err.println("[stub-server] device " + device.getAsString() + " of app " + app.get("id")
                + " is at " + coordinates);
        return Response.empty(200);
    }
}
