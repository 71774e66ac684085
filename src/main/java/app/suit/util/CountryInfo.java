package app.suit.util;

/** A category tile: its name and its image (a drawable id). */
public class CountryInfo {
    private final String name;
    private final int image;

    public CountryInfo(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImageUrl() {
        return image;
    }
}
