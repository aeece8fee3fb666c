/* Stand-in for the device API (net.rim.device.api): a menu item whose text comes from a resource bundle. */
package net.rim.device.api.ui;

import net.rim.device.api.i18n.ResourceBundle;

public abstract class MenuItem implements Runnable {

    private String text;

    private int ordinal;

    private int priority;

    protected MenuItem(ResourceBundle bundle, int id, int ordinal, int priority) {
        this.text = bundle.getString(id);
        this.ordinal = ordinal;
        this.priority = priority;
    }

    public String toString() {
        return text;
    }
}
