/*
 * Tests the home screen, MainActivity. The start button must launch ACTION_PICK. A cancelled pick
 * must start nothing, while an accepted pick must open Crop2Activity with the picked URI as a
 * string in "uri_img". Back must open Back_Activity and finish the home screen.
 */
package anna.cityphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import anna.cityphotoeditor.Activity.Back_Activity;
import anna.cityphotoeditor.Activity.Crop2Activity;
import anna.cityphotoeditor.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startPicksAPhotoAndOpensTheCropScreenWithIt() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_start).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // a cancelled pick stays home
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A null next-started activity shows that the cancelled result opened no screen.
        assertNull(shadow.getNextStartedActivity());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(Crop2Activity.class.getName(), crop.getComponent().getClassName());
        // The URI is passed on as a string extra, not as the intent's data.
        assertEquals(picked.toString(), crop.getStringExtra("uri_img"));
    }

    @Test
    public void backOpensTheExitScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // onBackPressed is called directly rather than through a key event.
        main.onBackPressed();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Back_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
