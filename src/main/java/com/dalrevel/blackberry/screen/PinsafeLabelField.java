/*
 * A label that draws its text in mid-grey by setting the colour before the standard label
 * painting. The one-argument constructor uses the same default style that the screens pass
 * elsewhere.
 */
package com.dalrevel.blackberry.screen;

import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.LabelField;

public class PinsafeLabelField extends LabelField {

    public PinsafeLabelField(String label) {
        this(label, 12884901888L);
    }

    public PinsafeLabelField(String label, long style) {
        super(label, style);
    }

    public void paint(Graphics g) {
        g.setColor(0x00808080);
        super.paint(g);
    }
}
