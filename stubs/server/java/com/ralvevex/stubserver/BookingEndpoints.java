// Stand-in for the app-builder server (stubs/server): the booking endpoints (BookingApi and the
// appointment history of MyAccountApi). The app's tree holds "bookingCategories", "bookingServices"
// (a service's "suggestions" name other services as its extras by id; "categoryId" null keeps an
// extra out of the lists), "bookingStaff" (each with its own weekly "workingHours", in the form of
// the app's working hours: day_of_week 0-6 Sunday first, work_times in milliseconds from midnight),
// "bookingCoupons" and the made "bookings" (one record a confirmation, with "clientId").
// Free times are computed: a staff member's working hours of the day less the bookings already made
// (each followed by the service's timeBetweenAppointments), starting on the booking interval
// (appConfig.bookingSettingsConfig.bookingInterval) and long enough for the service.
// Card payment goes to the payment service's page, booking/payment/{referenceNumber}, and coupons are
// found as the shop finds its own (Checkout).
package com.ralvevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

public final class BookingEndpoints {
    static final String TIME_IS_NOT_FREE = "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE";
    static final String TIME_IS_NOT_AVAILABLE = "ERROR_TIME_FOR_BOOKING_IS_NOT_AVAILABLE";
    static final String TIME_IS_EXPIRED = "ERROR_TIME_FOR_BOOKING_IS_EXPIRED";
    static final String SERVICE_ID_IS_INCORRECT = "ERROR_SERVICE_ID_IS_INCORRECT";
    static final String STAFF_ID_IS_INCORRECT = "ERROR_STAFF_ID_IS_INCORRECT";
    static final String BOOKING_ID_IS_INCORRECT = "ERROR_BOOKING_ID_IS_INCORRECT";
    static final String UNABLE_TO_CANCEL = "ERROR_UNABLE_TO_CANCEL_BOOKING";
    private static final Checkout PAYMENT = new Checkout("booking/", "bookings", "referenceNumber", BOOKING_ID_IS_INCORRECT);

    private static final int BOOKED = 0;
    private static final int CANCELED = 1;
    private static final int CASH = 1;
    private static final int PAGE_SIZE = 10;
    private static final int RECOMMENDED_DATES = 3;

    private final AppStore store;
    private final Accounts accounts;

