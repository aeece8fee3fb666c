/*
 * Stand-in for the device API (net.rim.device.api): the screen stack, with the console as the
 * device's display and keys.
 */
package net.rim.device.api.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class UiApplication {

    private static UiApplication application;

    private Vector screens = new Vector();

    public UiApplication() {
        application = this;
    }

    public static UiApplication getUiApplication() {
        return application;
    }

    public void pushScreen(Screen screen) {
        screens.addElement(screen);
    }

    void popScreen(Screen screen) {
        screens.removeElement(screen);
    }

    /*
     * Prints the top screen, then runs one command a line from standard input, until "quit", the
     * end of input, or no screen is left.
     */
    public void enterEventDispatcher() {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (!screens.isEmpty()) {
            Screen top = (Screen) screens.lastElement();
            System.out.print("\n" + top.draw() + "> ");
            System.out.flush();
            String line;
            try {
                line = in.readLine();
            } catch (IOException e) {
                line = null;
            }
            if (line == null || line.trim().equals("quit")) {
                break;
            }
            String reply = top.command(line);
            if (reply != null) {
                System.out.println(reply);
            }
        }
    }
}
