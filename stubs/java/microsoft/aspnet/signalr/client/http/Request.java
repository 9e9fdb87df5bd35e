// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client.http, never published): one HTTP request of
// a connection, as Credentials.prepareRequest sees it before it is sent.
package microsoft.aspnet.signalr.client.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final String verb;
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String verb) {
        this.verb = verb;
    }

    public String getVerb() {
        return verb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
