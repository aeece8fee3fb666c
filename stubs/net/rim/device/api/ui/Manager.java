/* Stand-in for the device API (net.rim.device.api): a field that holds other fields in order. */
package net.rim.device.api.ui;

import java.util.Vector;

public abstract class Manager extends Field {

    private Vector fields = new Vector();

    protected Manager(long style) {
        super(style);
    }

    public void add(Field field) {
        fields.addElement(field);
    }

    /* The console is 80 columns wide and 24 rows high. */
    public int getContentWidth() {
        return 80;
    }

    public int getContentHeight() {
        return 24;
    }

    /* Adds the fields below this manager, those of nested managers in their place. */
    void collect(Vector into) {
        for (int i = 0; i < fields.size(); i++) {
            Field field = (Field) fields.elementAt(i);
            if (field instanceof Manager) {
                ((Manager) field).collect(into);
            } else {
                into.addElement(field);
            }
        }
    }
}
