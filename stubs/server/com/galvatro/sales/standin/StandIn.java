// Stand-in for the app's backend server, which can't be had here: HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443,
// one in-memory Store seeded from stubs/data, and the routes of the calls the app makes (registered by the *Api classes).
package com.galvatro.sales.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIn {

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** One request: method, path, the {name} parts of the route, query parameters, body. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> vars = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final byte[] body;
        public final String contentType;
        private Map<String, String> form;
        private Map<String, byte[]> files;

        Call(String method, String path, String rawQuery, byte[] body, String contentType) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.contentType = contentType == null ? "" : contentType;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(k), decode(v));
                }
            }
        }

        public String var(String name) {
            return vars.get(name);
        }

        public String query(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JSONObject json() throws JSONException {
            String t = text().trim();
            return t.isEmpty() ? new JSONObject() : new JSONObject(t);
        }

        /** Text fields of a multipart/form-data or url-encoded body. */
        public Map<String, String> form() {
            if (form == null) parseForm();
            return form;
        }

        /** File parts of a multipart/form-data body, by field name. */
        public Map<String, byte[]> files() {
            if (files == null) parseForm();
            return files;
        }

        private void parseForm() {
            form = new HashMap<>();
            files = new HashMap<>();
            int b = contentType.indexOf("boundary=");
            if (b < 0) {
                for (String pair : text().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) form.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
                return;
            }
            String boundary = contentType.substring(b + 9).replace("\"", "");
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2;
                byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, data, 0, data.length);
                String name = attr(headers, "name");
                if (name != null) {
                    if (attr(headers, "filename") != null) files.put(name, data);
                    else form.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String headers, String key) {
            int i = headers.indexOf(" " + key + "=\"");
            if (i < 0) i = headers.indexOf(";" + key + "=\"");
            if (i < 0) return null;
            int s = headers.indexOf('"', i) + 1;
            return headers.substring(s, headers.indexOf('"', s));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    public static class Reply {
        final int status;
        final String body;
        final String contentType;
        final byte[] bytes;

        Reply(int status, String body, String contentType, byte[] bytes) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public static Reply json(Object json) {
            return new Reply(200, json.toString(), "application/json; charset=utf-8", null);
        }

        public static Reply status(int status, String text) {
            return new Reply(status, text, "text/plain; charset=utf-8", null);
        }

        public static Reply bytes(String contentType, byte[] bytes) {
            return new Reply(200, null, contentType, bytes);
        }
    }

    /** The app's usual envelope: responseCode, responseDescription and data. */
    public static Reply ok(Object data) throws JSONException {
        JSONObject o = new JSONObject().put("responseCode", 200).put("responseDescription", "Success");
        if (data != null) o.put("data", data);
        return Reply.json(o);
    }

    public static Reply fail(int code, String description) throws JSONException {
        return Reply.json(new JSONObject().put("responseCode", code).put("responseDescription", description));
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = normalize(pattern).split("/");
            this.handler = handler;
        }

        boolean matches(String method, String[] path, Map<String, String> vars) {
            if (!this.method.equals(method) || parts.length != path.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                else if (!parts[i].equals(path[i])) return false;
            }
            return true;
        }
    }

    private static StandIn running;

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private HttpsServer https;

    public StandIn(Store store) {
        this.store = store;
        AccountApi.register(this);
        LeadsApi.register(this);
        OutdoorApi.register(this);
        CommunicationApi.register(this);
        CustomersApi.register(this);
        BiddingApi.register(this);
        PickupsApi.register(this);
        ShipmentsApi.register(this);
        DashboardsApi.register(this);
        TripsApi.register(this);
        DocketExpenseApi.register(this);
        PnlApi.register(this);
        TasksApi.register(this);
        ExpensesApi.register(this);
    }

    public void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** Starts the one stand-in of this JVM (ports 80 and 443 of 127.0.0.1) unless it runs already. */
    public static synchronized void startOnce() throws Exception {
        if (running != null) return;
        StandIn s = new StandIn(Store.load(System.getProperty("standin.data", "stubs/data")));
        s.start(System.getProperty("standin.keystore", "target/tls/server.p12"));
        running = s;
    }

    public void start(String keystore) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this::serve);
        http.start();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", this::serve);
        https.start();
    }

    private static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.endsWith("/") && p.length() > 1) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            // A path that starts with "//" (https://tms.example//v1/...) is parsed as host "v1": put it back.
            String authority = ex.getRequestURI().getRawAuthority();
            String path = normalize((authority == null ? "" : "/" + authority) + ex.getRequestURI().getRawPath());
            String[] parts = path.split("/");
            for (int i = 0; i < parts.length; i++) parts[i] = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
            Call call = new Call(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), body,
                    ex.getRequestHeaders().getFirst("Content-Type"));
            reply = Reply.status(404, "no route for " + ex.getRequestMethod() + " " + path);
            synchronized (store) {
                for (Route r : routes) {
                    call.vars.clear();
                    if (r.matches(call.method, parts, call.vars)) {
                        reply = r.handler.handle(call);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        byte[] out = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** Copy of a stored row with only the given keys (the ones a reply carries). */
    public static JSONObject pick(JSONObject row, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) if (row.has(k)) o.put(k, row.get(k));
        return o;
    }

    public static JSONArray array(List<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject r : rows) a.put(r);
        return a;
    }
}
