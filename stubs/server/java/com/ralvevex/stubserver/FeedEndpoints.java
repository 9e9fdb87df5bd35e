// Stand-in for the app-builder server (stubs/server): the news feed endpoints of FeedApi and
// MyAccountApi's v2/Feed/Profile (the uploads are MediaStore's) and the web pages
// that the new post's link preview reads (GET pages/{name}, with Open Graph tags). An app's posts are
// its "feeds" (a user's carry "clientId", the admin's none), likes "feedLikes", comments "feedComments",
// reports "feedReports" and pages "webPages"; counts, the caller's like and the owner are computed.
package com.ralvevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class FeedEndpoints {
    static final String FEED_ID_IS_INCORRECT = "ERROR_FEED_ID_IS_INCORRECT";
    static final String CLIENT_ID_IS_INCORRECT = "ERROR_CLIENT_ID_IS_INCORRECT";
    private static final int FEED_PAGE = 5;
    private static final int COMMENT_PAGE = 10;

    private final AppStore store;
    private final Accounts accounts;
    private final MediaStore media;

    FeedEndpoints(AppStore store, Accounts accounts, MediaStore media) {
        this.store = store;
        this.accounts = accounts;
        this.media = media;
    }

    void register(Router router) {
        router.get("v2/Feed/App/Pagination", request -> {
            JsonObject app = store.requireApp(request);
            return Response.ok(page(app, sortedPosts(app, null), request.query("feedId"), accounts.user(request)));
        });
        router.get("v2/Feed/Profile", request -> {
            JsonObject app = store.requireApp(request);
            JsonObject user = accounts.requireUser(request);
            int owner = request.intQuery("anotherProfileClientId", user.get("id").getAsInt());
            return Response.ok(page(app, sortedPosts(app, owner), request.query("feedId"), user));
        });
        router.post("v2/Feed/App", this::post);
        router.put("v2/Feed/Client", this::edit);
        router.delete("v2/Feed/Client/{id}", this::delete);
        router.post("Feed/App/Like", this::toggleLike);
        router.get("Feed/{id}/Likes", this::likes);
        router.post("Feed/App/AddReport", this::report);
        router.get("Feed/{id}/CommentsPaginated", this::comments);
        router.post("Feed/App/AddComment", this::addComment);
        router.put("Comment", this::editComment);
        router.delete("Feed/App/DeleteComment/{id}", this::deleteComment);
        router.get("pages/{name}", this::webPage);
    }

    /** The posts newest first, pinned ones on top; only one client's when owner is set. */
    private static List<JsonObject> sortedPosts(JsonObject app, Integer owner) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : AppStore.array(app, "feeds")) {
            JsonObject post = element.getAsJsonObject();
            if (owner == null || owner.equals(clientId(post))) {
                posts.add(post);
            }
        }
        posts.sort((a, b) -> {
            boolean fixedA = a.has("isFixed") && a.get("isFixed").getAsBoolean();
            boolean fixedB = b.has("isFixed") && b.get("isFixed").getAsBoolean();
            if (fixedA != fixedB) {
                return fixedA ? -1 : 1;
            }
            return Long.compare(b.get("createdOn").getAsLong(), a.get("createdOn").getAsLong());
        });
        return posts;
    }

    /** One page of posts after the one with id cursor (from the start when null). */
    private JsonObject page(JsonObject app, List<JsonObject> posts, String cursor, JsonObject user) {
        int from = 0;
        if (cursor != null && !cursor.isEmpty()) {
            for (int i = 0; i < posts.size(); i++) {
                if (cursor.equals(posts.get(i).get("id").getAsString())) {
                    from = i + 1;
                }
            }
        }
        int to = Math.min(posts.size(), from + FEED_PAGE);
        JsonArray data = new JsonArray();
        for (JsonObject post : posts.subList(from, to)) {
            data.add(view(app, post, user));
        }
        JsonObject page = new JsonObject();
        page.addProperty("isLast", to >= posts.size());
        page.add("data", data);
        return page;
    }

    /** A post as FeedModel reads it. */
    private JsonObject view(JsonObject app, JsonObject post, JsonObject user) {
        JsonObject view = post.deepCopy();
        view.remove("clientId");
        Integer owner = clientId(post);
        view.addProperty("ownerType", owner == null ? 0 : 1);
        view.add("owner", owner == null ? brandOwner(app) : ownerOf(app, owner));
        int id = post.get("id").getAsInt();
        boolean liked = false;
        int likes = 0;
        for (JsonElement like : AppStore.array(app, "feedLikes")) {
            if (like.getAsJsonObject().get("feedId").getAsInt() == id) {
                likes++;
                liked |= user != null && user.get("id").getAsInt() == like.getAsJsonObject().get("clientId").getAsInt();
            }
        }
        view.addProperty("isLiked", liked);
        view.addProperty("amountOfLikes", likes);
        view.addProperty("amountOfComments", count(app, "feedComments", id));
        view.addProperty("amountOfReports", count(app, "feedReports", id));
        for (String key : Arrays.asList("isOnlyForLoggedUsers", "isWithTitle", "isFixed")) {
            if (!view.has(key)) {
                view.addProperty(key, false);
            }
        }
        for (String key : Arrays.asList("feedViewType", "visibilityType", "pinnedDateTime")) {
            if (!view.has(key)) {
                view.addProperty(key, 0);
            }
        }
        if (!view.has("attachments")) {
            view.add("attachments", new JsonArray());
        }
        return view;
    }

    private static int count(JsonObject app, String records, int feedId) {
        int count = 0;
        for (JsonElement record : AppStore.array(app, records)) {
            if (record.getAsJsonObject().get("feedId").getAsInt() == feedId) {
                count++;
            }
        }
        return count;
    }

    private static Integer clientId(JsonObject record) {
        JsonElement owner = record.get("clientId");
        return owner == null || owner.isJsonNull() ? null : owner.getAsInt();
    }

    /** Owner {id, userName, imageName} of a user. */
    private static JsonObject ownerOf(JsonObject app, int clientId) {
        JsonObject user = Accounts.findById(app, clientId);
        JsonObject owner = new JsonObject();
        owner.addProperty("id", clientId);
        if (user != null) {
            String name = (text(user, "firstName") + " " + text(user, "lastName")).trim();
            owner.addProperty("userName", name);
            owner.add("imageName", user.has("imageName") ? user.get("imageName") : JsonNull.INSTANCE);
        }
        return owner;
    }

    /** The admin's posts are signed with the app's brand. */
    private static JsonObject brandOwner(JsonObject app) {
        JsonObject brand = AppStore.object(AppStore.object(app, "appConfig"), "appBrand");
        JsonObject owner = new JsonObject();
        owner.addProperty("id", 0);
        owner.addProperty("userName", text(brand, "name"));
        owner.add("imageName", brand.has("imageName") ? brand.get("imageName") : JsonNull.INSTANCE);
        return owner;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject find(JsonObject app, String records, int id, String error) {
        for (JsonElement element : AppStore.array(app, records)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw ApiError.badRequest(error);
    }

    /** The caller's own post (or comment); another's answers ERROR_CLIENT_ID_IS_INCORRECT. */
    private static JsonObject own(JsonObject app, String records, int id, JsonObject user) {
        JsonObject record = find(app, records, id, FEED_ID_IS_INCORRECT);
        Integer owner = clientId(record);
        if (owner == null || owner != user.get("id").getAsInt()) {
            throw ApiError.badRequest(CLIENT_ID_IS_INCORRECT);
        }
        return record;
    }

    private static JsonElement member(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null ? JsonNull.INSTANCE : value.deepCopy();
    }

    /** POST v2/Feed/App, a NewFeedModel: the caller's new post. */
    private Response post(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonObject post = new JsonObject();
        post.addProperty("id", store.nextId("feed"));
        post.addProperty("clientId", user.get("id").getAsInt());
        post.addProperty("feedViewType", 0);
        post.addProperty("createdOn", System.currentTimeMillis());
        post.add("title", member(body, "title"));
        post.add("description", member(body, "description"));
        post.add("url", member(body, "url"));
        post.add("attachments", sized(member(body, "attachments")));
        post.add("openGraph", member(body, "openGraph"));
        post.add("location", member(body, "location"));
        AppStore.array(app, "feeds").add(post);
        return Response.ok(view(app, post, user));
    }

    /** The attachments (none for null), each with its mediaSize: the PNG's (a video's thumbnail's), else 0 x 0. */
    private JsonArray sized(JsonElement given) throws IOException {
        JsonArray attachments = given.isJsonArray() ? given.getAsJsonArray() : new JsonArray();
        for (JsonElement element : attachments) {
            JsonObject attachment = element.getAsJsonObject();
            if (!attachment.has("mediaSize") || attachment.get("mediaSize").isJsonNull()) {
                byte[] png = media.read("images", text(attachment, "thumbnail").isEmpty() ? text(attachment, "fileName") : text(attachment, "thumbnail"));
                JsonObject size = new JsonObject();
                boolean known = png != null && png.length > 24 && png[12] == 'I' && png[13] == 'H' && png[14] == 'D' && png[15] == 'R';
                size.addProperty("width", known ? java.nio.ByteBuffer.wrap(png, 16, 4).getInt() : 0);
                size.addProperty("height", known ? java.nio.ByteBuffer.wrap(png, 20, 4).getInt() : 0);
                attachment.add("mediaSize", size);
            }
        }
        return attachments;
    }

    /** PUT v2/Feed/Client, an EditFeedModel: new text, attachments and link preview of the caller's post. */
    private Response edit(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonObject post = own(app, "feeds", body.get("id").getAsInt(), user);
        post.add("description", member(body, "description"));
        post.add("attachments", sized(member(body, "attachments")));
        post.add("openGraph", member(body, "openGraph"));
        JsonObject edited = new JsonObject();
        for (String key : Arrays.asList("id", "description", "attachments", "openGraph")) {
            edited.add(key, post.get(key));
        }
        return Response.ok(edited);
    }

    /** DELETE v2/Feed/Client/{id}: the caller's post, with its likes, comments and reports. */
    private Response delete(Request request) {
        JsonObject app = store.requireApp(request);
        JsonObject post = own(app, "feeds", request.intParam("id"), accounts.requireUser(request));
        AppStore.array(app, "feeds").remove(post);
        for (String records : Arrays.asList("feedLikes", "feedComments", "feedReports")) {
            removeWhere(AppStore.array(app, records), "feedId", post.get("id").getAsInt());
        }
        return Response.empty(200);
    }

    private static void removeWhere(JsonArray records, String key, int value) {
        for (Iterator<JsonElement> it = records.iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get(key).getAsInt() == value) {
                it.remove();
            }
        }
    }

    /** POST Feed/App/Like {feedId}: likes the post, or takes the caller's like back. */
    private Response toggleLike(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        int feedId = request.bodyJson().getAsJsonObject().get("feedId").getAsInt();
        find(app, "feeds", feedId, FEED_ID_IS_INCORRECT);
        JsonArray likes = AppStore.array(app, "feedLikes");
        for (Iterator<JsonElement> it = likes.iterator(); it.hasNext(); ) {
            JsonObject like = it.next().getAsJsonObject();
            if (like.get("feedId").getAsInt() == feedId && like.get("clientId").getAsInt() == user.get("id").getAsInt()) {
                it.remove();
                return Response.empty(200);
            }
        }
        JsonObject like = new JsonObject();
        like.addProperty("id", store.nextId("feedLike"));
        like.addProperty("feedId", feedId);
        like.add("clientId", user.get("id"));
        like.addProperty("createdOn", System.currentTimeMillis());
        likes.add(like);
        return Response.empty(200);
    }

    /** GET Feed/{id}/Likes: the likers as LikeModel, newest first. */
    private Response likes(Request request) {
        JsonObject app = store.requireApp(request);
        int feedId = request.intParam("id");
        find(app, "feeds", feedId, FEED_ID_IS_INCORRECT);
        JsonArray likers = new JsonArray();
        for (JsonElement element : AppStore.array(app, "feedLikes")) {
            JsonObject like = element.getAsJsonObject();
            if (like.get("feedId").getAsInt() == feedId) {
                JsonObject liker = new JsonObject();
                liker.add("id", like.get("id"));
                liker.add("createdOn", like.get("createdOn"));
                liker.addProperty("ownerType", 1);
                liker.add("owner", ownerOf(app, like.get("clientId").getAsInt()));
                likers.add(liker);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = likers.size() - 1; i >= 0; i--) {
            newestFirst.add(likers.get(i));
        }
        return Response.ok(newestFirst);
    }

    /** POST Feed/App/AddReport {feedId, reason}: records the caller's report. */
    private Response report(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        find(app, "feeds", body.get("feedId").getAsInt(), FEED_ID_IS_INCORRECT);
        JsonObject report = new JsonObject();
        report.addProperty("id", store.nextId("feedReport"));
        report.add("feedId", body.get("feedId"));
        report.add("reason", member(body, "reason"));
        report.add("clientId", user.get("id"));
        AppStore.array(app, "feedReports").add(report);
        return Response.empty(200);
    }

    /** GET Feed/{id}/CommentsPaginated?count&commentId: newest first, the page after commentId. */
    private Response comments(Request request) {
        JsonObject app = store.requireApp(request);
        int feedId = request.intParam("id");
        find(app, "feeds", feedId, FEED_ID_IS_INCORRECT);
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement element : AppStore.array(app, "feedComments")) {
            if (element.getAsJsonObject().get("feedId").getAsInt() == feedId) {
                comments.add(0, element.getAsJsonObject());
            }
        }
        int from = 0;
        int cursor = request.intQuery("commentId", -1);
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).get("id").getAsInt() == cursor) {
                from = i + 1;
            }
        }
        int to = Math.min(comments.size(), from + request.intQuery("count", COMMENT_PAGE));
        JsonArray data = new JsonArray();
        for (JsonObject comment : comments.subList(from, to)) {
            data.add(commentView(app, comment));
        }
        JsonObject page = new JsonObject();
        page.addProperty("isLast", to >= comments.size());
        page.add("data", data);
        return Response.ok(page);
    }

    private static JsonObject commentView(JsonObject app, JsonObject comment) {
        JsonObject view = comment.deepCopy();
        view.remove("clientId");
        view.addProperty("ownerType", 1);
        view.add("owner", ownerOf(app, clientId(comment)));
        view.add("commentAnswers", new JsonArray());
        view.addProperty("parentCommentId", 0);
        return view;
    }

    /** POST Feed/App/AddComment {feedId, text}: the caller's new comment. */
    private Response addComment(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        find(app, "feeds", body.get("feedId").getAsInt(), FEED_ID_IS_INCORRECT);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", store.nextId("feedComment"));
        comment.add("feedId", body.get("feedId"));
        comment.add("clientId", user.get("id"));
        comment.add("text", member(body, "text"));
        comment.addProperty("createdOn", System.currentTimeMillis());
        AppStore.array(app, "feedComments").add(comment);
        return Response.ok(commentView(app, comment));
    }

    /** PUT Comment {id, text}: new text of the caller's comment. */
    private Response editComment(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonObject comment = own(app, "feedComments", body.get("id").getAsInt(), accounts.requireUser(request));
        comment.add("text", member(body, "text"));
        return Response.empty(200);
    }

    /** DELETE Feed/App/DeleteComment/{id}: the caller's comment. */
    private Response deleteComment(Request request) {
        JsonObject app = store.requireApp(request);
        JsonObject comment = own(app, "feedComments", request.intParam("id"), accounts.requireUser(request));
        AppStore.array(app, "feedComments").remove(comment);
        return Response.empty(200);
    }

    /** GET pages/{name}: an HTML page with the Open Graph tags of the app's webPages[name] (title, description, image). */
    private Response webPage(Request request) {
        JsonObject page = null;
        for (int id : store.appIds()) {
            JsonObject pages = AppStore.object(store.app(id), "webPages");
            if (pages.has(request.param("name")) && (page == null || String.valueOf(id).equals(request.appIdHeader()))) {
                page = pages.getAsJsonObject(request.param("name"));
            }
        }
        if (page == null) {
            throw ApiError.notFound("NOT_FOUND");
        }
        StringBuilder html = new StringBuilder("<html><head><title>").append(text(page, "title")).append("</title>");
        for (String key : Arrays.asList("title", "description", "image", "url")) {
            html.append("<meta property=\"og:").append(key).append("\" content=\"").append(text(page, key)).append("\"/>");
        }
        html.append("</head><body><h1>").append(text(page, "title")).append("</h1><p>")
                .append(text(page, "description")).append("</p></body></html>");
        String url = "http://" + request.header("Host") + "/";
        return Response.bytes(200, "text/html; charset=utf-8",
                html.toString().replace(AppBuilderServer.SERVER_URL_PLACEHOLDER, url).getBytes(StandardCharsets.UTF_8));
    }
}
