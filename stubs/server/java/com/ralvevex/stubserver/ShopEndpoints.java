// Stand-in for the app-builder server (stubs/server): the shop endpoints (ShopApi, the purchase and
// wishlist calls of MyAccountApi, FeedbackApi). Categories nest by "parentId"; products carry their
// "categoryId", prices per currency, dimensions (rows of options, each with its own prices and
// stock), components and files; coupons target one product, a category or the whole shop. A purchase
// is priced here from that data (dimension or product price less its discount, paid components,
// the provider's shipment price unless the subtotal reaches its free-shipping minimum, the coupon)
// and kept in the app's "purchases", wishes in "wishes", answers in "answers", each with "clientId".
// Card payment is a payment service's page, payment/{purchaseId}, and coupons are found as the booking
// finds its own (Checkout).
package com.ralvevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

public final class ShopEndpoints {
    static final String PRODUCT_ID_IS_INCORRECT = "ERROR_PRODUCT_ID_IS_INCORRECT";
    static final String PRODUCT_QUANTITY_IS_INCORRECT = "ERROR_PRODUCT_QUANTITY_IS_INCORRECT";
    static final String SUB_PRODUCT_ID_IS_INCORRECT = "ERROR_SUB_PRODUCT_ID_IS_INCORRECT";
    static final String PURCHASE_ID_IS_INCORRECT = "ERROR_PURCHASE_ID_IS_INCORRECT";
    static final String CATEGORY_ID_IS_INCORRECT = "ERROR_CATEGORY_ID_IS_INCORRECT";
    private static final Checkout PAYMENT = new Checkout("", "purchases", "id", PURCHASE_ID_IS_INCORRECT);
    private static final int PAGE_SIZE = 10;
    private static final int CASH = 1;

    private final AppStore store;
    private final Accounts accounts;

    ShopEndpoints(AppStore store, Accounts accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    void register(Router router) {
        router.get("CategoryProduct/app", request -> categories(request, null));
        router.get("CategoryProduct/app/{parentId}", request -> categories(request, request.intParam("parentId")));
        router.get("v2/Product/App/ByCategory", this::productsByCategory);
        router.get("v2/Product/App/{id}", request -> Response.ok(productView(store.requireApp(request),
                product(store.requireApp(request), request.intParam("id")), accounts.user(request))));
        router.post("Wish", this::addWish);
        router.delete("Wish/{id}", this::deleteWish);
        router.get("Wish/Paginated", this::wishesPage);
        router.get("Wish", this::wishes);
        router.post("Coupon/shop", this::coupon);
        router.post("v2/Purchase/Create", this::createPurchase);
        router.get("Purchase/MyPurchases", this::myPurchases);
        router.get("Purchase/{purchaseId}", request -> Response.ok(purchaseView(
                ownPurchase(request, request.intParam("purchaseId")))));
        router.delete("Purchase", this::deletePurchase);
        PAYMENT.register(router, store);
        router.get("Feedback/App/{type}", this::feedbacks);
        router.post("Answer/Create", this::answers);
    }

    /** A test's own call: the payment service takes (or refuses) the card payment of a purchase. */
    public static void setPaid(AppBuilderServer server, int appId, int purchaseId, boolean paid) {
        PAYMENT.setPaid(server.store(), appId, purchaseId, paid);
    }

    private Response categories(Request request, Integer parentId) {
        JsonObject app = store.requireApp(request);
        JsonArray categories = AppStore.array(app, "shopCategories");
        if (parentId != null && find(categories, "id", parentId) == null) {
            throw ApiError.badRequest(CATEGORY_ID_IS_INCORRECT);
        }
        JsonArray answer = new JsonArray();
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            if (sameId(category.get("parentId"), parentId)) {
                JsonObject view = category.deepCopy();
                view.remove("parentId");
                boolean hasChildren = false;
                for (JsonElement other : categories) {
                    hasChildren |= sameId(other.getAsJsonObject().get("parentId"), category.get("id").getAsInt());
                }
                view.addProperty("isAnySubCategory", hasChildren);
                answer.add(view);
            }
        }
        return Response.ok(answer);
    }

