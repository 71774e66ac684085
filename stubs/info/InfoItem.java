// Stands in for the info dialog library's item (not served): title, text and icon drawable.
package info;

public class InfoItem {
    public final String title;
    public final String text;
    public final int icon;

    public InfoItem(String title, String text, int icon) {
        this.title = title;
        this.text = text;
        this.icon = icon;
    }
}
