// Stand-in for the K4LVideoTrimmer library (life.knowledge4:k4l-video-trimmer).
package life.knowledge4.videotrimmer.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The file system path behind a Uri: the path of a file:// Uri, the _data column of a
     * content:// Uri, or null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if ("file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        // Document-provider Uris get only the _data query below, while the library's getPath also
        // decodes their document ids.
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex("_data");
                return column < 0 ? null : cursor.getString(column);
            }
        } catch (RuntimeException ignored) {
            // an unknown provider or a missing column: no path
        }
        return null;
    }
}