    /** GET v2/Product/App/ByCategory?categoryId&id: the category's products after the id given, a page at a time. */
    private Response productsByCategory(Request request) {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.user(request);
        int categoryId = request.intQuery("categoryId", -1);
        int after = request.intQuery("id", 0);
        JsonArray page = new JsonArray();
        boolean last = true;
        for (JsonElement element : AppStore.array(app, "products")) {
            JsonObject product = element.getAsJsonObject();
            if ((categoryId == -1 || product.get("categoryId").getAsInt() == categoryId)
                    && product.get("id").getAsInt() > after) {
                if (page.size() == PAGE_SIZE) {
                    last = false;
                    break;
                }
                page.add(productView(app, product, user));
            }
        }
        return Response.ok(page(page, last));
    }

    private Response addWish(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        int productId = request.bodyJson().getAsJsonObject().get("productId").getAsInt();
        product(app, productId);
        if (wish(app, user, productId) == null) {
            JsonObject wish = new JsonObject();
            wish.addProperty("id", store.nextId("wish"));
            wish.addProperty("clientId", user.get("id").getAsInt());
            wish.addProperty("productId", productId);
            AppStore.array(app, "wishes").add(wish);
        }
        return Response.empty(200);
    }

    /** DELETE Wish/{id}: the caller's wish of that product. */
    private Response deleteWish(Request request) {
        JsonObject app = store.requireApp(request);
        JsonObject wish = wish(app, accounts.requireUser(request), request.intParam("id"));
        if (wish == null) {
            throw ApiError.badRequest(PRODUCT_ID_IS_INCORRECT);
        }
        AppStore.array(app, "wishes").remove(wish);
        return Response.empty(200);
    }

    /** GET Wish/Paginated?wishId: the caller's wishes after that wish, as products with wishId and productId. */
    private Response wishesPage(Request request) {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        int after = request.intQuery("wishId", 0);
        JsonArray page = new JsonArray();
        boolean last = true;
        for (JsonObject wish : owned(app, "wishes", user)) {
            if (wish.get("id").getAsInt() > after) {
                if (page.size() == PAGE_SIZE) {
                    last = false;
                    break;
                }
                JsonObject view = productView(app, product(app, wish.get("productId").getAsInt()), user);
                view.addProperty("wishId", wish.get("id").getAsInt());
                view.addProperty("productId", wish.get("productId").getAsInt());
                page.add(view);
            }
        }
        return Response.ok(page(page, last));
    }

    private Response wishes(Request request) {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        JsonArray products = new JsonArray();
        for (JsonObject wish : owned(app, "wishes", user)) {
            products.add(productView(app, product(app, wish.get("productId").getAsInt()), user));
        }
        return Response.ok(products);
    }

    /** POST Coupon/shop?couponCode, body: the cart's product ids; the coupon with the ids that it applies to. */
    private Response coupon(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject coupon = Checkout.coupon(app, "coupons", request.query("couponCode"));
        JsonArray applicants = new JsonArray();
        for (JsonElement id : request.bodyJson().getAsJsonArray()) {
            if (applies(app, coupon, product(app, id.getAsInt())) && !applicants.contains(id)) {
                applicants.add(id.getAsInt());
            }
        }
        return Response.ok(Checkout.couponView(coupon, applicants));
    }

