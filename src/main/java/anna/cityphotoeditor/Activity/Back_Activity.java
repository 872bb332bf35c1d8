/*
 * Shows a full-screen page of swipeable content built by BackPagerAdapter, with a banner ad that
 * is requested only when a network is active. Pressing back does not leave at once: onBackPressed
 * builds a confirmation dialog with its own banner. Its no button reopens MainActivity and closes
 * this screen, and its yes button finishes the task's activities and ends the process.
 * isNetworkConnected is the check both banners use before requesting an ad.
 */
package anna.cityphotoeditor.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import anna.cityphotoeditor.R;
import anna.cityphotoeditor.Subfile.BackPagerAdapter;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class Back_Activity extends AppCompatActivity {
    public ViewPager viewPager;
    public BackPagerAdapter pagerAdapter;
    public Dialog exitDialog;

    @Override
    public void onBackPressed() {
        // A new dialog is built on every back press and replaces the reference held in exitDialog;
        // setCancelable(false) means only the two buttons can close it.
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_dialog);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        AdView adView1 = (AdView) exitDialog.findViewById(R.id.adView);
        if (isNetworkConnected()) {
            adView1.setVisibility(View.VISIBLE);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            adView1.loadAd(adRequest1);
        } else {
            // INVISIBLE keeps the banner's space in the dialog layout, unlike the GONE used in
            // onCreate, so the dialog keeps the same size offline.
            adView1.setVisibility(View.INVISIBLE);

        }

        Button btnno = (Button) exitDialog.findViewById(R.id.btn_no);
        btnno.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Back_Activity.this, MainActivity.class));
                finish();
                exitDialog.dismiss();

            }
        });

        Button btnyes = (Button) exitDialog.findViewById(R.id.btn_yes);
        btnyes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // finishAffinity closes this activity and those below it in the task before
                // System.exit ends the process.
                finishAffinity();
                System.exit(0);
                exitDialog.dismiss();
            }
        });


        exitDialog.show();

    }

    /**
     * Returns true when the active network is connected or still connecting; with no active
     * network getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        return (networkInfo != null && networkInfo.isConnectedOrConnecting());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdView adView = (AdView) findViewById(R.id.adView);
        if (isNetworkConnected()) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);

        }

        setupViewPager();
    }

    public final void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new BackPagerAdapter(Back_Activity.this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }
}
