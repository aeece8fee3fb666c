/*
 * Builds a screen that shows the current security string in double-height, read-only text. The
 * constructor advances and saves the config's index before the screen is shown, so each new screen
 * uses up one string. The remaining count is read after that advance.
 */
package com.dalrevel.blackberry.screen;

import com.dalrevel.blackberry.config.PinsafeConfig;

import net.rim.device.api.ui.Field;

/**
 * Shows the current security string once, then moves the config on to the next one.
 */
public class PinsafeStringScreen extends PinsafeScreen {

    private PinsafeTextField securityString = new PinsafeSecurityStringTextField(
            12884901888L, 2);

    public PinsafeStringScreen(PinsafeConfig psc) {
        super(res.getString(6), psc);
        securityString.setText(config.getString());
        // Saving here means the string stays used up even if the screen is closed at once.
        config.incrementIndex();
        config.save();
        progressField.setText(config.getRemaing() + " strings remaining");

        buttonManager.add(securityString);
        buttonManager.add(progressField);
        add(buttonManager);
    }

    public void fieldChanged(Field field, int context) {
    }
}
