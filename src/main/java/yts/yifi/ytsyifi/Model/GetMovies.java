/*
 * Gson matches status and data to the answer's keys, and data stays null when the key is absent.
 */
package yts.yifi.ytsyifi.Model;

/**
 * The API's answer to every call: a status and, when the call succeeded, its data.
 */
public class GetMovies {
    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
