/*
 * A vertical manager that passes its style flags to VerticalFieldManager unchanged.
 */
package com.dalrevel.blackberry.screen;

import net.rim.device.api.ui.container.VerticalFieldManager;

public class PinsafeVerticalFieldManager extends VerticalFieldManager {

    public PinsafeVerticalFieldManager(long style) {
        super(style);
    }
}
