// Stand-in for the web services the app calls: Places nearby search and details, the HotPepper coupon search, the offline-map server (list.php, sizej.php, sizew.php, check.php, the map files) and map tiles.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * One HTTP server on 127.0.0.1 answering from the data under the classpath folder {@code localserver/}
 * (places.tsv, shops.tsv, maps/&lt;version&gt;/*.mbtiles). The host part of a request is ignored: the
 * service is chosen by the path alone.
 */
public final class LocalServer {
    private static HttpServer server;
    private static Path data;

    private LocalServer() {
    }

    /** Starts the server once (port 0: any free port) and returns the port it listens on. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            try {
                data = Paths.get(LocalServer.class.getResource("/localserver/places.tsv").toURI()).getParent();
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", LocalServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "localserver");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes the daemon flag of the thread that starts it, so the server
            // never keeps the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String[] seg = path.substring(1).split("/");
        int n = seg.length;
        String last = seg[n - 1];
        Path maps = data.resolve("maps");
        String type = "text/plain; charset=utf-8";
        byte[] body = null;
        if (path.endsWith("/place/nearbysearch/json")) {
            type = "application/json; charset=utf-8";
            body = nearby(q).getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/place/details/json")) {
            type = "application/json; charset=utf-8";
            body = details(q).getBytes(StandardCharsets.UTF_8);
        } else if (path.contains("/hotpepper/gourmet/")) {
            type = "application/json; charset=utf-8";
            body = coupons(q).getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/staticmap")) {
            String[] size = q.getOrDefault("size", "256x256").split("x");
            type = "image/png";
            // Static Maps would draw a map; this answers a flat PNG whose colour comes from the
            // center string's hash, clamped to 640 pixels a side.
            body = png(Math.min(640, Integer.parseInt(size[0])), Math.min(640, Integer.parseInt(size[1])), q.getOrDefault("center", "").hashCode());
        } else if (last.equals("list.php")) {
            body = String.join(",", folders(maps)).getBytes(StandardCharsets.UTF_8);
        } else if (last.equals("sizej.php") || last.equals("sizew.php")) {
            String file = last.equals("sizej.php") ? "japan.mbtiles" : "planet.mbtiles";
            List<String> sizes = new ArrayList<>();
            for (String folder : folders(maps)) {
                Path f = maps.resolve(folder).resolve(file);
                if (Files.isRegularFile(f)) {
                    sizes.add(folder + "=" + String.format(Locale.ROOT, "%.3f", Files.size(f) / 1048576.0));
                }
            }
            body = String.join(",", sizes).getBytes(StandardCharsets.UTF_8);
        } else if (last.equals("check.php") && n >= 2) {
            // The check answers the file's MD5 as lower-case hex (the app's own hash form), or nothing
            // when the folder holds no such file.
            Path f = maps.resolve(seg[n - 2]).resolve(q.getOrDefault("file", ""));
            body = Files.isRegularFile(f) ? md5(f).getBytes(StandardCharsets.UTF_8) : new byte[0];
        } else if (n >= 3 && last.matches("\\d+\\.png") && seg[n - 2].matches("\\d+") && seg[n - 3].matches("\\d+")) {
            int z = Integer.parseInt(seg[n - 3]), x = Integer.parseInt(seg[n - 2]), y = Integer.parseInt(last.substring(0, last.length() - 4));
            if (z <= 22 && x < (1 << z) && y < (1 << z)) {
                type = "image/png";
                // A flat tint chosen from the tile coordinates stands in for map imagery.
                body = png(256, 256, Color.HSBtoRGB(((x * 7 + y * 13 + z * 3) % 12) / 12f, 0.2f, 0.95f));
            }
        } else if (n >= 2 && Files.isRegularFile(maps.resolve(seg[n - 2]).resolve(last))) {
            type = "application/octet-stream";
            body = Files.readAllBytes(maps.resolve(seg[n - 2]).resolve(last));
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    /** Places nearby search: by keyword (in the name) or type, within 50 km, nearest first, at most 20. */
    private static String nearby(Map<String, String> q) throws IOException {
        // Unlike Places Nearby Search, radius and rankby are ignored: hits always lie within a
        // fixed 50 km and come nearest first, at most 20 with no next page token, and the keyword
        // is matched only against the name.
        double[] at = latLng(q.get("location"));
        String keyword = q.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        String type = q.getOrDefault("type", "");
        // Places answers REQUEST_DENIED to a request without a key; here that gives
        // INVALID_REQUEST, and any non-empty key is taken as valid.
        if (at == null || q.getOrDefault("key", "").isEmpty() || keyword.isEmpty() && type.isEmpty()) {
            return "{\"status\":\"INVALID_REQUEST\",\"results\":[]}";
        }
        List<String[]> hits = new ArrayList<>();
        for (String[] p : rows("places.tsv")) {
            if (p[1].toLowerCase(Locale.ROOT).contains(keyword) && (type.isEmpty() || Arrays.asList(p[4].split(",")).contains(type))
                    && distance(at, p) <= 50000) {
                hits.add(p);
            }
        }
        hits.sort(Comparator.comparingDouble(p -> distance(at, p)));
        String results = hits.stream().limit(20).map(p -> "{\"place_id\":" + str(p[0]) + ",\"name\":" + str(p[1])
                + ",\"geometry\":{\"location\":{\"lat\":" + p[2] + ",\"lng\":" + p[3] + "}},\"types\":[" + list(p[4])
                + "],\"vicinity\":" + str(p[5]) + "}").collect(Collectors.joining(","));
        return "{\"status\":\"" + (hits.isEmpty() ? "ZERO_RESULTS" : "OK") + "\",\"results\":[" + results + "]}";
    }

    /** Places details by place id; the phone and url only where the data holds them. */
    private static String details(Map<String, String> q) throws IOException {
        String id = q.getOrDefault("placeid", q.getOrDefault("place_id", ""));
        if (id.isEmpty() || q.getOrDefault("key", "").isEmpty()) {
            return "{\"status\":\"INVALID_REQUEST\"}";
        }
        for (String[] p : rows("places.tsv")) {
            if (p[0].equals(id)) {
                // Real details carry many address components and honour a fields parameter; here
                // fields is ignored and a single locality component is given.
                return "{\"status\":\"OK\",\"result\":{\"place_id\":" + str(p[0]) + ",\"name\":" + str(p[1])
                        + ",\"geometry\":{\"location\":{\"lat\":" + p[2] + ",\"lng\":" + p[3] + "}},\"types\":[" + list(p[4])
                        + "],\"vicinity\":" + str(p[5]) + ",\"formatted_address\":" + str(p[6])
                        + ",\"address_components\":[{\"long_name\":" + str(p[7]) + ",\"short_name\":" + str(p[7])
                        + ",\"types\":[\"locality\",\"political\"]}]"
                        + (p[8].isEmpty() ? "" : ",\"formatted_phone_number\":" + str(p[8]))
                        + (p[9].isEmpty() ? "" : ",\"url\":" + str(p[9])) + "}}";
            }
        }
        return "{\"status\":\"NOT_FOUND\"}";
    }

    /** Gourmet search: shops within range 1-5 (300 m to 3 km, default 1 km) of lat/lng, nearest first, count (default 10). */
    private static String coupons(Map<String, String> q) throws IOException {
        double[] at = latLng(q.get("lat") + "," + q.get("lng"));
        // Any non-empty key passes, where HotPepper answers code 2000 to a key it does not
        // recognise.
        if (q.getOrDefault("key", "").isEmpty() || at == null) {
            return "{\"results\":{\"api_version\":\"1.30\",\"error\":[{\"code\":" + (at == null ? 3000 : 2000)
                    + ",\"message\":\"" + (at == null ? "Invalid parameter" : "Invalid key") + "\"}]}}";
        }
        int radius = new int[] {300, 500, 1000, 2000, 3000}[Math.max(1, Math.min(5, Integer.parseInt(q.getOrDefault("range", "3")))) - 1];
        List<String[]> hits = new ArrayList<>();
        // Only lat, lng, range, count and key are read; HotPepper's other filters such as keyword
        // or genre, and its start offset, are ignored, so results_start is always 1.
        for (String[] s : rows("shops.tsv")) {
            if (distance(at, s) <= radius) {
                hits.add(s);
            }
        }
        hits.sort(Comparator.comparingDouble(s -> distance(at, s)));
        int count = Math.min(100, Integer.parseInt(q.getOrDefault("count", "10")));
        // Each shop carries only id, name, lat, lng and the pc URL, far fewer fields than
        // HotPepper returns.
        String shops = hits.stream().limit(count).map(s -> "{\"id\":" + str(s[0]) + ",\"name\":" + str(s[1]) + ",\"lat\":" + s[2]
                + ",\"lng\":" + s[3] + ",\"urls\":{\"pc\":" + str(s[4]) + "}}").collect(Collectors.joining(","));
        return "{\"results\":{\"api_version\":\"1.30\",\"results_available\":" + hits.size() + ",\"results_returned\":\""
                + Math.min(count, hits.size()) + "\",\"results_start\":1,\"shop\":[" + shops + "]}}";
    }

    private static List<String> folders(Path maps) throws IOException {
        try (Stream<Path> s = Files.list(maps)) {
            return s.filter(Files::isDirectory).map(p -> p.getFileName().toString()).sorted().collect(Collectors.toList());
        }
    }

    private static List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static double[] latLng(String s) {
        try {
            String[] p = s.split(",");
            return new double[] {Double.parseDouble(p[0]), Double.parseDouble(p[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in metres from a point to a data row's lat (column 2) and lng (column 3). */
    private static double distance(double[] at, String[] row) {
        double la1 = Math.toRadians(at[0]), la2 = Math.toRadians(Double.parseDouble(row[2]));
        double dLng = Math.toRadians(Double.parseDouble(row[3]) - at[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String list(String commaList) {
        return Arrays.stream(commaList.split(",")).map(LocalServer::str).collect(Collectors.joining(","));
    }

    private static String md5(Path file) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** A plain one-colour PNG with a grey frame. */
    private static byte[] png(int w, int h, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.GRAY);
        g.drawRect(0, 0, w - 1, h - 1);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
