/* Stand-in for the device API (net.rim.device.api): a line of text, typed in with the console's "type" command. */
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public class TextField extends Field {

    private String text = "";

    public TextField(long style) {
        super(style);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    protected void paint(Graphics graphics) {
        graphics.drawText(text, 0, 0);
    }
}
