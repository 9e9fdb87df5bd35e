// Stand-in for the app-builder server (stubs/server): the gallery endpoints (GalleryApi): albums, their
// files and all files, paged by the last id seen; likes, share counts and comments of a file.
// An app's tree holds "albums" [{id, name, imageName}], "albumFiles" [{id, albumId, type (0 image,
// 1 video, 2 link), fileName, thumbnail, youTubeUrl, likedBy: [user ids], amountOfShares}] and
// "albumFileComments" [{id, albumFileId, clientId, text, createdOn}]; counts are computed from them.
// The answers carry the app's field names (Album and AlbumFile have no @SerializedName, so Gson reads
// them in lower case with underscores).
package com.ralvevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

final class GalleryEndpoints {
    /** The page size when the app sends no count (it never does). */
    static final int DEFAULT_COUNT = 6;
    static final String ALBUM_ID_IS_INCORRECT = "ERROR_ALBUM_ID_IS_INCORRECT";
    static final String ALBUM_FILE_ID_IS_INCORRECT = "ERROR_ALBUM_FILE_ID_IS_INCORRECT";
    static final String COMMENT_ID_IS_INCORRECT = "ERROR_COMMENT_ID_IS_INCORRECT";
    static final String CLIENT_ID_IS_INCORRECT = "ERROR_CLIENT_ID_IS_INCORRECT";

    private final AppStore store;
    private final Accounts accounts;

