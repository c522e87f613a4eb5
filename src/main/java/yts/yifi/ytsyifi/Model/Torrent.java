/*
 * One downloadable file of a movie, whose url, quality and size Gson fills as plain strings.
 */
package yts.yifi.ytsyifi.Model;

public class Torrent {
    private String url;
    private String quality;
    private String size;

    public String getUrl() {
        return url;
    }

    public String getQuality() {
        return quality;
    }

    public String getSize() {
        return size;
    }
}
