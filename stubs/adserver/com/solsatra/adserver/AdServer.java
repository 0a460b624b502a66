package com.solsatra.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad server, on the test classpath only: a loopback HTTP server that answers the
 * queries GLAds sends from the ad files in one folder (stubs/adserver/ads).
 * <ul>
 * <li>{@code ?ad=KIND&location=L}: the file KIND-L.html (an HTML ad), KIND-L.mraid.html (MRAID),
 * KIND-L.vast.xml (a VAST document, with the "info" of KIND-L.info.json when there is one), sent
 * as {@code {"action":"show", "content":…}}; KIND-L.raw is sent as it is; with no file the answer
 * is {@code {"action":"exit"}}.</li>
 * <li>{@code ?ad=KIND&offline=1}: {@code {"assets":[…]}}, the names of the files offline-KIND-*.</li>
 * <li>{@code ?asset=NAME}: the file NAME itself.</li>
 * </ul>
 */
public class AdServer {
    private final HttpServer server;
    private final File folder;

    public AdServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to hand to GLAds.setGLAdsBaseURL. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/ads/adserver/index.php";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        byte[] body;
        try {
            body = answer(query);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null)
                out.write(body);
        }
    }

    private byte[] answer(Map<String, String> query) throws IOException, JSONException {
        if (query.containsKey("asset")) {
            File file = new File(folder, new File(query.get("asset")).getName());
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        }
        String kind = query.get("ad");
        if (kind == null)
            return null;
        if ("1".equals(query.get("offline"))) {
            String[] names = folder.list((dir, name) -> name.startsWith("offline-" + kind + "-"));
            Arrays.sort(names);
            return new JSONObject().put("assets", new JSONArray(Arrays.asList(names))).toString().getBytes(StandardCharsets.UTF_8);
        }
        String base = kind + "-" + query.get("location");
        JSONObject json = new JSONObject();
        if (file(base + ".raw") != null)
            return file(base + ".raw").getBytes(StandardCharsets.UTF_8);
        if (file(base + ".html") != null) {
            json.put("content", file(base + ".html"));
        } else if (file(base + ".mraid.html") != null) {
            json.put("mraid", "1").put("content", file(base + ".mraid.html"));
        } else if (file(base + ".vast.xml") != null) {
            json.put("vast", "1").put("content", file(base + ".vast.xml"));
            if (file(base + ".info.json") != null)
                json.put("info", new JSONObject(file(base + ".info.json")));
        } else {
            return new JSONObject().put("action", "exit").put("error", "no ad for " + base).toString().getBytes(StandardCharsets.UTF_8);
        }
        return json.put("action", "show").put("orientation", "portrait").toString().getBytes(StandardCharsets.UTF_8);
    }

    private String file(String name) throws IOException {
        File file = new File(folder, name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }
}
