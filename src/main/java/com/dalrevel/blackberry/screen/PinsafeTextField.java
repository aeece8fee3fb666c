package com.dalrevel.blackberry.screen;

import net.rim.device.api.ui.component.TextField;

/**
 * A text field that only shows its text until setEditable(true).
 */
public class PinsafeTextField extends TextField {

    public PinsafeTextField(long style) {
        super(style);
        setEditable(false);
    }

    public PinsafeTextField(String text) {
        this(0);
        setText(text);
    }
}
