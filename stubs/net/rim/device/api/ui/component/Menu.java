/* Stand-in for the device API (net.rim.device.api): the items of a screen's menu, in the order added. */
package net.rim.device.api.ui.component;

import java.util.Vector;

import net.rim.device.api.ui.MenuItem;

public class Menu {

    public static final int INSTANCE_DEFAULT = 0;

    private Vector items = new Vector();

    public void add(MenuItem item) {
        items.addElement(item);
    }

    public int getSize() {
        return items.size();
    }

    public MenuItem getItem(int index) {
        return (MenuItem) items.elementAt(index);
    }

    public String toString() {
        StringBuffer list = new StringBuffer("Menu:");
        for (int i = 0; i < items.size(); i++) {
            list.append("\n  ").append(i + 1).append(". ").append(items.elementAt(i));
        }
        return list.toString();
    }
}
