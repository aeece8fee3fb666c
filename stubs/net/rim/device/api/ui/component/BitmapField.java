/* Stand-in for the device API (net.rim.device.api): an image that takes no focus. */
package net.rim.device.api.ui.component;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public class BitmapField extends Field {

    private Bitmap bitmap;

    public BitmapField(Bitmap bitmap, long style) {
        super(style);
        this.bitmap = bitmap;
    }

    public boolean isFocusable() {
        return false;
    }

    protected void paint(Graphics graphics) {
        graphics.drawBitmap(0, 0, getWidth(), getHeight(), bitmap, 0, 0);
    }
}
