/*
 * A DemoStickerView whose content is an ImageView, with setters that forward its picture. The
 * public constructor creates the ImageView and passes it through the package-private one. That way
 * the same instance is handed to the parent and kept in image.
 */
package anna.cityphotoeditor.TextStickerDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** A sticker showing a picture. */
public class StickerImageView extends DemoStickerView {
    public final ImageView image;

    public StickerImageView(Context context, StickerListener listener) {
        this(context, listener, new ImageView(context));
    }

    /**
     * The second constructor is needed because super(...) must come first, so one constructor
     * could not both create the view and keep it.
     */
    StickerImageView(Context context, StickerListener listener, ImageView image) {
        super(context, listener, image);
        this.image = image;
    }

    public void setImageResource(int resId) { image.setImageResource(resId); }

    public void setImageBitmap(Bitmap bitmap) { image.setImageBitmap(bitmap); }
}
