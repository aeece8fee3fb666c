package com.dalrevel.blackberry.screen;

import net.rim.device.api.ui.Font;

/**
 * A text field in a font scale times the height of the default font.
 */
public class PinsafeSecurityStringTextField extends PinsafeTextField {

    public PinsafeSecurityStringTextField(long style, int scale) {
        super(style);
        Font font = Font.getDefault();
        setFont(font.derive(font.getStyle(), font.getHeight() * scale));
    }
}
