package app.suit.util;

/**
 * One catalog entry: the link of the full image (the template) and the link of its thumbnail.
 * Lists show the thumbnail; a tap loads the full image.
 */
public class StickerItem {
    private String templateLink;
    private String thumbnailLink;

    public StickerItem() {
    }

    public StickerItem(String templateLink, String thumbnailLink) {
        this.templateLink = templateLink;
        this.thumbnailLink = thumbnailLink;
    }

    public String getTemplateLink() {
        return templateLink;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }

    /** The full image, loaded on a tap. */
    public String getUrl() {
        return templateLink;
    }

    public String getImagePath() {
        return templateLink;
    }

    /** The thumbnail, shown in the lists. */
    public String getImageUrl() {
        return thumbnailLink;
    }

    public String getThumbUrl() {
        return thumbnailLink;
    }

    public String getThumbPath() {
        return thumbnailLink;
    }
}
