/*
 * Shows the stored settings read from the shared config: username, server, context, port, the SSL
 * and PINless flags, and a read-only debug value. The checkboxes start read-only, and setEdit
 * (from the EDIT button or the Edit menu item) unlocks every input except debug. Save, from the
 * button or the menu, writes each input back into config, persists it and closes the screen.
 * CANCEL closes without writing. Closing goes through the base close(), which notifies the
 * listener, so the home screen re-checks its buttons against the new values.
 */
package com.dalrevel.blackberry.screen;

import com.dalrevel.blackberry.config.PinsafeConfig;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.component.CheckboxField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.HorizontalFieldManager;

public class PinsafeConfigScreen extends PinsafeScreen {

    private PinsafeTextField server;
    private PinsafeTextField context;
    private PinsafeTextField port;
    private PinsafeTextField username;
    private PinsafeTextField debug;
    
    private PinsafeLabelField serverLabel;
    private PinsafeLabelField contextLabel;
    private PinsafeLabelField portLabel;
    private PinsafeLabelField userLabel;
    private PinsafeLabelField debugLabel;
    

    private CheckboxField pinless;
    private CheckboxField ssl;
    
    
    private ButtonField edit;
    private ButtonField save;
    private ButtonField cancel;
    
    private HorizontalFieldManager buttonLayout;
    
    /**
     * Set by setEdit and reset to false by saveConfig.
     */
    private boolean editable = false;
    
    /**
     * Menu entry that runs the same save as the SAVE button. It takes its label from the shared
     * resource bundle, and the last two arguments are the ordinal and priority.
     */
    private  static class SaveMenuItem extends MenuItem {
        final PinsafeConfigScreen screen;

        public SaveMenuItem(PinsafeConfigScreen screen) {
            super(res, 4, 2, 20);
            this.screen = screen;
        }

        public void run() {
            screen.saveConfig();
        }
    }

    /**
     * Menu entry that unlocks the inputs, like the EDIT button.
     */
    private  static class EditMenuItem extends MenuItem {
        final PinsafeConfigScreen screen;

        public EditMenuItem(PinsafeConfigScreen screen) {
            super(res, 10, 2, 20);
            this.screen = screen;
        }

        public void run() {
            screen.setEdit(true);
        }
    }
    
    public PinsafeConfigScreen(PinsafeConfig ps) {
        super("Settings", ps);
        debugLabel = new PinsafeLabelField("DEBUG", 12884901888L);
        // Display-only; saveConfig never writes this value back.
        debug = new PinsafeTextField(config.getValue("debug"));
        debug.setEditable(false);

        userLabel = new PinsafeLabelField("Username",
                12884901888L);
        username = new PinsafeTextField(config.getValue("username"));

        serverLabel = new PinsafeLabelField("Server",
                12884901888L);
        server = new PinsafeTextField(config.getValue("server"));
        contextLabel = new PinsafeLabelField("Context");
        context = new PinsafeTextField(config.getValue("context"));
        portLabel = new PinsafeLabelField("Port");
        port = new PinsafeTextField(config.getValue("port"));

        // Both checkboxes start read-only, so their stored states cannot be changed until
        // setEdit(true).
        ssl = new CheckboxField("SSL", config.getSsl(), 12884901888L);
        ssl.setEditable(false);
        pinless = new CheckboxField("PINless", config.getPinless(),
                12884901888L);
        pinless.setEditable(false);

        edit = new ButtonField("EDIT", 12884901888L);
        cancel = new ButtonField("CANCEL", 12884901888L);
        save = new ButtonField("SAVE", 12884901888L);

        // This screen listens to all three buttons, and fieldChanged tells them apart by comparing
        // the source field.
        edit.setChangeListener(this);
        save.setChangeListener(this);
        cancel.setChangeListener(this);

        buttonLayout = new HorizontalFieldManager(12884901888L);

        buttonLayout.add(edit);
        buttonLayout.add(save);
        buttonLayout.add(cancel);

        // Labels and inputs are added in pairs, so each label sits directly above its value in the
        // vertical manager.
        buttonManager.add(debugLabel);
        buttonManager.add(debug);
        buttonManager.add(userLabel);
        buttonManager.add(username);
        buttonManager.add(serverLabel);
        buttonManager.add(server);
        buttonManager.add(contextLabel);
        buttonManager.add(context);
        buttonManager.add(portLabel);
        buttonManager.add(port);
        buttonManager.add(ssl);
        buttonManager.add(pinless);

        buttonManager.add(buttonLayout);

        buttonManager.setChangeListener(this);
        add(buttonManager);

    }
    
    /**
     * Compares the source with the three buttons; a change from any other field does nothing.
     */
    public void fieldChanged(Field field, int context) {
        if (field.equals(edit)) {
            setEdit(true);
        } else if (field.equals(save)) {
            saveConfig();
        } else if (field.equals(cancel)) {
            close();
        }
    }

    /**
     * Copies the text fields and checkbox states into config, then persists them with
     * config.save() before closing. Debug and uid are not touched. close() then notifies the
     * listener, so the home screen sees the updated configuration at once.
     */
    private void saveConfig() {
        config.setValue("username", username.getText());
        config.setValue("server", server.getText());
        config.setValue("context", context.getText());
        config.setValue("port", port.getText());

        config.setSsl(ssl.getChecked());
        config.setPinless(pinless.getChecked());

        config.save();
        editable = false;
        close();
    }

    /**
     * Applies one flag to every input except debug, which stays read-only. Passing false locks
     * them again.
     */
    private void setEdit(boolean e) {
        editable = e;
        username.setEditable(editable);
        server.setEditable(editable);
        port.setEditable(editable);
        context.setEditable(editable);
        ssl.setEditable(editable);
        pinless.setEditable(editable);
    }
    
    /**
     * Adds Edit and Save after the base Back item, and only for the default menu instance.
     */
    protected void makeMenu(Menu menu, int instance) {
        super.makeMenu(menu, instance);
        if (instance == Menu.INSTANCE_DEFAULT) {
            menu.add(new EditMenuItem(this));
            menu.add(new SaveMenuItem(this));
        }
    }
}
