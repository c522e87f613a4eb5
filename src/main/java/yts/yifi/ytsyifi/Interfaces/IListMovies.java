/*
 * Declares the movie web service endpoints. Each method returns a Retrofit Call whose JSON body is
 * converted into the same GetMovies type, and each argument is sent as the query parameter named
 * in its annotation.
 */
package yts.yifi.ytsyifi.Interfaces;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import yts.yifi.ytsyifi.Model.GetMovies;

public interface IListMovies {

    @GET("list_movies.json")
    Call<GetMovies> listMovies(@Query("limit") int limit, @Query("page") int page, @Query("quality") String quality, @Query("minimum_rating") int minimum_rating, @Query("sort_by") String sort_by, @Query("order_by") String order_by, @Query("genre") String genre, @Query("query_term") String query_term);
    /**
     * A short search form that sends only the query term, page size and page number.
     * SearchableActivity pages its results with this overload.
     */
    @GET("list_movies.json")
    Call<GetMovies> listMovies(@Query("query_term") String query_term, @Query("limit") int limit, @Query("page") int page);

    @GET("movie_details.json")
    Call<GetMovies> listMovieDetails(@Query("movie_id") int movie_id, @Query("with_cast") boolean with_cast , @Query("with_images") boolean with_images);

    @GET("movie_suggestions.json")
    Call<GetMovies> listSuggestions(@Query("movie_id") int movie_id);

    @GET("movie_comments.json")
    Call<GetMovies> listComments(@Query("movie_id") int movie_id);


}
