/*
 * Stands in for the app's own REST backend: the hosts api.kitchenhub.example, app.kitchenhub.example,
 * app.backend.example and api.backend.example that its Retrofit clients name, which can't be had here.
 * A plain HTTP server on 127.0.0.1 (Backend, with Endpoints and Answers): it keeps what the app sends (JSON bodies,
 * form fields, multipart parts and files) per signed-in user and answers each call from what it kept, in the JSON
 * shape of the endpoint's answer class; no fixture data. Sign-in is real: user/create and user/resend-otp make a
 * one-time code and print it as "[backend] one-time code for PHONE: CODE"; user/verify accepts only that code and
 * hands out the token that every other call must carry (else HTTP 401). A POST to a path the app only reads
 * (GET) keeps a record there as any create does, and a PUT to a path the app only POSTs to or reads keeps or
 * changes the record there: how the backend's other clients (the web store's buyers, the operator) add what the
 * app reads; tests use it for that side.
 * start() sets the system property chefbuddy.backend (read by retrofit.BackendAddress) to the server's address,
 * and sends every other outside address to a local port that refuses it, so no run reaches the internet.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    private static final String SERVICE = "com.dortarel.chefbuddy.retrofit.services.UserServices";
    private static final String PROPERTY = "chefbuddy.backend";
    private static final Set<String> SIGN_IN = Set.of("user/create", "user/resend-otp", "user/verify", "user/verify-otp");

    private static final Map<String, String> codes = new HashMap<>();
    /** What user/create sent for each phone (the sign-up's personal details), kept as the user's own at verify. */
    private static final Map<String, JsonObject> signUps = new HashMap<>();
    private static final Map<String, String> users = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Answers.Records> kept = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Set<String> refused = new HashSet<>();
    private static final SecureRandom random = new SecureRandom();
    private static Endpoints endpoints;
    private static String address;

    private Backend() {
    }

    /** Starts the stand-in once per JVM (its threads are daemons) and points the app at it; returns its address. */
    public static synchronized String start() throws Exception {
        if (address != null) {
            return address;
        }
        endpoints = new Endpoints(Class.forName(SERVICE));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(PROPERTY, address);
        refuseOutside();
        log("stand-in for the app's backend at " + address + " (" + endpoints.size() + " endpoints)");
        return address;
    }

    /**
     * What the server's other parties make (an operator's catalogue: plans, store items, classes, quests, matches;
     * another user's order): tests only put it in, as that side's data, for the user signed in with this phone
     * (an empty phone: what a call without sign-in is served, e.g. the day's matches).
     * call: "VERB host/path" as the app calls it (as logged); json: one record or an array of records, kept where
     * that call reads.
     */
    public static synchronized void keep(String phone, String call, String json) {
        String[] vp = call.split(" ", 2);
        String[] segments = vp[1].replaceAll("[?#].*$", "").replaceAll("^/+|/+$", "").split("/", -1);
        Endpoints.Match m = endpoints.match(vp[0], segments, new HashSet<>(), null);
        if (m == null || !phone.isEmpty() && !users.containsKey(phone)) {
            throw new IllegalArgumentException("no such call or user: " + call + " " + phone);
        }
        Answers.Records records = kept.computeIfAbsent(phone.isEmpty() ? "" : users.get(phone), u -> new Answers.Records());
        new Answers(records, address, form(vp[1].contains("?") ? vp[1].substring(vp[1].indexOf('?') + 1) : null))
                .keep(m.endpoint, m.tail, JsonParser.parseString(json));
    }

    /** What is kept for the calls made without sign-in (the operator's hubs that a sign-up searches). */
    static synchronized Answers.Records open() {
        return kept.computeIfAbsent("", u -> new Answers.Records());
    }

    /**
     * Every signed-in user's records, by user id (the id user/verify hands out, the id of the user's own account): the
     * server joins its users' sides (a chef's posted dish listed for the hub's buyers, a buyer's order the chef's too).
     */
    static synchronized Map<String, Answers.Records> users() {
        Map<String, Answers.Records> out = new LinkedHashMap<>();
        users.values().forEach(u -> out.put(u, kept.computeIfAbsent(u, x -> new Answers.Records())));
        return out;
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement body;
        String what = "";
        URI uri = ex.getRequestURI();
        try {
            if (uri.getPath().startsWith("/files/")) {
                serveFile(ex, uri.getPath().substring(1));
                return;
            }
            String verb = ex.getRequestMethod();
            String path = uri.getPath().replaceAll("^/+|/+$", ""); // an empty segment inside: an empty parameter
            String[] segments = path.isEmpty() ? new String[0] : path.split("/", -1);
            Map<String, String> query = form(uri.getRawQuery());
            JsonElement content = content(ex);
            Set<String> sent = new HashSet<>(query.keySet());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            String kind = type.contains("x-www-form-urlencoded") ? "form" : type.contains("multipart/") ? "multipart"
                    : content != null ? "json" : ""; // as Endpoint.kind: which of same-path twins the call is
            if (content != null && content.isJsonObject()) {
                sent.addAll(content.getAsJsonObject().keySet());
            }
            synchronized (Backend.class) {
                Endpoints.Match m = endpoints.match(verb, segments, sent, kind);
                if (m == null && verb.equals("POST") && (m = endpoints.match("GET", segments, sent, kind)) != null) {
                    // the backend's other clients (the web store's buyers, the operator) add what the app only reads
                    m.endpoint = new Endpoints.Endpoint(m.endpoint.method, verb, m.endpoint.path());
                }
                if (m == null && verb.equals("PUT") && ((m = endpoints.match("POST", segments, sent, kind)) != null
                        || (m = endpoints.match("GET", segments, sent, kind)) != null)) {
                    // and set what the app asks for by a POST (a balance): a PUT there keeps or changes that record
                    m.endpoint = new Endpoints.Endpoint(m.endpoint.method, verb, m.endpoint.path());
                }
                if (m == null) {
                    status = 404;
                    body = failure("No such endpoint");
                } else {
                    what = m.endpoint.name();
                    String token = token(ex, query, content);
                    String user = token == null ? null : tokens.get(token);
                    if (SIGN_IN.contains(m.endpoint.path())) {
                        body = signIn(m, query, content);
                    } else if (token != null ? user == null
                            : m.endpoint.carriesToken && m.alike.stream().allMatch(e -> e.carriesToken)) { // a tokenless twin may answer
                        status = 401;
                        body = failure("Unauthorized: sign in again");
                    } else {
                        Answers.Records records = kept.computeIfAbsent(user == null ? "" : user, u -> new Answers.Records());
                        Answers answers = new Answers(records, address, query);
                        body = answers.answer(m.endpoint, m.tail, content);
                        status = answers.status;
                        for (Endpoints.Endpoint e : m.alike) {
                            body = e.answer.equals(m.endpoint.answer) ? body : answers.also(body, e.answer);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = failure(e.toString());
        }
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
        log(ex.getRequestMethod() + " " + uri.getPath().substring(1) + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
                + " -> " + status + " " + what);
    }

    /** user/create, user/resend-otp: a one-time code for the phone; user/verify: that code gives the token. */
    private static JsonElement signIn(Endpoints.Match m, Map<String, String> query, JsonElement content) {
        JsonObject f = content != null && content.isJsonObject() ? content.getAsJsonObject() : new JsonObject();
        String phone = f.has("phone") ? f.get("phone").getAsString() : f.has("phone_num") ? f.get("phone_num").getAsString() : "";
        JsonObject rec = new JsonObject();
        rec.addProperty("phone", phone);
        if (m.endpoint.path().startsWith("user/verify")) {
            String code = f.has("verification_code") ? f.get("verification_code").getAsString() : null;
            if (phone.isEmpty() || code == null || !code.equals(codes.get(phone))) {
                return failure("Wrong code");
            }
            codes.remove(phone);
            boolean first = !users.containsKey(phone);
            String user = users.computeIfAbsent(phone, p -> String.valueOf(users.size() + 1));
            byte[] b = new byte[16];
            random.nextBytes(b);
            StringBuilder token = new StringBuilder();
            for (byte x : b) {
                token.append(String.format("%02x", x));
            }
            tokens.put(token.toString(), user);
            JsonObject account = signUps.remove(phone);
            if (account != null) { // one account per user: a later sign-up changes what it sends (a name after a phone-only one)
                List<JsonObject> own = kept.computeIfAbsent(user, u -> new Answers.Records()).of("user/create");
                if (own.isEmpty()) {
                    own.add(new JsonObject());
                }
                account.entrySet().forEach(e -> own.get(0).add(e.getKey(), e.getValue()));
                own.get(0).addProperty("id", user);
            }
            rec.addProperty("token", token.toString());
            rec.addProperty("user_id", Long.parseLong(user));
            rec.addProperty("is_new_user", first ? "1" : "0");
        } else {
            if (phone.trim().isEmpty()) {
                return failure("Enter a phone number");
            }
            codes.put(phone, oneTimeCode(phone));
            if (m.endpoint.path().equals("user/create")) {
                signUps.put(phone, f);
            }
        }
        JsonObject sent = new JsonObject();
        sent.add("user", rec);
        return new Answers(new Answers.Records(), address, query).answer(m.endpoint, m.tail, sent);
    }

    /** A new four-digit one-time code for the phone, printed as "[backend] one-time code for PHONE: CODE". */
    static String oneTimeCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        log("one-time code for " + phone + ": " + code);
        return code;
    }

    static JsonObject failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    /** The token where the app sends it: the token header, else a token query, form, part or body field. */
    private static String token(HttpExchange ex, Map<String, String> query, JsonElement content) {
        String t = ex.getRequestHeaders().getFirst("token");
        if (t == null) {
            t = query.get("token");
        }
        if (t == null && content != null && content.isJsonObject() && content.getAsJsonObject().has("token")) {
            JsonElement v = content.getAsJsonObject().get("token");
            t = v.isJsonPrimitive() ? v.getAsString() : null;
        }
        return t == null || t.trim().isEmpty() || t.equals("null") ? null : t.trim();
    }

    /** What the request sends: its JSON body, or its form fields and multipart parts (files kept and named by key). */
    private static JsonElement content(HttpExchange ex) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (bytes.length == 0) {
            return null;
        }
        if (type.contains("x-www-form-urlencoded")) {
            JsonObject o = new JsonObject();
            form(new String(bytes, StandardCharsets.UTF_8)).forEach(o::addProperty);
            return o;
        }
        if (type.contains("multipart/")) {
            return parts(bytes, ex.getRequestHeaders().getFirst("Content-Type"));
        }
        try {
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject parts(byte[] bytes, String type) {
        JsonObject o = new JsonObject();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!bm.find()) {
            return o;
        }
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(bytes, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(bytes, delimiter, start);
            int head = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = new String(bytes, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(bytes, head + 4, Math.max(head + 4, next - 2));
            Matcher name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String n = name.find() ? name.group(1) : "file";
            if (file.find()) {
                String key = "files/" + (files.size() + 1) + "/" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(key, data);
                o.addProperty(n, key);
                o.addProperty("key", key);
                o.addProperty("url", address + "/" + key);
                o.addProperty("fileName", file.group(1));
            } else {
                o.addProperty(n, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
        return o;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.merge(k, v, (a, b) -> k.endsWith("[]") ? a + "," + b : a); // a list field (members[]): each of its values
        }
        return out;
    }

    private static void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] data;
        synchronized (Backend.class) {
            data = files.get(key);
        }
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String type = URLConnection.guessContentTypeFromName(key);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }

    /** Every address but this machine's goes to a local port that answers 502 and closes (SDKs call home too). */
    private static void refuseOutside() throws IOException {
        ServerSocket dead = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket s = dead.accept()) {
                    String first = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1)).readLine();
                    String host = first == null ? "?" : first.replaceAll("^\\S+\\s+(?:\\w+://)?([^/:\\s]+).*$", "$1");
                    synchronized (refused) {
                        if (refused.add(host)) {
                            log("outside address refused: " + host);
                        }
                    }
                    s.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                            .getBytes(StandardCharsets.ISO_8859_1));
                } catch (IOException | RuntimeException e) {
                    // next connection
                }
            }
        }, "backend-refuse");
        t.setDaemon(true);
        t.start();
        SocketAddress at = dead.getLocalSocketAddress();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String h = String.valueOf(uri.getHost());
                if (h.equals("127.0.0.1") || h.equals("localhost") || h.equals("::1") || h.equals("[::1]")) {
                    return List.of(Proxy.NO_PROXY);
                }
                return List.of(new Proxy(uri.getScheme().startsWith("socket") ? Proxy.Type.SOCKS : Proxy.Type.HTTP, at));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }
}
