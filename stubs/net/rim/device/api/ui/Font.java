/* Stand-in for the device API (net.rim.device.api): a font is its style and height in pixels. */
package net.rim.device.api.ui;

public class Font {

    private static final Font DEFAULT = new Font(0, 16);

    private int style;

    private int height;

    private Font(int style, int height) {
        this.style = style;
        this.height = height;
    }

    public static Font getDefault() {
        return DEFAULT;
    }

    public int getStyle() {
        return style;
    }

    public int getHeight() {
        return height;
    }

    public Font derive(int style, int height) {
        return new Font(style, height);
    }
}
