/*
 * Robolectric tests for Back_Activity. With a network, it shows 27 background pages and the ad
 * banner; with none, it hides the banner. On back it shows a dialog that cannot be cancelled, and
 * that dialog's No button starts MainActivity and finishes the activity. Each test builds the
 * activity with Robolectric.setupActivity, which runs it to the resumed state.
 */
package anna.cityphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import anna.cityphotoeditor.Activity.Back_Activity;
import anna.cityphotoeditor.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    @Test
    public void showsTheBackgroundPagerAndTheBannerOnline() {
        Back_Activity back = Robolectric.setupActivity(Back_Activity.class);
        assertEquals(View.VISIBLE, back.findViewById(R.id.adView).getVisibility());
        assertEquals(27, back.pagerAdapter.getCount());
        // The pager's first child is the page's own ImageView, since BackgroundPage returns that
        // view directly.
        ImageView page = (ImageView) back.viewPager.getChildAt(0);
        assertNotNull(page.getDrawable());
        back.viewPager.setCurrentItem(1);
        assertEquals(1, back.viewPager.getCurrentItem());
    }

    @Test
    public void hidesTheBannerOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before setupActivity so the activity sees no connection from its
        // first start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Back_Activity back = Robolectric.setupActivity(Back_Activity.class);
        assertEquals(View.GONE, back.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void backAsksBeforeLeavingAndNoGoesHome() {
        Back_Activity back = Robolectric.setupActivity(Back_Activity.class);
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A dialog that cannot be cancelled can't be dismissed by back or an outside tap, so the
        // user has to choose a button.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.btn_no).performClick();
        // getNextStartedActivity returns the intent that the No button started.
        Intent home = shadowOf(back).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(back.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
