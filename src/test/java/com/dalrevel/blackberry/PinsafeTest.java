/*
 * Runs Pinsafe.main through the console screen stack. run() feeds the joined commands as standard
 * input and captures standard output, while an AgentServer on loopback answers both plain and TLS
 * requests. Each test gets a fresh store folder through the device.store property, so saved config
 * never leaks between tests. Within one test, each run() reads back whatever earlier runs and
 * direct PinsafeConfig saves wrote. Field and menu numbers in commands are 1-based and count only
 * focusable fields, so assertions look for "[N]" labels.
 */
package com.dalrevel.blackberry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrevel.blackberry.config.PinsafeConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.AgentServer;

/**
 * Runs the program as its users do: commands typed on the device stand-in's console, against the
 * server stand-in on loopback.
 */
public class PinsafeTest {

    /**
     * This folder is new for each test; useTemporaryStore points persistence at it before every
     * test.
     */
    @Rule
    public TemporaryFolder store = new TemporaryFolder();

    private static int port;

    private static int tlsPort;

    /**
     * The server is started once for the whole class on two free ports: plain HTTP under context
     * pinsafe, with user alice and provision code 123456, and TLS using the PKCS#12 keystore under
     * stubs.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        port = freePort();
        tlsPort = freePort();
        AgentServer.main(new String[] {"" + port, "pinsafe", "alice=123456",
                "--tls", "" + tlsPort, "stubs/localhost.p12", "changeit"});
    }

    /**
     * Binding port 0 lets the OS choose an unused port, and the socket is closed on return so that
     * the server or a test can bind that port.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Before
    public void useTemporaryStore() {
        // PersistentObject reads this property each time one is constructed, so setting it before
        // any PinsafeConfig is made redirects every load and save.
        System.setProperty("device.store", store.getRoot().getPath());
    }

    /* Starts the program, types the commands, and returns all it printed. */
    private static String run(String... commands) {
        // System.in and System.out are restored in finally, so a failing run cannot leave later
        // tests reading from or printing into the swapped streams.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // With no trailing "quit", the event loop stops when input runs out, so main returns after
        // the last command.
        System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes()));
        System.setOut(new PrintStream(printed, true));
        try {
            Pinsafe.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString();
    }

    private static String lastScreen(String printed) {
        // Each screen print begins with "\n== title ==", so the text from the last such header is
        // the screen drawn after the final command.
        return printed.substring(printed.lastIndexOf("\n== "));
    }

    private static PinsafeConfig configured(int serverPort) {
        PinsafeConfig config = new PinsafeConfig();
        config.setValue(PinsafeConfig.USERNAME, "alice");
        config.setValue(PinsafeConfig.SERVER, "127.0.0.1");
        config.setValue(PinsafeConfig.CONTEXT, "pinsafe");
        config.setValue(PinsafeConfig.PORT, "" + serverPort);
        config.save();
        return config;
    }

    @Test
    public void startNamesTheEarliestMissingStepAndEnablesItsButtons() {
        // With an empty store, only Settings is enabled, and the menu has no third item.
        String home = run("menu");
        assertTrue(home.contains("(disabled) provision_button.png"));
        assertTrue(home.contains("[1] settings_button.png"));
        assertTrue(home.contains("You must configure this client"));
        assertTrue(home.contains("2. Settings") && !home.contains("3. "));

        PinsafeConfig config = configured(port);
        // A run with no commands prints only the home screen and then ends.
        home = run();
        assertTrue(home.contains("[2] provision_button.png"));
        assertTrue(home.contains("(disabled) refresh_button.png"));
        assertTrue(home.contains("You must provision this device"));

        // A saved UID moves the home screen on to the download step, and any saved key moves it on
        // to Ready.
        config.setValue(PinsafeConfig.UID, "42");
        config.save();
        home = run();
        assertTrue(home.contains("[1] refresh_button.png"));
        assertTrue(home.contains("(disabled) authenticate_button.png"));
        assertTrue(home.contains("You must download strings"));

        config.setKeys(new String[] {"1111"});
        config.save();
        home = run("menu");
        assertTrue(home.contains("[1] authenticate_button.png"));
        assertTrue(home.contains("Client Ready"));
        assertTrue(home.contains("3. Authenticate"));
    }

    @Test
    public void settingsSavePersistsCancelKeepsAndChangingPinlessDiscardsStrings() {
        // The values typed into settings fields 2 to 5 must be persisted by the final click 9,
        // because the next run reads them back and asks for provisioning.
        run("click 1", "click 8", "type 2 alice", "type 3 127.0.0.1", "type 4 pinsafe",
                "type 5 8080", "click 9");
        String home = run("menu");
        assertTrue(home.contains("You must provision this device"));
        assertTrue(home.contains("3. Provision"));

        // Typing "bob", clicking 10 and reopening the settings still shows alice and 8080, so that
        // path keeps the old values.
        String settings = lastScreen(run("click 1", "click 8", "type 2 bob", "click 10", "click 1"));
        assertTrue(settings.contains("[2] (read-only) alice"));
        assertTrue(settings.contains("[5] (read-only) 8080"));

        PinsafeConfig config = new PinsafeConfig();
        config.setKeys(new String[] {"1111"});
        config.save();
        // A config holding one string is edited through settings and saved; the zero remaining
        // count and the disabled Authenticate show that this change discards the strings.
        home = lastScreen(run("click 2", "click 8", "click 7", "click 9"));
        assertTrue(home.contains("(disabled) authenticate_button.png"));
        assertEquals(0, new PinsafeConfig().getRemaing());
    }

    @Test
    public void authenticateShowsEachStringOnceAndDisablesAtZero() {
        PinsafeConfig config = configured(port);
        // Of the 99 slots, only the last two are filled and the index is 97, so after "1111" one
        // string is left and after "2222" none are.
        String[] keys = new String[99];
        keys[97] = "1111";
        keys[98] = "2222";
        config.setKeys(keys);
        config.setValue(PinsafeConfig.INDEX, "97");
        config.save();
        String printed = run("click 1", "menu 1", "click 1", "menu 1");
        assertTrue(printed.contains("[1] (read-only) 1111\n[2] (read-only) 1 strings remaining"));
        assertTrue(printed.contains("[1] (read-only) 2222\n[2] (read-only) 0 strings remaining"));
        // "1111" is printed only once, so going back and opening Authenticate again shows the next
        // string.
        assertEquals(printed.indexOf("1111"), printed.lastIndexOf("1111"));
        assertTrue(lastScreen(printed).contains("(disabled) authenticate_button"));
    }

    @Test
    public void backClosesTheScreenAndEndsTheProgramOnTheHomeScreen() {
        // The second "menu 1" closes the home screen and empties the stack, so the loop ends and
        // the final "click 1" never runs. That is why Settings is drawn once and the last screen
        // printed is Home.
        String printed = run("click 1", "menu 1", "menu 1", "click 1");
        assertEquals(printed.indexOf("== Settings =="), printed.lastIndexOf("== Settings =="));
        assertTrue(lastScreen(printed).startsWith("\n== Home Screen =="));
    }

    @Test
    public void provisionStoresTheUidForTheRightCodeAndShowsFailures() throws Exception {
        configured(port);
        // A wrong code shows the server's FAIL result and text after "Provision failed".
        assertTrue(run("click 2", "type 1 999", "click 2")
                .contains("Provision failed FAILWrong provision code"));
        assertTrue(run("click 2", "type 1 123456", "click 2").contains("Provision Successful"));
        PinsafeConfig config = new PinsafeConfig();
        assertTrue(config.getValue(PinsafeConfig.UID).length() > 0);

        // A wrong context makes the server answer 404, which appears read-only. Once a UID is
        // stored, Provision is button 3 on the home screen.
        config.setValue(PinsafeConfig.CONTEXT, "other");
        config.save();
        assertTrue(run("click 3", "type 1 123456", "click 2").contains("(read-only) HTTP Error 404"));

        // This hand-made server answers 404 with a body and then reads until end of stream. Both
        // the accept and the read time out after 5 seconds, so the test passes only if the client
        // closes the connection itself.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            configured(server.getLocalPort());
            server.setSoTimeout(5000);
            Thread device = new Thread(() -> run("click 3", "type 1 123456", "click 2"));
            device.start();
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(5000);
                socket.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 4\r\n\r\nnone".getBytes());
                InputStream in = socket.getInputStream();
                while (in.read() != -1) {
                    // The client must close the connection after a non-200 status.
                }
            }
            device.join();
        }
    }

    @Test
    public void downloadKeeps99StringsAndAuthenticateShowsTheFirst() throws Exception {
        configured(port);
        run("click 2", "type 1 123456", "click 2");
        // Downloading fills the store with 99 strings. Opening Authenticate then shows the first
        // stored string with 98 remaining, because showing a string consumes it.
        String printed = run("click 1", "click 2", "click 3", "click 1");
        assertTrue(printed.contains("[1] (read-only)  99"));
        assertTrue(printed.contains("Strings Downloaded Successfully"));
        String first = new PinsafeConfig().getKeys()[0];
        assertTrue(lastScreen(printed).contains("[1] (read-only) " + first + "\n[2] (read-only) 98 strings remaining"));

        // A port with no listener makes the download fail, and the ConnectException text is
        // appended to the message.
        configured(freePort());
        assertTrue(run("click 2", "click 2").contains("Dowload Failedjava.net.ConnectException"));
    }

    @Test
    public void sslProvisionsOverHttpsWithTheStandInsCertificate() {
        // Provisioning succeeds over the TLS port with SSL enabled, so the client accepts the
        // certificate from the test keystore.
        PinsafeConfig config = configured(tlsPort);
        config.setSsl(true);
        config.save();
        assertTrue(run("click 2", "type 1 123456", "click 2").contains("Provision Successful"));
    }
}
