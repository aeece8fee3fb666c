/*
 * Stand-in for the authentication server: a small AgentXML server on loopback. It knows users and
 * their provision codes, issues an Id when a user provisions with the right code, and gives 99
 * fresh random security strings for a known Id.
 *
 * java server.AgentServer PORT CONTEXT USER=CODE... [--tls PORT KEYSTORE PASSWORD]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers AgentXML requests on loopback over HTTP and, when --tls is given, also over HTTPS, with
 * both servers sharing this one handler and its state. main fills the user-to-code map from the
 * arguments and then starts each server. handle checks the path, reads the body as UTF-8 and sends
 * back what answer builds. answer picks the action from the Action element: Provision checks the
 * code and records a fresh Id for the user, and SecurityStrings requires an Id already recorded.
 * Because one instance serves both servers, answer is synchronized around the shared maps and
 * random source.
 */
public class AgentServer implements HttpHandler {

    private final String path;

    /**
     * Provision code for each user, filled by main before either server starts.
     */
    private final Map<String, String> codes = new HashMap<>();

    /* The Id issued to each user at its latest provisioning. */
    private final Map<String, String> ids = new HashMap<>();

    private final SecureRandom random = new SecureRandom();

    private AgentServer(String context) {
        // A context of "auth" gives "/auth/AgentXML", the only path handle answers.
        path = "/" + context + "/AgentXML";
    }

    public static void main(String[] args) throws Exception {
        AgentServer agent = new AgentServer(args[1]);
        // This is -1 when absent, so user arguments run to the end; otherwise they stop before
        // --tls, which is followed by the port, keystore file and password.
        int tls = Arrays.asList(args).indexOf("--tls");
        for (int i = 2; i < (tls < 0 ? args.length : tls); i++) {
            // The split is at the first '=' only, so a code may itself contain '='; an argument
            // without '=' fails here with an index error.
            String[] user = args[i].split("=", 2);
            agent.codes.put(user[0], user[1]);
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // A backlog of 0 takes the system default, and binding to loopback keeps the server off
        // other interfaces.
        agent.serve(HttpServer.create(new InetSocketAddress(loopback, Integer.parseInt(args[0])), 0));
        System.out.println("AgentXML server on http://127.0.0.1:" + args[0] + agent.path);
        if (tls >= 0) {
            char[] password = args[tls + 3].toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(args[tls + 2])) {
                keys.load(in, password);
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            // Null trust managers and random source take the defaults; the server presents the key
            // from the PKCS12 store.
            ssl.init(factory.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, Integer.parseInt(args[tls + 1])), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            agent.serve(https);
            System.out.println("AgentXML server on https://127.0.0.1:" + args[tls + 1] + agent.path);
        }
    }

    private void serve(HttpServer server) {
        // The root context catches every path so that handle can reply 404 itself to the others.
        server.createContext("/", this);
        server.start();
    }

    public void handle(HttpExchange exchange) throws IOException {
        // Parameters after ';' in the path are ignored, as a servlet container does.
        if (!exchange.getRequestURI().getRawPath().split(";")[0].equals(path)) {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String request;
        try (InputStream in = exchange.getRequestBody()) {
            request = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        byte[] reply = answer(request).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private synchronized String answer(String request) {
        String action = element(request, "Action");
        if (action.equals("Provision")) {
            String user = element(request, "Username");
            if (!codes.containsKey(user)) {
                return reply("FAIL", "<Error>Unknown user</Error>");
            }
            if (!codes.get(user).equals(element(request, "ProvisionCode"))) {
                return reply("FAIL", "<Error>Wrong provision code</Error>");
            }
            // A 64-bit random number in hex, up to 16 digits with no leading zeros; provisioning
            // again replaces the user's earlier Id, which then fails SecurityStrings.
            String id = new BigInteger(64, random).toString(16);
            ids.put(user, id);
            return reply("PASS", "<Id>" + id + "</Id>");
        }
        if (action.equals("SecurityStrings")) {
            if (!ids.containsValue(element(request, "Id"))) {
                return reply("FAIL", "<Error>Unknown Id</Error>");
            }
            StringBuilder strings = new StringBuilder();
            for (int i = 0; i < 99; i++) {
                // floorMod keeps each value in 0..9999999999 even for negative longs, and %010d
                // pads it, so every entry is exactly ten digits followed by ';'.
                strings.append(String.format("%010d", Math.floorMod(random.nextLong(), 10000000000L))).append(';');
            }
            return reply("PASS", "<SecurityStrings>" + strings + "</SecurityStrings>");
        }
        return reply("FAIL", "<Error>Unknown action</Error>");
    }

    private static String element(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
        // The first match wins, non-greedy and across lines; a missing tag gives an empty string
        // rather than null, so the equals calls in answer never see null.
        return m.find() ? m.group(1) : "";
    }

    private static String reply(String result, String content) {
        // The result and content go into the SASResponse envelope with version 3.1, inserted as
        // given without escaping.
        return "<?xml version=\"1.0\" ?><SASResponse><Version>3.1</Version><Result>" + result
                + "</Result>" + content + "</SASResponse>";
    }
}
