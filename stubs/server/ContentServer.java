/*
 * Stand-in for the app's content API server (not to be had): a small HTTP server over the JSON files
 * in data/ beside it. It does the work from the request: it filters by column and title and pages by
 * offset and count; the news list's columns, its ads by column, and one small plain PNG for every
 * picture URL (/img/...).
 * Run it with `java stubs/server/ContentServer.java [port]` from the project's folder; tests and the
 * runner start it in-process. The port is the one that src/main/assets/config.json names in "host".
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ContentServer {
    public static final int PORT = 8765;
    /** A flat JSON object of a data file; "{host}" in its texts is no brace of its own. */
    private static final Pattern OBJECT = Pattern.compile("\\{(?:[^{}]|\\{host\\})*\\}");
    private final HttpServer server;
    private final File dataDir;

    public ContentServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/appoint_remind", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = query(exchange);
                List<String> entries = new ArrayList<>();
                for (String entry : objects("appoint_remind.json")) {
                    // mobile=1 asks for every reminder, anything else for the unread ones.
                    if ("1".equals(query.get("mobile")) || entry.contains("\"is_read\": \"0\"")) {
                        entries.add(entry);
                    }
                }
                answer(exchange, 200, page(entries, query));
            }
        });
        server.createContext("/content", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = query(exchange);
                String column = query.get("column_id");
                String title = query.get("title");
                List<String> entries = new ArrayList<>();
                for (String entry : objects("content.json")) {
                    // Items of the column, or of every column when none is given; a title asks for
                    // the items whose title holds it.
                    if ((column == null || column.isEmpty() || entry.contains("\"column_id\": \"" + column + "\""))
                            && (title == null || field(entry, "title").contains(title))) {
                        entries.add(entry);
                    }
                }
                answer(exchange, 200, page(entries, query));
            }
        });
        server.createContext("/column", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The columns of the news list, in the server's order.
                answer(exchange, 200, "[" + String.join(",", objects("column.json")) + "]");
            }
        });
        server.createContext("/ad_news", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The ads of the column colid, each with its row position; none without a column.
                String column = query(exchange).get("colid");
                List<String> ads = new ArrayList<>();
                for (String ad : objects("ad_news.json")) {
                    if (column != null && !column.isEmpty() && ad.contains("\"column_id\": \"" + column + "\"")) {
                        ads.add(ad);
                    }
                }
                answer(exchange, 200, "[" + String.join(",", ads) + "]");
            }
        });
        server.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Every picture is the same small plain PNG.
                answer(exchange, 200, "image/png", PICTURE);
            }
        });
        server.createContext("/channel", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                List<String> entries = new ArrayList<>();
                for (String channel : objects("live_channel.json")) {
                    entries.add(withProgram(channel));
                }
                answer(exchange, 200, page(entries, query(exchange)));
            }
        });
        server.createContext("/channel_detail", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String channel = channel(query(exchange).get("channel_id"));
                if (channel == null) {
                    answer(exchange, 404, "{\"ErrorCode\": \"404\", \"ErrorText\": \"no such channel\"}");
                } else {
                    answer(exchange, 200, "[" + withProgram(channel) + "]");
                }
            }
        });
        server.createContext("/program", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = query(exchange);
                String channel = channel(query.get("channel_id"));
                int zone = toInt(query.get("zone"), 0);
                // Five days back and one ahead.
                if (channel == null || zone < -5 || zone > 1) {
                    answer(exchange, 404, "{\"ErrorCode\": \"404\", \"ErrorText\": \"no such channel or day\"}");
                } else {
                    answer(exchange, 200, "[" + String.join(",", programmes(channel, LocalDate.now().plusDays(zone))) + "]");
                }
            }
        });
        server.createContext("/stream", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A channel's stream, live or from a programme's start, is one small sound file.
                if (channel(query(exchange).get("channel_id")) == null) {
                    answer(exchange, 404, "{\"ErrorCode\": \"404\", \"ErrorText\": \"no such channel\"}");
                    return;
                }
                answer(exchange, 200, "audio/wav", Files.readAllBytes(new File(dataDir, "stream.wav").toPath()));
            }
        });
        server.createContext("/travel_top_pic", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, 200, page(items("travel_top_pic.json"), query(exchange)));
            }
        });
        server.createContext("/travel_home_list", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, 200, page(items("travel_home_list.json"), query(exchange)));
            }
        });
        server.createContext("/travel_sorts", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                List<String> places = places(query(exchange).get("sort_id"));
                List<String> sorts = new ArrayList<>();
                for (String sort : items("travel_sorts.json")) {
                    // A sort by a field is offered when a place of the category has that field.
                    String name = field(sort, "field");
                    boolean offered = name.isEmpty();
                    for (String place : places) {
                        offered |= !field(place, name).isEmpty();
                    }
                    if (offered) {
                        sorts.add(sort);
                    }
                }
                answer(exchange, 200, "[" + String.join(",", sorts) + "]");
            }
        });
        server.createContext("/travel_list", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = query(exchange);
                // Distances from the location that the request gives, else from the configured one.
                double[] from = {toDouble(query.get("lat"), location("lat", 32.0415)),
                        toDouble(query.get("lng"), location("lng", 118.7784))};
                final Map<String, Double> meters = new HashMap<>();
                List<String> places = places(query.get("sort_id"));
                for (String place : places) {
                    meters.put(place, distance(from[0], from[1], toDouble(field(place, "baidu_latitude"), 0),
                            toDouble(field(place, "baidu_longitude"), 0)));
                }
                if ("distance".equals(query.get("order"))) {
                    places.sort(new Comparator<String>() {
                        @Override
                        public int compare(String a, String b) {
                            return Double.compare(meters.get(a), meters.get(b));
                        }
                    });
                } else if ("score".equals(query.get("order"))) {
                    // The highest score first; places without a score last.
                    places.sort(new Comparator<String>() {
                        @Override
                        public int compare(String a, String b) {
                            return Double.compare(toDouble(field(b, "score"), -1), toDouble(field(a, "score"), -1));
                        }
                    });
                }
                List<String> answer = new ArrayList<>();
                for (String place : places) {
                    double m = meters.get(place);
                    String distance = m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
                    answer.add("{\"distance\": \"" + distance + "\", " + place.substring(1));
                }
                answer(exchange, 200, page(answer, query));
            }
        });
        server.createContext("/travel_details", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String id = query(exchange).get("id");
                String place = null;
                for (String entry : items("travel_places.json")) {
                    place = field(entry, "id").equals(id) ? entry : place;
                }
                if (place == null) {
                    answer(exchange, 404, "{\"ErrorCode\": \"404\", \"ErrorText\": \"no such place\"}");
                    return;
                }
                // The place, its link and module, and what travel_details.json adds to it: its brief,
                // fields and pictures, and a related column with the column's first three news items.
                StringBuilder detail = new StringBuilder(place.substring(0, place.length() - 1))
                        .append(", \"mod_uniqueid\": \"travel2\", \"content_url\": \"http://{host}/travel_details?appid=1&id=")
                        .append(id).append('"');
                String more = "";
                for (String extra : items("travel_details.json")) {
                    if (field(extra, "id").equals(id)) {
                        List<String> news = new ArrayList<>();
                        for (String item : objects("content.json")) {
                            if (news.size() < 3 && field(item, "column_id").equals(field(extra, "related"))) {
                                news.add(item);
                            }
                        }
                        more = ", \"list\": [{\"info\": {\"column_id\": \"" + field(extra, "related") + "\", \"column_name\": \""
                                + field(extra, "related_name") + "\"}, \"data\": [" + String.join(",", news) + "]}], "
                                + extra.substring(extra.indexOf(',') + 1, extra.length() - 1);
                    }
                }
                answer(exchange, 200, "[" + detail + more + "}]");
            }
        });
        server.createContext("/comment_hot_tour", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The comments of the content, the most praised first, and how many it has.
                List<String> comments = new ArrayList<>();
                for (String comment : items("comments.json")) {
                    if (field(comment, "contentid").equals(query(exchange).get("content_id"))) {
                        comments.add(comment.replace("\"useful\": \"" + field(comment, "useful") + "\"",
                                "\"useful\": \"" + useful(comment) + "\""));
                    }
                }
                comments.sort(new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return Integer.compare(toInt(field(b, "useful"), 0), toInt(field(a, "useful"), 0));
                    }
                });
                answer(exchange, 200, "{\"data\": [" + String.join(",", comments) + "], \"total\": {\"total\": \""
                        + comments.size() + "\"}}");
            }
        });
        server.createContext("/comment_vote", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Each request praises the comment once more.
                String id = query(exchange).get("id");
                for (String comment : items("comments.json")) {
                    if (field(comment, "id").equals(id)) {
                        votes.put(id, votes.getOrDefault(id, 0) + 1);
                        answer(exchange, 200, "{\"id\": \"" + id + "\", \"useful\": \"" + useful(comment) + "\"}");
                        return;
                    }
                }
                answer(exchange, 404, "{\"ErrorCode\": \"404\", \"ErrorText\": \"no such comment\"}");
            }
        });
        server.start();
    }

    /** A 16 by 9 picture of one plain colour. */
    private static final byte[] PICTURE = picture();

    private static byte[] picture() {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x90A4AE));
        graphics.fillRect(0, 0, 160, 90);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String field(String entry, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\": \"([^\"]*)\"").matcher(entry);
        return matcher.find() ? matcher.group(1) : "";
    }

    public static ContentServer start(int port) throws IOException {
        return new ContentServer(port, new File("stubs/server/data"));
    }

    public void stop() {
        server.stop(0);
    }

    private List<String> objects(String file) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, file).toPath()), StandardCharsets.UTF_8);
        List<String> list = new ArrayList<>();
        for (Matcher matcher = OBJECT.matcher(text); matcher.find(); ) {
            list.add(matcher.group());
        }
        return list;
    }

    private static String page(List<String> entries, Map<String, String> query) {
        int offset = toInt(query.get("offset"), 0);
        int count = toInt(query.get("count"), 20);
        List<String> page = entries.subList(Math.min(offset, entries.size()), Math.min(offset + count, entries.size()));
        return "[" + String.join(",", page) + "]";
    }

    private static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /** Answers the body, with "{host}" in it standing for this server's own address. */
    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        String host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        answer(exchange, status, "application/json; charset=utf-8", body.replace("{host}", host).getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The live channel with the id, or null. */
    private String channel(String id) throws IOException {
        for (String channel : objects("live_channel.json")) {
            if (field(channel, "id").equals(id)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * The channel's programmes on the date, from its daily schedule: each with its start time of
     * that date, on air now (zhi_play "1") while now lies between its start and the next one's, and
     * its stream from its start to its end.
     */
    private List<String> programmes(String channel, LocalDate date) throws IOException {
        List<String> schedule = new ArrayList<>();
        for (String entry : objects("live_schedule.json")) {
            if (field(entry, "schedule").equals(field(channel, "schedule"))) {
                schedule.add(entry);
            }
        }
        long now = System.currentTimeMillis() / 1000;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < schedule.size(); i++) {
            String entry = schedule.get(i);
            long start = epoch(date, field(entry, "start_time"));
            long end = i + 1 < schedule.size() ? epoch(date, field(schedule.get(i + 1), "start_time")) : epoch(date.plusDays(1), "00:00");
            list.add("{\"theme\": \"" + field(entry, "theme") + "\", \"dates\": \"" + date + "\", \"start_time\": \""
                    + field(entry, "start_time") + "\", \"display\": \"" + field(entry, "display") + "\", \"zhi_play\": \""
                    + (start <= now && now < end ? "1" : "0") + "\", \"url\": \"http://{host}/stream?channel_id="
                    + field(channel, "id") + "&start=" + start + "&end=" + end + "\"}");
        }
        return list;
    }

    private static long epoch(LocalDate date, String time) {
        return date.atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The channel with the name of the programme that it has on air now. */
    private String withProgram(String channel) throws IOException {
        String current = "";
        for (String programme : programmes(channel, LocalDate.now())) {
            if ("1".equals(field(programme, "zhi_play"))) {
                current = field(programme, "theme");
            }
        }
        return channel.substring(0, channel.length() - 1) + ", \"cur_program\": \"" + current + "\"}";
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("content server on 127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
    }

    /** The objects of the array in the data file, each with the objects nested in it. */
    private List<String> items(String file) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, file).toPath()), StandardCharsets.UTF_8);
        List<String> list = new ArrayList<>();
        int depth = 0;
        int start = 0;
        boolean inString = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' && depth++ == 0) {
                start = i;
            } else if (c == '}' && --depth == 0) {
                list.add(text.substring(start, i + 1));
            }
        }
        return list;
    }

    /** The travel places of the category. */
    private List<String> places(String sortId) throws IOException {
        List<String> places = new ArrayList<>();
        for (String place : items("travel_places.json")) {
            if (field(place, "sort_id").equals(sortId)) {
                places.add(place);
            }
        }
        return places;
    }

    /** The configured location's "lat" or "lng" (attrs/location in the app's configuration), or the default. */
    private static double location(String name, double defaultValue) throws IOException {
        File config = new File("src/main/assets/config.json");
        if (config.isFile()) {
            String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
            Matcher matcher = Pattern.compile("\"location\"\\s*:\\s*(\\{[^}]*\\})").matcher(text);
            if (matcher.find()) {
                return toDouble(field(matcher.group(1), name), defaultValue);
            }
        }
        return defaultValue;
    }

    private static double toDouble(String value, double defaultValue) {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The great-circle distance in meters. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The praises that comment_vote has counted, by comment id. */
    private final Map<String, Integer> votes = new HashMap<>();

    /** The comment's praises: those of its data file and those counted since. */
    private int useful(String comment) {
        return toInt(field(comment, "useful"), 0) + votes.getOrDefault(field(comment, "id"), 0);
    }
}
