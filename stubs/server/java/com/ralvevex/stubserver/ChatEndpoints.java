// Stand-in for the app-builder server (stubs/server): the chat endpoints (ChatApi). An app's "conversations"
// ({conversationId, type: 2 client to admin or 3 client to client, members: [client ids]}, the admin of a support
// conversation being no member) hold "chatMessages" ({id, conversationId, ownerId: a client id or 0 for the admin,
// type: 0 simple or 1 location, randomId, body, location, attachments, createdOn in ms or minutesAgo}); "chatSeen"
// keeps the last message that each member has seen ("conversationId/clientId" -> message id), from which the unread
// counts and the seen statuses come. Each answer shows the conversation as the caller sees it (the other members,
// isOwn). A posted message, typing and seen go to the other members' open hub connections (ChatHub) as the app's
// ChatService subscribes to them: "addMessage" (ChatMessage), "IsTyping" (ChatIsTypingModel), "Seen" (ChatSeenModel).
// The uploads are MediaStore's.
package com.ralvevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class ChatEndpoints {
    static final int PAGE_SIZE = 20;
    static final int ADMIN = 0;
    static final String TYPE_CLIENT_TO_ADMIN = "2";
    static final String TYPE_CLIENT_TO_CLIENT = "3";

    private final AppStore store;
    private final Accounts accounts;
    private final ChatHub hub;

    ChatEndpoints(AppStore store, Accounts accounts, ChatHub hub) {
        this.store = store;
        this.accounts = accounts;
        this.hub = hub;
        hub.setUsers(accounts::clientId);
        long now = System.currentTimeMillis();
        for (int id : store.appIds()) {
            for (JsonElement message : AppStore.array(store.app(id), "chatMessages")) {
                JsonObject m = message.getAsJsonObject();
                if (!m.has("createdOn")) {
                    m.addProperty("createdOn", now - (m.has("minutesAgo") ? m.get("minutesAgo").getAsLong() : 0) * 60000);
                }
            }
        }
    }

    void register(Router router) {
        router.get("Chat/App", request -> {
            JsonObject app = store.requireApp(request);
            int me = id(accounts.requireUser(request));
            JsonArray answer = new JsonArray();
            for (JsonObject conversation : conversationsOf(app, me, null)) {
                answer.add(view(app, conversation, me));
            }
            return Response.ok(answer);
        });
        router.get("Chat/App/Support", request -> {
            JsonObject app = store.requireApp(request);
            int me = id(accounts.requireUser(request));
            JsonObject support = support(app, me);
            return Response.ok(support == null ? JsonNull.INSTANCE : view(app, support, me));
        });
        router.get("v2/Chat/App", this::searchConversations);
        router.get("v2/Chat/App/Search", this::searchUsers);
        router.get("v2/Chat/App/{conversationId}", this::messages);
        router.post("Chat/App", this::post);
        router.put("Chat/App", this::edit);
        router.delete("Chat/App", this::delete);
        router.put("Chat/IsTyping", this::typing);
        router.put("Chat/Seen", this::seen);
    }

    /** GET v2/Chat/App?search=&conversationId=&count=: the caller's conversations with a member of that name, after that one. */
    private Response searchConversations(Request request) {
        JsonObject app = store.requireApp(request);
        int me = id(accounts.requireUser(request));
        List<JsonObject> found = conversationsOf(app, me, request.query("search"));
        List<JsonObject> page = after(found, request.query("conversationId"), "conversationId", request.intQuery("count", PAGE_SIZE));
        JsonArray data = new JsonArray();
        for (JsonObject conversation : page) {
            data.add(view(app, conversation, me));
        }
        return pagination(data, page.isEmpty() || found.indexOf(page.get(page.size() - 1)) == found.size() - 1);
    }

    /** GET v2/Chat/App/Search?search=&clientId=&count=: the other users of that name who have no conversation with the caller. */
    private Response searchUsers(Request request) {
        JsonObject app = store.requireApp(request);
        int me = id(accounts.requireUser(request));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : AppStore.array(app, "users")) {
            JsonObject user = element.getAsJsonObject();
            if (id(user) != me && matches(name(user), request.query("search")) && direct(app, me, id(user)) == null) {
                found.add(user);
            }
        }
        List<JsonObject> page = after(found, request.query("clientId"), "id", request.intQuery("count", PAGE_SIZE));
        JsonArray data = new JsonArray();
        for (JsonObject user : page) {
            data.add(member(app, id(user)));
        }
        return pagination(data, page.isEmpty() || found.indexOf(page.get(page.size() - 1)) == found.size() - 1);
    }

    /** GET v2/Chat/App/{conversationId}?messageId=: the newest messages, or those older than messageId; newest first. */
    private Response messages(Request request) {
        JsonObject app = store.requireApp(request);
        int me = id(accounts.requireUser(request));
        JsonObject conversation = requireMember(app, request.param("conversationId"), me);
        int before = request.intQuery("messageId", Integer.MAX_VALUE);
        List<JsonObject> all = messagesOf(app, conversation);
        JsonArray data = new JsonArray();
        boolean last = true;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject message = all.get(i);
            if (message.get("id").getAsInt() >= before) {
                continue;
            }
            if (data.size() == PAGE_SIZE) {
                last = false;
                break;
            }
            data.add(messageView(app, message, me));
        }
        return pagination(data, last);
    }

    /** POST Chat/App (ChatCreateMessage): into the conversation, or the one with those members (made if there is none). */
    private Response post(Request request) throws java.io.IOException {
        JsonObject app = store.requireApp(request);
        int me = id(accounts.requireUser(request));
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonObject conversation;
        if (text(body, "conversationId") != null) {
            conversation = requireMember(app, text(body, "conversationId"), me);
        } else {
            JsonArray members = body.has("members") && body.get("members").isJsonArray() ? body.getAsJsonArray("members") : new JsonArray();
            if (members.size() == 0) {
                throw ApiError.badRequest("ERROR_CLIENT_ID_IS_INCORRECT");
            }
            JsonObject member = members.get(0).getAsJsonObject();
            if (member.get("memberType").getAsInt() == ADMIN) {
                conversation = support(app, me);
                if (conversation == null) {
                    conversation = newConversation(app, TYPE_CLIENT_TO_ADMIN, me);
                }
            } else {
                int other = member.get("id").getAsInt();
                if (other == me || Accounts.findById(app, other) == null) {
                    throw ApiError.badRequest("ERROR_CLIENT_ID_IS_INCORRECT");
                }
                conversation = direct(app, me, other);
                if (conversation == null) {
                    conversation = newConversation(app, TYPE_CLIENT_TO_CLIENT, me, other);
                }
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", store.nextId("chatMessage"));
        message.addProperty("conversationId", conversation.get("conversationId").getAsString());
        message.addProperty("ownerId", me);
        boolean located = body.has("location") && body.get("location").isJsonObject();
        message.addProperty("type", located ? 1 : 0);
        message.addProperty("randomId", text(body, "randomId") == null ? UUID.randomUUID().toString() : text(body, "randomId"));
        message.addProperty("body", text(body, "body"));
        message.add("location", located ? body.get("location") : JsonNull.INSTANCE);
        message.add("attachments", body.has("attachments") && body.get("attachments").isJsonArray()
                ? body.get("attachments") : new JsonArray());
        message.addProperty("createdOn", System.currentTimeMillis());
        AppStore.array(app, "chatMessages").add(message);
        AppStore.object(app, "chatSeen").addProperty(seenKey(conversation, me), message.get("id").getAsInt());
        for (int other : others(conversation, me)) {
            hub.send(other, "addMessage", messageView(app, message, other));
        }
        return Response.ok(messageView(app, message, me));
    }

    /** PUT Chat/App (ChatMessage): the caller's message takes the new body. */
    private Response edit(Request request) throws java.io.IOException {
        JsonObject app = store.requireApp(request);
        int me = id(accounts.requireUser(request));
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonObject message = requireOwn(app, body.has("id") ? body.get("id").getAsInt() : -1, me);
        message.addProperty("body", text(body, "body"));
        return Response.ok(messageView(app, message, me));
    }

    /** DELETE Chat/App?messageId=: removes the caller's message; answers it. */
    private Response delete(Request request) {
        JsonObject app = store.requireApp(request);
        int me = id(accounts.requireUser(request));
        JsonObject message = requireOwn(app, request.intQuery("messageId", -1), me);
        AppStore.array(app, "chatMessages").remove(message);
        return Response.ok(messageView(app, message, me));
    }

    /** PUT Chat/IsTyping {conversationId}: tells the other members who is typing. */
    private Response typing(Request request) throws java.io.IOException {
        JsonObject app = store.requireApp(request);
        int me = id(accounts.requireUser(request));
        JsonObject conversation = requireMember(app, text(request.bodyJson().getAsJsonObject(), "conversationId"), me);
        JsonObject typing = new JsonObject();
        typing.add("conversationId", conversation.get("conversationId"));
        typing.add("member", member(app, me));
        hub.send(others(conversation, me), "IsTyping", typing);
        return Response.empty(200);
    }

    /** PUT Chat/Seen {conversationId, messageId}: the caller has seen the conversation up to that message. */
    private Response seen(Request request) throws java.io.IOException {
        JsonObject app = store.requireApp(request);
        int me = id(accounts.requireUser(request));
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonObject conversation = requireMember(app, text(body, "conversationId"), me);
        int messageId = body.get("messageId").getAsInt();
        JsonObject seen = AppStore.object(app, "chatSeen");
        String key = seenKey(conversation, me);
        if (!seen.has(key) || seen.get(key).getAsInt() < messageId) {
            seen.addProperty(key, messageId);
        }
        JsonObject answer = new JsonObject();
        answer.add("conversationId", conversation.get("conversationId"));
        answer.addProperty("messageId", messageId);
        hub.send(others(conversation, me), "Seen", answer);
        return Response.empty(200);
    }

    // --- state

    /** The user's conversations that have messages (a member's name matching the search, when one is given), latest first. */
    private List<JsonObject> conversationsOf(JsonObject app, int me, String search) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : AppStore.array(app, "conversations")) {
            JsonObject conversation = element.getAsJsonObject();
            if (!isMember(conversation, me) || messagesOf(app, conversation).isEmpty()) {
                continue;
            }
            boolean named = search == null || search.isEmpty();
            for (int other : others(conversation, me)) {
                named |= matches(name(Accounts.findById(app, other)), search);
            }
            if (named) {
                found.add(conversation);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject c) -> lastId(app, c)).reversed());
        return found;
    }

    private JsonObject support(JsonObject app, int me) {
        for (JsonElement element : AppStore.array(app, "conversations")) {
            JsonObject conversation = element.getAsJsonObject();
            if (TYPE_CLIENT_TO_ADMIN.equals(conversation.get("type").getAsString()) && isMember(conversation, me)) {
                return conversation;
            }
        }
        return null;
    }

    private JsonObject direct(JsonObject app, int me, int other) {
        for (JsonElement element : AppStore.array(app, "conversations")) {
            JsonObject conversation = element.getAsJsonObject();
            JsonArray members = conversation.getAsJsonArray("members");
            if (TYPE_CLIENT_TO_CLIENT.equals(conversation.get("type").getAsString()) && members.size() == 2
                    && isMember(conversation, me) && isMember(conversation, other)) {
                return conversation;
            }
        }
        return null;
    }

    private JsonObject newConversation(JsonObject app, String type, int... members) {
        JsonObject conversation = new JsonObject();
        conversation.addProperty("conversationId", UUID.randomUUID().toString());
        conversation.addProperty("type", type);
        JsonArray ids = new JsonArray();
        for (int member : members) {
            ids.add(member);
        }
        conversation.add("members", ids);
        AppStore.array(app, "conversations").add(conversation);
        return conversation;
    }

    private JsonObject requireMember(JsonObject app, String conversationId, int me) {
        for (JsonElement element : AppStore.array(app, "conversations")) {
            JsonObject conversation = element.getAsJsonObject();
            if (conversation.get("conversationId").getAsString().equals(conversationId) && isMember(conversation, me)) {
                return conversation;
            }
        }
        throw ApiError.notFound("ERROR_CONVERSATION_ID_IS_INCORRECT");
    }

    private JsonObject requireOwn(JsonObject app, int messageId, int me) {
        for (JsonElement element : AppStore.array(app, "chatMessages")) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("id").getAsInt() == messageId && message.get("ownerId").getAsInt() == me) {
                return message;
            }
        }
        throw ApiError.notFound("ERROR_MESSAGE_ID_IS_INCORRECT");
    }

    private List<JsonObject> messagesOf(JsonObject app, JsonObject conversation) {
        String id = conversation.get("conversationId").getAsString();
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement element : AppStore.array(app, "chatMessages")) {
            if (element.getAsJsonObject().get("conversationId").getAsString().equals(id)) {
                messages.add(element.getAsJsonObject());
            }
        }
        messages.sort(Comparator.comparingInt(m -> m.get("id").getAsInt()));
        return messages;
    }

    private int lastId(JsonObject app, JsonObject conversation) {
        List<JsonObject> messages = messagesOf(app, conversation);
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).get("id").getAsInt();
    }

    private static boolean isMember(JsonObject conversation, int clientId) {
        for (JsonElement member : conversation.getAsJsonArray("members")) {
            if (member.getAsInt() == clientId) {
                return true;
            }
        }
        return false;
    }

    /** The members who are not the caller (clients only: the admin has no hub connection here). */
    private static List<Integer> others(JsonObject conversation, int me) {
        List<Integer> others = new ArrayList<>();
        for (JsonElement member : conversation.getAsJsonArray("members")) {
            if (member.getAsInt() != me) {
                others.add(member.getAsInt());
            }
        }
        return others;
    }

    private int seenBy(JsonObject app, JsonObject conversation, int clientId) {
        JsonElement seen = AppStore.object(app, "chatSeen").get(seenKey(conversation, clientId));
        return seen == null ? 0 : seen.getAsInt();
    }

    private static String seenKey(JsonObject conversation, int clientId) {
        return conversation.get("conversationId").getAsString() + "/" + clientId;
    }

    // --- views

    /** ChatConversationModel as the caller sees it. */
    private JsonObject view(JsonObject app, JsonObject conversation, int me) {
        List<JsonObject> messages = messagesOf(app, conversation);
        int seen = seenBy(app, conversation, me);
        int unread = 0;
        for (JsonObject message : messages) {
            if (message.get("id").getAsInt() > seen && message.get("ownerId").getAsInt() != me) {
                unread++;
            }
        }
        JsonObject view = new JsonObject();
        view.add("conversationId", conversation.get("conversationId"));
        view.addProperty("amountOfNewMessages", unread);
        view.add("type", conversation.get("type"));
        view.add("lastMessage", messages.isEmpty() ? JsonNull.INSTANCE : messageView(app, messages.get(messages.size() - 1), me));
        JsonArray members = new JsonArray();
        if (TYPE_CLIENT_TO_ADMIN.equals(conversation.get("type").getAsString())) {
            members.add(member(app, ADMIN));
        }
        for (int other : others(conversation, me)) {
            members.add(member(app, other));
        }
        view.add("members", members);
        return view;
    }

    /** ChatMessage as the viewer sees it: own or not, seen by another member or only sent. */
    private JsonObject messageView(JsonObject app, JsonObject message, int viewer) {
        int owner = message.get("ownerId").getAsInt();
        JsonObject conversation = null;
        for (JsonElement element : AppStore.array(app, "conversations")) {
            if (element.getAsJsonObject().get("conversationId").equals(message.get("conversationId"))) {
                conversation = element.getAsJsonObject();
            }
        }
        boolean seen = false;
        if (conversation != null) {
            for (JsonElement member : conversation.getAsJsonArray("members")) {
                seen |= member.getAsInt() != owner && seenBy(app, conversation, member.getAsInt()) >= message.get("id").getAsInt();
            }
        }
        JsonObject view = new JsonObject();
        view.add("id", message.get("id"));
        view.add("createdOn", message.get("createdOn"));
        view.addProperty("isOwn", owner == viewer);
        view.addProperty("status", seen ? "1" : "0");
        view.add("owner", member(app, owner));
        view.addProperty("type", message.get("type").getAsString());
        view.add("conversationId", message.get("conversationId"));
        view.add("randomId", message.get("randomId"));
        view.add("body", message.get("body"));
        view.add("location", message.has("location") ? message.get("location") : JsonNull.INSTANCE);
        view.add("attachments", message.has("attachments") ? message.get("attachments") : new JsonArray());
        return view;
    }

    /** ChatMember: a client of the app, or the app's admin (id 0, named as the app's brand). */
    private JsonObject member(JsonObject app, int clientId) {
        JsonObject member = new JsonObject();
        member.addProperty("id", clientId);
        JsonObject user = clientId == ADMIN ? null : Accounts.findById(app, clientId);
        member.addProperty("memberType", user == null ? "0" : "1");
        member.add("firstName", user == null ? AppStore.object(AppStore.object(app, "appConfig"), "appBrand").get("name") : user.get("firstName"));
        member.add("lastName", user == null ? JsonNull.INSTANCE : user.get("lastName"));
        member.add("imageName", user == null ? JsonNull.INSTANCE : user.get("imageName"));
        return member;
    }

    // --- helpers

    private static List<JsonObject> after(List<JsonObject> all, String cursor, String key, int count) {
        int from = 0;
        for (int i = 0; cursor != null && i < all.size(); i++) {
            if (all.get(i).get(key).getAsString().equals(cursor)) {
                from = i + 1;
            }
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(count, 1))));
    }

    private static Response pagination(JsonArray data, boolean last) {
        JsonObject answer = new JsonObject();
        answer.addProperty("isLast", last);
        answer.add("data", data);
        return Response.ok(answer);
    }

    private static boolean matches(String name, String search) {
        return search == null || search.isEmpty() || name.toLowerCase(Locale.ROOT).contains(search.trim().toLowerCase(Locale.ROOT));
    }

    private static String name(JsonObject user) {
        return user == null ? "" : text(user, "firstName") + " " + text(user, "lastName");
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }
}
