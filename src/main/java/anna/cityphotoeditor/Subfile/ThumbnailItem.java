package anna.cityphotoeditor.Subfile;

/**
 * One entry of the backgrounds list: the thumbnail it shows and the picture it stands for.
 */
public class ThumbnailItem {
    public final int thumbResId;
    public final int imageResId;

    /**
     * Thumbnail and image may be the same resource, as they are for stickers.
     */
    public ThumbnailItem(int thumbResId, int imageResId) {
        this.thumbResId = thumbResId;
        this.imageResId = imageResId;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    public int getImageResId() {
        return imageResId;
    }
}
