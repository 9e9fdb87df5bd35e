// Stand-in for the app-builder server (stubs/server): the media files behind
// uploads/{images|videos|sounds|files}/{name}. Files uploaded through the API are kept in memory;
// the seeded ones are read from stubs/server/media/<kind>/ (next to the data folder, or the
// system property stubserver.media, or class path /media/<kind>/<name>).
package com.ralvevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MediaStore {
    public static final List<String> KINDS =
            Collections.unmodifiableList(Arrays.asList("images", "videos", "sounds", "files"));
    public static final String DEFAULT_DIR = "stubs/server/media";
    /** The image (under images) that an uploaded video's thumbnail is. */
    static final String VIDEO_THUMBNAIL = "video_thumbnail.png";

    private final Map<String, byte[]> uploaded = new ConcurrentHashMap<>();
    private final File dir;

    MediaStore(File dataDir) {
        String property = System.getProperty("stubserver.media");
        if (property != null && !property.isEmpty()) {
            dir = new File(property);
        } else if (dataDir != null && new File(dataDir.getParentFile(), "media").isDirectory()) {
            dir = new File(dataDir.getParentFile(), "media");
        } else {
            dir = new File(DEFAULT_DIR);
        }
    }

    public static boolean isKind(String kind) {
        return KINDS.contains(kind);
    }

    /** Keeps a file in memory, served from then on under uploads/kind/name. */
    public void put(String kind, String name, byte[] bytes) {
        uploaded.put(kind + "/" + name, bytes);
    }

    public boolean exists(String kind, String name) {
        try {
            return read(kind, name) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** The bytes of a media file, or null when there is none (or the name is not a plain name). */
    public byte[] read(String kind, String name) throws IOException {
        if (!isKind(kind) || name == null || name.isEmpty() || name.contains("/") || name.contains("\\")
                || name.startsWith(".")) {
            return null;
        }
        byte[] bytes = uploaded.get(kind + "/" + name);
        if (bytes != null) {
            return bytes;
        }
        File file = new File(new File(dir, kind), name);
        if (file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        try (InputStream in = MediaStore.class.getResourceAsStream("/media/" + kind + "/" + name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        int dot = lower.lastIndexOf('.');
        String ext = dot < 0 ? "" : lower.substring(dot + 1);
        switch (ext) {
            case "png": return "image/png";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp4": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "mp3": return "audio/mpeg";
            case "m4a":
            case "aac": return "audio/aac";
            case "wav": return "audio/wav";
            case "pdf": return "application/pdf";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    /** GET uploads/{kind}/{name}: the file, or 404. */
    void register(Router router) {
        router.get("uploads/{kind}/{name}", request -> {
            String kind = request.param("kind");
            String name = request.param("name");
            byte[] bytes = read(kind, name);
            if (bytes == null) {
                throw ApiError.notFound("ERROR_FILE_IS_NOT_FOUND");
            }
            return Response.bytes(200, contentType(name), bytes);
        });
        router.post("Upload", request -> upload(request, "images"));
        router.post("Upload/Video", request -> upload(request, "videos"));
        router.post("Upload/Sound", request -> upload(request, "sounds"));
        router.post("Upload/File", request -> upload(request, "files"));
    }

    /** POST Upload[/Video|Sound|File], multipart: keeps each file under a new name; [{fileName, thumbnail, displayName}]. */
    private Response upload(Request request, String kind) throws IOException {
        String type = String.valueOf(request.contentType());
        int at = type.indexOf("boundary=");
        if (at < 0) {
            throw ApiError.badRequest("ERROR_FILE_IS_NOT_FOUND");
        }
        byte[] body = request.body();
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        JsonArray answer = new JsonArray();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                String original = file.group(1);
                int dot = original.lastIndexOf('.');
                String name = java.util.UUID.randomUUID() + (dot < 0 ? "" : original.substring(dot).toLowerCase(Locale.ROOT));
                put(kind, name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
                JsonObject uploadedFile = new JsonObject();
                uploadedFile.addProperty("fileName", name);
                // a video's thumbnail: the served placeholder (no frame is decoded here); another file is its own
                uploadedFile.addProperty("thumbnail", kind.equals("videos") ? VIDEO_THUMBNAIL : name);
                uploadedFile.addProperty("displayName", original);
                answer.add(uploadedFile);
            }
            start = next;
        }
        return Response.ok(answer);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