    GalleryEndpoints(AppStore store, Accounts accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    void register(Router router) {
        router.get("v2/Album", request -> {
            JsonObject app = store.requireApp(request);
            return page(request, select(app, "albums", album -> true), album -> album(app, album));
        });
        router.get("v2/AlbumFiles", request -> {
            JsonObject app = store.requireApp(request);
            int albumId = request.intQuery("albumId", -1);
            if (find(app, "albums", albumId) == null) {
                throw ApiError.notFound(ALBUM_ID_IS_INCORRECT);
            }
            return files(request, app, file -> file.get("albumId").getAsInt() == albumId);
        });
        router.get("AlbumFiles/All", request -> files(request, store.requireApp(request), file -> true));
        router.post("AlbumFiles/Like", this::toggleLike);
        router.post("AlbumFiles/IncrementAmountOfShares/{albumFileId}", request -> {
            JsonObject file = requireFile(store.requireApp(request), request.intParam("albumFileId"));
            file.addProperty("amountOfShares", file.has("amountOfShares") ? file.get("amountOfShares").getAsInt() + 1 : 1);
            return Response.empty(200);
        });
        router.get("AlbumFile/Comments/{albumFileId}", this::comments);
        router.post("AlbumFileComment", this::postComment);
        router.put("AlbumFileComment", this::editComment);
        router.delete("AlbumFileComment/{id}", request -> {
            JsonObject app = store.requireApp(request);
            JsonObject comment = requireOwnComment(app, accounts.requireUser(request), request.intParam("id"));
            AppStore.array(app, "albumFileComments").remove(comment);
            return Response.empty(200);
        });
    }

    /** PaginationResponse {isLast, data}: the count items after the one whose id is the query's id (from the first without one). */
    private static Response page(Request request, List<JsonElement> items, Function<JsonObject, JsonObject> answer) {
        int count = request.intQuery("count", DEFAULT_COUNT);
        int start = 0;
        if (request.query("id") != null && !request.query("id").isEmpty()) {
            int after = request.intQuery("id", 0);
            start = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getAsJsonObject().get("id").getAsInt() == after) {
                    start = i + 1;
                }
            }
        }
        int end = Math.min(items.size(), start + Math.max(count, 0));
        JsonArray data = new JsonArray();
        for (JsonElement item : items.subList(Math.min(start, end), end)) {
            data.add(answer.apply(item.getAsJsonObject()));
        }
        JsonObject page = new JsonObject();
        page.addProperty("isLast", end >= items.size());
        page.add("data", data);
        return Response.ok(page);
    }

    private Response files(Request request, JsonObject app, Predicate<JsonObject> filter) {
        JsonObject user = accounts.user(request);
        return page(request, select(app, "albumFiles", filter), file -> albumFile(app, file, user));
    }

    /** Album: id, name, image_name, items_count. */
    private static JsonObject album(JsonObject app, JsonObject album) {
        int count = select(app, "albumFiles", file -> file.get("albumId").equals(album.get("id"))).size();
        JsonObject answer = new JsonObject();
        answer.add("id", album.get("id"));
        answer.add("name", album.get("name"));
        answer.add("image_name", album.get("imageName"));
        answer.addProperty("items_count", count);
        return answer;
    }

    /** AlbumFile: id, type, file_name, thumbnail, you_tube_url, is_liked (by the caller), amount_of_likes, amount_of_comments. */
    private static JsonObject albumFile(JsonObject app, JsonObject file, JsonObject user) {
        JsonArray likedBy = AppStore.array(file, "likedBy");
        JsonObject answer = new JsonObject();
        answer.add("id", file.get("id"));
        answer.add("type", file.get("type"));
        answer.add("file_name", file.get("fileName"));
        answer.add("thumbnail", file.get("thumbnail"));
        answer.add("you_tube_url", file.get("youTubeUrl"));
        answer.addProperty("is_liked", user != null && likedBy.contains(user.get("id")));
        answer.addProperty("amount_of_likes", likedBy.size());
        answer.addProperty("amount_of_comments", comments(app, file.get("id").getAsInt()).size());
        return answer;
    }

    /** POST AlbumFiles/Like, ToggleAlbumItemLikeModel {album_file_id}: the caller's like goes on, or off again. */
    private Response toggleLike(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        JsonElement id = request.bodyJson().getAsJsonObject().get("album_file_id");
        JsonArray likedBy = AppStore.array(requireFile(app, id == null ? -1 : id.getAsInt()), "likedBy");
        if (!likedBy.remove(user.get("id"))) {
            likedBy.add(user.get("id"));
        }
        return Response.empty(200);
    }

    /** GET AlbumFile/Comments/{albumFileId}?id=&count=: CommentModels, newest first, paged by the oldest one shown. */
    private Response comments(Request request) {
        JsonObject app = store.requireApp(request);
        int fileId = requireFile(app, request.intParam("albumFileId")).get("id").getAsInt();
        return page(request, comments(app, fileId), comment -> comment(app, comment));
    }

    /** POST AlbumFileComment, GalleryNewCommentModel {albumFileId, text}: the new CommentModel. */
    private Response postComment(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject user = accounts.requireUser(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonObject file = requireFile(app, body.has("albumFileId") ? body.get("albumFileId").getAsInt() : -1);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", store.nextId("albumFileComment"));
        comment.add("albumFileId", file.get("id"));
        comment.add("clientId", user.get("id"));
        comment.addProperty("text", text(body));
        comment.addProperty("createdOn", System.currentTimeMillis());
        AppStore.array(app, "albumFileComments").add(comment);
        return Response.ok(comment(app, comment));
    }

    /** PUT AlbumFileComment, EditCommentModel {id, text}: the caller's own comment takes the new text. */
    private Response editComment(Request request) throws IOException {
        JsonObject app = store.requireApp(request);
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonObject comment = requireOwnComment(app, accounts.requireUser(request),
                body.has("id") ? body.get("id").getAsInt() : -1);
        comment.addProperty("text", text(body));
        return Response.empty(200);
    }

    private static String text(JsonObject body) {
        String text = body.has("text") && !body.get("text").isJsonNull() ? body.get("text").getAsString().trim() : "";
        if (text.isEmpty()) {
            throw ApiError.badRequest("ERROR_TEXT_IS_INCORRECT");
        }
        return text;
    }

    /** CommentModel: id, text, createdOn, owner {id, userName, imageName}, ownerType (1 client), commentAnswers. */
    private static JsonObject comment(JsonObject app, JsonObject comment) {
        JsonObject author = Accounts.findById(app, comment.get("clientId").getAsInt());
        JsonObject owner = new JsonObject();
        owner.add("id", comment.get("clientId"));
        owner.addProperty("userName", author == null ? "" : (author.get("firstName").getAsString() + " "
                + author.get("lastName").getAsString()).trim());
        owner.add("imageName", author == null ? null : author.get("imageName"));
        JsonObject answer = new JsonObject();
        answer.add("id", comment.get("id"));
        answer.add("text", comment.get("text"));
        answer.add("createdOn", comment.get("createdOn"));
        answer.add("owner", owner);
        answer.addProperty("ownerType", 1);
        answer.add("commentAnswers", new JsonArray());
        return answer;
    }

    /** The comments of a file, newest (highest id) first. */
    private static List<JsonElement> comments(JsonObject app, int fileId) {
        List<JsonElement> comments = select(app, "albumFileComments", comment -> comment.get("albumFileId").getAsInt() == fileId);
        comments.sort((a, b) -> b.getAsJsonObject().get("id").getAsInt() - a.getAsJsonObject().get("id").getAsInt());
        return comments;
    }

    private static JsonObject requireOwnComment(JsonObject app, JsonObject user, int id) {
        JsonObject comment = find(app, "albumFileComments", id);
        if (comment == null) {
            throw ApiError.notFound(COMMENT_ID_IS_INCORRECT);
        }
        if (comment.get("clientId").getAsInt() != user.get("id").getAsInt()) {
            throw new ApiError(403, CLIENT_ID_IS_INCORRECT);
        }
        return comment;
    }

    private static JsonObject requireFile(JsonObject app, int id) {
        JsonObject file = find(app, "albumFiles", id);
        if (file == null) {
            throw ApiError.notFound(ALBUM_FILE_ID_IS_INCORRECT);
        }
        return file;
    }

    /** The records of an app's array that pass the filter, in their order. */
    private static List<JsonElement> select(JsonObject app, String key, Predicate<JsonObject> filter) {
        List<JsonElement> selected = new ArrayList<>();
        for (JsonElement item : AppStore.array(app, key)) {
            if (filter.test(item.getAsJsonObject())) {
                selected.add(item);
            }
        }
        return selected;
    }

    private static JsonObject find(JsonObject app, String key, int id) {
        for (JsonElement item : AppStore.array(app, key)) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }
}
