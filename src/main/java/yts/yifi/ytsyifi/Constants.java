/*
 * Shared string keys, each used both as a SharedPreferences key for a saved spinner position and
 * as an Intent extra name for the chosen filter value.
 */
package yts.yifi.ytsyifi;

public class Constants {
    public static String minimum_rating= "minimum_rating";
    public static String order_by = "order_by";
    public static String quality="quality";
    public static String sort_by = "sort_by";
    public static String with_rt_ratings="with_rt_ratings";
    public static String genre="genre";
    public static String query_term="query_term";
    public static String page="page";
    public static String limit="limit";
}
