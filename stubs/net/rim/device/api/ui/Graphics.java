/* Stand-in for the device API (net.rim.device.api): draws text on one console line; a bitmap is drawn as its resource name. */
package net.rim.device.api.ui;

import net.rim.device.api.system.Bitmap;

public class Graphics {

    private StringBuffer line = new StringBuffer();

    /* The console has no colours. */
    public void setColor(int color) {
    }

    public void drawText(String text, int x, int y) {
        line.append(text);
    }

    public void drawBitmap(int x, int y, int width, int height, Bitmap bitmap, int left, int top) {
        line.append(bitmap);
    }

    public String toString() {
        return line.toString();
    }
}
