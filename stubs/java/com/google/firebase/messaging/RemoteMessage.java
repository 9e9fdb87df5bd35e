// Stand-in for Firebase Cloud Messaging (its AAR cannot run under Robolectric): a push message; tests build one with the public constructor.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    /** Sender of the message. */
    public String getFrom() {
        return from;
    }

    /** Key/value payload; never null. */
    public Map<String, String> getData() {
        return data;
    }
}
