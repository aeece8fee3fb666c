/*
 * Stand-in for the device API (net.rim.device.api): a screen prints as its title and then its
 * fields, one a line; focusable fields are numbered for the console's commands.
 */
package net.rim.device.api.ui;

import java.util.Vector;

import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.BitmapField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.component.TextField;

public abstract class Screen extends Manager {

    private String title = "";

    private Field banner;

    private Field status;

    private Field focus;

    protected Screen(long style) {
        super(style);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBanner(Field banner) {
        this.banner = banner;
    }

    public void setStatus(Field status) {
        this.status = status;
    }

    public void close() {
        UiApplication.getUiApplication().popScreen(this);
    }

    protected void makeMenu(Menu menu, int instance) {
    }

    private Vector fields() {
        Vector fields = new Vector();
        if (banner != null) {
            fields.addElement(banner);
        }
        collect(fields);
        if (status != null) {
            fields.addElement(status);
        }
        return fields;
    }

    /**
     * Renders the screen as console text instead of painting pixels as the device does. Focusable
     * fields get a 1-based "[N]", labels and bitmaps an indent, and other fields "(disabled)";
     * fields that are not editable are also marked "(read-only)".
     */
    String draw() {
        StringBuffer out = new StringBuffer("== ").append(title).append(" ==\n");
        Vector fields = fields();
        int number = 0;
        for (int i = 0; i < fields.size(); i++) {
            Field field = (Field) fields.elementAt(i);
            Graphics graphics = new Graphics();
            field.paint(graphics);
            if (field.isFocusable()) {
                out.append('[').append(++number).append("] ");
            } else if (field instanceof LabelField || field instanceof BitmapField) {
                out.append("    ");
            } else {
                out.append("    (disabled) ");
            }
            if (!field.isEditable()) {
                out.append("(read-only) ");
            }
            out.append(graphics).append('\n');
        }
        return out.toString();
    }

    /* Runs one console command; returns what to print besides the screen, or null. */
    String command(String line) {
        String[] words = line.trim().split(" ", 3);
        if (words[0].equals("menu")) {
            Menu menu = new Menu();
            makeMenu(menu, Menu.INSTANCE_DEFAULT);
            if (words.length == 1) {
                return menu.toString();
            }
            int item = number(words, menu.getSize());
            if (item == 0) {
                return "No menu item " + words[1];
            }
            menu.getItem(item - 1).run();
            return null;
        }
        if (!words[0].equals("click") && !words[0].equals("type")) {
            return "Commands: click N, type N TEXT, menu, menu N, quit";
        }
        Vector focusable = new Vector();
        Vector fields = fields();
        for (int i = 0; i < fields.size(); i++) {
            if (((Field) fields.elementAt(i)).isFocusable()) {
                focusable.addElement(fields.elementAt(i));
            }
        }
        int number = number(words, focusable.size());
        if (number == 0) {
            return "No field " + (words.length > 1 ? words[1] : "given");
        }
        Field field = (Field) focusable.elementAt(number - 1);
        if (words[0].equals("type")) {
            if (!(field instanceof TextField) || !field.isEditable()) {
                return "Field " + number + " takes no text";
            }
            ((TextField) field).setText(words.length > 2 ? words[2] : "");
            return null;
        }
        // A single click both moves focus to the field and clicks it, with no separate navigation
        // step as on the device.
        if (focus != null) {
            focus.onUnfocus();
        }
        focus = field;
        field.onFocus(1);
        return field.navigationClick(0, 0) ? null : "Field " + number + " does nothing on a click";
    }

    /* The number that the command's second word gives, from 1 to count, else 0. */
    private static int number(String[] words, int count) {
        try {
            int number = Integer.parseInt(words[1]);
            return number >= 1 && number <= count ? number : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
