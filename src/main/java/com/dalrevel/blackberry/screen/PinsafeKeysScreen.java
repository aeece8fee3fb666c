/*
 * Downloads a new batch of security strings for the provisioned device. Download, from the button
 * or the menu, builds a SecurityStringsRequest from the stored uid and calls run directly on a new
 * PinsafeClient, with this screen as its callback. The client reports through requestProcess,
 * requestSuceeded or requestFailed. On success the SecurityStrings element is split on ";" into at
 * most 99 entries and handed to config.setKeys, and the remaining count is shown again.
 */
package com.dalrevel.blackberry.screen;

import com.dalrevel.agent.SecurityStringsRequest;
import com.dalrevel.blackberry.config.PinsafeConfig;
import com.dalrevel.blackberry.network.PinsafeClient;
import com.dalrevel.blackberry.network.ServerInterface;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.component.TextField;
import net.rim.device.api.ui.container.HorizontalFieldManager;

public class PinsafeKeysScreen extends PinsafeScreen
        implements
            ServerInterface {

    private ButtonField download;
    private ButtonField cancel;
    private LabelField StringsLeftLabel;
    private TextField StringLeftText;
    /**
     * Terminator after each string in the payload; an entry is taken only when a delimiter follows
     * it.
     */
    private String delimiter = ";";
    private HorizontalFieldManager hfm;

    private static class DownloadMenuItem extends MenuItem {
        final PinsafeKeysScreen screen;

        public DownloadMenuItem(PinsafeKeysScreen screen) {
            super(res, 2, 2, 20);
            this.screen = screen;
        }

        public void run() {
            screen.downloadStrings();
        }
    }
    
    public PinsafeKeysScreen(PinsafeConfig psc) {
        super("Download Strings",psc);
        StringsLeftLabel = new PinsafeLabelField("String Remaining", 12884901888L);
        // Read-only display of the count of unused strings, with a leading space.
        StringLeftText = new PinsafeSecurityStringTextField(36028809904128000L, 2);
        StringLeftText.setText(" " + config.getRemaing());
        StringLeftText.setEditable(false);
        download = new ButtonField("Download");
        cancel = new ButtonField("Cancel");
        download.setChangeListener(this);
        cancel.setChangeListener(this);
        hfm = new HorizontalFieldManager(12884901888L);
        hfm.add(download);
        hfm.add(cancel);
        
        buttonManager.add(StringsLeftLabel);
        buttonManager.add(StringLeftText);
        buttonManager.add(hfm);
        buttonManager.add(progressField);
        add(buttonManager);
        
    }
    
    public void fieldChanged(Field field, int context) {
        if (field.equals(download)) {
            downloadStrings();
        } else if (field.equals(cancel)) {
            // Tells the listener the screen is closing, so the home screen can re-check its
            // buttons.
            psl.notifyClosed();
            close();
        }
    }

    public void requestSuceeded(String response) {
        String keyString = extractStrings(response);
        // A fixed array of 99 slots: strings beyond that are ignored, and slots after the last
        // parsed entry stay null when passed to setKeys.
        String keys[] = new String[99];
        int c = 0;
        int start = 0;
        // split the delimiter-terminated list of security strings
        while (c < keys.length && keyString.indexOf(delimiter, start) > 0) {
            // Worked example with "a1;b2;c3;": the delimiter is found at 2, giving "a1" and start
            // 3; then "b2" and start 6; then "c3" and start 9. From 9 no delimiter is found, so
            // the loop stops with 3 keys. Trailing text without a delimiter is dropped.
            keys[c++] = keyString.substring(start, keyString.indexOf(delimiter,
                    start));
            start += keys[c - 1].length() + delimiter.length();
        }
        // Replaces the stored strings, then re-reads the count, so the display shows what config
        // now holds.
        config.setKeys(keys);
        StringLeftText.setText(" " + config.getRemaing());
        progressField.setText("Strings Downloaded Successfully");
    }
    
    public void requestProcess(String update) {
        progressField.setText(update);
    }

    public void requestFailed(String message) {
        // The message is appended directly, with no separator.
        progressField.setText("Dowload Failed" + message);
    }

    /**
     * Returns "" when the tag is absent; the split loop then finds no delimiter, and every key
     * slot stays null.
     */
    private String extractStrings(String response) {
        return extractElement(response, "SecurityStrings");
    }
    
    protected void makeMenu(Menu menu, int instance) {
        super.makeMenu(menu, instance);
        if (instance == Menu.INSTANCE_DEFAULT) {
            menu.add(new DownloadMenuItem(this));
        }
    }
    
    /**
     * Each download uses a new client. The status text is set before run, so it is already showing
     * if the client calls back with its own updates.
     */
    private void downloadStrings() {

        PinsafeClient client = new PinsafeClient(config, this);
        SecurityStringsRequest r = new SecurityStringsRequest(config
                .getValue("uid"));
        progressField.setText("Downloading Strings");
        this.invalidate();
        client.setCommand(r.toString());
        client.run();
    }
    
    public void paint(Graphics g) {
        super.paint(g);
    }
}
