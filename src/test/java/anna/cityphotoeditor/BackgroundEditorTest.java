/*
 * Robolectric tests that drive ImageEditActivity with synthetic touches and shadowed results,
 * covering background choice, photo picking, blur, cut-out movement, erasing and saving. Before
 * each test, the static selection flags and imagePath are cleared, and a 100×100 bitmap whose left
 * half is red is installed as AppConfig.sourceBitmap, because the activity is built afterwards
 * from these statics. Touch helpers build multi-pointer events and idle the main looper after each
 * gesture. A red-channel variance helper tells a sharp striped picture from a softened or blurred
 * one. A stub content provider resolves picked media URIs to a file path the test controls.
 */
package anna.cityphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import anna.cityphotoeditor.Activity.*;
import anna.cityphotoeditor.Subfile.AppConfig;

/**
 * The mdpi qualifier makes one dp equal one pixel, so fixed coordinates such as 70, 10 or steps of
 * 48 land on predictable pixels of a 360×640 screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BackgroundEditorTest {
    ImageEditActivity a;

    @Before
    public void open() {
        // Static fields keep their values between tests, so they are cleared here before the
        // activity reads them.
        ImageEditActivity.colorSelected = ImageEditActivity.photoSelected = ImageEditActivity.presetSelected = false;
        ImageEditActivity.imagePath = null;
        // The left half (x 0–49) is red and the right half stays transparent, so a screen capture
        // shows the cut-out on one side and the background through it on the other.
        Bitmap cut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        new Canvas(cut).drawRect(0, 0, 50, 100, paint(Color.RED));
        AppConfig.sourceBitmap = cut;
        // setup() runs the activity through create, start and resume, so its views are inflated
        // before any test touches them.
        a = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
    }

    static Paint paint(int c) { Paint p = new Paint(); p.setColor(c); return p; }

    /**
     * Builds one pointer per (x, y) pair, with pointer ids equal to their index; for example,
     * ev(ACTION_MOVE, 50, 100, 250, 100) yields two pointers. A trailing unpaired value is dropped
     * by the integer division.
     */
    static MotionEvent ev(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // Zero times, no meta or button state, precision 1 and no device, edge flags, source or
        // flags.
        return MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** One finger down at p[0],p[1], moved to and lifted at p[2],p[3]. */
    static void stroke(View v, float... p) {
        // Only one MOVE is sent, straight to the end point, so a handler sees the whole drag as a
        // single jump.
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, p[0], p[1]));
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, p[2], p[3]));
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, p[2], p[3]));
        // Runs work posted to the main thread during the gesture before the caller asserts on the
        // result.
        ShadowLooper.idleMainLooper();
    }

    static void tap(View v, float x, float y) { stroke(v, x, y, x, y); }

    /**
     * Throws ClassCastException if the view's drawable is not a BitmapDrawable.
     */
    static Bitmap shown(ImageView v) { return ((BitmapDrawable) v.getDrawable()).getBitmap(); }

    /**
     * Computes the population variance of the red channel as mean of r² minus the squared mean. A
     * picture that is half 0 and half 255 gives 32512.5 − 127.5² = 16256.25, while a flat picture
     * gives 0.
     */
    static double variance(Bitmap b) {
        double s = 0, q = 0;
        int n = b.getWidth() * b.getHeight();
        for (int i = 0; i < n; i++) {
            // Walks pixels in row order: i % width is the column and i / width is the row. The int
            // product r * r is at most 65025, so it cannot overflow.
            int r = Color.red(b.getPixel(i % b.getWidth(), i / b.getWidth()));
            s += r;
            q += r * r;
        }
        return q / n - s * s / n / n;
    }

    /**
     * Answers every query with a single row holding path, so a picked media URI resolves to
     * whatever file the test wrote. A null path stands for a picture that cannot be found.
     */
    public static class Media extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself; the test sets the
         * value before registering the provider.
         */
        static String path;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(new Object[]{path});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void backgroundIsAColourAPhotoOrAPreset() throws Exception {
        // The top-left pixel of preset b1 is what the default background should show through the
        // transparent half of the cut-out.
        int b1 = BitmapFactory.decodeResource(a.getResources(), R.drawable.b1).getPixel(0, 0);
        Bitmap screen = a.captureView(a.rootLayout);
        assertEquals(Color.RED, screen.getPixel(10, 10));
        assertEquals(b1, screen.getPixel(70, 10));

        // A tap at x = 10 hits the first list item, which is expected to open a colour picker
        // dialog.
        tap(a.bgListView, 10, 10);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View wheel = ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        // A tap on the right edge at mid-height of the picker's first child is expected to pick
        // red, as the assertion below checks.
        tap(wheel, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, ((ColorDrawable) a.backgroundImageView.getBackground()).getColor());
        // After a colour is chosen, the image view holds no bitmap, so only the ColorDrawable
        // background shows.
        assertNull(shown(a.backgroundImageView));

        // A tap at x = 60 hits the second item, which must start ACTION_PICK with request code
        // 102.
        tap(a.bgListView, 60, 10);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(102, pick.requestCode);
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        // Draws 4-px white stripes every 8 px on a transparent picture: 32 of 60 columns are
        // white, giving a red-channel variance near 65025 × 0.53 × 0.47 ≈ 16 000.
        for (int x = 0; x < 60; x += 8) new Canvas(photo).drawRect(x, 0, x + 4, 60, paint(Color.WHITE));
        File file = new File(a.getCacheDir(), "photo.png");
        photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        Media.path = file.getPath();
        // Registers the stub under the "media" authority, the same one MediaStore's external image
        // URI uses.
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        double light = variance(shown(a.backgroundImageView));
        // The shown picture must keep its stripes but with less contrast: its variance lies below
        // the photo's yet above half of it.
        assertTrue(light < variance(photo) && light > variance(photo) / 2);

        a.blurSeekBar.setProgress(20);
        // setProgress alone does not fire onStopTrackingTouch, so the listener is called directly,
        // as a finished drag would call it.
        shadowOf(a.blurSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.blurSeekBar);
        assertTrue(variance(shown(a.backgroundImageView)) < light / 4);

        // Scrolls the list left by 100 px; the tap then lands at content x 154, inside the fourth
        // 48-px item, which must apply preset b2.
        stroke(a.bgListView, 200, 10, 100, 10);
        tap(a.bgListView, 3 * 48 + 10 - 100, 10);
        int b2 = BitmapFactory.decodeResource(a.getResources(), R.drawable.b2).getPixel(0, 0);
        assertEquals(b2, shown(a.backgroundImageView).getPixel(0, 0));
    }

    @Test
    public void aCancelledOrUnreadablePickKeepsTheBackground() {
        tap(a.bgListView, 60, 10);
        // A cancelled pick, followed by a blur pass, records the default background as the
        // baseline.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(a.blurSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.blurSeekBar);
        Bitmap blurred = shown(a.backgroundImageView);

        // A null path makes the resolved row empty, so the pick below must fail with a toast.
        Media.path = null;
        Robolectric.setupContentProvider(Media.class, "media");
        tap(a.bgListView, 60, 10);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8")));
        assertEquals("This picture can't be opened", ShadowToast.getTextOfLatestToast());
        shadowOf(a.blurSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.blurSeekBar);
        // Blurring again yields the same pixels, proving the unreadable pick left the earlier
        // background source in place.
        assertTrue(shown(a.backgroundImageView).sameAs(blurred));
    }

    @Test
    public void theCutOutMovesZoomsAndFlips() {
        ImageView v = a.mainImageView;
        // A drag from (10, 10) to (30, 50) must translate the image matrix by (20, 40).
        stroke(v, 10, 10, 30, 50);
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        assertEquals(20, m[Matrix.MTRANS_X], 0.01);
        assertEquals(40, m[Matrix.MTRANS_Y], 0.01);

        v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger goes down at pointer index 1, encoded in the action's pointer-index
        // bits; the fingers start 100 px apart.
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
        // The fingers spread from 100 to 200 px apart, so the expected scale is 200 / 100 = 2.
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        v.getImageMatrix().getValues(m);
        assertEquals(2, m[Matrix.MSCALE_X], 0.01);

        assertEquals(Color.RED, shown(v).getPixel(10, 10));
        a.flipLayout.performClick();
        // A horizontal flip moves the red column from x = 10 to width − 11 (89 for a 100-px
        // bitmap) and leaves x = 10 transparent.
        assertEquals(0, shown(v).getPixel(10, 10));
        assertEquals(Color.RED, shown(v).getPixel(shown(v).getWidth() - 11, 10));
    }

    @Test
    public void eraserStrokesComeBackTransparentAndSaveWritesTheJpeg() {
        a.eraserLayout.performClick();
        ShadowActivity.IntentForResult go = shadowOf(a).getNextStartedActivityForResult();
        // EraseActivity is built from the very intent the editor started, so it sees whatever
        // extras the editor passed.
        EraseActivity e = Robolectric.buildActivity(EraseActivity.class, go.intent).setup().get();
        float[] p = {10, 20, 40, 20};
        // Maps the bitmap points (10, 20) and (40, 20) into view coordinates, so the stroke erases
        // along bitmap row 20.
        e.imageView.getImageMatrix().mapPoints(p);
        stroke(e.imageView, p);
        e.findViewById(R.id.erase_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        assertTrue(e.isFinishing());
        // The result carries no data, yet workingBitmap must reflect the erase, so the edit
        // reaches the editor by some route other than the result intent.
        shadowOf(a).receiveResult(go.intent, Activity.RESULT_OK, null);
        // (27, 18) lies two pixels from the erased line and must be cleared; (27, 60) is far away
        // and stays red.
        assertEquals(0, Color.alpha(a.workingBitmap.getPixel(27, 18)));
        assertEquals(Color.RED, a.workingBitmap.getPixel(27, 60));

        // Saving must write a non-empty .jpeg into the app folder, set galleryBitmap to the root
        // layout's width, and open Image_Edit_Screen.
        a.saveLayout.performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName).listFiles();
        assertTrue(saved[0].getName().endsWith(".jpeg") && saved[0].length() > 0);
        assertEquals(a.rootLayout.getWidth(), AppConfig.galleryBitmap.getWidth());
        assertEquals(Image_Edit_Screen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
