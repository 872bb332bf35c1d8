package anna.cityphotoeditor.TextStickerDemo;

import android.content.Context;
import android.widget.FrameLayout;

/** SKELETON */
public abstract class DemoStickerView extends FrameLayout {
    public interface StickerListener { void onStickerBackgroundTap(); }
    public DemoStickerView(Context context) { super(context); }
    public void setControlItemsHidden(boolean hidden) { }
}
