/*
 * Adapts a list of sticker drawable ids to ThumbnailAdapter by wrapping each id as both thumbnail
 * and picture, so the list shows each sticker itself.
 */
package anna.cityphotoeditor.Subfile;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows each sticker picture in the stickers list.
 */
public class StickerAdapter extends ThumbnailAdapter {
    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        super(context, asItems(stickers));
    }

    /**
     * Keeps the stickers' order, so position i is stickers.get(i); a null element throws
     * NullPointerException when unboxed.
     */
    public static ArrayList<ThumbnailItem> asItems(ArrayList<Integer> stickers) {
        ArrayList<ThumbnailItem> items = new ArrayList<>();
        for (Integer sticker : stickers) {
            items.add(new ThumbnailItem(sticker, sticker));
        }
        return items;
    }
}
