/*
 * Stand-in for the app's content servers, which can't be had: api.appserver.example,
 * download.wallpaper.example, welcome.example, download.gamecenter.example, games.example and the
 * apk download hosts (downloads.example, launcher.example, download.example), and for the push
 * service's server, push.example, which hands out client ids and the messages of push.tsv.
 *
 * The app keeps its absolute URLs; the JVM proxy setting http.proxyHost=127.0.0.1 /
 * http.proxyPort=<port> sends them here, so the request line holds the absolute URI and this
 * server dispatches on its host and path (Host header as fallback). It answers from the files in
 * stubs/server/data (or the folder named by -Dstandin.data): it picks, filters and pages them by
 * the request's parameters, draws a solid-colour picture for every image URL it hands out, builds
 * each skin's zip from its data folder and serves a small package for apk links.
 *
 * Run alone: java stubs/server/src/standin/StandInServer.java [port]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StandInServer {

    static final String API = "http://api.appserver.example";
    static final String WALLPAPER = "http://download.wallpaper.example";
    static final String WELCOME = "http://welcome.example";
    static final String GAMECENTER = "http://download.gamecenter.example";
    static final String GAMES = "http://games.example/";
    /** Wallpapers per list_1.2.php page, skins per lockskins_list.php page, ids per shake reply. */
    static final int LIST_PAGE = 12;
    static final int SKIN_PAGE = 3;
    static final int SHAKE_MAX = 30;
    /** Fixed entry time, so that a zip's bytes (and its md5) stay the same between runs. */
    static final long ZIP_TIME = 1420000000000L;
    /** The hot list's category: its wallpapers are hot.tsv's, in that order. */
    static final String HOT_CATE_ID = "0";

    record Category(String id, String name, String firstId, String fontColor, long time) {}

    record Wallpaper(String id, String cateId, Set<String> classIds, long time, String ratio, String name) {}

    record Skin(String id, Properties attr, byte[] zip) {}

    record Reply(int code, String type, byte[] body, String location) {}

    /** A value written into JSON as it is (an object, an array or a number). */
    record Raw(String json) {
        @Override
        public String toString() {
            return json;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Category> categories = new ArrayList<>();
    private final List<Wallpaper> wallpapers = new ArrayList<>();
    private final List<String[]> sources;
    private final List<String[]> hotSearches;
    private final List<String[]> games;
    private final List<String[]> banners;
    private final List<String[]> leads;
    private final List<String[]> hot;
    private final List<Skin> skins = new ArrayList<>();
    private final Properties site;
    /** The data folder; push.tsv is read from it on each request. */
    private final Path data;
    private final AtomicInteger feedbackIds = new AtomicInteger(1000);
    private boolean log;

    private StandInServer(int port, Path data) throws IOException {
        this.data = data;
        for (String[] row : table(data, "categories.tsv")) {
            categories.add(new Category(row[0], row[1], row[2], row[3], Long.parseLong(row[4])));
        }
        for (String[] row : table(data, "wallpapers.tsv")) {
            wallpapers.add(new Wallpaper(row[0], row[1], new HashSet<>(Arrays.asList(row[2].split(","))),
                    Long.parseLong(row[3]), row[4], row[5]));
        }
        // Newest first: every list and the shake reply are handed out in this order.
        wallpapers.sort((a, b) -> Long.compare(b.time(), a.time()));
        sources = table(data, "sources.tsv");
        hotSearches = table(data, "hotsearch.tsv");
        games = table(data, "games.tsv");
        banners = table(data, "banners.tsv");
        leads = table(data, "leads.tsv");
        hot = table(data, "hot.tsv");
        site = properties(data.resolve("site.properties"));
        try (Stream<Path> dirs = Files.list(data.resolve("skins"))) {
            for (Path dir : dirs.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
                skins.add(new Skin(dir.getFileName().toString(), properties(dir.resolve("skin.properties")), skinZip(dir)));
            }
        }
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts the server on the port (0 = a free one) with the data folder found from the working dir. */
    public static StandInServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        String data = System.getProperty("standin.data", "stubs/server/data");
        StandInServer standIn = new StandInServer(port, Paths.get(data));
        standIn.server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        standIn.log = true;
        System.out.println("Stand-in server on 127.0.0.1:" + standIn.port()
                + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + standIn.port() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            }
            Map<String, String> params = query(uri.getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            Reply reply;
            try {
                String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
                reply = route(host.toLowerCase(Locale.ROOT), path, params);
            } catch (RuntimeException e) {
                reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
            }
            if (reply == null) {
                reply = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            }
            if (log) {
                System.out.println(reply.code() + " " + exchange.getRequestMethod() + " " + uri);
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type());
            if (reply.location() != null) {
                exchange.getResponseHeaders().set("Location", reply.location());
            }
            if ("HEAD".equals(exchange.getRequestMethod()) || reply.body().length == 0) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(reply.body().length));
                exchange.sendResponseHeaders(reply.code(), -1);
            } else {
                exchange.sendResponseHeaders(reply.code(), reply.body().length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body());
                }
            }
        } finally {
            exchange.close();
        }
    }

    private Reply route(String host, String path, Map<String, String> params) {
        switch (host + path) {
            case "api.appserver.example/version_android.php":
                return json(version(params.get("version")));
            case "api.appserver.example/lockskins_updtime.php":
                return json(obj("date", String.valueOf(skins.stream().mapToLong(this::skinTime).max().orElse(0))));
            case "api.appserver.example/lockskins_list.php":
                return json(skinList(number(params.get("t"), 1)));
            case "api.appserver.example/select_date.php":
                return json(obj("date", String.valueOf(sources.stream().mapToLong(row -> Long.parseLong(row[2])).max().orElse(0))));
            case "api.appserver.example/select.php":
                return json(obj("select", arr(sources.stream().map(row -> obj("class_id", row[0], "class_name", row[1])))));
            case "api.appserver.example/menu_date.php":
                return json(obj("date", String.valueOf(menuDate())));
            case "api.appserver.example/menu.php":
                return json(menu());
            case "api.appserver.example/list_1.2.php":
                return json(wallpaperList(params.get("cate_id"), number(params.get("p"), 1), number(params.get("t"), 0)));
            case "api.appserver.example/feedback.php":
                String content = params.getOrDefault("content", "").trim();
                return json(obj("id", content.isEmpty() ? "" : String.valueOf(feedbackIds.incrementAndGet())));
            case "download.wallpaper.example/list_date.php":
                return json(listDate(params.get("cate_id")));
            case "download.wallpaper.example/shake_new.php":
                return json(shake(params.getOrDefault("class_id", "")));
            case "download.wallpaper.example/download_1.1.php":
                Wallpaper full = wallpaper(params.get("id"));
                return full == null ? null : image("jpg", full.id(), (int) Math.round(1280 * Double.parseDouble(full.ratio())), 1280);
            case "download.wallpaper.example/gamecenter.php":
                return json(obj("title", site.getProperty("gamecenter.title"), "url", GAMES));
            case "download.gamecenter.example/gamecenter_2.5.php":
                return json(arr(gamePages().entrySet().stream()
                        .map(page -> obj("title", page.getValue(), "url", GAMECENTER + "/pages/" + page.getKey() + ".html"))));
            case "games.example/":
                return html(site.getProperty("gamecenter.title"), gamePages().entrySet().stream()
                        .map(page -> "<p><a href=\"" + GAMECENTER + "/pages/" + page.getKey() + ".html\">" + page.getValue() + "</a></p>")
                        .collect(Collectors.joining()));
            case "welcome.example/welcome_1.1.php":
                return json(welcome());
            case "welcome.example/activity/index.html":
                return html(site.getProperty("welcome.title"), "<p>" + site.getProperty("welcome.text") + "</p>");
            case "downloads.example/api/down_apk.php":
            case "launcher.example/api/down_apk.php":
                return apk("down_apk_" + params.getOrDefault("type", "") + ".apk");
            case "download.example/proxy/linkto.php":
                return new Reply(302, "text/plain", new byte[0], "http://download.example/apk/" + params.getOrDefault("site", "app") + ".apk");
            case "push.example/register.php":
                return json(obj("client_id", UUID.randomUUID().toString().replace("-", "")));
            case "push.example/messages.php":
                return json(pushMessages(params.getOrDefault("client_id", ""), number(params.get("after"), 0)));
            case "api.appserver.example/report_client.php":
                String clientId = params.getOrDefault("client_id", "");
                return clientId.isEmpty() ? null : json(obj("client_id", clientId));
            default:
                break;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (host.equals("api.appserver.example") && path.startsWith("/skins/") && name.endsWith(".zip")) {
            return skins.stream().filter(skin -> name.equals(skin.id() + ".zip")).findFirst()
                    .map(skin -> new Reply(200, "application/zip", skin.zip(), null)).orElse(null);
        }
        if (host.equals("download.gamecenter.example") && path.startsWith("/pages/") && name.endsWith(".html")) {
            return gamePage(name.substring(0, name.length() - ".html".length()));
        }
        if (name.endsWith(".apk")) {
            return apk(name);
        }
        if (name.endsWith(".jpg") || name.endsWith(".png")) {
            String stem = name.substring(0, name.length() - 4);
            String format = name.substring(name.length() - 3);
            Wallpaper thumb = path.startsWith("/thumb/") ? wallpaper(stem) : null;
            if (thumb != null) {
                return image(format, thumb.id(), (int) Math.round(320 * Double.parseDouble(thumb.ratio())), 320);
            }
            // Skin previews are square; other pictures (covers, banners) are wide.
            boolean square = path.startsWith("/skins/");
            return image(format, path, square ? 180 : 480, square ? 180 : 270);
        }
        return null;
    }

    // ---- wallpapers and categories ----

    private Wallpaper wallpaper(String id) {
        return wallpapers.stream().filter(w -> w.id().equals(id)).findFirst().orElse(null);
    }

    private Category category(String id) {
        return categories.stream().filter(c -> c.id().equals(id)).findFirst().orElse(null);
    }

    /** The home category (first line) holds every wallpaper; a first-level one holds its sub-categories'. */
    private List<Wallpaper> wallpapersOf(Category category) {
        if (category.id().equals(HOT_CATE_ID)) {
            return hot.stream().map(row -> wallpaper(row[0])).collect(Collectors.toList());
        }
        boolean home = category == categories.get(0);
        return wallpapers.stream().filter(w -> home || w.cateId().equals(category.id())
                || category.id().equals(category(w.cateId()).firstId())).collect(Collectors.toList());
    }

    private long menuDate() {
        return Stream.concat(categories.stream().map(Category::time), wallpapers.stream().map(Wallpaper::time))
                .mapToLong(Long::longValue).max().orElse(0);
    }

    private Raw categoryJson(Category category) {
        List<Wallpaper> list = wallpapersOf(category);
        // The cover is the category's newest wallpaper.
        String cover = list.isEmpty() ? WALLPAPER + "/cover/" + category.id() + ".jpg"
                : WALLPAPER + "/thumb/" + list.get(0).id() + ".jpg";
        return obj("cate_id", category.id(), "cate_name", category.name(), "list_pic", cover,
                "cate_id_first", category.firstId());
    }

    private Raw menu() {
        Category home = categories.get(0);
        return obj("cate_info1", arr(Stream.of(categoryJson(home))),
                "cate_info2", arr(categories.stream()
                        .filter(c -> c != home && c.id().equals(c.firstId())).map(this::categoryJson)),
                "hotsearch", obj("hotsearch", arr(hotSearches.stream().map(row -> obj("id", row[0], "name", row[1])))));
    }

    private Raw listDate(String cateId) {
        Category category = category(cateId);
        if (category == null) {
            return null;
        }
        List<Wallpaper> list = wallpapersOf(category);
        return obj("t", String.valueOf(list.stream().mapToLong(Wallpaper::time).max().orElse(category.time())));
    }

    /** Page p (from 1) of the category's wallpapers uploaded at or before t (0 = all). */
    private Raw wallpaperList(String cateId, long page, long time) {
        Category category = category(cateId);
        if (category == null) {
            return null;
        }
        List<Wallpaper> list = wallpapersOf(category).stream()
                .filter(w -> time <= 0 || w.time() <= time).collect(Collectors.toList());
        int from = (int) Math.min(list.size(), (Math.max(page, 1) - 1) * LIST_PAGE);
        int to = Math.min(list.size(), from + LIST_PAGE);
        Category first = category(category.firstId());
        Raw tabs = obj("font_color", first.fontColor(), "tabs", arr(categories.stream()
                .filter(c -> c.firstId().equals(first.id()))
                .map(c -> obj("cate_id", c.id(), "cate_name", c.name(), "cate_id_first", first.id(), "first_name", first.name()))));
        return withBanners(category, page, obj("root_site", WALLPAPER + "/thumb/",
                "count", String.valueOf(list.size()),
                "t", String.valueOf(time > 0 ? time : list.isEmpty() ? category.time() : list.get(0).time()),
                "p", String.valueOf(Math.max(page, 1)),
                "end", to >= list.size() ? "1" : "0",
                "tab", tabs,
                "wallpaper", arr(list.subList(from, to).stream().map(w -> obj("aa", w.id(), "ab", w.id() + ".jpg",
                        "ac", w.name(), "ae", String.valueOf(w.time()), "af", w.ratio())))));
    }

    /** Page 1 of a list gets its lead picture (leads.tsv); the home list's also the home banners. */
    private Raw withBanners(Category category, long page, Raw list) {
        StringBuilder more = new StringBuilder();
        for (String[] lead : page > 1 ? List.<String[]>of() : leads) {
            if (lead[0].equals(category.id())) {
                more.append(",\"banner_id\":").append(quote(lead[1]))
                        .append(",\"pic_rect\":").append(quote(WALLPAPER + "/banner/" + lead[1] + ".jpg"));
            }
        }
        if (page <= 1 && category == categories.get(0)) {
            more.append(",\"banner\":").append(arr(banners.stream().map(this::bannerJson)));
        }
        return new Raw(list.json().substring(0, list.json().length() - 1) + more + "}");
    }

    private Raw bannerJson(String[] row) {
        String field = row[1].equals("0") ? "cate_id" : row[1].equals("1") ? "url" : row[1].equals("5") ? "m_type" : "key";
        return obj("banner_id", row[0], "type", row[1], "label_tip", row[2],
                "pic_rect", WALLPAPER + "/banner/" + row[0] + ".jpg", field, row[3]);
    }

    /** The newest wallpapers of any of the comma-separated sources. */
    private Raw shake(String classIds) {
        Set<String> wanted = new HashSet<>(Arrays.asList(classIds.split(",")));
        return obj("list", arr(wallpapers.stream()
                .filter(w -> w.classIds().stream().anyMatch(wanted::contains)).limit(SHAKE_MAX)
                .map(w -> obj("id", w.id(),
                        "class_id", w.classIds().stream().filter(wanted::contains).sorted().findFirst().get(),
                        "name", w.name(), "ratio", w.ratio()))));
    }

    // ---- skins ----

    private long skinTime(Skin skin) {
        return Long.parseLong(skin.attr().getProperty("time", "0"));
    }

    private Raw skinList(long page) {
        int from = (int) Math.min(skins.size(), (Math.max(page, 1) - 1) * SKIN_PAGE);
        int to = Math.min(skins.size(), from + SKIN_PAGE);
        return obj("skins", arr(skins.subList(from, to).stream().map(this::skinJson)),
                "page", String.valueOf(Math.max(page, 1)),
                "end", to >= skins.size() ? "1" : "0");
    }

    private Raw skinJson(Skin skin) {
        Properties attr = skin.attr();
        return obj("id", skin.id(), "name", skin.id(), "file_name", skin.id() + ".zip",
                "checksum", md5(skin.zip()),
                "size", String.format(Locale.ROOT, "%.1f", skin.zip().length / 1024.0),
                "preview", API + "/skins/" + skin.id() + "/preview.png",
                "thumb", API + "/skins/" + skin.id() + ".zip",
                "width", attr.getProperty("width", ""), "image_path", attr.getProperty("image_path", ""),
                "bg_path", attr.getProperty("bg_path", ""), "icon_count", attr.getProperty("icon_count", ""),
                "start_x", attr.getProperty("start_x", ""), "start_y", attr.getProperty("start_y", ""),
                "scale_x", attr.getProperty("scale_x", ""), "scale_y", attr.getProperty("scale_y", ""),
                "alpha", attr.getProperty("alpha", ""));
    }

    /** Every file of the folder but skin.properties, flat, in name order. */
    private static byte[] skinZip(Path dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.list(dir)) {
            for (Path file : files.filter(f -> !f.getFileName().toString().equals("skin.properties")).sorted()
                    .collect(Collectors.toList())) {
                ZipEntry entry = new ZipEntry(file.getFileName().toString());
                entry.setTime(ZIP_TIME);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    // ---- version, welcome, games, apks ----

    private Raw version(String clientVersion) {
        String latest = site.getProperty("version.name");
        byte[] apk = apkBytes("wallpaper-" + latest + ".apk");
        boolean update = clientVersion == null || compareVersions(latest, clientVersion) > 0;
        return obj("url", update ? API + "/apk/wallpaper-" + latest + ".apk" : "",
                "filesize", String.valueOf(apk.length), "md5", md5(apk),
                "notification", site.getProperty("version.notification"), "version", latest,
                "title", site.getProperty("version.title"),
                "button1", site.getProperty("version.button1"), "button2", site.getProperty("version.button2"));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long diff = (i < x.length ? number(x[i], 0) : 0) - (i < y.length ? number(y[i], 0) : 0);
            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    private Raw welcome() {
        // -Dstandin.today=YYYY-MM-DD sets the day the campaign window is judged on (default: today).
        LocalDate today = LocalDate.parse(System.getProperty("standin.today", LocalDate.now().toString()));
        boolean running = !today.isBefore(LocalDate.parse(site.getProperty("welcome.start")))
                && !today.isAfter(LocalDate.parse(site.getProperty("welcome.end")));
        return obj("is_activity", new Raw(running ? "2" : "1"), "activity_url", WELCOME + "/activity/index.html");
    }

    /** Page id → page title, in the order of games.tsv. */
    private Map<String, String> gamePages() {
        Map<String, String> pages = new LinkedHashMap<>();
        games.forEach(row -> pages.putIfAbsent(row[0], row[1]));
        return pages;
    }

    /** A page whose buttons hand each app to the app's JS bridge "webapp". */
    private Reply gamePage(String page) {
        List<String[]> apps = games.stream().filter(row -> row[0].equals(page)).collect(Collectors.toList());
        if (apps.isEmpty()) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        for (String[] app : apps) {
            Raw info = obj("package_name", app[3], "version_code", new Raw(app[4]), "version_name", app[5],
                    "file_name", app[6], "url", GAMECENTER + "/apk/" + app[6]);
            body.append("<p>").append(app[2]).append(" ").append(app[5])
                    .append(" <button onclick='webapp.onDowloadApp(JSON.stringify(").append(info).append("))'>下载</button></p>");
        }
        return html(apps.get(0)[1], body.toString());
    }

    /** A small zip (an apk is one) naming what it stands in for; the same name gives the same bytes. */
    private static byte[] apkBytes(String name) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("stand-in.txt");
            entry.setTime(ZIP_TIME);
            zip.putNextEntry(entry);
            zip.write(("Stand-in package " + name + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static Reply apk(String name) {
        return new Reply(200, "application/vnd.android.package-archive", apkBytes(name), null);
    }

    // ---- push service ----

    /** The messages of push.tsv after the id the device has had; the file is read on each request. */
    private Raw pushMessages(String clientId, long after) {
        if (clientId.isEmpty()) {
            return null;
        }
        try {
            return obj("messages", arr(table(data, "push.tsv")
                    .stream().filter(row -> Long.parseLong(row[0]) > after)
                    .map(row -> obj("id", row[0], "title", row[1], "content", row[2], "url", row[3]))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- replies ----

    private static Reply json(Raw value) {
        return value == null ? null : new Reply(200, "application/json; charset=utf-8", value.json().getBytes(StandardCharsets.UTF_8), null);
    }

    private static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
    }

    /** A solid-colour picture whose colour comes from the key. */
    private static Reply image(String format, String key, int width, int height) {
        BufferedImage picture = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB(((key.hashCode() * 0x9E3779B9) >>> 16) / 65536f, 0.45f, 0.85f)));
        g.fillRect(0, 0, picture.getWidth(), picture.getHeight());
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, format.equals("png") ? "png" : "jpg", bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, format.equals("png") ? "image/png" : "image/jpeg", bytes.toByteArray(), null);
    }

    // ---- JSON writing: every scalar the app reads goes out as a string; text outside ASCII goes out
    // as JSON's unicode escapes, so a reader that decodes with any default charset gets the same text ----

    private static Raw obj(Object... keysAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            json.append(i == 0 ? "" : ",").append(quote((String) keysAndValues[i])).append(':')
                    .append(value instanceof Raw ? value.toString() : quote(String.valueOf(value)));
        }
        return new Raw(json.append('}').toString());
    }

    private static Raw arr(Stream<Raw> items) {
        return new Raw(items.map(Raw::json).collect(Collectors.joining(",", "[", "]")));
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    // ---- reading ----

    /** Tab-separated rows; blank lines and lines starting with # are skipped. */
    private static List<String[]> table(Path data, String name) throws IOException {
        return Files.readAllLines(data.resolve(name), StandardCharsets.UTF_8).stream()
                .filter(line -> !line.isBlank() && !line.startsWith("#"))
                .map(line -> line.split("\t", -1)).collect(Collectors.toList());
    }

    private static Properties properties(Path file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    /** Query or form parameters; empty pieces (a trailing & or ?&) are skipped, unknown keys kept. */
    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String piece : raw.split("&")) {
                if (!piece.isEmpty()) {
                    int eq = piece.indexOf('=');
                    params.put(URLDecoder.decode(eq < 0 ? piece : piece.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(piece.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static long number(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
