// Stand-in for the app-builder server (stubs/server): the in-memory state, one Gson JsonObject
// tree per app id, seeded from the data file apps.json. Handlers read and change these trees
// (always under the server's lock). In the data file an app may name a "base" app: it starts as a
// deep copy of that app with its own keys merged over it (objects merge, everything else
// replaces). "${APP_ID}" in any string becomes the app's id at load; "${SERVER_URL}" stays and is
// replaced by the server's URL when an answer is written. Each area's data may stand in its own
// file beside apps.json, apps-AREA.json, of the same form: its apps' keys are merged over apps.json's.
package com.ralvevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class AppStore {
    public static final String DATA_RESOURCE = "/apps.json";
    public static final String DATA_FILE = "stubs/server/data/apps.json";
    public static final String APP_ID_PLACEHOLDER = "${APP_ID}";

    private final Map<Integer, JsonObject> apps = new TreeMap<>();
    private final Map<String, Integer> sequences = new LinkedHashMap<>();
    private final File dataDir;

    private AppStore(JsonObject root, File dataDir) {
        this.dataDir = dataDir;
        JsonObject declared = root.getAsJsonObject("apps");
        if (declared == null) {
            throw new IllegalStateException("apps.json has no \"apps\" object");
        }
        File[] areas = dataDir == null ? null : dataDir.listFiles((dir, name) -> name.matches("apps-.+\\.json"));
        if (areas != null) {
            java.util.Arrays.sort(areas);
            for (File area : areas) {
                try (InputStream in = Files.newInputStream(area.toPath())) {
                    merge(declared, parse(in).getAsJsonObject("apps"));
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + area + ": " + e, e);
                }
            }
        }
        for (Map.Entry<String, JsonElement> entry : declared.entrySet()) {
            int id = Integer.parseInt(entry.getKey());
            JsonObject app = resolve(declared, entry.getKey(), new HashSet<String>());
            app.addProperty("id", id);
            apps.put(id, (JsonObject) replaceInStrings(app, APP_ID_PLACEHOLDER, entry.getKey()));
        }
    }

    /**
     * Loads the data file: the system property stubserver.data (a file path) if set, else the
     * class path resource /apps.json, else the file stubs/server/data/apps.json.
     */
    public static AppStore load() {
        try {
            String property = System.getProperty("stubserver.data");
            if (property != null && !property.isEmpty()) {
                return fromFile(new File(property));
            }
            URL resource = AppStore.class.getResource(DATA_RESOURCE);
            if (resource != null) {
                File dir = "file".equals(resource.getProtocol())
                        ? new File(resource.toURI()).getParentFile() : null;
                try (InputStream in = resource.openStream()) {
                    return new AppStore(parse(in), dir);
                }
            }
            return fromFile(new File(DATA_FILE));
        } catch (Exception e) {
            throw new IllegalStateException("cannot load the stub server data: " + e, e);
        }
    }

    private static AppStore fromFile(File file) throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(file.getPath()))) {
            return new AppStore(parse(in), file.getAbsoluteFile().getParentFile());
        }
    }

    private static JsonObject parse(InputStream in) {
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    /** The folder that held the data file, when it came from a file; else null. */
    File dataDir() {
        return dataDir;
    }

    /** The tree of an app, or null for an unknown id. */
    public JsonObject app(int id) {
        return apps.get(id);
    }

    public Set<Integer> appIds() {
        return apps.keySet();
    }

    /** The app named by the request's appId header; 400 ERROR_APP_ID_IS_* when there is none. */
    public JsonObject requireApp(Request request) {
        return requireApp(request.appIdHeader());
    }

    /** The app of an id given as text (header or path); 400 when it is not a number or unknown. */
    public JsonObject requireApp(String idText) {
        int id;
        try {
            id = Integer.parseInt(idText == null ? "" : idText.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest(ApiError.APP_ID_IS_INVALID);
        }
        JsonObject app = apps.get(id);
        if (app == null) {
            throw ApiError.badRequest(ApiError.APP_ID_IS_INCORRECT);
        }
        return app;
    }

    /** The block code of the app of an id given as text (its data's "blocked"), or null for an app that is not blocked. */
    public String blockCode(String idText) {
        try {
            JsonObject app = requireApp(idText);
            return app.has("blocked") ? app.get("blocked").getAsString() : null;
        } catch (ApiError e) {
            return null;
        }
    }

    /** The next number of a named sequence (ids of new posts, users, ...), from 1000 up. */
    public int nextId(String sequence) {
        Integer last = sequences.get(sequence);
        int next = last == null ? 1000 : last + 1;
        sequences.put(sequence, next);
        return next;
    }

    /** The object member of a tree, created empty when absent. */
    public static JsonObject object(JsonObject parent, String key) {
        JsonElement element = parent.get(key);
        if (element == null || !element.isJsonObject()) {
            JsonObject created = new JsonObject();
            parent.add(key, created);
            return created;
        }
        return element.getAsJsonObject();
    }

    /** The array member of a tree, created empty when absent. */
    public static JsonArray array(JsonObject parent, String key) {
        JsonElement element = parent.get(key);
        if (element == null || !element.isJsonArray()) {
            JsonArray created = new JsonArray();
            parent.add(key, created);
            return created;
        }
        return element.getAsJsonArray();
    }

    private static JsonObject resolve(JsonObject declared, String id, Set<String> seen) {
        if (!seen.add(id)) {
            throw new IllegalStateException("apps.json: \"base\" loop at app " + id);
        }
        JsonElement element = declared.get(id);
        if (element == null || !element.isJsonObject()) {
            throw new IllegalStateException("apps.json: no app " + id);
        }
        JsonObject own = element.getAsJsonObject().deepCopy();
        JsonElement base = own.remove("base");
        if (base == null) {
            return own;
        }
        JsonObject merged = resolve(declared, base.getAsString(), seen);
        merge(merged, own);
        return merged;
    }

    /** Merges source into target: objects member by member, anything else replaces. */
    static void merge(JsonObject target, JsonObject source) {
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            JsonElement existing = target.get(entry.getKey());
            if (existing != null && existing.isJsonObject() && entry.getValue().isJsonObject()) {
                merge(existing.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else {
                target.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
    }

    /** A copy of the tree with every occurrence of a placeholder in its strings replaced. */
    static JsonElement replaceInStrings(JsonElement element, String placeholder, String value) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), replaceInStrings(entry.getValue(), placeholder, value));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(replaceInStrings(item, placeholder, value));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String text = element.getAsString();
            return text.contains(placeholder) ? new JsonPrimitive(text.replace(placeholder, value)) : element;
        }
        return element;
    }
}
