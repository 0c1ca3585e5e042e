/*
 * A stand-in for the video server behind ApiService, for running the app here: not the real
 * server. It answers every ApiService endpoint from a small catalogue and from what earlier calls
 * stored in memory; the ads are a plain stand-in for an ad service.
 * Start: java stubs/VideoServer.java [port]   (listens on 127.0.0.1:8080 by default)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class VideoServer {

    record Video(String id, String title, int category, int subcategory, boolean hd, int views, String date) {}

    static final List<Video> VIDEOS = List.of(
            new Video("1", "Ghoomar Dance", 1, 0, true, 950, "2026-11-02"),
            new Video("2", "Kalbeliya Dance", 1, 11, false, 420, "2026-12-01"),
            new Video("3", "Padharo Mhare Des", 2, 0, true, 1300, "2026-10-15"),
            new Video("4", "Kesariya Balam", 2, 0, false, 780, "2026-12-10"),
            new Video("5", "Teja Ji Katha", 3, 0, true, 210, "2026-11-20"),
            new Video("6", "Pabuji Ki Phad", 3, 0, false, 640, "2026-09-30"));
    static final List<String> ADS = List.of("101", "102", "103");
    static final int PAGE = 4;
    static final Comparator<Video> NEWEST_FIRST = Comparator.comparing(Video::date).reversed();

    static final Map<String, String> users = new HashMap<>();
    static final Map<String, Set<String>> favourites = new HashMap<>(), history = new HashMap<>(), adsSeen = new HashMap<>();
    static final Set<String> adFree = new HashSet<>();
    static final List<String> reports = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", VideoServer::handle);
        server.start();
        System.out.println("VideoServer on http://127.0.0.1:" + port + "/");
    }

    static synchronized void handle(HttpExchange exchange) throws java.io.IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String user = q.getOrDefault("userid", q.get("uid"));
        String video = q.get("videoid");
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        Set<String> favs = favourites.computeIfAbsent(user, u -> new LinkedHashSet<>());
        Set<String> seen = history.computeIfAbsent(user, u -> new LinkedHashSet<>());
        String body = switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "getUserId.php" -> users.computeIfAbsent(q.get("deviceid"), d -> String.valueOf(1000 + users.size()));
            case "getSettings.php" -> "{\"local_ad_img_type\":\"app\",\"local_ad_frequency\":4,\"ads_visibility\":" + (adFree.contains(user) ? 0 : 1) + "}";
            case "aboutus.php" -> "Rajasthani folk videos: " + VIDEOS.size() + " videos in 3 categories.";
            case "getHomeVideos.php" -> list(VIDEOS.stream(), offset);
            case "getLatestVideos.php" -> list(VIDEOS.stream().sorted(NEWEST_FIRST), offset);
            case "getTrendingVideos.php" -> list(VIDEOS.stream().sorted(Comparator.comparingInt(Video::views).reversed()), offset);
            case "getHDVideos.php" -> list(VIDEOS.stream().filter(Video::hd), offset);
            case "getNotificationVideos.php" -> list(unwatched(seen), offset);
            case "getNotificationVideo.php" -> json(unwatched(seen).findFirst().orElse(VIDEOS.get(0)));
            case "getHomeVideosByCategoryId.php" -> list(VIDEOS.stream().filter(v -> v.category() == Integer.parseInt(q.get("categoryid"))), offset);
            case "getHomeVideosBySubCategoryId.php" -> list(VIDEOS.stream().filter(v -> v.subcategory() == Integer.parseInt(q.get("subcategoryid"))), offset);
            case "getSearchVideos.php" -> list(VIDEOS.stream().filter(v -> v.title().toLowerCase().contains(q.get("keyword").toLowerCase())), offset);
            case "getCategories.php" -> "[{\"categoryid\":1,\"name\":\"Dance\"},{\"categoryid\":2,\"name\":\"Songs\"},{\"categoryid\":3,\"name\":\"Stories\"}]";
            case "getCategories2.php" -> "[{\"categoryid\":1,\"subcategoryid\":11,\"name\":\"Kalbeliya\"}]";
            case "addFavouriteVideo.php" -> favs.add(video) ? "added" : "already added";
            case "setFavouriteVideo.php" -> "{\"favourite\":" + favs.add(video) + "}";
            case "removeFavouriteVideo.php" -> favs.remove(video) ? "removed" : "not found";
            case "getFavouriteVideos2.php" -> list(byIds(favs), 0);
            case "getSuggestedVideos2.php" -> "{\"favourite\":" + favs.contains(video) + ",\"videos\":" + list(VIDEOS.stream()
                    .filter(v -> v.category() == Integer.parseInt(q.get("categoryid")) && !v.id().equals(video)), 0) + "}";
            case "insertUserVideo.php" -> seen.add(video) ? "inserted" : "already watched";
            case "removeHistoryVideo.php" -> seen.remove(video) ? "removed" : "not found";
            case "getHistoryVideos2.php" -> list(byIds(seen), offset);
            case "updateVideoError.php", "saveReview.php", "updateOnServerThatUserMadeAdFree.php" -> {
                reports.add(path + " " + q);
                if (path.contains("AdFree")) adFree.add(user);
                yield "saved " + reports.size();
            }
            case "getAdsForVideoApp.php" -> "{\"adid\":\"" + ADS.stream().filter(a -> !adsSeen.getOrDefault(user, Set.of()).contains(a))
                    .findFirst().orElse(ADS.get(0)) + "\"}";
            case "updateAdsSeen.php", "updateBackAdsSeen.php" -> adsSeen.computeIfAbsent(user, u -> new HashSet<>()).add(q.get("adid")) ? "seen" : "seen again";
            default -> null;
        };
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static String list(Stream<Video> videos, int offset) {
        return videos.skip(offset).limit(PAGE).map(VideoServer::json).collect(Collectors.joining(",", "[", "]"));
    }

    static String json(Video v) {
        return "{\"videoid\":\"" + v.id() + "\",\"title\":\"" + v.title() + "\"}";
    }

    static Stream<Video> unwatched(Set<String> seen) {
        return VIDEOS.stream().filter(v -> !seen.contains(v.id())).sorted(NEWEST_FIRST);
    }

    static Stream<Video> byIds(Set<String> ids) {
        return VIDEOS.stream().filter(v -> ids.contains(v.id()));
    }

}
