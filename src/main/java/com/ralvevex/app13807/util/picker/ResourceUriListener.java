/*
 * Callback that receives a single Uri once one is available.
 */
package com.ralvevex.app13807.util.picker;

import android.net.Uri;

public interface ResourceUriListener {

    void onUriReceived(Uri uri);
}
