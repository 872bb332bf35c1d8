/*
 * Walks one path through every screen: a 400×300 green PNG in the cache is returned as the pick
 * result, then each following screen is built from the intent the previous one started. The tests
 * check the AppConfig statics handed between screens along the way: croppedBitmap, sourceBitmap,
 * galleryBitmap, shareBitmap and savedImagePath.
 */
package anna.cityphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import anna.cityphotoeditor.Activity.Crop2Activity;
import anna.cityphotoeditor.Activity.FreeCropActivity;
import anna.cityphotoeditor.Activity.ImageEditActivity;
import anna.cityphotoeditor.Activity.Image_Edit_Screen;
import anna.cityphotoeditor.Activity.MainActivity;
import anna.cityphotoeditor.Activity.Share_Activity;
import anna.cityphotoeditor.Subfile.AppConfig;

/** One path through the app, from the start to the share screen, each screen opened as the one before asks. */
@RunWith(RobolectricTestRunner.class)
public class WholeFlowTest {

    /**
     * Clicks clickId, or nothing when it is 0 because the screen has already been started. It then
     * asserts that the next started activity has the expected class and builds that activity from
     * the same intent, so extras reach it unchanged.
     */
    static Activity next(Activity from, Class<? extends Activity> expected, int clickId) {
        if (clickId != 0) {
            from.findViewById(clickId).performClick();
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void aPickedPhotoGoesFromTheStartToTheShareScreen() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_start).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // A file URI stands in for the picked media item; the crop screen must read it from
        // "uri_img".
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The pick result has already started the crop screen, so no click is needed.
        Activity crop = next(main, Crop2Activity.class, 0);
        Activity freeCrop = next(crop, FreeCropActivity.class, R.id.buttonDone);
        // The crop handed on from the crop screen must be 300 px wide.
        assertEquals(300, AppConfig.croppedBitmap.getWidth());
        Activity editor = next(freeCrop, ImageEditActivity.class, R.id.btn_done_free);
        // With nothing traced, the free crop passes the very same bitmap object on as
        // sourceBitmap.
        assertSame(AppConfig.croppedBitmap, AppConfig.sourceBitmap);
        // The editor and the decorating screen both use the save id to move on.
        Image_Edit_Screen decorate = (Image_Edit_Screen) next(editor, Image_Edit_Screen.class, R.id.save);
        assertSame(AppConfig.galleryBitmap, ((BitmapDrawable) decorate.galleryImage.getDrawable()).getBitmap());
        Share_Activity share = (Share_Activity) next(decorate, Share_Activity.class, R.id.save);
        assertSame(AppConfig.shareBitmap, ((BitmapDrawable) share.shareImage.getDrawable()).getBitmap());
        // The share step must find a real file at savedImagePath.
        assertTrue(new File(AppConfig.savedImagePath).isFile());
    }
}
