/*
 * Gson sets each field from the answer key of the same name, so the snake_case field names must
 * stay as they are. The getters hand back the stored values and lists as they are, with no copying
 * and no defaults, so callers must check lists and strings for null.
 */
package yts.yifi.ytsyifi.Model;

import java.util.List;

/**
 * One movie as the API sends it; the cast is there only in a detail answer asked with_cast.
 */
public class Movie {
    private int id;
    private String title;
    private int year;
    private double rating;
    /**
     * Boxed so that a missing runtime stays null where an int would read as 0, so callers must
     * check it before unboxing.
     */
    private Integer runtime;
    private List<String> genres;
    private String description_full;
    private String yt_trailer_code;
    private String small_cover_image;
    private String medium_cover_image;
    private String large_cover_image;
    /**
     * Stays null when the answer has no torrents key.
     */
    private List<Torrent> torrents;
    private List<Cast> cast;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getYear() {
        return year;
    }

    public double getRating() {
        return rating;
    }

    public Integer getRuntime() {
        return runtime;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getDescriptionFull() {
        return description_full;
    }

    public String getYtTrailerCode() {
        return yt_trailer_code;
    }

    public String getSmallCoverImage() {
        return small_cover_image;
    }

    public String getMediumCoverImage() {
        return medium_cover_image;
    }

    public String getLargeCoverImage() {
        return large_cover_image;
    }

    public List<Torrent> getTorrents() {
        return torrents;
    }

    public List<Cast> getCast() {
        return cast;
    }
}
