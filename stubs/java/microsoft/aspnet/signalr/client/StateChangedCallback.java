// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client, never published): told of every state change,
// on the thread that made it (the connection's poller, or the caller of start/disconnect).
package microsoft.aspnet.signalr.client;

public interface StateChangedCallback {
    void stateChanged(ConnectionState oldState, ConnectionState newState);
}
