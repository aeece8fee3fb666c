/* Stand-in for the device API (net.rim.device.api): a line of text that takes no focus. */
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public class LabelField extends Field {

    private String text;

    public LabelField(String text, long style) {
        super(style);
        this.text = text;
    }

    public boolean isFocusable() {
        return false;
    }

    protected void paint(Graphics graphics) {
        graphics.drawText(text, 0, 0);
    }
}
