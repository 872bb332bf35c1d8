package anna.cityphotoeditor.Subfile;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows each overlay's thumbnail in the overlays list.
 */
public class OverlayAdapter extends ThumbnailAdapter {
    /**
     * Overlays show their thumbnail like any other ThumbnailItem.
     */
    public OverlayAdapter(Context context, ArrayList<OverlayItem> items) {
        super(context, items);
    }
}
