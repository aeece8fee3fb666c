/* Stand-in for the device API (net.rim.device.api): an image resource, known by its name and size. */
package net.rim.device.api.system;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class Bitmap {

    private String name;

    private int width;

    private int height;

    private Bitmap(String name, BufferedImage image) {
        this.name = name;
        width = image.getWidth();
        height = image.getHeight();
    }

    /* Loads the PNG from the classpath; null where there is none. */
    public static Bitmap getBitmapResource(String name) {
        URL url = Bitmap.class.getClassLoader().getResource(name);
        try {
            return url == null ? null : new Bitmap(name, ImageIO.read(url));
        } catch (IOException e) {
            return null;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String toString() {
        return name;
    }
}
