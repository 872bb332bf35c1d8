/*
 * Pans and pinch-zooms an ImageView by rewriting its image matrix. At the start of each gesture
 * the view's current matrix is copied into start, along with an anchor point. Every move rebuilds
 * matrix from that copy plus the total translation or scale since the anchor, so rounding does not
 * pile up from event to event.
 */
package anna.cityphotoeditor.Subfile;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves a matrix-scaled ImageView's picture with one finger and zooms it with two (pinch), through
 * the view's image matrix.
 */
public class ImageTouchListener implements View.OnTouchListener {
    final Matrix matrix = new Matrix(), start = new Matrix();
    float x, y, dist;
    int mode; // 0 idle, 1 drag, 2 pinch

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        ImageView view = (ImageView) v;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start.set(view.getImageMatrix());
                x = e.getX();
                y = e.getY();
                mode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dist = spread(e);
                start.set(view.getImageMatrix());
                x = (e.getX(0) + e.getX(1)) / 2;
                y = (e.getY(0) + e.getY(1)) / 2;
                // Fingers closer than 10 px would make spread/dist jump wildly on tiny moves, so
                // no pinch begins.
                mode = dist > 10 ? 2 : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 0) break;
                matrix.set(start);
                if (mode == 1) matrix.postTranslate(e.getX() - x, e.getY() - y);
                else if (e.getPointerCount() > 1) matrix.postScale(spread(e) / dist, spread(e) / dist, x, y);
                view.setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Any finger lifting ends the gesture, so the finger left after a pinch does not
                // pan until all fingers lift and a new touch begins.
                mode = 0;
        }
        return true;
    }

    /**
     * Distance between the first two pointers; the event must carry at least two.
     */
    static float spread(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }
}
