package com.torriren.sugar.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had: a loopback HTTP server (JDK httpserver) that
 * answers each endpoint with the text the run gives it, and records every request it gets.
 * It holds no answers of its own: an endpoint nobody gave an answer for gets HTTP 404 (with the
 * text "no answer for PATH").
 * <p>
 * {@link #start()} binds a free port on 127.0.0.1 and sets the system property
 * {@code sugar.server} to its address, so that the app's HTTP layer sends every request here;
 * {@link #stop()} clears it again.
 * <p>
 * An answer is keyed by endpoint: a bare name ({@code "nac_login.do"}) answers every path ending
 * in that name; a key starting with "/" ({@code "/api/news/sugarNewsList.php"}) answers that exact
 * path, and wins over a bare name.
 */
public class BackendStandIn {
    /** The setting the app's HTTP layer reads (HttpClient2.SERVER_PROPERTY). */
    public static final String SERVER_PROPERTY = "sugar.server";

    /** One request as the app sent it. */
    public static class Request {
        public final String method;
        /** The URL path, e.g. "/nac_login.do". */
        public final String path;
        /** The raw query string, or null. */
        public final String query;
        /** The raw body as text (UTF-8). */
        public final String body;
        /** The parameters of the query string and of a form body, in order. */
        public final Map<String, List<String>> params;

        Request(String method, String path, String query, String body, Map<String, List<String>> params) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.params = params;
        }

        /** The first value of a parameter, or null. */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private static class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, Answer> answers = new LinkedHashMap<String, Answer>();
    private final List<Request> requests = new ArrayList<Request>();

    private BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Starts a stand-in with no answers and points the app at it. */
    public static BackendStandIn start() {
        try {
            BackendStandIn backend = new BackendStandIn();
            backend.server.start();
            System.setProperty(SERVER_PROPERTY, backend.url());
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** The address the app is pointed at, e.g. http://127.0.0.1:40123. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stops the server and removes the setting. */
    public void stop() {
        server.stop(0);
        System.clearProperty(SERVER_PROPERTY);
    }

    /** Answers endpoint with HTTP 200 and text (JSON). Replaces an earlier answer. */
    public synchronized BackendStandIn answer(String endpoint, String text) {
        return answer(endpoint, 200, text);
    }

    /** Answers endpoint with the given HTTP status and text. */
    public synchronized BackendStandIn answer(String endpoint, int status, String text) {
        answers.put(endpoint, new Answer(status, text));
        return this;
    }

    /**
     * Takes the answers from a folder: each file NAME.json answers endpoint NAME
     * ("sportItems_queryItemList.do.json"); a file in a sub-folder answers the exact path
     * ("api/news/sugarNewsList.php.json" answers "/api/news/sugarNewsList.php").
     */
    public synchronized BackendStandIn answerFrom(File folder) {
        readFolder(folder, "");
        return this;
    }

    private void readFolder(File folder, String prefix) {
        File[] files = folder.listFiles();
        if (files == null) {
            throw new IllegalArgumentException("no such folder: " + folder);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                readFolder(file, prefix + file.getName() + "/");
            } else if (file.getName().endsWith(".json")) {
                String name = file.getName().substring(0, file.getName().length() - ".json".length());
                String key = prefix.isEmpty() ? name : "/" + prefix + name;
                try {
                    answer(key, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + file, e);
                }
            }
        }
    }

    /** Every request received so far, in order. */
    public synchronized List<Request> requests() {
        return new ArrayList<Request>(requests);
    }

    /** The requests received for endpoint (a bare name or an exact path), in order. */
    public synchronized List<Request> requests(String endpoint) {
        List<Request> list = new ArrayList<Request>();
        for (Request request : requests) {
            if (matches(endpoint, request.path)) {
                list.add(request);
            }
        }
        return list;
    }

    /** The last request received for endpoint, or null. */
    public synchronized Request last(String endpoint) {
        List<Request> list = requests(endpoint);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static boolean matches(String key, String path) {
        return key.startsWith("/") ? key.equals(path) : path.endsWith("/" + key) || path.equals(key);
    }

    private synchronized Answer find(String path) {
        Answer exact = answers.get(path);
        if (exact != null) {
            return exact;
        }
        for (Map.Entry<String, Answer> entry : answers.entrySet()) {
            if (!entry.getKey().startsWith("/") && matches(entry.getKey(), path)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
        parseForm(query, params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        Answer answer;
        synchronized (this) {
            requests.add(new Request(exchange.getRequestMethod(), path, query, body,
                    Collections.unmodifiableMap(params)));
            answer = find(path);
        }
        byte[] out = (answer == null ? "no answer for " + path : answer.body).getBytes(StandardCharsets.UTF_8);
        int status = answer == null ? 404 : answer.status;
        // A download thread asks for the rest of a file from an offset ("Range: bytes=N-").
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (answer != null && range != null && range.matches("bytes=\\d+-")) {
            int from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), out.length);
            out = Arrays.copyOfRange(out, from, out.length);
            status = 206;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void parseForm(String text, Map<String, List<String>> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            List<String> values = params.get(name);
            if (values == null) {
                values = new ArrayList<String>();
                params.put(name, values);
            }
            values.add(value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
