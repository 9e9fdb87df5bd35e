// Stand-in for Toasty (es.dmoral.toasty, not on Maven Central): styled toasts, here plain platform toasts.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Each method builds a platform Toast with the given text and duration; the caller shows it. The
 * colour and icon styling of the original are not reproduced, so withIcon has no visible effect.
 */
public final class Toasty {

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
