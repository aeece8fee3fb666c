/*
 * Registers the device with the server. The user types a provisioning code, and Provision (button
 * or menu) stores the code in config and sends a ProvisionRequest with the configured username
 * through a PinsafeClient that calls back on this screen. Success means a non-empty Id element in
 * the response: that id becomes the stored uid, downloaded strings are cleared, and config is
 * saved. Otherwise the Result and Error elements are shown. Cancel closes the screen, which
 * notifies the home screen.
 */
package com.dalrevel.blackberry.screen;

import com.dalrevel.agent.ProvisionRequest;
import com.dalrevel.blackberry.config.PinsafeConfig;
import com.dalrevel.blackberry.network.PinsafeClient;
import com.dalrevel.blackberry.network.ServerInterface;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.HorizontalFieldManager;

public class PinsafeProvisionScreen extends PinsafeScreen
        implements
            ServerInterface {

    private ButtonField provision;
    private ButtonField cancel;
    /**
     * The prompt text, like the screen title and button labels, comes from the shared resource
     * bundle.
     */
    private PinsafeLabelField pl = new PinsafeLabelField(res
            .getString(9), 12884901888L);
    /**
     * Input for the provisioning code; the constructor makes it editable.
     */
    private PinsafeTextField tf = new PinsafeSecurityStringTextField(
            12885164032L, 2);
    private HorizontalFieldManager hbl;

    private static class ProvisionMenuItem extends MenuItem {
        final PinsafeProvisionScreen screen;

        public ProvisionMenuItem(PinsafeProvisionScreen screen) {
            super(res,8,2,20);
          this.screen = screen;
        }

        public void run() {
            screen.startProvisionRequest();
        }
    }
    
    public PinsafeProvisionScreen(PinsafeConfig pc) {
        super(res.getString(8), pc);
        tf.setEditable(true);

        buttonManager.add(pl);
        buttonManager.add(tf);

        provision = new ButtonField(res.getString(8), 12884901888L);
        provision.setChangeListener(this);
        cancel = new ButtonField(res.getString(3), 12884901888L);
        cancel.setChangeListener(this);
        hbl = new HorizontalFieldManager(12884901888L);
        hbl.add(provision);
        hbl.add(cancel);
        buttonManager.add(hbl);
        buttonManager.add(progressField);
        add(buttonManager);
    }
    
    public void fieldChanged(Field field, int context) {
        if (field.equals(provision)) {
            startProvisionRequest();
        } else if (field.equals(cancel)) {
            close();
        }
    }
    
    /**
     * The code is put into config before the request, so it stays there even if provisioning
     * fails. It reaches storage only on a later config.save().
     */
    public void startProvisionRequest() {
        String provisionCode = tf.getText();
        config.setValue("provision", provisionCode);
        PinsafeClient client = new PinsafeClient(config, this);
        ProvisionRequest r = new ProvisionRequest(config.getValue("username"),
                provisionCode);
        client.setCommand(r.toString());
        client.run();
    }

    /**
     * Old strings are cleared because the new uid replaces the identity they were downloaded for.
     * Saving at once persists the uid, and the home screen enables refresh when this screen
     * closes.
     */
    public void requestSuceeded(String response) {
        String uid = extractUid(response);
        if (!uid.equals("")) {
            config.setValue("uid", uid);
            config.clearKeys();
            config.save();
            progressField
                    .setText("Provision Successful, Press Cancel to return to main screen");
        } else {
            // Result and Error are joined with no separator, and either one is "" when it is
            // absent from the response.
            progressField.setText("Provision failed "
                    + extractElement(response, "Result")
                    + extractElement(response, "Error"));
        }
    }
    
    /**
     * Shows the client's failure text as it is. Interim updates use the base requestProcess.
     */
    public void requestFailed(String message) {
        progressField.setText(message);
    }

    private String extractUid(String response) {
        return extractElement(response, "Id");
    }
    
    protected void makeMenu(Menu menu, int instance) {
        super.makeMenu(menu, instance);
        if (instance == Menu.INSTANCE_DEFAULT) {
            menu.add(new ProvisionMenuItem(this));
        }
    }
}
