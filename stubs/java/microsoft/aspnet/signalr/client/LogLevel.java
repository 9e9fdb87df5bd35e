// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client, never published): how much a log line matters.
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical,
    Information,
    Verbose
}
