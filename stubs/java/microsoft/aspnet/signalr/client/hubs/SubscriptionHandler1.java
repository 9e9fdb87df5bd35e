// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client.hubs, never published): a handler of a hub
// event with one argument, called on the connection's poller thread.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E> {
    void run(E p1);
}
