package unnamed;

/**
 * Stand-in for the ad library's listener of a full-screen ad, which no registry here serves.
 */
public interface InterstitialAdListener {
    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();
}