    BookingEndpoints(AppStore store, Accounts accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    void register(Router router) {
        router.get("v2/categories", request -> Response.ok(AppStore.array(store.requireApp(request), "bookingCategories")));
        router.get("v2/appointments", this::services);
        router.get("v2/appointments/{appointmentId}", this::appointment);
        router.post("v2/calendar/{appointmentId}", this::calendar);
        router.post("v2/calendar/{appointmentId}/suggested", this::suggestedCalendar);
        router.post("v2/calendar/{appointmentId}/dates", this::recommendedDates);
        router.post("Coupon/booking", this::coupon);
        router.post("v2/bookings/CreateBookingsWithInfo", this::confirm);
        router.get("v2/bookings/Profile", this::myBookings);
        router.get("v2/bookings/{bookingInfoId}", this::myBooking);
        router.delete("v2/bookings/{referenceNumber}", this::decline);
        PAYMENT.register(router, store);
    }

    /** A test's own call: the payment service takes (or refuses) the card payment of a booking. */
    public static void setPaid(AppBuilderServer server, int appId, String referenceNumber, boolean paid) {
        PAYMENT.setPaid(server.store(), appId, referenceNumber, paid);
    }

    /** GET v2/appointments?categoryId: the category's services (BookingService). */
    private Response services(Request request) {
        JsonObject app = store.requireApp(request);
        int categoryId = request.intQuery("categoryId", -1);
        JsonArray answer = new JsonArray();
        for (JsonElement element : AppStore.array(app, "bookingServices")) {
            JsonElement category = element.getAsJsonObject().get("categoryId");
            if (category != null && !category.isJsonNull() && category.getAsInt() == categoryId) {
                answer.add(serviceView(app, element.getAsJsonObject()));
            }
        }
        return Response.ok(answer);
    }

    /** GET v2/appointments/{id}: its staff, pause between appointments, group flag and length (Appointment). */
    private Response appointment(Request request) {
        JsonObject app = store.requireApp(request);
        JsonObject service = requireService(app, request.intParam("appointmentId"));
        JsonObject answer = new JsonObject();
        JsonArray staffs = new JsonArray();
        for (JsonObject staff : staffOf(app, service)) {
            staffs.add(staffView(staff));
        }
        answer.add("staffs", staffs);
        answer.addProperty("timeBetweenAppointments", pause(service));
        answer.addProperty("isGroupAppointment", bool(service, "isGroupAppointment"));
        answer.addProperty("duration", service.get("duration").getAsInt());
        return Response.ok(answer);
    }

    /** POST v2/calendar/{id}, {startTime, endTime}: each day's free ranges of each staff member (DefaultCalendar). */
    private Response calendar(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject service = requireService(app, request.intParam("appointmentId"));
        JsonObject body = request.bodyJson().getAsJsonObject();
        LocalDateTime from = time(body.get("startTime"));
        LocalDateTime to = time(body.get("endTime"));
        JsonArray days = new JsonArray();
        for (LocalDate date = from.toLocalDate(); date.atStartOfDay().isBefore(to); date = date.plusDays(1)) {
            JsonArray sessions = new JsonArray();
            for (JsonObject staff : staffOf(app, service)) {
                for (LocalDateTime[] range : freeRanges(app, staff, date, from)) {
                    if (Duration.between(range[0], range[1]).toMinutes() >= service.get("duration").getAsInt()) {
                        JsonObject session = new JsonObject();
                        session.add("staff", staffView(staff));
                        session.add("service", serviceView(app, service));
                        session.addProperty("startTime", range[0].toString());
                        session.addProperty("endTime", range[1].toString());
                        sessions.add(session);
                    }
                }
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", date.atStartOfDay().toString());
            day.add("sessions", sessions);
            days.add(day);
        }
        JsonObject answer = new JsonObject();
        answer.add("workingHours", workingHoursView(app, service));
        answer.add("days", days);
        return Response.ok(answer);
    }

    /**
     * POST v2/calendar/{id}/suggested, {startTime, endTime, suggestions}: each day's combinations of the
     * service and its chosen extras one after the other, each with a staff member free for it (SuggestedCalendar).
     */
    private Response suggestedCalendar(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject service = requireService(app, request.intParam("appointmentId"));
        JsonObject body = request.bodyJson().getAsJsonObject();
        LocalDateTime from = time(body.get("startTime"));
        LocalDateTime to = time(body.get("endTime"));
        List<JsonObject> extras = new ArrayList<>();
        for (JsonElement id : AppStore.array(body, "suggestions")) {
            extras.add(requireService(app, id.getAsInt()));
        }
        JsonArray days = new JsonArray();
        for (LocalDate date = from.toLocalDate(); date.atStartOfDay().isBefore(to); date = date.plusDays(1)) {
            JsonArray combinations = new JsonArray();
            for (LocalDateTime start : starts(app, service, date, from)) {
                for (JsonObject staff : staffOf(app, service)) {
                    JsonObject combination = combination(app, staff, service, start, extras);
                    if (combination != null) {
                        combinations.add(combination);
                        break;
                    }
                }
            }
            JsonObject day = new JsonObject();
            day.addProperty("day", date.atStartOfDay().toString());
            day.add("combinations", combinations);
            days.add(day);
        }
        JsonObject answer = new JsonObject();
        answer.add("workingHours", workingHoursView(app, service));
        answer.add("days", days);
        return Response.ok(answer);
    }

    /** POST v2/calendar/{id}/dates, {startTime, suggestions}: the next days with a free time ([RecommendedDate]). */
    private Response recommendedDates(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject service = requireService(app, request.intParam("appointmentId"));
        JsonObject body = request.bodyJson().getAsJsonObject();
        LocalDateTime from = time(body.get("startTime"));
        JsonArray answer = new JsonArray();
        for (LocalDate date = from.toLocalDate(); answer.size() < RECOMMENDED_DATES
                && date.isBefore(from.toLocalDate().plusMonths(1)); date = date.plusDays(1)) {
            if (!starts(app, service, date, from).isEmpty()) {
                JsonObject recommended = new JsonObject();
                recommended.addProperty("date", date.atStartOfDay().toString());
                answer.add(recommended);
            }
        }
        return Response.ok(answer);
    }

    /** POST Coupon/booking?couponCode, body: service ids: which of them the coupon discounts, and by how much (CouponModel). */
    private Response coupon(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject coupon = Checkout.coupon(app, "bookingCoupons", request.query("couponCode"));
        JsonArray applicants = new JsonArray();
        for (JsonElement id : request.bodyJson().getAsJsonArray()) {
            if (couponApplies(coupon, id.getAsInt())) {
                applicants.add(id.getAsInt());
            }
        }
        return Response.ok(Checkout.couponView(coupon, applicants));
    }

    /**
     * POST v2/bookings/CreateBookingsWithInfo (BookingConfirmRequestModel): books each item with its staff
     * member (or the first one free then), priced in the payment's currency less its discount and the coupon; a card
     * payment answers with the payment page to open.
     */
    private Response confirm(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonObject payment = AppStore.object(body, "paymentInfo");
        int currencyId = payment.has("currencyId") ? payment.get("currencyId").getAsInt() : 1;
        JsonObject coupon = body.has("coupon") && !body.get("coupon").isJsonNull()
                ? Checkout.coupon(app, "bookingCoupons", body.get("coupon").getAsString()) : null;
        List<JsonObject> pending = new ArrayList<>();
        double price = 0;
        double discount = 0;
        double deposit = 0;
        int duration = 0;
        for (JsonElement element : AppStore.array(body, "bookings")) {
            JsonObject wanted = element.getAsJsonObject();
            JsonObject service = requireService(app, wanted.get("appointmentId").getAsInt());
            LocalDateTime start = time(wanted.get("bookingTime"));
            LocalDateTime end = start.plusMinutes(service.get("duration").getAsInt());
            if (start.isBefore(LocalDateTime.now())) {
                throw ApiError.badRequest(TIME_IS_EXPIRED);
            }
            JsonObject staff = chooseStaff(app, service, wanted.get("staffId"), start, end, pending);
            JsonObject item = new JsonObject();
            item.addProperty("appointmentId", service.get("id").getAsInt());
            item.addProperty("staffId", staff.get("staffId").getAsInt());
            item.addProperty("startTime", start.toString());
            item.addProperty("endTime", end.toString());
            pending.add(item);
            double servicePrice = priceIn(service.getAsJsonArray("price"), currencyId);
            price += servicePrice;
            deposit += priceIn(AppStore.array(service, "requestDeposit"), currencyId);
            duration += service.get("duration").getAsInt();
            discount += priceIn(AppStore.array(service, "discount"), currencyId);
            if (coupon != null && couponApplies(coupon, service.get("id").getAsInt())) {
                discount += coupon.has("percentDiscountAmount") && !coupon.get("percentDiscountAmount").isJsonNull()
                        ? servicePrice * coupon.get("percentDiscountAmount").getAsInt() / 100
                        : priceIn(AppStore.array(coupon, "discounts"), currencyId);
            }
        }
        if (pending.isEmpty()) {
            throw ApiError.badRequest(SERVICE_ID_IS_INCORRECT);
        }
        int id = store.nextId("booking");
        String reference = "BK-" + id;
        int paymentType = payment.has("type") ? payment.get("type").getAsInt() : CASH;
        JsonObject booking = new JsonObject();
        booking.addProperty("bookingInfoId", id);
        booking.addProperty("referenceNumber", reference);
        booking.addProperty("clientId", user.get("id").getAsInt());
        booking.addProperty("status", BOOKED);
        booking.add("comment", body.get("comment"));
        booking.add("coupon", body.get("coupon"));
        booking.addProperty("paymentType", paymentType);
        booking.add("isFull", payment.get("isFull"));
        booking.addProperty("paid", false);
        booking.addProperty("currencyId", currencyId);
        booking.addProperty("price", price - discount);
        booking.addProperty("discount", discount);
        booking.addProperty("deposit", deposit);
        booking.addProperty("duration", duration);
        JsonArray items = new JsonArray();
        pending.forEach(items::add);
        booking.add("items", items);
        AppStore.array(app, "bookings").add(booking);

        JsonObject info = new JsonObject();
        info.addProperty("reference", reference);
        info.addProperty("title", AppStore.object(AppStore.object(app, "appConfig"), "appBrand").get("name").getAsString()
                + ": " + requireService(app, pending.get(0).get("appointmentId").getAsInt()).get("name").getAsString());
        info.add("startTime", pending.get(0).get("startTime"));
        info.add("endTime", pending.get(pending.size() - 1).get("endTime"));
        JsonObject answer = new JsonObject();
        answer.add("bookingInfo", info);
        if (paymentType == CASH) {
            answer.add("purchaseResponse", JsonNull.INSTANCE);
        } else {
            JsonObject purchase = new JsonObject();
            purchase.addProperty("redirectUrl", PAYMENT.address(reference));
            purchase.add("parameters", JsonNull.INSTANCE);
            purchase.addProperty("paymentProvider", payment.has("paymentProvider")
                    && payment.get("paymentProvider").getAsInt() >= 0 ? payment.get("paymentProvider").getAsInt() : 0);
            answer.add("purchaseResponse", purchase);
        }
        return Response.ok(answer);
    }

    /** GET v2/bookings/Profile?bookingInfoId: the caller's bookings, newest first, a page after the given one. */
    private Response myBookings(Request request) {
        JsonObject app = store.requireApp(request);
        int userId = accounts.requireUser(request).get("id").getAsInt();
        int after = request.intQuery("bookingInfoId", Integer.MAX_VALUE);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : AppStore.array(app, "bookings")) {
            JsonObject booking = element.getAsJsonObject();
            if (booking.get("clientId").getAsInt() == userId && booking.get("bookingInfoId").getAsInt() < after) {
                mine.add(0, booking);
            }
        }
        mine.sort((a, b) -> b.get("bookingInfoId").getAsInt() - a.get("bookingInfoId").getAsInt());
        JsonArray data = new JsonArray();
        for (JsonObject booking : mine.subList(0, Math.min(PAGE_SIZE, mine.size()))) {
            data.add(appointmentView(app, booking));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isLast", mine.size() <= PAGE_SIZE);
        answer.add("data", data);
        return Response.ok(answer);
    }

    /** GET v2/bookings/{bookingInfoId}: one of the caller's bookings (AppointmentModel). */
    private Response myBooking(Request request) {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        int id = request.intParam("bookingInfoId");
        for (JsonElement element : AppStore.array(app, "bookings")) {
            JsonObject booking = element.getAsJsonObject();
            if (booking.get("bookingInfoId").getAsInt() == id && booking.get("clientId").getAsInt() == user.get("id").getAsInt()) {
                return Response.ok(appointmentView(app, booking));
            }
        }
        throw ApiError.badRequest(BOOKING_ID_IS_INCORRECT);
    }

    /** DELETE v2/bookings/{referenceNumber}: cancels the caller's booking, which frees its times. */
    private Response decline(Request request) {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        for (JsonElement element : AppStore.array(app, "bookings")) {
            JsonObject booking = element.getAsJsonObject();
            if (request.param("referenceNumber").equals(string(booking, "referenceNumber"))
                    && booking.get("clientId").getAsInt() == user.get("id").getAsInt()) {
                if (!ableToCancel(app, booking)) {
                    throw ApiError.badRequest(UNABLE_TO_CANCEL);
                }
                booking.addProperty("status", CANCELED);
                return Response.empty(200);
            }
        }
        throw ApiError.badRequest(BOOKING_ID_IS_INCORRECT);
    }

    /** The staff member asked for, or the first of the service's staff free then; NOT_FREE when taken. */
    private JsonObject chooseStaff(JsonObject app, JsonObject service, JsonElement staffId, LocalDateTime start,
                                   LocalDateTime end, List<JsonObject> pending) {
        List<JsonObject> candidates = staffOf(app, service);
        if (staffId != null && !staffId.isJsonNull()) {
            JsonObject asked = null;
            for (JsonObject staff : candidates) {
                if (staff.get("staffId").getAsInt() == staffId.getAsInt()) {
                    asked = staff;
                }
            }
            if (asked == null) {
                throw ApiError.badRequest(STAFF_ID_IS_INCORRECT);
            }
            if (!works(asked, start, end)) {
                throw ApiError.badRequest(TIME_IS_NOT_AVAILABLE);
            }
            candidates = List.of(asked);
        }
        for (JsonObject staff : candidates) {
            if (works(staff, start, end) && isFree(app, staff, start, end, pending)) {
                return staff;
            }
        }
        throw ApiError.badRequest(TIME_IS_NOT_FREE);
    }

    /** The service at start with a staff member, and its extras one after the other, each with one free for it; else null. */
    private JsonObject combination(JsonObject app, JsonObject staff, JsonObject service, LocalDateTime start, List<JsonObject> extras) {
        LocalDateTime end = start.plusMinutes(service.get("duration").getAsInt());
        if (!works(staff, start, end) || !isFree(app, staff, start, end, List.of())) {
            return null;
        }
        JsonArray nested = new JsonArray();
        LocalDateTime cursor = end;
        for (JsonObject extra : extras) {
            LocalDateTime extraEnd = cursor.plusMinutes(extra.get("duration").getAsInt());
            JsonObject done = null;
            List<JsonObject> candidates = new ArrayList<>(List.of(staff));
            candidates.addAll(staffOf(app, extra));
            for (JsonObject other : candidates) {
                if (done == null && staffOf(app, extra).contains(other) && works(other, cursor, extraEnd)
                        && isFree(app, other, cursor, extraEnd, List.of())) {
                    done = combinationView(app, other, extra, cursor, extraEnd, new JsonArray());
                }
            }
            if (done == null) {
                return null;
            }
            nested.add(done);
            cursor = extraEnd;
        }
        return combinationView(app, staff, service, start, end, nested);
    }

    private JsonObject combinationView(JsonObject app, JsonObject staff, JsonObject service, LocalDateTime start,
                                       LocalDateTime end, JsonArray nested) {
        JsonObject combination = new JsonObject();
        combination.add("staff", staffView(staff));
        combination.add("service", serviceView(app, service));
        combination.addProperty("startTime", start.toString());
        combination.addProperty("endTime", end.toString());
        combination.add("combinations", nested);
        return combination;
    }

    /** The start times of the day (on the booking interval) at which some staff member is free for the whole service. */
    private List<LocalDateTime> starts(JsonObject app, JsonObject service, LocalDate date, LocalDateTime from) {
        int length = service.get("duration").getAsInt();
        List<LocalDateTime> starts = new ArrayList<>();
        for (JsonObject staff : staffOf(app, service)) {
            for (LocalDateTime[] range : freeRanges(app, staff, date, from)) {
                for (LocalDateTime start = range[0]; !start.plusMinutes(length).isAfter(range[1]);
                        start = start.plusMinutes(interval(app))) {
                    if (!starts.contains(start)) {
                        starts.add(start);
                    }
                }
            }
        }
        starts.sort(null);
        return starts;
    }

    /**
     * A staff member's free ranges of a day, [start, end]: the working hours less the bookings (each with the
     * service's pause after it) and less the time before from; each start is put on the booking interval.
     */
    private List<LocalDateTime[]> freeRanges(JsonObject app, JsonObject staff, LocalDate date, LocalDateTime from) {
        List<LocalDateTime[]> free = new ArrayList<>();
        for (LocalDateTime[] work : workTimes(staff, date)) {
            free.add(new LocalDateTime[] {work[0].isBefore(from) ? from : work[0], work[1]});
        }
        for (LocalDateTime[] taken : taken(app, staff, List.of())) {
            List<LocalDateTime[]> rest = new ArrayList<>();
            for (LocalDateTime[] range : free) {
                if (!taken[0].isBefore(range[1]) || !taken[1].isAfter(range[0])) {
                    rest.add(range);
                    continue;
                }
                if (taken[0].isAfter(range[0])) {
                    rest.add(new LocalDateTime[] {range[0], taken[0]});
                }
                if (taken[1].isBefore(range[1])) {
                    rest.add(new LocalDateTime[] {taken[1], range[1]});
                }
            }
            free = rest;
        }
        List<LocalDateTime[]> aligned = new ArrayList<>();
        int interval = interval(app);
        for (LocalDateTime[] range : free) {
            int minutes = range[0].getHour() * 60 + range[0].getMinute();
            int up = (minutes + interval - 1) / interval * interval;
            boolean onMinute = range[0].getSecond() == 0 && range[0].getNano() == 0;
            LocalDateTime start = range[0].toLocalDate().atStartOfDay().plusMinutes(up == minutes && !onMinute ? up + interval : up);
            if (start.isBefore(range[1])) {
                aligned.add(new LocalDateTime[] {start, range[1]});
            }
        }
        aligned.sort((a, b) -> a[0].compareTo(b[0]));
        return aligned;
    }

    /** A staff member's working times on a date, from its weekly hours (day_of_week 0 = Sunday). */
    private static List<LocalDateTime[]> workTimes(JsonObject staff, LocalDate date) {
        List<LocalDateTime[]> times = new ArrayList<>();
        int dayOfWeek = date.getDayOfWeek().getValue() % 7;
        for (JsonElement element : AppStore.array(staff, "workingHours")) {
            JsonObject day = element.getAsJsonObject();
            if (day.get("day_of_week").getAsInt() == dayOfWeek) {
                for (JsonElement time : AppStore.array(day, "work_times")) {
                    times.add(new LocalDateTime[] {
                            date.atStartOfDay().plusNanos(time.getAsJsonObject().get("start").getAsLong() * 1000000),
                            date.atStartOfDay().plusNanos(time.getAsJsonObject().get("end").getAsLong() * 1000000)});
                }
            }
        }
        return times;
    }

    private static boolean works(JsonObject staff, LocalDateTime start, LocalDateTime end) {
        for (LocalDateTime[] work : workTimes(staff, start.toLocalDate())) {
            if (!start.isBefore(work[0]) && !end.isAfter(work[1])) {
                return true;
            }
        }
        return false;
    }

    private boolean isFree(JsonObject app, JsonObject staff, LocalDateTime start, LocalDateTime end, List<JsonObject> pending) {
        for (LocalDateTime[] taken : taken(app, staff, pending)) {
            if (start.isBefore(taken[1]) && end.isAfter(taken[0])) {
                return false;
            }
        }
        return true;
    }

    /** The times a staff member is taken: its booked (not cancelled) items, each with the service's pause after it. */
    private List<LocalDateTime[]> taken(JsonObject app, JsonObject staff, List<JsonObject> pending) {
        List<JsonObject> items = new ArrayList<>(pending);
        for (JsonElement element : AppStore.array(app, "bookings")) {
            JsonObject booking = element.getAsJsonObject();
            if (booking.get("status").getAsInt() == BOOKED) {
                AppStore.array(booking, "items").forEach(item -> items.add(item.getAsJsonObject()));
            }
        }
        List<LocalDateTime[]> taken = new ArrayList<>();
        for (JsonObject item : items) {
            if (item.get("staffId").getAsInt() == staff.get("staffId").getAsInt()) {
                JsonObject service = findService(app, item.get("appointmentId").getAsInt());
                taken.add(new LocalDateTime[] {time(item.get("startTime")),
                        time(item.get("endTime")).plusMinutes(service == null ? 0 : pause(service))});
            }
        }
        return taken;
    }

    /** WorkingHours of a calendar: the earliest start and latest end of the service's staff, and the service's length. */
    private static JsonObject workingHoursView(JsonObject app, JsonObject service) {
        long start = Long.MAX_VALUE;
        long end = 0;
        for (JsonObject staff : staffOf(app, service)) {
            for (JsonElement day : AppStore.array(staff, "workingHours")) {
                for (JsonElement time : AppStore.array(day.getAsJsonObject(), "work_times")) {
                    start = Math.min(start, time.getAsJsonObject().get("start").getAsLong());
                    end = Math.max(end, time.getAsJsonObject().get("end").getAsLong());
                }
            }
        }
        JsonObject hours = new JsonObject();
        hours.addProperty("startTime", LocalTime.ofNanoOfDay(start == Long.MAX_VALUE ? 0 : start * 1000000).toString());
        hours.addProperty("endTime", LocalTime.ofNanoOfDay(Math.min(end * 1000000, LocalTime.MAX.toNanoOfDay())).toString());
        hours.addProperty("duration", service.get("duration").getAsInt());
        return hours;
    }

    /** A booking as the history shows it (AppointmentModel). */
    private JsonObject appointmentView(JsonObject app, JsonObject booking) {
        JsonObject currency = currency(app, booking.get("currencyId").getAsInt());
        JsonArray services = new JsonArray();
        JsonArray staffs = new JsonArray();
        for (JsonElement element : AppStore.array(booking, "items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject service = findService(app, item.get("appointmentId").getAsInt());
            JsonObject price = new JsonObject();
            price.addProperty("value", priceIn(service.getAsJsonArray("price"), currency.get("id").getAsInt()));
            price.add("currency", currency);
            JsonObject view = new JsonObject();
            view.add("name", service.get("name"));
            view.add("duration", service.get("duration"));
            view.add("price", price);
            view.add("startDate", item.get("startTime"));
            view.add("endDate", item.get("endTime"));
            services.add(view);
            JsonObject staff = findStaff(app, item.get("staffId").getAsInt());
            JsonObject staffView = new JsonObject();
            staffView.add("name", staff.get("name"));
            staffView.add("imageName", staff.get("imageName"));
            staffView.add("comment", booking.get("comment"));
            staffs.add(staffView);
        }
        JsonObject answer = new JsonObject();
        answer.add("bookingInfoId", booking.get("bookingInfoId"));
        answer.addProperty("isAbleToCancel", ableToCancel(app, booking));
        answer.add("bookingDate", AppStore.array(booking, "items").get(0).getAsJsonObject().get("startTime"));
        answer.addProperty("status", booking.get("status").getAsString());
        answer.add("referenceNumber", booking.get("referenceNumber"));
        answer.add("id", booking.get("bookingInfoId"));
        answer.add("deposit", booking.get("deposit"));
        answer.add("discount", booking.get("discount"));
        answer.add("duration", booking.get("duration"));
        answer.add("price", booking.get("price"));
        answer.add("appointments", services);
        answer.add("staffs", staffs);
        answer.add("currency", currency);
        return answer;
    }

    /** Booked, and its first time at least the app's cancellation time (settings.bookingCancellationTime) away. */
    private static boolean ableToCancel(JsonObject app, JsonObject booking) {
        JsonElement limit = AppStore.object(AppStore.object(app, "appConfig"), "settings").get("bookingCancellationTime");
        LocalDateTime start = time(AppStore.array(booking, "items").get(0).getAsJsonObject().get("startTime"));
        return booking.get("status").getAsInt() == BOOKED
                && !start.isBefore(LocalDateTime.now().plusNanos(limit == null ? 0 : limit.getAsLong() * 1000000));
    }

    /** A service as the lists show it (BookingService): its extras in full, the lists never null. */
    private static JsonObject serviceView(JsonObject app, JsonObject service) {
        JsonObject view = new JsonObject();
        view.add("id", service.get("id"));
        view.add("imageName", service.get("imageName"));
        view.add("name", service.get("name"));
        view.addProperty("description", service.has("description") ? service.get("description").getAsString() : "");
        view.add("duration", service.get("duration"));
        view.add("price", AppStore.array(service, "price").deepCopy());
        view.add("requestDeposit", AppStore.array(service, "requestDeposit").deepCopy());
        view.addProperty("isGroupAppointment", bool(service, "isGroupAppointment"));
        JsonArray extras = new JsonArray();
        for (JsonElement id : AppStore.array(service, "suggestions")) {
            JsonObject extra = findService(app, id.getAsInt());
            JsonObject extraView = new JsonObject();
            extraView.add("id", extra.get("id"));
            extraView.add("name", extra.get("name"));
            extraView.add("price", AppStore.array(extra, "price").deepCopy());
            extraView.add("duration", extra.get("duration"));
            extraView.add("imageName", extra.get("imageName"));
            extras.add(extraView);
        }
        view.add("suggestions", extras);
        view.add("discount", service.has("discount") ? service.get("discount").deepCopy() : JsonNull.INSTANCE);
        return view;
    }

    private static JsonObject staffView(JsonObject staff) {
        JsonObject view = new JsonObject();
        view.add("staffId", staff.get("staffId"));
        view.add("name", staff.get("name"));
        view.add("color", staff.get("color"));
        view.add("imageName", staff.get("imageName"));
        return view;
    }

    private static List<JsonObject> staffOf(JsonObject app, JsonObject service) {
        List<JsonObject> staff = new ArrayList<>();
        for (JsonElement id : AppStore.array(service, "staffIds")) {
            JsonObject member = findStaff(app, id.getAsInt());
            if (member != null) {
                staff.add(member);
            }
        }
        return staff;
    }

    private static JsonObject findStaff(JsonObject app, int id) {
        for (JsonElement element : AppStore.array(app, "bookingStaff")) {
            if (element.getAsJsonObject().get("staffId").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findService(JsonObject app, int id) {
        for (JsonElement element : AppStore.array(app, "bookingServices")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject requireService(JsonObject app, int id) {
        JsonObject service = findService(app, id);
        if (service == null) {
            throw ApiError.badRequest(SERVICE_ID_IS_INCORRECT);
        }
        return service;
    }

    /** A coupon without "serviceIds" discounts every service. */
    private static boolean couponApplies(JsonObject coupon, int serviceId) {
        if (!coupon.has("serviceIds")) {
            return true;
        }
        for (JsonElement id : coupon.getAsJsonArray("serviceIds")) {
            if (id.getAsInt() == serviceId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject currency(JsonObject app, int id) {
        JsonArray currencies = AppStore.array(AppStore.object(app, "appConfig"), "currencies");
        for (JsonElement currency : currencies) {
            if (currency.getAsJsonObject().get("id").getAsInt() == id) {
                return currency.getAsJsonObject().deepCopy();
            }
        }
        return currencies.get(0).getAsJsonObject().deepCopy();
    }

    private static double priceIn(JsonArray prices, int currencyId) {
        for (JsonElement price : prices) {
            if (price.getAsJsonObject().get("currencyId").getAsInt() == currencyId) {
                return price.getAsJsonObject().get("value").getAsDouble();
            }
        }
        return 0;
    }

    private static int interval(JsonObject app) {
        JsonElement interval = AppStore.object(AppStore.object(app, "appConfig"), "bookingSettingsConfig").get("bookingInterval");
        return interval == null || interval.getAsInt() <= 0 ? 30 : interval.getAsInt();
    }

    private static int pause(JsonObject service) {
        return service.has("timeBetweenAppointments") ? service.get("timeBetweenAppointments").getAsInt() : 0;
    }

    private static boolean bool(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsBoolean();
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    /** The app's dates: ISO-8601 local date-times, possibly with milliseconds. */
    private static LocalDateTime time(JsonElement element) {
        try {
            return LocalDateTime.parse(element.getAsString());
        } catch (DateTimeParseException | NullPointerException | UnsupportedOperationException e) {
            throw ApiError.badRequest("ERROR_REQUEST_BODY_IS_INVALID");
        }
    }
}
