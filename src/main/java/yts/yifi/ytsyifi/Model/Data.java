/*
 * Gson fills these fields by their exact names, which match the API's snake_case keys. An absent
 * key leaves a number at 0, and a list or movie null.
 */
package yts.yifi.ytsyifi.Model;

import java.util.List;

/**
 * A page of a movie list (movies is null when the page is empty), or the one movie of a detail
 * call.
 */
public class Data {
    private int movie_count;
    private int limit;
    private int page_number;
    private List<Movie> movies;
    private Movie movie;

    public int getMovieCount() {
        return movie_count;
    }

    public int getLimit() {
        return limit;
    }

    public int getPageNumber() {
        return page_number;
    }

    public List<Movie> getMovies() {
        return movies;
    }

    public Movie getMovie() {
        return movie;
    }
}
