/* Stand-in for the device API (net.rim.device.api): a click tells the change listener. */
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

/**
 * Paints its label as text in angle brackets, not a drawn button.
 */
public class ButtonField extends Field {

    private String label;

    public ButtonField(String label) {
        this(label, 0);
    }

    public ButtonField(String label, long style) {
        super(style);
        this.label = label;
    }

    protected void paint(Graphics graphics) {
        graphics.drawText("<" + label + ">", 0, 0);
    }

    protected boolean navigationClick(int status, int time) {
        fieldChangeNotify(0);
        return true;
    }
}
