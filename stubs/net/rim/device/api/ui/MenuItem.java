/* Stand-in for the device API (net.rim.device.api): a menu item whose text comes from a resource bundle; the menu lists items in the order added, so ordinal and priority are not used. */
package net.rim.device.api.ui;

import net.rim.device.api.i18n.ResourceBundle;

public abstract class MenuItem implements Runnable {

    private String text;

    protected MenuItem(ResourceBundle bundle, int id, int ordinal, int priority) {
        this.text = bundle.getString(id);
    }

    public String toString() {
        return text;
    }
}
