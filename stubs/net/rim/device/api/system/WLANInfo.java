/* Stand-in for the device API (net.rim.device.api): the Wi-Fi state, connected (4620) unless a test changes it. */
package net.rim.device.api.system;

public class WLANInfo {

    public static int state = 4620;

    public static int getWLANState() {
        return state;
    }
}
