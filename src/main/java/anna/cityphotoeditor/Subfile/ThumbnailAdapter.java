/*
 * Backs a list with ThumbnailItem entries and shows each item's thumbnail resource in a square
 * ImageView. An item's position is both its index into items and its id.
 */
package anna.cityphotoeditor.Subfile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows each item's thumbnail in a list.
 */
public class ThumbnailAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The list is held by reference, not copied, so changes to it show only after the adapter is
     * notified.
     */
    public final List<? extends ThumbnailItem> items;

    public ThumbnailAdapter(Context context, List<? extends ThumbnailItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused; everything below is set again so nothing from its
        // previous item remains.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 48 dp in pixels: on a density-2 screen the square is 96 px.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setPadding(4, 4, 4, 4);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageResource(items.get(position).getThumbResId());
        return view;
    }
}
