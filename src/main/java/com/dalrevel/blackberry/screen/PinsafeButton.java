/*
 * An image-only button field. The constructor loads a normal bitmap from "<name>.png" and a
 * focused one from "<name>_focused.png", and sizes the field to the normal image. onFocus and
 * onUnfocus swap which bitmap paint draws and call invalidate so the field repaints. drawFocus is
 * empty, so no default highlight is drawn over the image. A navigation click reports a change to
 * the field's listener, and disable/enable switch whether the field can take focus.
 */
package com.dalrevel.blackberry.screen;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public class PinsafeButton extends Field {

    private Bitmap buttonImage;

    private Bitmap focussedButtonImage;

    /**
     * The bitmap paint draws: the normal image while unfocused and the focused image while
     * focused.
     */
    private Bitmap currentImage;

    private String buttonName;

    /**
     * Width and height of the normal image, read once in the constructor and reported as the
     * preferred size. The focused image is drawn into this same area and cropped to it.
     */
    private int width;

    private int height;

    private boolean active;

    public PinsafeButton(String name, long style) {
        super(style);
        buttonName = name;
        buttonImage = Bitmap.getBitmapResource(name.concat(".png"));
        focussedButtonImage = Bitmap.getBitmapResource(name
                .concat("_focused")
                .concat(".png"));
        currentImage = buttonImage;
        width = currentImage.getWidth();
        height = currentImage.getHeight();
        active = true;
    }

    public PinsafeButton(String name) {
        this(name, 64424574976L);
    }

    public int getPreferredHeight() {
        return height;
    }

    public int getPreferredWidth() {
        return width;
    }

    /**
     * Uses the image size but never more than the space the manager offers. For example, a 200x60
     * image given 180 pixels of width gets an extent of 180x60, and paint crops the right edge.
     */
    protected void layout(int width, int height) {
        setExtent(Math.min(width, getPreferredWidth()), Math.min(height,
                getPreferredHeight()));
    }

    protected void paint(Graphics graphics) {
        graphics.drawBitmap(0, 0, getWidth(), getHeight(), currentImage, 0, 0);
    }

    protected void onFocus(int direction) {
        currentImage = focussedButtonImage;
        invalidate();
    }

    protected void onUnfocus() {
        currentImage = buttonImage;
        invalidate();
    }

    protected void drawFocus(Graphics g, boolean on) {
    }

    /**
     * Sends fieldChangeNotify with context 1, so the owning screen's fieldChanged runs. Returning
     * true consumes the click.
     */
    protected boolean navigationClick(int status, int time) {
        fieldChangeNotify(1);
        return true;
    }

    /**
     * active only controls focus. A disabled button is still laid out and painted, but it cannot
     * be navigated to.
     */
    public boolean isFocusable() {
        return active;
    }
    
    public String getName() {
        return buttonName;
    }
    
    public void disable() {
        active = false;
    }
    
    public void enable() {
        active = true;
    }
}
