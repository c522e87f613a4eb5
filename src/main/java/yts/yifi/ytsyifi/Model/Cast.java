/*
 * Holds one cast entry as four mutable strings (name, character name, small image URL and IMDb
 * code), each read and written through its own accessor pair, with no checks on values.
 */
package yts.yifi.ytsyifi.Model;

public class Cast {
    /**
     * Fields keep snake_case names while the accessors use camelCase.
     */
    private String name;
    private String character_name;
    private String url_small_image;
    private String imdb_code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCharacterName() {
        return character_name;
    }

    public void setCharacterName(String characterName) {
        this.character_name = characterName;
    }

    public String getUrlSmallImage() {
        return url_small_image;
    }

    public void setUrlSmallImage(String urlSmallImage) {
        this.url_small_image = urlSmallImage;
    }

    public String getImdbCode() {
        return imdb_code;
    }

    public void setImdbCode(String imdbCode) {
        this.imdb_code = imdbCode;
    }
}
