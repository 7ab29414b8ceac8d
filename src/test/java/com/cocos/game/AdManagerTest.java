/*
 * Robolectric tests that drive the ad manager's static script entry points and read back the
 * events it dispatches to the script. Each test launches the activity and drains what the launch
 * produced. It then calls Load, Show, Hide or OnGameStart and idles the main looper through
 * ScriptEvents. The ad server answers every non-empty ad unit id and refuses an empty one.
 * Full-screen ads are checked for event order and single use, the banner for being one instance
 * with the right width and visibility, and the native ad for how its view is filled, replaced and
 * removed.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blockpuzzle.gameblock.R;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private AppActivity activity;

    @Before
    public void launch() {
        // setup() runs create, start and resume, so the managers are initialized and the resume
        // handler has already run.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Idles the looper so everything the launch posted runs now, and ShadowLog.clear then
        // drops those lines. dispatched() never clears on its own, so without this OnAppResume
        // would open every later list.
        ScriptEvents.dispatched();
        ShadowLog.clear();
    }

    /** Loads, then shows twice: an ad is single use, so the second Show dispatches nothing. */
    private static void assertLoadThenShowOnce(Runnable load, Runnable show, String... events) {
        load.run();
        // Only the Loaded event appears here: the ad server's answer is posted to the main looper,
        // which dispatched() idles before reading.
        assertEquals(List.of(events[0]), ScriptEvents.dispatched());
        show.run();
        show.run();
        // The list holds everything since the clear in launch, so it repeats events[0]. For the
        // game interstitial it is Loaded, Impression, Closed, with nothing added by the second
        // Show.
        assertEquals(List.of(events), ScriptEvents.dispatched());
    }

    @Test
    public void gameInterstitialLoadsAndShowsOnce() {
        assertLoadThenShowOnce(() -> AdManager.LoadInterGameAd("game-unit"), AdManager::ShowInterGameAd,
                "OnInterGameAdLoaded", "OnInterGameAdImpression", "OnInterGameAdClosed");
    }

    @Test
    public void openingInterstitialLoadsAndShowsOnce() {
        assertLoadThenShowOnce(() -> AdManager.LoadInterOpenAd("open-unit"), AdManager::ShowInterOpenAd,
                "OnInterOpenAdLoaded", "OnInterOpenAdImpression", "OnInterOpenAdClosed");
    }

    @Test
    public void appOpenAdLoadsAndShowsOnce() {
        assertLoadThenShowOnce(() -> AdManager.LoadOpenAd("app-open-unit"), AdManager::ShowOpenAd,
                "OnOpenAdLoaded", "OnOpenAdImpression", "OnOpenAdClosed");
    }

    @Test
    public void rewardedAdCompletesBeforeItCloses() {
        // Complete falls between Impression and Closed because RewardedAd.show earns the reward
        // inside present, after the impression and before the dismissal.
        assertLoadThenShowOnce(() -> AdManager.LoadRewardedAd("rewarded-unit"), AdManager::ShowRewardedAd,
                "OnRewardedAdLoaded", "OnRewardedAdImpression", "OnRewardedAdComplete", "OnRewardedAdClosed");
    }

    @Test
    public void showWithNothingLoadedDispatchesNothing() {
        AdManager.ShowInterGameAd();
        AdManager.ShowInterOpenAd();
        AdManager.ShowOpenAd();
        AdManager.ShowRewardedAd();
        // Show with nothing loaded neither fails nor loads on demand, so the list stays empty.
        assertEquals(List.of(), ScriptEvents.dispatched());
    }

    @Test
    public void loadWithEmptyAdUnitIdDispatchesFailed() {
        AdManager.LoadInterGameAd("");
        AdManager.LoadInterOpenAd("");
        AdManager.LoadOpenAd("");
        AdManager.LoadRewardedAd("");
        AdManager.LoadNativeAd("");
        // The ad server refuses an empty ad unit id. Each kind reports its own failure event, the
        // native one as OnNativeAdLoadFailed, in the order of the calls.
        assertEquals(List.of("OnInterGameAdFailed", "OnInterOpenAdFailed", "OnOpenAdFailed", "OnRewardedAdFailed",
                "OnNativeAdLoadFailed"), ScriptEvents.dispatched());
    }

    /** The banner is as wide in dp as the screen, less 10, whatever the panel's physical dpi. */
    @Test
    public void bannerIsBuiltOnceThenHiddenAndShown() {
        // xdpi is set apart from the density, so a width taken from physical dpi would fail the
        // width check below.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setXdpi(320);
        AdManager.LoadBanner("banner-unit");
        // A second LoadBanner, even with another ad unit, adds no second banner; banners() counts
        // one.
        AdManager.LoadBanner("other-banner-unit");
        // Only idles the looper so the banner's load runs; its events are not checked.
        ScriptEvents.dispatched();
        List<AdView> banners = banners();
        assertEquals(1, banners.size());
        AdView banner = banners.get(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Expected as widthPixels - round(10 * density): the dp width, screen width / density -
        // 10, goes through AdSize and back to pixels in AdView.setAdSize. For example, 1080 px at
        // density 2 gives 530 dp, which is 1060 px.
        assertEquals(metrics.widthPixels - Math.round(10 * metrics.density), banner.getMinimumWidth());

        AdManager.HideBanner();
        // Idles the looper so any posted Hide work has run before the visibility check.
        ScriptEvents.dispatched();
        // GONE, not INVISIBLE, so the hidden banner also gives up its layout space.
        assertEquals(View.GONE, banner.getVisibility());
        AdManager.ShowBanner();
        ScriptEvents.dispatched();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void nativeAdViewIsFilledFromTheAdAndHidden() {
        AdManager.LoadNativeAd("native-unit");
        assertEquals(List.of("OnNativeAdLoaded"), ScriptEvents.dispatched());
        // The NativeAd from AdLoader carries its ad unit id as headline, so this text shows the
        // view was filled from this ad.
        assertEquals("native-unit", ((TextView) activity.findViewById(R.id.ad_headline)).getText().toString());
        // The ad has no body, call to action, advertiser or icon. The three text assets become
        // INVISIBLE and keep their space, while the logo becomes GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ad_call_to_action).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ad_advertiser).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_logo).getVisibility());

        AdManager.HideNativeAd();
        AdManager.ShowNativeAd();
        ScriptEvents.dispatched();
        // After Hide, Show brings nothing back: the native ad view is taken out of the hierarchy,
        // not just hidden.
        assertNull(activity.findViewById(R.id.ad_headline));
    }

    @Test
    public void secondNativeAdReplacesTheFirst() {
        AdManager.LoadNativeAd("first-native-unit");
        AdManager.LoadNativeAd("second-native-unit");
        ScriptEvents.dispatched();
        // Only the second ad's headline is found, and one Hide below leaves none, so the first
        // view was not left behind.
        assertEquals("second-native-unit", ((TextView) activity.findViewById(R.id.ad_headline)).getText().toString());
        AdManager.HideNativeAd();
        ScriptEvents.dispatched();
        assertNull(activity.findViewById(R.id.ad_headline));
    }

    @Test
    public void gameStartRemovesTheNativeAdAndKeepsLaterOnesOff() {
        AdManager.LoadNativeAd("native-unit");
        ScriptEvents.dispatched();
        AdManager.OnGameStart();
        ScriptEvents.dispatched();
        assertNull(activity.findViewById(R.id.ad_headline));

        AdManager.LoadNativeAd("native-unit");
        AdManager.ShowNativeAd();
        // This is a cumulative list: one Loaded from before the game started and one from after,
        // so loading still reports success.
        assertEquals(List.of("OnNativeAdLoaded", "OnNativeAdLoaded"), ScriptEvents.dispatched());
        // Yet the later ad never reaches the screen, even after ShowNativeAd.
        assertNull(activity.findViewById(R.id.ad_headline));
    }

    /**
     * Banners are direct children of the content view that wrap an AdView as their first child;
     * counting them shows how many banners were added.
     */
    private List<AdView> banners() {
        List<AdView> banners = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof AdView) {
                banners.add((AdView) ((ViewGroup) child).getChildAt(0));
            }
        }
        return banners;
    }
}
