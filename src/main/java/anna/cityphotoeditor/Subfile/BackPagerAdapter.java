/*
 * Supplies the pages of a pager of preset background pictures. BACKGROUNDS fixes their order and
 * count, and getItem builds a new BackgroundPage for a position. The page gets its drawable id
 * through its arguments Bundle and shows it in a centre-cropped ImageView. Passing the id in
 * arguments rather than through a constructor lets the FragmentManager recreate a page with the
 * same picture.
 */
package anna.cityphotoeditor.Subfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import anna.cityphotoeditor.Activity.Back_Activity;
import anna.cityphotoeditor.R;

/**
 * The exit screen's pager of backgrounds: one page per preset background picture.
 */
public class BackPagerAdapter extends FragmentPagerAdapter {
    /**
     * Position i shows BACKGROUNDS[i], and getCount follows this array's length, so adding or
     * removing an entry changes the page count (27 now, which the tests assert).
     */
    public static final int[] BACKGROUNDS = {
            R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5, R.drawable.b6,
            R.drawable.b7, R.drawable.b8, R.drawable.b9, R.drawable.b10, R.drawable.b11, R.drawable.b12,
            R.drawable.b13, R.drawable.b14, R.drawable.b15, R.drawable.b16, R.drawable.b17, R.drawable.b18,
            R.drawable.b19, R.drawable.b20, R.drawable.b21, R.drawable.b22, R.drawable.b23, R.drawable.b24,
            R.drawable.b25, R.drawable.b26, R.drawable.b27};

    public BackPagerAdapter(Back_Activity activity, FragmentManager fragmentManager) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; its
        // neighbours are held at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt("resId", BACKGROUNDS[position]);
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet,
        // so each call must build a new page.
        Fragment page = new BackgroundPage();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return BACKGROUNDS.length;
    }

    /** A page that shows one background picture. */
    public static class BackgroundPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView image = new ImageView(inflater.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The key "resId" must match the one set in getItem.
            image.setImageResource(getArguments().getInt("resId"));
            return image;
        }
    }
}
