/* Stand-in for the device API (net.rim.device.api): the four edges of a border or padding. */
package net.rim.device.api.ui;

public class XYEdges {

    public int top;
    public int right;
    public int bottom;
    public int left;

    public XYEdges(int top, int right, int bottom, int left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }
}
