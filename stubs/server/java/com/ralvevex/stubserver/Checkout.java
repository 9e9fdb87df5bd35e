// Stand-in for the app-builder server (stubs/server): what the shop (ShopEndpoints) and the booking
// (BookingEndpoints) share at checkout. Coupons: a code is looked up in one of the app's coupon arrays
// by "couponCode" (case and surrounding spaces aside). Card payment is a payment service: an instance
// serves the page of one kind of record (a purchase, a booking), {prefix}payment/{key}, a plain stand-in
// that answers with a redirect to the fail address that WebPaymentFragment knows, or to the success
// address once a test's own call (setPaid) has marked the record paid.
package com.ralvevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Checkout {
    static final String COUPON_CODE_IS_INVALID = "ERROR_COUPON_CODE_IS_INVALID";
    static final String COUPON_HAS_ANOTHER_DESTINATION = "ERROR_COUPON_HAS_ANOTHER_DESTINATION";
    /** The payment page's answers, as WebPaymentFragment looks for them. */
    static final String PAYMENT_RESULT = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/";

    private final String prefix;
    private final String records;
    private final String key;
    private final String unknown;

    /** The payment page under prefix of the records of the apps' array records, each named by its key; unknown: the error of another name. */
    Checkout(String prefix, String records, String key, String unknown) {
        this.prefix = prefix;
        this.records = records;
        this.key = key;
        this.unknown = unknown;
    }

    void register(Router router, AppStore store) {
        router.get(prefix + "payment/{key}", request -> paymentPage(store, request));
        router.get(prefix + PAYMENT_RESULT + "{result}", request -> Response.bytes(200, "text/html; charset=utf-8",
                ("<html><body>Payment " + request.param("result") + "</body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    /** The address of a record's payment page, as the answer to a card payment gives it (redirectUrl). */
    String address(Object name) {
        return AppBuilderServer.SERVER_URL_PLACEHOLDER + prefix + "payment/" + name;
    }

    /** A test's own call: the payment service takes (or refuses) the card payment of the app's record of that name. */
    void setPaid(AppStore store, int appId, Object name, boolean paid) {
        synchronized (store) {
            JsonObject record = find(AppStore.array(store.app(appId), records), name);
            if (record != null) {
                record.addProperty("paid", paid);
            }
        }
    }

    /** The page of a record of any app: a redirect to the fail address, or to the success one once paid. */
    private Response paymentPage(AppStore store, Request request) {
        JsonObject record = null;
        for (int appId : store.appIds()) {
            JsonObject found = find(AppStore.array(store.app(appId), records), request.param("key"));
            record = found != null ? found : record;
        }
        if (record == null) {
            throw ApiError.notFound(unknown);
        }
        String location = "http://" + request.header("Host") + "/" + prefix + PAYMENT_RESULT
                + (record.get("paid").getAsBoolean() ? "success" : "fail") + "?" + key + "=" + record.get(key).getAsString();
        return Response.bytes(302, "text/html; charset=utf-8", ("<a href=\"" + location + "\">continue</a>").getBytes(StandardCharsets.UTF_8))
                .header("Location", location);
    }

    private JsonObject find(JsonArray array, Object name) {
        for (JsonElement element : array) {
            JsonElement value = element.getAsJsonObject().get(key);
            if (value != null && !value.isJsonNull() && value.getAsString().equals(String.valueOf(name))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The app's coupon of that code in its array coupons; ERROR_COUPON_CODE_IS_INVALID when there is none. */
    static JsonObject coupon(JsonObject app, String coupons, String code) {
        for (JsonElement element : AppStore.array(app, coupons)) {
            if (code != null && element.getAsJsonObject().get("couponCode").getAsString().equalsIgnoreCase(code.trim())) {
                return element.getAsJsonObject();
            }
        }
        throw ApiError.badRequest(COUPON_CODE_IS_INVALID);
    }

    /** A coupon's answer (CouponModel): the ids that it applies to, its discounts and type (1, a discount, unless it says); none: ANOTHER_DESTINATION. */
    static JsonObject couponView(JsonObject coupon, JsonArray applicants) {
        if (applicants.size() == 0) {
            throw ApiError.badRequest(COUPON_HAS_ANOTHER_DESTINATION);
        }
        JsonObject view = new JsonObject();
        view.add("applicantIds", applicants);
        view.add("discounts", coupon.has("discounts") ? coupon.get("discounts").deepCopy() : new JsonArray());
        view.add("percentDiscountAmount", coupon.get("percentDiscountAmount"));
        view.addProperty("type", coupon.has("type") ? coupon.get("type").getAsInt() : 1);
        return view;
    }
}
