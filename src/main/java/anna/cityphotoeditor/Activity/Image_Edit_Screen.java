/*
 * Runs the photo-editing screen. The bitmap in AppConfig.galleryBitmap is shown inside a frame
 * layout, and the user adds colour filters, an overlay image, image stickers and text stickers on
 * top of it. One click handler routes the buttons and filter thumbnails. The panel container shows
 * one list at a time, because hidePanels resets all of them before a panel opens. Stickers are
 * added as child views of mainFrame and tracked by id in stickerViewIds, so their handles can be
 * hidden together. Saving draws mainFrame into a bitmap, writes it as a JPEG to external storage,
 * opens Share_Activity and then shows an interstitial ad if one has loaded.
 */
package anna.cityphotoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import anna.cityphotoeditor.R;
import anna.cityphotoeditor.Subfile.AppConfig;
import anna.cityphotoeditor.Subfile.EffectFilter;
import anna.cityphotoeditor.Subfile.HorizontalListView;
import anna.cityphotoeditor.Subfile.OverlayAdapter;
import anna.cityphotoeditor.Subfile.OverlayItem;
import anna.cityphotoeditor.Subfile.StickerAdapter;
import anna.cityphotoeditor.TextStickerDemo.DemoStickerView;
import anna.cityphotoeditor.TextStickerDemo.StickerImageView;
import anna.cityphotoeditor.TextStickerDemo.TextDemoActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Fields are public and filled by the bind methods called from onCreate. Any method that touches a
 * view field must run after bindToolbarViews or bindEffectViews has set it.
 */
