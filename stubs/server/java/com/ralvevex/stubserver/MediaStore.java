// Stand-in for the app-builder server (stubs/server): the media files behind
// uploads/{images|videos|sounds|files}/{name}. Files uploaded through the API are kept in memory;
// the seeded ones are read from stubs/server/media/<kind>/ (next to the data folder, or the
// system property stubserver.media, or class path /media/<kind>/<name>).
package com.ralvevex.stubserver;

import java.io.ByteArrayOutputStream;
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
    }
}