    /** POST v2/Purchase/Create, a PurchaseRequestModel: prices it from the data, keeps it, answers the payment to make. */
    private Response createPurchase(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonObject currency = currency(app, user);
        int currencyId = currency.get("id").getAsInt();
        String code = string(body.get("couponCode"));
        JsonObject coupon = code == null || code.isEmpty() ? null : Checkout.coupon(app, "coupons", code);

        double subtotal = 0;
        double discount = 0;
        JsonArray lines = new JsonArray();
        JsonArray orderProducts = body.getAsJsonArray("orderProducts");
        if (orderProducts == null || orderProducts.size() == 0) {
            throw ApiError.badRequest(PRODUCT_QUANTITY_IS_INCORRECT);
        }
        for (JsonElement element : orderProducts) {
            JsonObject ordered = element.getAsJsonObject();
            JsonObject product = product(app, ordered.get("productId").getAsInt());
            int amount = ordered.get("amount").getAsInt();
            JsonObject priced = product;
            if (ordered.has("dimensionId") && !ordered.get("dimensionId").isJsonNull()) {
                priced = find(product.getAsJsonArray("dimensions"), "id", ordered.get("dimensionId").getAsInt());
            } else if (product.has("dimensions")) {
                priced = null; // a product with options is bought as one of its dimensions
            }
            if (priced == null) {
                throw ApiError.badRequest(PRODUCT_ID_IS_INCORRECT);
            }
            if (amount <= 0 || amount > priced.get("quantity").getAsInt()) {
                throw ApiError.badRequest(PRODUCT_QUANTITY_IS_INCORRECT);
            }
            double price = discounted(priced, currencyId) * amount;
            JsonArray componentLines = new JsonArray();
            JsonArray components = ordered.getAsJsonArray("components");
            for (int i = 0; components != null && i < components.size(); i++) {
                JsonObject picked = components.get(i).getAsJsonObject();
                JsonObject component = find(product.getAsJsonArray("components"), "productId",
                        picked.get("componentId").getAsInt());
                if (component == null) {
                    throw ApiError.badRequest(SUB_PRODUCT_ID_IS_INCORRECT);
                }
                int paid = picked.get("amount").getAsInt();
                int free = picked.has("numberOfFree") ? picked.get("numberOfFree").getAsInt() : 0;
                if (paid + free == 0) {
                    continue;
                }
                double componentPrice = priceIn(component.getAsJsonArray("prices"), currencyId) * paid;
                price += componentPrice;
                componentLines.add(line(component.get("productName").getAsString(), component.get("files"),
                        componentPrice, componentPrice, paid + free, currency, new JsonArray()));
            }
            double lineDiscount = 0;
            if (coupon != null && coupon.get("type").getAsInt() == 1 && applies(app, coupon, product)) {
                lineDiscount = coupon.has("percentDiscountAmount")
                        ? price * coupon.get("percentDiscountAmount").getAsDouble() / 100
                        : Math.min(price, priceIn(coupon.getAsJsonArray("discounts"), currencyId));
            }
            subtotal += price;
            discount += lineDiscount;
            lines.add(line(product.get("name").getAsString(), product.get("files"), price, price - lineDiscount,
                    amount, currency, componentLines));
        }

        double shipment = 0;
        JsonObject delivery = body.has("delivery") && body.get("delivery").isJsonObject()
                ? body.getAsJsonObject("delivery") : new JsonObject();
        if ("0".equals(string(delivery.get("type")))) {
            JsonObject provider = find(AppStore.object(app, "appConfig").getAsJsonArray("shipmentProviders"), "id",
                    delivery.has("shipmentProviderId") ? delivery.get("shipmentProviderId").getAsInt() : -1);
            JsonObject prices = provider == null ? null : find(provider.getAsJsonArray("shipmentPrices"), "currencyId", currencyId);
            if (prices == null) {
                throw ApiError.badRequest("ERROR_SHIPMENT_PROVIDER_ID_IS_INCORRECT");
            }
            if (subtotal < prices.get("minimumPriceForThisShipping").getAsDouble()) {
                throw ApiError.badRequest("ERROR_SHIPMENT_PROVIDER_MIN_ORDER_PRICE_IS_BIGGER_THAN_PRODUCT_PRICE");
            }
            boolean free = provider.get("isMinimumPriceEnabled").getAsBoolean()
                    && subtotal >= prices.get("minimumPriceForFreeShipping").getAsDouble();
            shipment = free || (coupon != null && coupon.get("type").getAsInt() == 0) ? 0 : prices.get("value").getAsDouble();
        }

        JsonObject purchase = new JsonObject();
        int id = store.nextId("purchase");
        purchase.addProperty("id", id);
        purchase.addProperty("clientId", user.get("id").getAsInt());
        purchase.addProperty("price", round(subtotal + shipment - discount));
        purchase.addProperty("discount", round(discount));
        purchase.addProperty("shipmentPrice", shipment);
        purchase.add("products", lines);
        purchase.add("currency", currency);
        purchase.addProperty("status", 0);
        purchase.addProperty("orderedDate", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
        purchase.addProperty("deliveredTime", 0);
        int paymentType = body.has("paymentType") ? body.get("paymentType").getAsInt() : CASH;
        int provider = body.has("paymentProvider") ? body.get("paymentProvider").getAsInt() : 4;
        purchase.addProperty("paymentType", paymentType);
        purchase.addProperty("paid", false);
        purchase.add("delivery", delivery);
        purchase.add("comment", body.get("comment"));
        purchase.addProperty("couponCode", code);
        AppStore.array(app, "purchases").add(purchase);

        JsonObject answer = new JsonObject();
        answer.addProperty("redirectUrl", paymentType == CASH ? null : PAYMENT.address(id));
        answer.add("parameters", null);
        answer.addProperty("paymentProvider", paymentType == CASH ? 4 : provider);
        return Response.ok(answer);
    }

    /** GET Purchase/MyPurchases?purchaseId: the caller's purchases, newest first, older than the id given. */
    private Response myPurchases(Request request) {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        int before = request.intQuery("purchaseId", Integer.MAX_VALUE);
        java.util.List<JsonObject> own = owned(app, "purchases", user);
        java.util.Collections.reverse(own);
        JsonArray page = new JsonArray();
        boolean last = true;
        for (JsonObject purchase : own) {
            if (purchase.get("id").getAsInt() < before) {
                if (page.size() == PAGE_SIZE) {
                    last = false;
                    break;
                }
                page.add(purchaseView(purchase));
            }
        }
        return Response.ok(page(page, last));
    }

    private Response deletePurchase(Request request) {
        JsonObject purchase = ownPurchase(request, request.intQuery("purchaseId", -1));
        AppStore.array(store.requireApp(request), "purchases").remove(purchase);
        return Response.empty(200);
    }

    /** GET Feedback/App/{type}: the app's questionnaires of that type (0 booking, 1 purchase). */
    private Response feedbacks(Request request) {
        JsonObject app = store.requireApp(request);
        JsonArray answer = new JsonArray();
        for (JsonElement feedback : AppStore.array(app, "feedbacks")) {
            if (feedback.getAsJsonObject().get("type").getAsInt() == request.intParam("type")) {
                answer.add(feedback);
            }
        }
        return Response.ok(answer);
    }

    /** POST Answer/Create, {data: [{value, questionId, clientId}]}: keeps the answers of known questions. */
    private Response answers(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.user(request);
        String questions = AppStore.array(app, "feedbacks").toString();
        for (JsonElement element : request.bodyJson().getAsJsonObject().getAsJsonArray("data")) {
            JsonObject answer = element.getAsJsonObject().deepCopy();
            if (!questions.matches("(?s).*QuestionId\":" + answer.get("questionId").getAsInt() + "[,}].*")) {
                throw ApiError.badRequest("ERROR_QUESTION_ID_IS_INCORRECT");
            }
            if (user != null) {
                answer.addProperty("clientId", user.get("id").getAsInt());
            }
            answer.addProperty("id", store.nextId("answer"));
            AppStore.array(app, "answers").add(answer);
        }
        return Response.empty(200);
    }

    private JsonObject productView(JsonObject app, JsonObject product, JsonObject user) {
        JsonObject view = product.deepCopy();
        view.addProperty("isAnyDimension", product.has("dimensions") && product.getAsJsonArray("dimensions").size() > 0);
        view.addProperty("isAnyComponent", product.has("components") && product.getAsJsonArray("components").size() > 0);
        view.addProperty("isWished", user != null && wish(app, user, product.get("id").getAsInt()) != null);
        JsonObject category = find(AppStore.array(app, "shopCategories"), "id", product.get("categoryId").getAsInt());
        view.addProperty("categoryName", category == null ? "" : category.get("name").getAsString());
        return view;
    }

    private JsonObject purchaseView(JsonObject purchase) {
        JsonObject view = new JsonObject();
        for (String key : new String[] {"id", "price", "discount", "shipmentPrice", "products", "currency", "status",
                "orderedDate", "deliveredTime"}) {
            view.add(key, purchase.get(key));
        }
        return view;
    }

    private static JsonObject line(String name, JsonElement files, double price, double withDiscount, int amount,
            JsonObject currency, JsonArray components) {
        JsonObject line = new JsonObject();
        line.add("productComponents", components);
        line.addProperty("price", round(price));
        line.addProperty("priceWithDiscount", round(withDiscount));
        line.addProperty("amount", amount);
        line.addProperty("name", name);
        line.add("files", files);
        line.add("currency", currency);
        return line;
    }

    /** Target 0: one product ("productId"), 1: a category and its sub-categories ("categoryId"), 2: the whole shop. */
    private static boolean applies(JsonObject app, JsonObject coupon, JsonObject product) {
        switch (coupon.get("target").getAsInt()) {
            case 0:
                return coupon.get("productId").getAsInt() == product.get("id").getAsInt();
            case 1:
                JsonArray categories = AppStore.array(app, "shopCategories");
                for (JsonObject category = find(categories, "id", product.get("categoryId").getAsInt()); category != null;
                        category = find(categories, "id", intOr(category.get("parentId"), -1))) {
                    if (category.get("id").getAsInt() == coupon.get("categoryId").getAsInt()) {
                        return true;
                    }
                }
                return false;
            default:
                return coupon.get("target").getAsInt() == 2;
        }
    }

    /** The user's currency (settings.currencyId), else the app's first. */
    private static JsonObject currency(JsonObject app, JsonObject user) {
        JsonArray currencies = AppStore.object(app, "appConfig").getAsJsonArray("currencies");
        JsonElement settings = user.get("settings");
        JsonObject chosen = settings != null && settings.isJsonObject()
                ? find(currencies, "id", intOr(settings.getAsJsonObject().get("currencyId"), -1)) : null;
        return chosen != null ? chosen : currencies.get(0).getAsJsonObject();
    }

    private static double discounted(JsonObject priced, int currencyId) {
        double price = priceIn(priced.getAsJsonArray("prices"), currencyId);
        boolean isDiscount = priced.has("isDiscount") && priced.get("isDiscount").getAsBoolean();
        return isDiscount ? price - price / 100 * priced.get("discount").getAsDouble() : price;
    }

    private static double priceIn(JsonArray prices, int currencyId) {
        JsonObject price = find(prices, "currencyId", currencyId);
        return price == null ? 0 : price.get("value").getAsDouble();
    }

    private JsonObject product(JsonObject app, int id) {
        JsonObject product = find(AppStore.array(app, "products"), "id", id);
        if (product == null) {
            throw ApiError.badRequest(PRODUCT_ID_IS_INCORRECT);
        }
        return product;
    }

    private JsonObject ownPurchase(Request request, int id) {
        JsonObject purchase = find(AppStore.array(store.requireApp(request), "purchases"), "id", id);
        if (purchase == null || purchase.get("clientId").getAsInt() != accounts.requireUser(request).get("id").getAsInt()) {
            throw ApiError.badRequest(PURCHASE_ID_IS_INCORRECT);
        }
        return purchase;
    }

    private static JsonObject wish(JsonObject app, JsonObject user, int productId) {
        for (JsonObject wish : owned(app, "wishes", user)) {
            if (wish.get("productId").getAsInt() == productId) {
                return wish;
            }
        }
        return null;
    }

    private static java.util.List<JsonObject> owned(JsonObject app, String records, JsonObject user) {
        java.util.List<JsonObject> own = new java.util.ArrayList<>();
        for (JsonElement record : AppStore.array(app, records)) {
            if (intOr(record.getAsJsonObject().get("clientId"), -1) == user.get("id").getAsInt()) {
                own.add(record.getAsJsonObject());
            }
        }
        return own;
    }

    private static JsonObject page(JsonArray data, boolean last) {
        JsonObject page = new JsonObject();
        page.addProperty("isLast", last);
        page.add("data", data);
        return page;
    }

    /** The member of the array whose key equals the value (numbers and text compared as text). */
    private static JsonObject find(JsonArray array, String key, Object value) {
        for (int i = 0; array != null && i < array.size(); i++) {
            JsonElement member = array.get(i).getAsJsonObject().get(key);
            if (member != null && !member.isJsonNull() && member.getAsString().equals(String.valueOf(value))) {
                return array.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean sameId(JsonElement element, Integer id) {
        return id == null ? element == null || element.isJsonNull() : intOr(element, -1) == id;
    }

    private static int intOr(JsonElement element, int otherwise) {
        return element == null || element.isJsonNull() ? otherwise : element.getAsInt();
    }

    private static String string(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
