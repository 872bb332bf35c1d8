/*
 * An AdapterView that lays all adapter views out in one row and scrolls them by a horizontal drag.
 * fill rebuilds every item view at once, with no recycling, whenever the adapter is set or reports
 * a change. onMeasure lets each child take its natural width, and onLayout places the children
 * edge to edge, centred vertically. Every touch is taken from the children: drags change scrollX,
 * and short taps become performItemClick on the child under the finger.
 */
package anna.cityphotoeditor.Subfile;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A sideways list: the adapter's views side by side, left to right, scrolled by a horizontal drag;
 * a tap on an item is reported through performItemClick.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    ListAdapter adapter;
    float downX, lastX;
    /**
     * One observer instance is kept so setAdapter can unregister it from the old adapter; both a
     * change and an invalidation rebuild the whole row.
     */
    final DataSetObserver observer = new DataSetObserver() {
        @Override public void onChanged() { fill(); }
        @Override public void onInvalidated() { fill(); }
    };

    public HorizontalListView(Context context, AttributeSet attrs) { super(context, attrs); }
    @Override public ListAdapter getAdapter() { return adapter; }
    @Override public View getSelectedView() { return null; }
    @Override public void setSelection(int position) { }

    @Override public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops a replaced adapter from rebuilding this view later.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fill();
    }

    void fill() {
        // The InLayout calls skip a layout request per child, and the single requestLayout below
        // covers them all; with a null adapter the loop ends at once and leaves an empty row.
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, this);
            addViewInLayout(v, -1, v.getLayoutParams() != null ? v.getLayoutParams() : generateDefaultLayoutParams(), true);
        }
        // Scrolling resets to the start because the old offset may be past the end of the new
        // content.
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    @Override protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // UNSPECIFIED width lets each child measure its natural width however narrow the list is.
        measureChildren(MeasureSpec.UNSPECIFIED, heightSpec);
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            // Centres each child vertically: a 100 px tall list with a 48 px child gives top = 26.
            int top = (b - t - c.getMeasuredHeight()) / 2;
            // x += width both gives the right edge and moves x on for the next child.
            c.layout(x, top, x += c.getMeasuredWidth(), top + c.getMeasuredHeight());
        }
    }

    /**
     * Children never get touches, so items are reached only through performItemClick below.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent e) { return true; }

    @Override public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int end = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
                // Dragging left raises scrollX; the clamp keeps it between 0 and content width
                // minus view width. With content 600 px wide and a 400 px view that is 0..200, and
                // content narrower than the view never scrolls.
                scrollTo((int) Math.max(0, Math.min(end - getWidth(), getScrollX() + lastX - x)), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                // Movement beyond the touch slop counts as a drag, not a tap; x + getScrollX
                // converts the touch into child layout coordinates for the hit test.
                if (Math.abs(x - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) break;
                for (int i = 0; i < getChildCount(); i++) {
                    View c = getChildAt(i);
                    if (x + getScrollX() >= c.getLeft() && x + getScrollX() < c.getRight())
                        performItemClick(c, i, adapter.getItemId(i));
                }
        }
        return true;
    }
}
