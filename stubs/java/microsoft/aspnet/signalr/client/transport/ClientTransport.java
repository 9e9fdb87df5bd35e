// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client.transport, never published): how a connection
// talks to the hub of the replacement server (stubs/server, ChatHub). The protocol is long polling over plain HTTP:
//   POST {url}connect?{query}                       -> {"connectionId": ID}
//   GET  {url}poll?{query}&connectionId=ID          -> [{"hub": H, "method": M, "args": [...]}, ...], or [] after the
//                                                      server's wait; 404 once the server no longer knows ID
//   POST {url}disconnect?{query}&connectionId=ID    -> the server forgets ID
// where {url} is the connection's URL (ending with a slash) and {query} its query string.
package microsoft.aspnet.signalr.client.transport;

import java.io.IOException;

import microsoft.aspnet.signalr.client.Credentials;

/**
 * The public interface's negotiate, start, send and abort take the connection and return futures.
 * These methods block instead, and there is no send.
 */
public interface ClientTransport {

    String getName();

    /** Opens a connection on the server and answers its id. */
    String connect(String url, String queryString, Credentials credentials) throws IOException;

    /** Waits for the next hub events of the connection and answers them as JSON text (a list, maybe empty). */
    String poll(String url, String queryString, String connectionId, Credentials credentials) throws IOException;

    /** Ends the waiting poll, if any, and tells the server to forget the connection. */
    void abort(String url, String queryString, String connectionId, Credentials credentials);
}
