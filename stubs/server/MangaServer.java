// Stand-in for the app's API host (manga-api.example) and the manga site pages: an HTTP proxy on loopback serving stubs/server/.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MangaServer implements HttpHandler {

    static final String API = "manga-api.example";
    static final List<String> ENDPOINTS = Arrays.asList("search", "search/tips", "Recommend/index", "Recommend/search",
            "collect/add", "collect/del", "collect", "CollectQuery", "Download/add");
    static final File ROOT = new File("stubs/server");
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Map<String, Map<String, String>> favourites = new HashMap<>();
    static final Map<String, Set<String>> downloads = new HashMap<>();
    static List<JsonObject> catalogue;
    static HttpServer server;

    public static int start() {
        return start(0);
    }

    public static synchronized int start(int port) {
        try {
            if (server == null) {
                catalogue = new ArrayList<>();
                InputStreamReader in = new InputStreamReader(new FileInputStream(new File(ROOT, "catalogue.json")), "UTF-8");
                for (JsonElement e : GSON.fromJson(in, JsonArray.class)) {
                    catalogue.add(e.getAsJsonObject());
                }
                in.close();
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                server.createContext("/", new MangaServer());
                server.start();
            }
            return server.getAddress().getPort();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    @Override
    public void handle(HttpExchange ex) {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            if (API.equals(host)) {
                api(ex, uri.getPath(), params(ex));
            } else {
                site(ex, host, uri.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "error".getBytes());
        } finally {
            ex.close();
        }
    }

    static Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        InputStream body = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = body.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        String all = (q == null ? "" : q) + "&" + buf.toString("UTF-8");
        for (String kv : all.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    static synchronized void api(HttpExchange ex, String path, Map<String, String> p) {
        String ep = path.startsWith("/api/browser/") ? path.substring(13) : "";
        String user = p.get("user_id");
        String down = p.containsKey("down_id") ? p.get("down_id") : "rec-" + Integer.toHexString(String.valueOf(user).hashCode());
        if (!ENDPOINTS.contains(ep)) {
            reply(ex, 404, 404, "not found: " + path, null, down);
            return;
        }
        String url = p.get("comic_url");
        if (user == null || user.isEmpty()) {
            reply(ex, 200, 400, "user_id is required", null, down);
            return;
        }
        if ((ep.startsWith("collect/") || ep.equals("CollectQuery") || ep.equals("Download/add")) && (url == null || url.isEmpty())) {
            reply(ex, 200, 400, "comic_url is required", null, down);
            return;
        }
        String kw = p.containsKey("keyword") ? p.get("keyword").trim().toLowerCase() : "";
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(p.get("page")));
        } catch (Exception ignored) {
        }
        Map<String, String> mine = favourites.get(user);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            favourites.put(user, mine);
        }
        Object data = null;
        if (ep.equals("search")) {
            data = page(match(kw), page, 15);
        } else if (ep.equals("search/tips")) {
            data = page(match(kw), 1, 10);
        } else if (ep.equals("Recommend/index")) {
            data = page(catalogue, page, 20);
        } else if (ep.equals("Recommend/search")) {
            data = page(similar(kw), page, 15);
        } else if (ep.equals("collect/add")) {
            mine.put(norm(url), url);
            data = state(1);
        } else if (ep.equals("collect/del")) {
            mine.remove(norm(url));
            data = state(0);
        } else if (ep.equals("CollectQuery")) {
            data = state(mine.containsKey(norm(url)) ? 1 : 0);
        } else if (ep.equals("collect")) {
            List<JsonObject> list = new ArrayList<>();
            for (String u : mine.values()) {
                list.add(bean(u));
            }
            data = list;
        } else {
            if (!downloads.containsKey(user)) {
                downloads.put(user, new HashSet<String>());
            }
            downloads.get(user).add(url);
        }
        reply(ex, 200, 200, "success", data, down);
    }

    static List<JsonObject> match(String kw) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : catalogue) {
            if (o.get("name").getAsString().toLowerCase().contains(kw)) {
                out.add(o);
            }
        }
        return out;
    }

    static List<JsonObject> similar(String kw) {
        List<JsonObject> out = match(kw);
        if (kw.isEmpty() || out.isEmpty()) {
            return out;
        }
        JsonObject best = out.get(0);
        for (JsonObject o : out) {
            if (o.get("name").getAsString().equalsIgnoreCase(kw)) {
                best = o;
            }
        }
        Set<String> tags = new HashSet<>();
        for (JsonElement t : best.getAsJsonArray("tags")) {
            tags.add(t.getAsString());
        }
        for (JsonObject o : catalogue) {
            for (JsonElement t : o.getAsJsonArray("tags")) {
                if (!out.contains(o) && tags.contains(t.getAsString())) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    static List<JsonObject> page(List<JsonObject> list, int page, int size) {
        int from = (page - 1) * size;
        return from >= list.size() ? new ArrayList<JsonObject>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static String norm(String url) {
        return url.replaceFirst("^https?://", "").replaceFirst("/+$", "");
    }

    static JsonObject state(int s) {
        JsonObject o = new JsonObject();
        o.addProperty("state", s);
        return o;
    }

    static JsonObject bean(String url) {
        for (JsonObject o : catalogue) {
            if (norm(o.get("url").getAsString()).equals(norm(url))) {
                return o;
            }
        }
        String n = norm(url);
        JsonObject o = new JsonObject();
        o.addProperty("name", n.substring(n.lastIndexOf('/') + 1).replace('-', ' '));
        o.addProperty("image", "");
        o.addProperty("url", url);
        o.addProperty("chapter_name", "");
        o.add("tags", new JsonArray());
        return o;
    }

    static void reply(HttpExchange ex, int status, int code, String msg, Object data, String down) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        o.addProperty("down_id", down);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static void site(HttpExchange ex, String host, String path) throws Exception {
        File base = new File(ROOT, "site/" + host);
        if (!host.isEmpty() && !host.contains("..") && !path.contains("..") && base.isDirectory()) {
            String last = path.substring(path.lastIndexOf('/') + 1);
            File[] tries = {new File(base, path), new File(base, path + "/index.html"), new File(base, last.substring(last.lastIndexOf('-') + 1))};
            for (File f : tries) {
                if (f.isFile()) {
                    String name = f.getName();
                    send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream",
                            Files.readAllBytes(f.toPath()));
                    return;
                }
            }
        }
        send(ex, 404, "text/plain", ("not found: " + host + path).getBytes());
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
