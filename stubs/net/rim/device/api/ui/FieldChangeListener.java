/* Stand-in for the device API (net.rim.device.api). */
package net.rim.device.api.ui;

public interface FieldChangeListener {
    void fieldChanged(Field field, int context);
}
