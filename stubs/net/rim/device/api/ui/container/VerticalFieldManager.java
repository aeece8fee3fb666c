/* Stand-in for the device API (net.rim.device.api): fields one below the other. */
package net.rim.device.api.ui.container;

import net.rim.device.api.ui.Manager;

public class VerticalFieldManager extends Manager {

    public VerticalFieldManager(long style) {
        super(style);
    }
}
