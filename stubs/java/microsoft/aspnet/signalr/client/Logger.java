// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client, never published): receives the client's log lines.
package microsoft.aspnet.signalr.client;

public interface Logger {
    void log(String message, LogLevel level);
}
