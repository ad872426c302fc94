/*
 * Stand-in for the ETG module's built-in web server (a device), not product code. It keeps the
 * fields of each page in memory, answers the pages' gets from them, stores their sets and answers
 * the reboot command. Run: java stubs/EtgDevice.java [host]  (port 80, host 127.0.0.1 by default)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class EtgDevice {
    /** Per page: the name in the get answer, the name in the set request, the start value. */
    static final String[][] SNMP = {{"IP1", "IP1", "0.0.0.0"}, {"IP2", "IP2", "0.0.0.0"},
        {"SysLocation", "SysLocation", ""}, {"SysContact", "SysContact", ""}, {"Set", "Set", "public"},
        {"Get", "Get", "public"}, {"Trap", "Trap", "public"}, {"Active_Authen", "Active_Authen", "0"}};
    static final String[][] UNITELWAY = {{"Speed", "speed", "Auto"}, {"Parity", "parity", "Odd"},
        {"Timeout", "timeout", "3"}, {"SlaveBase", "ad0", "1"}, {"NbAddress", "nbadd", "2"},
        {"RecAddr", "recadd", "1"}, {"EtgAddr", "etgadd", "0.0"}};
    static final String[][] FDR = {{"DeviceName", "DeviceName", ""}, {"Period", "Period", "300"},
        {"Fdr", "Fdr", "0"}};

    final Map<String, String[][]> pages = new LinkedHashMap<>();
    final Map<String, Map<String, String>> values = new LinkedHashMap<>();
    final HttpServer server;

    public EtgDevice(String host) throws IOException {
        pages.put("confsnmp", SNMP);
        pages.put("unitelway", UNITELWAY);
        pages.put("conffdr", FDR);
        for (Map.Entry<String, String[][]> page : pages.entrySet()) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (String[] field : page.getValue()) {
                fields.put(field[0], field[2]);
            }
            values.put(page.getKey(), fields);
        }
        server = HttpServer.create(new InetSocketAddress(host, 80), 0);
        server.createContext("/unsecure/embedded/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String value(String page, String name) {
        return values.get(page).get(name);
    }

    void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String[] parts = (query == null ? "" : query).split("[?&]");
        String answer = exchange.getRequestURI().getPath().endsWith("/get") ? get(parts[0]) : set(parts);
        byte[] body = (answer + "\n").getBytes(StandardCharsets.ISO_8859_1);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    String get(String page) {
        Map<String, String> fields = values.get(page);
        if (fields == null) {
            return "Unknown page " + page;
        }
        StringBuilder answer = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            answer.append(field.getKey()).append(':').append(field.getValue());
        }
        return answer.toString();
    }

    /** parts: session, page, then the fields, each a name, '=' and its value. */
    synchronized String set(String[] parts) {
        String page = parts.length > 1 ? parts[1] : "";
        if (page.equals("reboot")) {
            System.out.println("ETG set reboot: rebooting");
            return "OK";
        }
        if (!pages.containsKey(page)) {
            return "Unknown page " + page;
        }
        Map<String, String> sent = new LinkedHashMap<>();
        for (String[] field : pages.get(page)) {
            String value = null;
            for (int i = 2; i < parts.length && value == null; i++) {
                if (parts[i].startsWith(field[1] + "=")) {
                    value = parts[i].substring(field[1].length() + 1);
                }
            }
            if (value == null) {
                return "Missing " + field[1];
            }
            sent.put(field[0], value);
        }
        for (String ip : new String[] {"IP1", "IP2"}) {
            if (sent.containsKey(ip) && !validAddress(sent.get(ip))) {
                return "Invalid IP address " + sent.get(ip);
            }
        }
        if (sent.containsKey("Timeout") && !inRange(sent.get("Timeout"), 1, 10)) {
            return "Timeout out of range 1..10";
        }
        values.get(page).putAll(sent);
        System.out.println("ETG set " + page + ": " + sent);
        return "OK";
    }

    static boolean validAddress(String address) {
        String[] octets = address.split("\\.", -1);
        if (octets.length != 4) {
            return false;
        }
        for (String octet : octets) {
            if (!inRange(octet, 0, 255)) {
                return false;
            }
        }
        return true;
    }

    static boolean inRange(String text, int min, int max) {
        try {
            int value = Integer.parseInt(text);
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void main(String[] args) throws IOException {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        new EtgDevice(host);
        System.out.println("ETG device stand-in answering on http://" + host + ":80/");
    }
}
