/* Stand-in for the device API (net.rim.device.api): a screen whose main manager is the screen itself. */
package net.rim.device.api.ui.container;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;

public class MainScreen extends Screen {

    public MainScreen(long style) {
        super(style);
    }

    public Manager getMainManager() {
        return this;
    }
}
