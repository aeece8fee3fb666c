/* Stand-in for the device API (net.rim.device.api): a field that draws itself as one line of the console. */
package net.rim.device.api.ui;

public abstract class Field {

    /* Kept as given; the console does not interpret style bits. */
    private long style;

    private FieldChangeListener listener;

    private boolean editable = true;

    private Font font = Font.getDefault();

    private int width;

    private int height;

    protected Field() {
    }

    protected Field(long style) {
        this.style = style;
    }

    public void setChangeListener(FieldChangeListener listener) {
        this.listener = listener;
    }

    protected void fieldChangeNotify(int context) {
        if (listener != null) {
            listener.fieldChanged(this, context);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isFocusable() {
        return true;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    protected void setExtent(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /* The console draws the whole top screen again after every command. */
    public void invalidate() {
    }

    protected void paint(Graphics graphics) {
    }

    protected void onFocus(int direction) {
    }

    protected void onUnfocus() {
    }

    /* Returns false when the field does nothing on a click. */
    protected boolean navigationClick(int status, int time) {
        return false;
    }
}
