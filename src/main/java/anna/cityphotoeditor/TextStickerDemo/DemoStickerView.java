/*
 * A sticker container that fills its frame and holds its content in a 120 dp box centred inside
 * it, with a white border and a red "X" that removes the sticker. ACTION_DOWN decides who gets the
 * touch. A press outside the box calls the listener and returns false, so the gesture goes to the
 * views below. A press inside is tracked: the box moves by translation once the finger passes the
 * touch slop, and a release without a drag counts as a click. Subclasses pass the content view in
 * through the constructor.
 */
package anna.cityphotoeditor.TextStickerDemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A sticker that covers its frame: the picture sits in a centred box that can be dragged. A tap on
 * the picture is a click; a tap beside it calls the listener and passes on to what lies below.
 * The controls (a border round the box and a delete "X") start hidden.
 */
public abstract class DemoStickerView extends FrameLayout {
    public interface StickerListener { void onStickerBackgroundTap(); }

    public final StickerListener listener;
    public final FrameLayout box;
    public final View border;
    public final TextView delete;
    /**
     * The down point is used for the slop test and the last point for step-by-step moves.
     */
    float downX, downY, lastX, lastY;
    boolean dragging;

    public DemoStickerView(Context context, StickerListener listener, View mainView) {
        super(context);
        this.listener = listener;
        box = new FrameLayout(context);
        // mainView is added first, so the border and the X draw on top of it.
        box.addView(mainView);
        border = new View(context);
        GradientDrawable line = new GradientDrawable();
        line.setStroke(3, Color.WHITE);
        border.setBackground(line);
        box.addView(border);
        delete = new TextView(context);
        delete.setText("X");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(Color.RED);
        delete.setPadding(12, 0, 12, 0);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });
        box.addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        // 120 dp square: at density 3 the box is 360 px.
        addView(box, new LayoutParams(size, size, Gravity.CENTER));
        setControlItemsHidden(true);
    }

    public void setControlItemsHidden(boolean hidden) {
        border.setVisibility(hidden ? INVISIBLE : VISIBLE);
        delete.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Rect hit = new Rect();
                // getHitRect includes the box's translation, so a dragged box is hit where it is
                // drawn.
                box.getHitRect(hit);
                if (!hit.contains((int) x, (int) y)) {
                    listener.onStickerBackgroundTap();
                    // Returning false on ACTION_DOWN means this view gets no more events from this
                    // gesture.
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The |= latches dragging, so once past the slop it stays a drag even if the
                // finger comes back near the start.
                dragging |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragging) {
                    box.setTranslationX(box.getTranslationX() + x - lastX);
                    box.setTranslationY(box.getTranslationY() + y - lastY);
                    // last only moves while dragging, so the first step adds all the movement made
                    // before the slop was crossed.
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release without a drag is reported through performClick to any click listener.
                if (!dragging) performClick();
        }
        return true;
    }
}
