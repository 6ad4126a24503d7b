/*
 * Callbacks the ad managers fire as an ad loads, fails, displays, is clicked or dismissed.
 */
package app.ads;

public interface AdEventListener {
    void onAdDisplayed();

    void onAdDismissed();

    void onAdFailed(int errorCode, AdManager adManager);

    void onAdClicked();

    void onAdLoaded(AdManager adManager);
    void onAdShown(AdManager adManager);
}
