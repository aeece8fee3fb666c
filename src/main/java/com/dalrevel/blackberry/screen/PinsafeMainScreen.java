/*
 * Home screen with four image buttons (authenticate, refresh, settings, provision) above the
 * shared progress line. Each button and its menu item push a new sub-screen on the UI stack, with
 * this screen registered as its close listener. checkButtons decides which buttons are reachable:
 * authenticate needs remaining strings, refresh needs a stored uid, and provision needs a
 * configured client. checkButtons runs in the constructor and again from notifyClosed whenever a
 * sub-screen closes. makeMenu applies the same three checks each time the menu is built, so the
 * menu and the buttons follow the same config state.
 */
package com.dalrevel.blackberry.screen;

import com.dalrevel.blackberry.config.PinsafeConfig;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Menu;

public final class PinsafeMainScreen extends PinsafeScreen {

    /**
     * Opens PinsafeStringScreen; reachable only while strings remain.
     */
    private PinsafeButton otc;

    private PinsafeButton provision;
    
    private PinsafeButton settings;

    private PinsafeButton refresh;

    /**
     * The four menu items are static and hold this screen explicitly, calling back into its
     * private show methods. New instances are built each time makeMenu runs.
     */
    private static class SettingsMenuItem extends MenuItem {
        final PinsafeMainScreen screen;

        public SettingsMenuItem(PinsafeMainScreen screen) {
            super(res, 7, 4, 40);
            this.screen = screen;
        }

        public void run() {
            screen.showConfigScreen();
        }
    }
    
    private static class AuthenticateMenuItem extends MenuItem {
        final PinsafeMainScreen screen;

        public AuthenticateMenuItem(PinsafeMainScreen screen) {
            super(res, 6, 1, 10);
            this.screen = screen;
        }

        public void run() {
            screen.showAuthenticateScreen();
        }
    }
    
    private static class RefreshMenuItem extends MenuItem {
        final PinsafeMainScreen screen;

        public RefreshMenuItem(PinsafeMainScreen screen) {
            super(res, 11, 2, 20);
            this.screen = screen;
        }

        public void run() {
            screen.showDownloadScreen();
        }
    }
    
    private static class ProvisionMenuItem extends MenuItem {
        final PinsafeMainScreen screen;

        public ProvisionMenuItem(PinsafeMainScreen screen) {
            super(res, 8, 4, 40);
            this.screen = screen;
        }

        public void run() {
            screen.showProvisionScreen();
        }
    }
    
    /**
     * Settings is always added to the default menu, and the other items appear only when their
     * check passes at the moment the menu is built. For example, with 0 strings left and a uid
     * set, the menu offers Settings, Refresh and, if configured, Provision, but not Authenticate.
     */
    protected void makeMenu(Menu menu, int instance) {
        super.makeMenu(menu, instance);
        if (instance == Menu.INSTANCE_DEFAULT) {
            menu.add(new SettingsMenuItem(this));
            if (config.getRemaing() > 0) {
                menu.add(new AuthenticateMenuItem(this));
            }
            if (!config.getValue("uid").equals("")) {
                menu.add(new RefreshMenuItem(this));
            }
            if (config.isConfigured()) {
                menu.add(new ProvisionMenuItem(this));
            }
        }
    }
    
    public PinsafeMainScreen(PinsafeConfig psc) {
        super("Home Screen", psc);
        otc = new PinsafeButton("authenticate_button");
        otc.setChangeListener(this);

        settings = new PinsafeButton("settings_button");
        settings.setChangeListener(this);
        
        refresh = new PinsafeButton("refresh_button");
        refresh.setChangeListener(this);
        
        provision = new PinsafeButton("provision_button");
        provision.setChangeListener(this);
        buttonManager.add(otc);
        // Runs once all four buttons are constructed; they do not need to be added to the manager
        // yet.
        checkButtons();
        buttonManager.add(refresh);
        buttonManager.add(settings);
        buttonManager.add(provision);
        buttonManager.add(progressField);
        add(buttonManager);
    }
    
    /**
     * Each failing check overwrites message, so the last one wins. The order is strings, then uid,
     * then configuration, which makes the configuration message take priority. For example, an
     * unconfigured, unprovisioned client shows "You must configure this client", and if all checks
     * pass the text stays "Client Ready".
     */
    private void checkButtons() {
        String message = "Client Ready";
        if (config.getRemaing() <= 0) {
            otc.disable();
            message = "You must download strings before you can authenticate";
        } else {
            otc.enable();
        }
        if (config.getValue("uid").equals("")) {
            refresh.disable();
            message = "You must provision this device before you can download strings";
        } else {
            refresh.enable();
        }
        if (!config.isConfigured()) {
            provision.disable();
            message = "You must configure this client";
        } else {
            provision.enable();
        }
        progressField.setText(message);
    }
    
    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * Every source is cast to PinsafeButton, so any other field reporting to this listener would
     * fail the cast. The action is chosen by the button's resource name.
     */
    public void fieldChanged(Field field, int context) {
        System.out.println(field + "," + context);
        PinsafeButton psb = (PinsafeButton) field;
        String buttonName = psb.getName();
        if (buttonName == "settings_button") {
            showConfigScreen();
        } else if (buttonName.equals("provision_button")) {
            showProvisionScreen();
        } else if (buttonName.equals("authenticate_button")) {
            showAuthenticateScreen();
        } else if (buttonName.equals("refresh_button")) {
            showDownloadScreen();
        }

    }
    /**
     * Called from a sub-screen's close(). The sub-screen may have changed config, so the buttons
     * are checked again; after provisioning, for example, a uid is set and refresh becomes
     * focusable.
     */
    public void notifyClosed() {
        checkButtons();
        invalidate();
    }
    
    /**
     * Each show method builds a new screen around the same config object, so changes made there
     * are visible here without reloading.
     */
    private void showConfigScreen() {
        PinsafeConfigScreen pcs = new PinsafeConfigScreen(config);
        pcs.setListener(this);
        showScreen(pcs);
    }

    private void showAuthenticateScreen() {
        PinsafeStringScreen pcs = new PinsafeStringScreen(config);
        pcs.setListener(this);
        showScreen(pcs);
    }
    
    private void showDownloadScreen() {
        PinsafeKeysScreen pks = new PinsafeKeysScreen(config);
        pks.setListener(this);
        showScreen(pks);
    }
    
    private void showProvisionScreen() {
        PinsafeProvisionScreen pps = new PinsafeProvisionScreen(config);
        pps.setListener(this);
        showScreen(pps);
    }
    /**
     * pushScreen puts the new screen on top; this screen stays beneath it and is shown again when
     * that screen closes.
     */
    private void showScreen(PinsafeScreen ps) {
        UiApplication.getUiApplication().pushScreen(ps);
    }
    
}
