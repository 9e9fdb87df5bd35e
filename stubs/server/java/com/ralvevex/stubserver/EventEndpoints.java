// Stand-in for the app-builder server (stubs/server): the event endpoints (EventApi): the events in
// pages of PAGE_SIZE (after the event whose id the app last saw), the events of a day, the days of a
// month that have events, one event, and the caller's subscription to an event. An app's "events"
// give their day relative to the server's today: "inDays" (days from today) or "month" (0 this
// month, 1 the next) with "day" (of that month); "time" is the start, "hours" the length (none: no
// end). The dates are computed when an answer is written. "subscribable" events take subscriptions,
// kept as the users' ids in the event's "subscribers".
package com.ralvevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class EventEndpoints {
    static final int PAGE_SIZE = 5;
    static final String EVENT_ID_IS_INCORRECT = "ERROR_EVENT_ID_IS_INCORRECT";
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final AppStore store;
    private final Accounts accounts;

    EventEndpoints(AppStore store, Accounts accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    void register(Router router) {
        router.get("AppEvent", this::page);
        router.get("AppEvent/ByDate", this::byDate);
        router.get("AppEvent/ByMonthDay", this::byMonthDay);
        router.get("AppEvent/{eventId}", request -> Response.ok(view(find(request), accounts.user(request))));
        router.get("AppEvent/{eventId}/Subscribe", request -> subscribe(request, true));
        router.get("AppEvent/{eventId}/Unsubscribe", request -> subscribe(request, false));
    }

    /** GET AppEvent?appEventId=: EventsResponseModel {isLast, data}, the page after that event (the first without it). */
    private Response page(Request request) {
        List<JsonObject> events = sorted(store.requireApp(request));
        int from = 0;
        String after = request.query("appEventId");
        if (after != null && !after.isEmpty()) {
            long id = Long.parseLong(after);
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).get("id").getAsLong() == id) {
                    from = i + 1;
                }
            }
        }
        int to = Math.min(events.size(), from + PAGE_SIZE);
        JsonObject user = accounts.user(request);
        JsonArray data = new JsonArray();
        for (JsonObject event : events.subList(from, to)) {
            data.add(view(event, user));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isLast", to >= events.size());
        answer.add("data", data);
        return Response.ok(answer);
    }

    /** GET AppEvent/ByDate?dateStamp=millis: the events that take place on that day. */
    private Response byDate(Request request) {
        LocalDate day = day(request);
        JsonObject user = accounts.user(request);
        JsonArray data = new JsonArray();
        for (JsonObject event : sorted(store.requireApp(request))) {
            if (on(event, day)) {
                data.add(view(event, user));
            }
        }
        return Response.ok(data);
    }

    /** GET AppEvent/ByMonthDay?dateStamp=millis: [{day, isAny}] for each day of that month. */
    private Response byMonthDay(Request request) {
        LocalDate first = day(request).withDayOfMonth(1);
        List<JsonObject> events = sorted(store.requireApp(request));
        JsonArray days = new JsonArray();
        for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) {
            boolean any = false;
            for (JsonObject event : events) {
                any |= on(event, day);
            }
            JsonObject item = new JsonObject();
            item.addProperty("day", FORMAT.format(day.atStartOfDay()));
            item.addProperty("isAny", any);
            days.add(item);
        }
        return Response.ok(days);
    }

    private Response subscribe(Request request, boolean subscribe) {
        JsonObject event = find(request);
        JsonElement userId = accounts.requireUser(request).get("id");
        JsonArray subscribers = AppStore.array(event, "subscribers");
        subscribers.remove(userId);
        if (subscribe) {
            if (!event.has("subscribable") || !event.get("subscribable").getAsBoolean()) {
                throw ApiError.badRequest(EVENT_ID_IS_INCORRECT);
            }
            subscribers.add(userId);
        }
        return Response.empty(200);
    }

    private JsonObject find(Request request) {
        String id = request.param("eventId");
        for (JsonElement event : AppStore.array(store.requireApp(request), "events")) {
            if (event.getAsJsonObject().get("id").getAsString().equals(id)) {
                return event.getAsJsonObject();
            }
        }
        throw ApiError.notFound(EVENT_ID_IS_INCORRECT);
    }

    /** The Event as the app reads it, for the caller (null for a guest). */
    private static JsonObject view(JsonObject event, JsonObject user) {
        JsonObject view = new JsonObject();
        for (String key : new String[] {"id", "name", "title", "description", "image", "attachments", "location"}) {
            view.add(key, event.has(key) ? event.get(key).deepCopy() : null);
        }
        LocalDateTime start = start(event);
        view.addProperty("startDateTime", FORMAT.format(start));
        view.addProperty("endDateTime", event.has("hours") ? FORMAT.format(start.plusMinutes(
                Math.round(event.get("hours").getAsDouble() * 60))) : null);
        boolean subscribed = user != null && AppStore.array(event, "subscribers").contains(user.get("id"));
        view.addProperty("canSubscribe", !subscribed && event.has("subscribable") && event.get("subscribable").getAsBoolean());
        view.addProperty("isSubscribe", subscribed);
        return view;
    }

    private static LocalDateTime start(JsonObject event) {
        LocalDate today = LocalDate.now();
        LocalDate day;
        if (event.has("inDays")) {
            day = today.plusDays(event.get("inDays").getAsLong());
        } else {
            LocalDate month = today.withDayOfMonth(1).plusMonths(event.get("month").getAsLong());
            day = month.withDayOfMonth(Math.min(event.get("day").getAsInt(), month.lengthOfMonth()));
        }
        return day.atTime(LocalTime.parse(event.has("time") ? event.get("time").getAsString() : "00:00"));
    }

    /** Whether the event takes place on that day (from its start's day to its end's). */
    private static boolean on(JsonObject event, LocalDate day) {
        LocalDateTime start = start(event);
        LocalDate last = event.has("hours")
                ? start.plusMinutes(Math.round(event.get("hours").getAsDouble() * 60) - 1).toLocalDate() : start.toLocalDate();
        return !day.isBefore(start.toLocalDate()) && !day.isAfter(last);
    }

    private static List<JsonObject> sorted(JsonObject app) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement event : AppStore.array(app, "events")) {
            events.add(event.getAsJsonObject());
        }
        events.sort(Comparator.comparing(EventEndpoints::start));
        return events;
    }

    private static LocalDate day(Request request) {
        String stamp = request.query("dateStamp");
        if (stamp == null || !stamp.matches("-?\\d+")) {
            throw ApiError.badRequest("ERROR_DATESTAMP_IS_INCORRECT");
        }
        return Instant.ofEpochMilli(Long.parseLong(stamp)).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
