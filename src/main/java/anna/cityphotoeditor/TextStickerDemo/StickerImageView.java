package anna.cityphotoeditor.TextStickerDemo;

import android.content.Context;
import android.graphics.Bitmap;

/** SKELETON */
public class StickerImageView extends DemoStickerView {
    public StickerImageView(Context context, StickerListener listener) { super(context); }
    public void setImageResource(int resId) { }
    public void setImageBitmap(Bitmap bitmap) { }
}
