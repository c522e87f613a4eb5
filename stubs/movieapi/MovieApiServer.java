// Stand-in for the movie catalogue's JSON web API: a small HTTP server on 127.0.0.1 answering under
// /api/v2/ what IListMovies asks, computed from a catalogue file (a JSON array of movies). Cover
// and torrent URLs in its answers point back at it: every cover is the placeholder cover.png
// beside the catalogue, and a torrent file is bencoded from that torrent's record.
package movieapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every movie is read once in the constructor, and each request is answered from that in-memory
 * list, which no handler changes. Each reply is built in full as bytes before any headers are
 * sent. An unknown path, or any RuntimeException while answering, becomes a plain-text 404.
 */
public class MovieApiServer {
    /**
     * The catalogue in file order. This order decides which movie find returns first, which four
     * suggestions are picked, and how tied movies stay ordered after sorting.
     */
    private final List<JsonObject> movies = new ArrayList<>();
    /**
     * Read again on every /cover/ request rather than cached.
     */
    private final Path cover;
    private final HttpServer server;
    /** The server's root URL, "http://127.0.0.1:port/"; the API's base URL is this plus "api/v2/". */
    public final String url;

    /** Serves the catalogue at cataloguePath on the given port (0 = any free one). */
    public MovieApiServer(String cataloguePath, int port) throws IOException {
        Path catalogue = Paths.get(cataloguePath);
        // The file must hold a JSON array of objects. Anything else throws here from
        // getAsJsonArray or getAsJsonObject, before a server is created.
        for (JsonElement movie : new JsonParser().parse(new String(Files.readAllBytes(catalogue), StandardCharsets.UTF_8)).getAsJsonArray()) {
            movies.add(movie.getAsJsonObject());
        }
        cover = catalogue.resolveSibling("cover.png");
        // Binds to the loopback address only. A backlog of 0 asks HttpServer for the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        // The port is read back after start, so a requested port of 0 yields the one actually
        // bound.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        // The raw query is split before decoding, so an encoded & or = stays inside its value:
        // "query_term=a%26b&x" gives {query_term: "a&b", x: ""}. A repeated key keeps its last
        // value.
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        int code = 200;
        String type = "application/json";
        byte[] body;
        // A non-numeric parameter, a movie missing a field that is read, or a /torrent/ path with
        // too few segments throws a RuntimeException, which ends in the 404 below.
        try {
            // Routing uses the exact path; the query never affects which branch runs.
            if (path.equals("/api/v2/list_movies.json")) {
                body = answer(list(query));
            } else if (path.equals("/api/v2/movie_details.json")) {
                JsonObject movie = find(query);
                JsonObject data = new JsonObject();
                if (movie != null) {
                    // Cast is kept only when with_cast is exactly "true"; any other value or
                    // absence drops it.
                    data.add("movie", withUrls(movie, "true".equals(query.get("with_cast"))));
                }
                // An unknown id gets the error envelope with HTTP 200, not a 404, because the body
                // is not null.
                body = answer(movie == null ? null : data);
            } else if (path.equals("/api/v2/movie_suggestions.json")) {
                body = answer(suggestions(find(query)));
            } else if (path.equals("/api/v2/movie_comments.json")) {
                JsonObject movie = find(query);
                JsonObject data = new JsonObject();
                JsonArray comments = movie == null || !movie.has("comments") ? new JsonArray() : movie.getAsJsonArray("comments");
                data.addProperty("comment_count", comments.size());
                data.add("comments", comments);
                body = answer(movie == null ? null : data);
            } else if (path.startsWith("/cover/")) {
                type = "image/png";
                body = Files.readAllBytes(cover);
            } else if (path.startsWith("/torrent/")) {
                // /torrent/<movie id>/<quality>.torrent
                String[] parts = path.split("/");
                query.put("movie_id", parts[2]);
                body = torrentFile(find(query), parts[3].replace(".torrent", ""));
                type = "application/x-bittorrent";
            } else {
                body = null;
            }
        } catch (RuntimeException e) {
            body = null;
        }
        // A null body from any branch means not found.
        if (body == null) {
            code = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        // The exact length is sent up front, which is why every branch builds its whole body
        // first.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The API's envelope: status "ok" with the data, or status "error" and no data. */
    private static byte[] answer(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", data == null ? "error" : "ok");
        // The message is "Movie not found" for every error. list never returns null, so only the
        // per-movie endpoints reach it.
        answer.addProperty("status_message", data == null ? "Movie not found" : "Query was successful");
        if (data != null) {
            answer.add("data", data);
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private JsonObject list(Map<String, String> query) {
        // Missing parameters fall back to 20 per page, page 1, no rating floor, all qualities and
        // genres, no search, and sorting by date_added.
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        double minimumRating = Double.parseDouble(query.getOrDefault("minimum_rating", "0"));
        String quality = query.getOrDefault("quality", "all");
        String genre = query.getOrDefault("genre", "all");
        // A query_term of "0" or "" means no search. Otherwise it matches as a case-insensitive
        // substring of the title.
        String term = query.getOrDefault("query_term", "0").toLowerCase();
        String sortBy = query.getOrDefault("sort_by", "date_added");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject movie : movies) {
            // Every movie must have a numeric rating, and title, genres or torrents whenever that
            // filter is active; a movie without one throws, and the whole request becomes a 404.
            if (movie.get("rating").getAsDouble() >= minimumRating
                    && (term.isEmpty() || term.equals("0") || movie.get("title").getAsString().toLowerCase().contains(term))
                    && (genre.equalsIgnoreCase("all") || contains(movie.getAsJsonArray("genres"), genre))
                    && (quality.equalsIgnoreCase("all") || torrent(movie, quality) != null)) {
                found.add(movie);
            }
        }
        // sort_by may name any movie field; compare decides how two values order.
        Comparator<JsonObject> order = (a, b) -> compare(a.get(sortBy), b.get(sortBy));
        // Only order_by=asc sorts ascending; anything else, or nothing, sorts descending.
        // List.sort is stable, so ties keep catalogue order either way.
        found.sort("asc".equals(query.get("order_by")) ? order : order.reversed());
        JsonObject data = new JsonObject();
        // This is the count of all matches, not of the returned page.
        data.addProperty("movie_count", found.size());
        data.addProperty("limit", limit);
        data.addProperty("page_number", page);
        // With 45 matches and limit 20: page 3 gives 40 to 45, page 0 or below is treated as page
        // 1, and page 4 gives from = to = 45, an empty page.
        int from = Math.min(Math.max(page - 1, 0) * limit, found.size());
        int to = Math.min(from + limit, found.size());
        // The API leaves "movies" out when the page is empty.
        if (from < to) {
            data.add("movies", array(found.subList(from, to)));
        }
        return data;
    }

    /** Up to four other movies that share a genre with the given one. */
    private JsonObject suggestions(JsonObject movie) {
        // A null movie leads to the error envelope through answer.
        if (movie == null) {
            return null;
        }
        List<JsonObject> similar = new ArrayList<>();
        for (JsonObject other : movies) {
            // Identity comparison works because find returns the list's own object. Once four are
            // found, the rest of the catalogue is skipped.
            if (other != movie && similar.size() < 4) {
                // The break adds each other movie at most once, even when several genres are
                // shared. A movie with no genres gets no suggestions.
                for (JsonElement genre : movie.getAsJsonArray("genres")) {
                    if (contains(other.getAsJsonArray("genres"), genre.getAsString())) {
                        similar.add(other);
                        break;
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("movie_count", similar.size());
        // Unlike list, "movies" is present even when it is empty.
        data.add("movies", array(similar));
        return data;
    }

    private byte[] torrentFile(JsonObject movie, String quality) {
        // Missing movie or no torrent of that quality, matched case-insensitively, gives null and
        // so a 404.
        JsonObject torrent = movie == null ? null : torrent(movie, quality);
        if (torrent == null) {
            return null;
        }
        String name = movie.get("title").getAsString() + " [" + quality + "]";
        String announce = url + "announce";
        // A bencoded dictionary {announce, info {length, name}} with keys in sorted order. Each
        // string is prefixed with its byte length: name uses its UTF-8 byte count, and announce
        // its char count, which is the same because the URL is ASCII. Title "Up" at 720p gives
        // "4:name9:Up [720p]". A missing size_bytes throws, giving a 404.
        return ("d8:announce" + announce.length() + ":" + announce
                + "4:infod6:lengthi" + torrent.get("size_bytes").getAsLong() + "e"
                + "4:name" + name.getBytes(StandardCharsets.UTF_8).length + ":" + name + "ee")
                .getBytes(StandardCharsets.UTF_8);
    }

    private JsonObject find(Map<String, String> query) {
        // A missing movie_id means 0; a non-numeric one throws, giving a 404. The first movie with
        // a matching id wins.
        int id = Integer.parseInt(query.getOrDefault("movie_id", "0"));
        for (JsonObject movie : movies) {
            if (movie.get("id").getAsInt() == id) {
                return movie;
            }
        }
        return null;
    }

    private JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject movie : list) {
            // Passing false means list and suggestion entries never carry cast.
            array.add(withUrls(movie, false));
        }
        return array;
    }

    /** A copy of the movie as the API shows it: cover and torrent URLs added, cast only when asked. */
    private JsonObject withUrls(JsonObject movie, boolean withCast) {
        // The deep copy keeps added URLs and removed fields out of the stored catalogue, so later
        // requests see it unchanged.
        JsonObject copy = movie.deepCopy();
        // Comments are only reachable through movie_comments.json.
        copy.remove("comments");
        int id = movie.get("id").getAsInt();
        for (String size : new String[]{"small", "medium", "large"}) {
            copy.addProperty(size + "_cover_image", url + "cover/" + id + "/" + size + ".png");
        }
        for (JsonElement torrent : copy.getAsJsonArray("torrents")) {
            JsonObject t = torrent.getAsJsonObject();
            // Every movie must have a torrents array. Each url points at the /torrent/ route,
            // which torrentFile answers.
            t.addProperty("url", url + "torrent/" + id + "/" + t.get("quality").getAsString() + ".torrent");
        }
        if (!withCast) {
            copy.remove("cast");
        } else if (copy.has("cast")) {
            for (JsonElement cast : copy.getAsJsonArray("cast")) {
                JsonObject c = cast.getAsJsonObject();
                // Each cast entry needs an imdb_code; its image also resolves to the placeholder
                // cover.
                c.addProperty("url_small_image", url + "cover/" + c.get("imdb_code").getAsString() + ".png");
            }
        }
        return copy;
    }

    private static JsonObject torrent(JsonObject movie, String quality) {
        for (JsonElement torrent : movie.getAsJsonArray("torrents")) {
            // Returns the first torrent whose quality matches, ignoring case.
            if (torrent.getAsJsonObject().get("quality").getAsString().equalsIgnoreCase(quality)) {
                return torrent.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement element : values) {
            // Every element must be a string, or getAsString throws.
            if (element.getAsString().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /** Numbers compare as numbers, anything else as text; a movie without the field comes first. */
    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || b == null) {
            // A movie without the field sorts first when ascending. With the default descending
            // order it sorts last.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        JsonPrimitive x = a.getAsJsonPrimitive();
        JsonPrimitive y = b.getAsJsonPrimitive();
        // The kind of comparison follows a alone. If a is a number and b is non-numeric text,
        // getAsDouble throws. A non-primitive field such as sort_by=genres throws in
        // getAsJsonPrimitive. Either way the request becomes a 404.
        return x.isNumber() ? Double.compare(x.getAsDouble(), y.getAsDouble()) : x.getAsString().compareToIgnoreCase(y.getAsString());
    }
}
