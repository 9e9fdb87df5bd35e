// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client, never published): what the platform tells
// the client about itself (sent in the User-Agent header).
package microsoft.aspnet.signalr.client;

public interface PlatformComponent {
    String getOSName();
}
