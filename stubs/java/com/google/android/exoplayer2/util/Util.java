// Stand-in for ExoPlayer 2 (not on Maven Central; its decoders cannot run under Robolectric): utility methods.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {

    private Util() {
    }

    /** Builds "appName/versionName (Linux;Android release)" for HTTP requests. */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName = "?";
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            if (name != null) {
                versionName = name;
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // Version unknown.
        }
        // Stops after the Android release; ExoPlayer's version also appends its own library
        // version.
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
