// Stand-in for the SignalR Java client's Android platform component (microsoft.aspnet.signalr.client.http.android,
// never published).
package microsoft.aspnet.signalr.client.http.android;

import microsoft.aspnet.signalr.client.PlatformComponent;

public class AndroidPlatformComponent implements PlatformComponent {

    @Override
    public String getOSName() {
        return "android";
    }
}
