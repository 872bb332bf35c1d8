package anna.cityphotoeditor.Subfile;

/**
 * One entry of the overlays list: the thumbnail it shows and the overlay it lays on the picture.
 */
public class OverlayItem extends ThumbnailItem {
    public OverlayItem(int thumbResId, int overlayResId) {
        super(thumbResId, overlayResId);
    }

    /**
     * The overlay is stored as the item's image resource.
     */
    public int getOverlayResId() {
        return getImageResId();
    }
}
