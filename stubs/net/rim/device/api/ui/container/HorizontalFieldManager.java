/* Stand-in for the device API (net.rim.device.api): fields side by side; the console puts each on its own line. */
package net.rim.device.api.ui.container;

import net.rim.device.api.ui.Manager;

public class HorizontalFieldManager extends Manager {

    public HorizontalFieldManager(long style) {
        super(style);
    }
}
