/* Stand-in for the device API (net.rim.device.api): the Wi-Fi state, connected unless a test changes it. */
package net.rim.device.api.system;

public class WLANInfo {

    public static final int WLAN_STATE_CONNECTED = 4620;

    public static int state = WLAN_STATE_CONNECTED;

    public static int getWLANState() {
        return state;
    }
}
