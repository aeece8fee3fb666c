/* Stand-in for the device API (net.rim.device.api): a click toggles it while it is editable. */
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

/**
 * Paints the box as text, [x] or [ ], before the label, not a drawn checkbox.
 */
public class CheckboxField extends Field {

    private String label;

    private boolean checked;

    public CheckboxField(String label, boolean checked, long style) {
        super(style);
        this.label = label;
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }

    protected void paint(Graphics graphics) {
        graphics.drawText((checked ? "[x] " : "[ ] ") + label, 0, 0);
    }

    protected boolean navigationClick(int status, int time) {
        if (!isEditable()) {
            return false;
        }
        checked = !checked;
        fieldChangeNotify(0);
        return true;
    }
}