public class Image_Edit_Screen extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;
    public ImageView saveButton;
    public FrameLayout mainFrame;
    public ImageView galleryImage;
    public ImageView overlayImage;
    public LinearLayout allList, effectButton, overlayButton, stickerButton, textButton;

    public HorizontalListView overlayList, stickerList;
    public HorizontalScrollView effectScroll;
    /**
     * Ids of every sticker view added to mainFrame, in the order added. Entries are only ever
     * appended, so the list grows with each image or text sticker.
     */
    public ArrayList<Integer> stickerViewIds;
    public ImageView closeAllListButton;
    /**
     * Drawable ids for the sticker picker. loadStickerResources rebuilds this list each time the
     * sticker panel opens, and its positions match the adapter's positions.
     */
    public ArrayList<Integer> stickerResources;
    /**
     * Id given to the most recent sticker view; the same value is also appended to stickerViewIds.
     */
    public int currentStickerId;
    /**
     * Overlay choices; position i in the overlay list maps to overlayItems.get(i).
     */
    public ArrayList<OverlayItem> overlayItems;

    /**
     * Filter thumbnails: originalEffectView plus 22 numbered previews, each bound in
     * bindEffectViews and dispatched in onClick.
     */
    public ImageView originalEffectView, effectThumb1, effectThumb2, effectThumb3, effectThumb4, effectThumb5, effectThumb6, effectThumb7, effectThumb8, effectThumb9,
            effectThumb10, effectThumb11, effectThumb12, effectThumb13, effectThumb14, effectThumb15, effectThumb16, effectThumb17, effectThumb18, effectThumb19,
            effectThumb20, effectThumb21, effectThumb22;

    /**
     * The sticker created last. Earlier stickers stay in mainFrame and are reached only through
     * their ids.
     */
    public StickerImageView currentSticker;
    /**
     * Shared by every sticker view. A tap on any sticker's background hides the handles of all
     * stickers.
     */
    public DemoStickerView.StickerListener stickerListener;
    public StickerAdapter stickerAdapter;
    public Integer stickerResId;
    /**
     * The single interstitial, created in onCreate and requested again after each close.
     */
    public InterstitialAd interstitialAd;

    /**
     * Builds the id list and the listener at construction, so both exist before onCreate binds any
     * views and before any sticker is made.
     */
    public Image_Edit_Screen() {
        stickerViewIds = new ArrayList<>();
        stickerListener = new DemoStickerView.StickerListener() {

            @Override
            public void onStickerBackgroundTap() {
                hideStickerControlItems();
            }
        };
    }

    /**
     * Collapses the container and all three lists, then hides sticker handles. Each panel button
     * calls this first so that only one list shows. It needs bindToolbarViews to have run.
     */
    public final void hidePanels() {
        allList.setVisibility(View.GONE);
        effectScroll.setVisibility(View.GONE);
        overlayList.setVisibility(View.GONE);
        stickerList.setVisibility(View.GONE);
        hideStickerControlItems();
    }

    /**
     * Sets the unit id from a string resource and attaches a listener. The listener's only action
     * is to request a new ad once the current one closes, so a later save can show an ad again;
     * the other two callbacks are empty.
     */
    public InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }

            @Override
            public void onAdLeftApplication() {


            }

            @Override
            public void onAdOpened() {

            }
        });

        return interstitialAd;
    }

    /**
     * Requests an ad into the interstitialAd field, so the field must already hold the object from
     * createInterstitialAd, as onCreate arranges.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Does nothing while interstitialAd is null or not loaded. Saving still completes
     * either way.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 is the one btn_text uses to start TextDemoActivity. A cancelled or
        // unrelated result adds nothing.
        if (resultCode == RESULT_OK && requestCode == 12) {
            addTextSticker();
        }
    }

    /**
     * Looks each tracked id up inside mainFrame. An id with no matching view gives null, which
     * fails the instanceof check and is skipped, as is any view of another type.
     */
    public final void hideStickerControlItems() {
        for (int i = 0; i < this.stickerViewIds.size(); i++) {
            View stickerView = this.mainFrame.findViewById(this.stickerViewIds.get(i));
            if (stickerView instanceof StickerImageView) {
                StickerImageView sticker = (StickerImageView) stickerView;
                sticker.setControlItemsHidden(true);
            }
        }
    }

    /**
     * Lists forty sticker drawables in picker order. Each call makes a new list, replacing the
     * earlier one.
     */
    public final void loadStickerResources() {
        stickerResources = new ArrayList<>();
        stickerResources.add(Integer.valueOf(R.drawable.sticker_1));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_2));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_3));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_4));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_5));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_6));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_7));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_8));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_9));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_10));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_11));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_12));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_13));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_14));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_15));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_16));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_17));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_18));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_19));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_20));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_21));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_22));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_23));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_24));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_25));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_26));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_27));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_28));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_29));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_30));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_31));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_32));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_33));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_34));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_35));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_36));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_37));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_38));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_39));
        stickerResources.add(Integer.valueOf(R.drawable.sticker_40));
    }

    /**
     * Runs each time the sticker panel opens, replacing the adapter and the click listener. A tap
     * creates a new sticker view from the tapped drawable and adds it to mainFrame alongside
     * earlier stickers rather than replacing them.
     */
    public final void setupStickerList() {

        loadStickerResources();
        stickerAdapter = new StickerAdapter(this, stickerResources);
        stickerList.setAdapter(stickerAdapter);

        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                currentSticker = new StickerImageView(Image_Edit_Screen.this, stickerListener);
                // Positions line up because the adapter was built from this same list: tapping the
                // third item gives i = 2 and sticker_3.
                stickerResId = stickerResources.get(i);
                currentSticker.setImageResource(stickerResId);
                currentStickerId = new Random().nextInt();
                // keep the random view id positive
                if (currentStickerId < 0) {
                    // Worked case: for -5 this computes -5 - (-10) = 5.
                    currentStickerId -= currentStickerId * 2;
                }
                currentSticker.setId(currentStickerId);
                // Recording the id lets hideStickerControlItems find this view later.
                stickerViewIds.add(currentStickerId);
                // A tap on the sticker shows only its own handles. Other stickers keep their state
                // until a background tap or a click on mainFrame hides all handles.
                currentSticker.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });
                // Added as the last child of mainFrame, so it draws above the frame's earlier
                // children.
                mainFrame.addView(currentSticker);
            }
        });
    }


    /**
     * Rebuilds the 21 overlay choices and the adapter each time the overlay panel opens. Each item
     * pairs a thumbnail for the list with the full drawable that a tap puts into overlayImage;
     * position 0 pairs thumb_overlay_none with trans.
     */
    public final void setupOverlayList() {
        overlayItems = new ArrayList<>();
        overlayItems.add(new OverlayItem(R.drawable.thumb_overlay_none, R.drawable.trans));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb1, R.drawable.effect_1));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb2, R.drawable.effect_2));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb3, R.drawable.effect_3));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb4, R.drawable.effect_4));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb5, R.drawable.effect_5));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb6, R.drawable.effect_6));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb7, R.drawable.effect_7));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb8, R.drawable.effect_8));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb9, R.drawable.effect_9));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb10, R.drawable.effect_10));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb11, R.drawable.effect_11));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb12, R.drawable.effect_12));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb13, R.drawable.effect_13));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb14, R.drawable.effect_14));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb15, R.drawable.effect_15));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb16, R.drawable.effect_16));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb17, R.drawable.effect_17));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb18, R.drawable.effect_18));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb19, R.drawable.effect_19));
        overlayItems.add(new OverlayItem(R.drawable.effect_thmb20, R.drawable.effect_20));

        OverlayAdapter overlayAdapter = new OverlayAdapter(this, overlayItems);
        overlayList.setAdapter(overlayAdapter);
        overlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Only the overlay view changes. galleryImage and its filter are left as they are,
                // so an overlay and a filter combine.
                int resId = overlayItems.get(i).getOverlayResId();
                overlayImage.setImageResource(resId);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__edit__screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        interstitialAd = createInterstitialAd();
        loadAd();
        bindToolbarViews();
        bindEffectViews();
    }

    /**
     * Builds a sticker from the static bitmap TextDemoActivity.textBitmap, read at the moment
     * onActivityResult calls this method. After that it follows the same id, click and add steps
     * as a sticker picked from the list.
     */
    public final void addTextSticker() {
        currentSticker = new StickerImageView(Image_Edit_Screen.this, stickerListener);
        Bitmap sticker = TextDemoActivity.textBitmap;
        currentSticker.setImageBitmap(sticker);
        currentStickerId = new Random().nextInt();
        // keep the random view id positive
        if (currentStickerId < 0) {
            // Same sign flip as in the sticker picker: -7 becomes -7 - (-14) = 7.
            currentStickerId -= currentStickerId * 2;
        }
        currentSticker.setId(currentStickerId);
        stickerViewIds.add(currentStickerId);
        currentSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        mainFrame.addView(currentSticker);
    }

    /**
     * Binds the 23 thumbnails and routes their clicks to onClick. It then filters each thumbnail
     * with the EffectFilter method that onClick later applies to galleryImage, so each preview
     * shows the look its tap produces.
     */
    public final void bindEffectViews() {
        originalEffectView = (ImageView) findViewById(R.id.ef_original);
        originalEffectView.setOnClickListener(this);
        effectThumb1 = (ImageView) findViewById(R.id.ef1);
        effectThumb1.setOnClickListener(this);
        effectThumb2 = (ImageView) findViewById(R.id.ef2);
        effectThumb2.setOnClickListener(this);
        effectThumb3 = (ImageView) findViewById(R.id.ef3);
        effectThumb3.setOnClickListener(this);
        effectThumb4 = (ImageView) findViewById(R.id.ef4);
        effectThumb4.setOnClickListener(this);
        effectThumb5 = (ImageView) findViewById(R.id.ef5);
        effectThumb5.setOnClickListener(this);
        effectThumb6 = (ImageView) findViewById(R.id.ef6);
        effectThumb6.setOnClickListener(this);
        effectThumb7 = (ImageView) findViewById(R.id.ef7);
        effectThumb7.setOnClickListener(this);
        effectThumb8 = (ImageView) findViewById(R.id.ef8);
        effectThumb8.setOnClickListener(this);
        effectThumb9 = (ImageView) findViewById(R.id.ef9);
        effectThumb9.setOnClickListener(this);
        effectThumb10 = (ImageView) findViewById(R.id.ef10);
        effectThumb10.setOnClickListener(this);
        effectThumb11 = (ImageView) findViewById(R.id.ef11);
        effectThumb11.setOnClickListener(this);
        effectThumb12 = (ImageView) findViewById(R.id.ef12);
        effectThumb12.setOnClickListener(this);
        effectThumb13 = (ImageView) findViewById(R.id.ef13);
        effectThumb13.setOnClickListener(this);
        effectThumb14 = (ImageView) findViewById(R.id.ef14);
        effectThumb14.setOnClickListener(this);
        effectThumb15 = (ImageView) findViewById(R.id.ef15);
        effectThumb15.setOnClickListener(this);
        effectThumb16 = (ImageView) findViewById(R.id.ef16);
        effectThumb16.setOnClickListener(this);
        effectThumb17 = (ImageView) findViewById(R.id.ef17);
        effectThumb17.setOnClickListener(this);
        effectThumb18 = (ImageView) findViewById(R.id.ef18);
        effectThumb18.setOnClickListener(this);
        effectThumb19 = (ImageView) findViewById(R.id.ef19);
        effectThumb19.setOnClickListener(this);
        effectThumb20 = (ImageView) findViewById(R.id.ef20);
        effectThumb20.setOnClickListener(this);
        effectThumb21 = (ImageView) findViewById(R.id.ef21);
        effectThumb21.setOnClickListener(this);
        effectThumb22 = (ImageView) findViewById(R.id.ef22);
        effectThumb22.setOnClickListener(this);
        EffectFilter.applyOriginalEffect(originalEffectView);
        EffectFilter.applyEffect1(effectThumb1);
        EffectFilter.applyEffect2(effectThumb2);
        EffectFilter.applyEffect3(effectThumb3);
        EffectFilter.applyEffect4(effectThumb4);
        EffectFilter.applyEffect5(effectThumb5);
        EffectFilter.applyEffect6(effectThumb6);
        EffectFilter.applyEffect7(effectThumb7);
        EffectFilter.applyEffect8(effectThumb8);
        EffectFilter.applyEffect9(effectThumb9);
        EffectFilter.applyEffect10(effectThumb10);
        EffectFilter.applyEffect11(effectThumb11);
        EffectFilter.applyEffect12(effectThumb12);
        EffectFilter.applyEffect13(effectThumb13);
        EffectFilter.applyEffect14(effectThumb14);
        EffectFilter.applyEffect15(effectThumb15);
        EffectFilter.applyEffect16(effectThumb16);
        EffectFilter.applyEffect17(effectThumb17);
        EffectFilter.applyEffect18(effectThumb18);
        EffectFilter.applyEffect19(effectThumb19);
        EffectFilter.applyEffect20(effectThumb20);
        EffectFilter.applyEffect21(effectThumb21);
        EffectFilter.applyEffect22(effectThumb22);
    }


    /**
     * Binds the toolbar, frame and panel views and shows AppConfig.galleryBitmap in galleryImage.
     * The two list views get no listener here; their item clicks are set in setupOverlayList and
     * setupStickerList.
     */
    public final void bindToolbarViews() {

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        mainFrame = findViewById(R.id.main_frm);
        // A click on empty frame space hides every sticker's handles.
        mainFrame.setOnClickListener(this);

        galleryImage = findViewById(R.id.img_gallery);
        galleryImage.setImageBitmap(AppConfig.galleryBitmap);
        overlayImage = findViewById(R.id.img_overlay);
        allList = findViewById(R.id.lin_all_list);
        closeAllListButton = findViewById(R.id.btn_close_all_list);
        closeAllListButton.setOnClickListener(this);

        effectScroll = findViewById(R.id.HL_Effact);
        overlayList = findViewById(R.id.list_overlay);
        stickerList = findViewById(R.id.list_sticker);

        effectButton = (LinearLayout) findViewById(R.id.btn_effect);
        effectButton.setOnClickListener(this);
        overlayButton = (LinearLayout) findViewById(R.id.btn_overlay);
        overlayButton.setOnClickListener(this);
        stickerButton = (LinearLayout) findViewById(R.id.btn_sticker);
        stickerButton.setOnClickListener(this);
        textButton = (LinearLayout) findViewById(R.id.btn_text);
        textButton.setOnClickListener(this);
    }

    /**
     * Captures the frame first and then writes it, keeping the capture in the static
     * AppConfig.shareBitmap; saveBitmap sets AppConfig.savedImagePath. The ad is shown only after
     * Share_Activity has been started.
     */
    public final void shareImage() {
        AppConfig.shareBitmap = captureView(mainFrame);
        // A failed write stays on this screen: there is no file to share.
        if (!saveBitmap(AppConfig.shareBitmap)) {
            return;
        }
        startActivity(new Intent(Image_Edit_Screen.this, Share_Activity.class));
        showInterstitialAd();
    }

    /**
     * Draws the view and its children at their current size into a new ARGB_8888 bitmap, which
     * takes four bytes per pixel: a 1080 by 1440 frame needs 1080 × 1440 × 4 = 6,220,800 bytes.
     * The view must already be laid out, because Bitmap.createBitmap rejects a zero width or
     * height.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    @Override
    public void onClick(View view) {
        // One handler for every view that registered this activity: back, save, the frame, the
        // panel buttons, the close button and the 23 filter thumbnails.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ef_original:
                // Each filter case changes galleryImage itself. The overlay and the stickers are
                // separate views and are not changed.
                EffectFilter.applyOriginalEffect(this.galleryImage);
                break;
            case R.id.ef1:
                EffectFilter.applyEffect1(this.galleryImage);
                break;
            case R.id.ef2:
                EffectFilter.applyEffect2(this.galleryImage);
                break;
            case R.id.ef3:
                EffectFilter.applyEffect3(this.galleryImage);
                break;
            case R.id.ef4:
                EffectFilter.applyEffect4(this.galleryImage);
                break;
            case R.id.ef5:
                EffectFilter.applyEffect5(this.galleryImage);
                break;
            case R.id.ef6:
                EffectFilter.applyEffect6(this.galleryImage);
                break;
            case R.id.ef7:
                EffectFilter.applyEffect7(this.galleryImage);
                break;
            case R.id.ef8:
                EffectFilter.applyEffect8(this.galleryImage);
                break;
            case R.id.ef9:
                EffectFilter.applyEffect9(this.galleryImage);
                break;
            case R.id.ef10:
                EffectFilter.applyEffect10(this.galleryImage);
                break;
            case R.id.ef11:
                EffectFilter.applyEffect11(this.galleryImage);
                break;
            case R.id.ef12:
                EffectFilter.applyEffect12(this.galleryImage);
                break;
            case R.id.ef13:
                EffectFilter.applyEffect13(this.galleryImage);
                break;
            case R.id.ef14:
                EffectFilter.applyEffect14(this.galleryImage);
                break;
            case R.id.ef15:
                EffectFilter.applyEffect15(this.galleryImage);
                break;
            case R.id.ef16:
                EffectFilter.applyEffect16(this.galleryImage);
                break;
            case R.id.ef17:
                EffectFilter.applyEffect17(this.galleryImage);
                break;
            case R.id.ef18:
                EffectFilter.applyEffect18(this.galleryImage);
                break;
            case R.id.ef19:
                EffectFilter.applyEffect19(this.galleryImage);
                break;
            case R.id.ef20:
                EffectFilter.applyEffect20(this.galleryImage);
                break;
            case R.id.ef21:
                EffectFilter.applyEffect21(this.galleryImage);
                break;
            case R.id.ef22:
                EffectFilter.applyEffect22(this.galleryImage);
                break;
            case R.id.save:
                // hidePanels runs before the capture, so the sticker handles are already set
                // hidden when the frame is drawn.
                hidePanels();
                shareImage();
                break;
            case R.id.main_frm:
                hideStickerControlItems();
                break;
            case R.id.btn_text:
                hidePanels();
                startActivityForResult(new Intent(Image_Edit_Screen.this, TextDemoActivity.class), 12);
                break;
            case R.id.btn_effect:
                hidePanels();
                allList.setVisibility(View.VISIBLE);
                effectScroll.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_overlay:
                hidePanels();
                allList.setVisibility(View.VISIBLE);
                overlayList.setVisibility(View.VISIBLE);
                // The overlay list is rebuilt every time this button is pressed.
                setupOverlayList();
                break;
           case R.id.btn_sticker:
                hidePanels();
                allList.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.VISIBLE);
                setupStickerList();
                break;
            case R.id.btn_close_all_list:
                // Only the container is hidden and the inner list keeps its visibility; the next
                // panel button resets it through hidePanels.
                allList.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Writes the bitmap into the AppConfig.folderName folder under external storage. The file name
     * is the current time in yyyyMMdd_HHmmss form, which is 15 characters, followed by .jpeg. On
     * success it asks the media scanner to index the file and returns true; on any exception it
     * shows a toast and returns false.
     */
    public final boolean saveBitmap(Bitmap bitmap) {
        File sdcard = Environment.getExternalStorageDirectory();
        File folder = new File(sdcard.getAbsolutePath() + "/" + AppConfig.folderName);
        // An existing folder is left as it is. If the folder cannot be made, the FileOutputStream
        // below throws and the catch returns false.
        folder.mkdirs();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date now = new Date();
        String fileName = dateFormat.format(now) + ".jpeg";
        File imageFile = new File(folder, fileName);


        String file_path = "file://" + sdcard.getAbsolutePath() + "/" + AppConfig.folderName + "/" + fileName;
        // The path is stored before the write, so it is set even when the write then fails.
        AppConfig.savedImagePath = sdcard.getAbsolutePath() + "/" + AppConfig.folderName + "/" + fileName;

        try (OutputStream fos = new FileOutputStream(imageFile)) {
            // Quality 100 is the top of the 0 to 100 JPEG range. JPEG keeps no alpha channel, so
            // any transparency in the capture is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file_path)));
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
            return false;
        }
    }

}
