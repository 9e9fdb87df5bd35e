// Stand-in for the K4LVideoTrimmer library (life.knowledge4:k4l-video-trimmer).
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

/** Receives the outcome of a K4LVideoTrimmer. */
public interface OnTrimVideoListener {

    void onTrimStarted();

    void getResult(Uri uri);

    void cancelAction();

    void onError(String message);
}
