// Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client, never published): holds the platform
// component that the connections name in their User-Agent header.
package microsoft.aspnet.signalr.client;

public final class Platform {
    private static volatile PlatformComponent component;

    private Platform() {
    }

    public static void loadPlatformComponent(PlatformComponent platformComponent) {
        component = platformComponent;
    }

    /** "SignalR (lang=Java; os=NAME)", the real client's User-Agent. */
    public static String getUserAgent() {
        PlatformComponent current = component;
        return "SignalR (lang=Java; os=" + (current == null ? "java" : current.getOSName()) + ")";
    }
}
