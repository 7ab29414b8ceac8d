/*
 * Connects the game's script layer to the Google Mobile Ads SDK for app-open, banner, two
 * interstitial, rewarded and native ads. The capitalized static methods forward to a lazily
 * created singleton. initAd must run before any load, because each load posts its work through the
 * stored activity. Loads and shows run on the UI thread. SDK callbacks store each loaded ad in a
 * field, clear it on dismissal or failure, and report the outcome to script as a named DOM event
 * dispatched on the game thread. The mIsStart flag, set by onGameStart, removes the native ad and
 * blocks it from being shown again.
 */
package com.cocos.game;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blockpuzzle.gameblock.R;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps one field per ad format. For the full-screen formats, a non-null field means an ad has
 * loaded and has not yet been dismissed.
 */
public class AdManager {
    /**
     * Created on the first getInstance call and never replaced. It has no activity until initAd is
     * called.
     */
    private static AdManager instance;
    /**
     * Set by initAd. It is the context for every load, the target of every runOnUiThread post, and
     * the host that banner and native overlays are added to.
     */
    private CocosActivity mActivity;

    /**
     * Set in the load callback and reset to null on dismissal or load failure, so showOpenAd does
     * nothing until a later load succeeds.
     */
    private AppOpenAd mAppOpenAd;
    /**
     * Created by the first loadBanner and kept for the singleton's lifetime. Later loadBanner
     * calls leave it untouched.
     */
    private AdView mAdView = null;
    /**
     * Kept apart from mInterOpenAd, so loading, showing or dismissing one interstitial never
     * changes the other.
     */
    private InterstitialAd mInterGameAd;
    private InterstitialAd mInterOpenAd;
    private RewardedAd mRewardedAd;

    /**
     * Non-null from a successful native load until hideNativeAd's posted task clears it.
     * showNativeAd and hideNativeAd use this field to tell whether a native ad is on screen.
     */
    private NativeAdView mNativeAdView;
    /**
     * Full-screen overlay that holds the native ad view. A new one is added to the activity
     * content on each successful native load.
     */
    private LinearLayout mNativeAdContainer;

    /**
     * Reset by initAd and set by onGameStart. While it is true, showNativeAd returns at once, and
     * a native ad that finishes loading is removed right after it is attached.
     */
    public boolean mIsStart = false;

    /**
     * GONE takes the banner out of layout rather than only making it transparent. ShowBanner
     * reverses this through the same setBannerVisibility path.
     */
    public static void HideBanner() {
        getInstance().setBannerVisibility(View.GONE);
    }

    public static void HideNativeAd() {
        getInstance().hideNativeAd();
    }

    /**
     * Only the first call builds a banner. A later call's adUnitId is ignored, because loadBanner
     * does nothing once mAdView exists.
     */
    public static void LoadBanner(String adUnitId) {
        getInstance().loadBanner(adUnitId);
    }

    /**
     * Each call sends a fresh request. A success replaces the held interstitial, and a failure
     * clears it.
     */
    public static void LoadInterGameAd(String adUnitId) {
        getInstance().loadInterGameAd(adUnitId);
    }

    public static void LoadInterOpenAd(String adUnitId) {
        getInstance().loadInterOpenAd(adUnitId);
    }

    public static void LoadNativeAd(String adUnitId) {
        getInstance().loadNativeAd(adUnitId);
    }

    public static void LoadOpenAd(String adUnitId) {
        getInstance().loadOpenAd(adUnitId);
    }

    public static void LoadRewardedAd(String adUnitId) {
        getInstance().loadRewardedAd(adUnitId);
    }

    /**
     * Script calls this once play begins, which permanently suppresses the native ad for this
     * singleton.
     */
    public static void OnGameStart() {
        getInstance().onGameStart();
    }

    public static void ShowBanner() {
        getInstance().setBannerVisibility(View.VISIBLE);
    }

    public static void ShowInterGameAd() {
        getInstance().showInterGameAd();
    }

    public static void ShowInterOpenAd() {
        getInstance().showInterOpenAd();
    }

    public static void ShowNativeAd() {
        getInstance().showNativeAd();
    }

    public static void ShowOpenAd() {
        getInstance().showOpenAd();
    }

    public static void ShowRewardedAd() {
        getInstance().showRewardedAd();
    }

    /**
     * Synchronized, so that first calls made at the same moment from the game thread and the UI
     * thread still create a single instance.
     */
    public static synchronized AdManager getInstance() {
        if(instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    /**
     * Touches no ad state. It only forwards an app-resume notice to script as the OnAppResume
     * event.
     */
    public void OnAppResume() {
        CocosHelper.runOnGameThread(new Runnable() {
            public void run() {
                // evalString runs script in the engine, so the call is posted to the game thread
                // instead of running on the caller's thread.
                CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnAppResume'))");
            }
        });
    }

    /**
     * The null check runs on the caller's thread, and the removal is posted to the UI thread
     * because it changes the view hierarchy.
     */
    public void hideNativeAd() {
        if (mNativeAdView != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the children are removed. The empty container stays attached to the
                    // activity content as a transparent overlay.
                    mNativeAdContainer.removeAllViews();
                    // Clearing the field makes later showNativeAd and hideNativeAd calls do
                    // nothing until the next successful native load.
                    mNativeAdView = null;
                }
            });
        }
    }

    /**
     * Must run before any load or show call, since those post through mActivity. Calling it again
     * replaces the activity and clears mIsStart.
     */
    public void initAd(CocosActivity activity) {
        mActivity = activity;

        mIsStart = false;

        // Ad requests sent from the listed device are served as test ads.
        List<String> testDeviceIds = Arrays.asList("4F9588D4B2A3CE344621F0EE9E48EAFD");

        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        // Applied before initialize and before any load, so every request built afterwards carries
        // the test device list.
        MobileAds.setRequestConfiguration(configuration);

        // Uses the application context. The completion callback only logs, and no load waits for
        // it.
        MobileAds.initialize(mActivity.getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("[AdManager]", "Good Flow!");
            }
        });
    }

    /**
     * Builds the banner on the UI thread, because creating and attaching views must happen there.
     */
    public void loadBanner(String adUnitId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Makes banner creation one-shot. Without this check, each call would stack
                // another overlay and another AdView on the screen.
                if(mAdView == null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // The width in dp is the width in pixels over the logical density. For
                    // example, density 2.0 and a 1080 px wide screen give adWidth 540, and 530 is
                    // passed as the banner width.
                    int adWidth = Math.round(displayMetrics.widthPixels / displayMetrics.density);

                    mAdView = new AdView(mActivity);
                    // An anchored adaptive size for portrait. The SDK picks the height for the
                    // given width in dp.
                    mAdView.setAdSize(AdSize.getPortraitAnchoredAdaptiveBannerAdSize(mActivity, adWidth - 10));
                    mAdView.setAdUnitId(adUnitId);

                    // Every callback is empty, so a banner's load success or failure is never
                    // reported to script.
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                        }

                        @Override
                        public void onAdImpression() {

                        }
                    });

                    // The banner fills the width and sits at the bottom of its full-screen
                    // container, 20 pixels above the edge, because setMargins takes pixels.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    params.gravity = Gravity.BOTTOM;
                    params.setMargins(0, 0, 0, 20);

                    // This container is sized to match the parent, so the bottom gravity places
                    // the banner at the bottom of the screen.
                    LinearLayout adContainer = new LinearLayout(mActivity);
                    adContainer.addView(mAdView, params);

                    // addContentView stacks the container over the game's existing view instead of
                    // replacing it.
                    mActivity.addContentView(
                            adContainer,
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                            )
                    );

                    // The request is sent only after the view is attached, and only on the first
                    // loadBanner call.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }
            }
        });
    }

    /**
     * Each call starts a new load. Script learns the result from the OnInterGameAdLoaded or
     * OnInterGameAdFailed event.
     */
    public void loadInterGameAd(String adUnitId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(mActivity,adUnitId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Stored before the callback is attached and before script is notified, so
                        // a show request triggered by the Loaded event finds the ad.
                        mInterGameAd = interstitialAd;

                        // Attached here at load time so that dismissal and impression are reported
                        // whenever the ad is later shown.
                        mInterGameAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("[AdManager]", "OnInterGameAdClosed");
                                // A shown interstitial cannot be reused. Clearing the field makes
                                // showInterGameAd a no-op until script loads again, typically in
                                // response to this Closed event.
                                mInterGameAd = null;

                                CocosHelper.runOnGameThread(new Runnable() {
                                    public void run() {
                                        CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnInterGameAdClosed'))");
                                    }
                                });
                            }

                            // Fires when the SDK records the ad as viewed, which is separate from
                            // and earlier than dismissal.
                            @Override
                            public void onAdImpression() {
                                Log.d("[AdManager]", "OnInterGameAdImpression");

                                CocosHelper.runOnGameThread(new Runnable() {
                                    public void run() {
                                        CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnInterGameAdImpression'))");
                                    }
                                });
                            }
                        });

                        Log.i("[AdManager]", "OnInterGameAdLoaded");

                        // Dispatched after the content callback is in place, so no show can start
                        // before dismissal is being tracked.
                        CocosHelper.runOnGameThread(new Runnable() {
                            public void run() {
                                CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnInterGameAdLoaded'))");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("[AdManager]", "OnInterGameAdFailed" + loadAdError.toString());
                        // A failed load also discards an interstitial that loaded earlier and was
                        // never shown.
                        mInterGameAd = null;

                        CocosHelper.runOnGameThread(new Runnable() {
                            public void run() {
                                CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnInterGameAdFailed'))");
                            }});
                    }
                });
            }
        });
    }

    /**
     * Same pattern as loadInterGameAd, but with its own field and its own OnInterOpenAd* events.
     */
    public void loadInterOpenAd(String adUnitId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(mActivity,adUnitId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterOpenAd = interstitialAd;

                        mInterOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("[AdManager]", "OnInterOpenAdClosed");
                                // Cleared on dismissal, so showInterOpenAd skips the used ad.
                                mInterOpenAd = null;

                                CocosHelper.runOnGameThread(new Runnable() {
                                    public void run() {
                                        CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnInterOpenAdClosed'))");
                                    }
                                });
                            }

                            @Override
                            public void onAdImpression() {
                                Log.d("[AdManager]", "OnInterOpenAdImpression");

                                CocosHelper.runOnGameThread(new Runnable() {
                                    public void run() {
                                        CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnInterOpenAdImpression'))");
                                    }
                                });
                            }
                        });

                        Log.i("[AdManager]", "OnInterOpenAdLoaded");

                        CocosHelper.runOnGameThread(new Runnable() {
                            public void run() {
                                CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnInterOpenAdLoaded'))");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("[AdManager]", "OnInterOpenAdFailed" + loadAdError.toString());
                        // A failure also discards an earlier unshown ad in this slot.
                        mInterOpenAd = null;

                        CocosHelper.runOnGameThread(new Runnable() {
                            public void run() {
                                CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnInterOpenAdFailed'))");
                            }});
                    }
                });

                // Logged as soon as the request is issued, before any load result arrives.
                Log.d("[AdManager]", "Inter Ready!");
            }
        });
    }

    /**
     * Binds the asset views in the inflated layout to the NativeAdView by id, then fills them from
     * nativeAd. mNativeAdView must already be inflated from R.layout.native_ad_view.
     */
    void loadNativeAdView(NativeAd nativeAd) {
        // The media view and the headline are filled unconditionally. Every other asset is checked
        // for null and hidden when absent.
        mNativeAdView.setMediaView(mNativeAdView.findViewById(R.id.ad_media));

        mNativeAdView.setHeadlineView(mNativeAdView.findViewById(R.id.ad_headline));
        mNativeAdView.setBodyView(mNativeAdView.findViewById(R.id.ad_body));
        mNativeAdView.setCallToActionView(mNativeAdView.findViewById(R.id.ad_call_to_action));
        mNativeAdView.setIconView(mNativeAdView.findViewById(R.id.ad_logo));
        mNativeAdView.setAdvertiserView(mNativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) mNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Media content is set on every load, whatever the ad format of the creative.
        mNativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing body is made INVISIBLE, which keeps its space, so the other assets do not
        // shift position.
        if (nativeAd.getBody() == null) {
            mNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            mNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) mNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        // A missing call to action is also made INVISIBLE rather than GONE, so the layout's
        // spacing is kept.
        if (nativeAd.getCallToAction() == null) {
            mNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            mNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) mNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // A missing icon is made GONE, unlike the other assets, so its space collapses.
        if (nativeAd.getIcon() == null) {
            mNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) mNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            mNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        // The advertiser view follows the body's rule: it is made INVISIBLE when the asset is
        // absent.
        if (nativeAd.getAdvertiser() == null) {
            mNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) mNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            mNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view has been registered and filled, so the SDK attaches
        // the ad to views that are fully bound.
        mNativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Builds an AdLoader for native ads on the UI thread. The success listener builds and attaches
     * the view, and the failure listener only notifies script.
     */
    public void loadNativeAd(String adUnitId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdLoader adLoader = new AdLoader.Builder(mActivity, adUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                        // Half the screen height in pixels. For example, a 2400 px tall screen
                        // gives a 1200 px ad.
                        int height = displayMetrics.heightPixels / 2;

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        params.gravity = Gravity.BOTTOM;
                        // Replaces the WRAP_CONTENT height, so the ad takes exactly the lower half
                        // of the screen.
                        params.height = height;

                        // Each successful load inflates a fresh view in a new overlay container.
                        // An ad still shown from an earlier load is removed and destroyed first.
                        if (mNativeAdView != null) {
                            ((ViewGroup) mNativeAdContainer.getParent()).removeView(mNativeAdContainer);
                            // Destroyed only after its container has been detached from the
                            // content view.
                            mNativeAdView.destroy();
                        }
                        // Inflated with a null root, so the ad's size comes from the params passed
                        // to addView below.
                        mNativeAdView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.native_ad_view, null);
                        // A new container on each load. The earlier container was detached above,
                        // or was emptied by hideNativeAd.
                        mNativeAdContainer = new LinearLayout(mActivity);
                        mNativeAdContainer.addView(mNativeAdView, params);
                        // Attached before loadNativeAdView binds the assets, so the ad is bound to
                        // a view already on screen.
                        mActivity.addContentView(
                                mNativeAdContainer,
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                )
                        );

                        // Must follow the inflation above, since loadNativeAdView reads
                        // mNativeAdView.
                        loadNativeAdView(nativeAd);

                        // If the game has already started, the new ad is removed again by a second
                        // UI post, yet script still receives OnNativeAdLoaded.
                        if (mIsStart) {
                            hideNativeAd();
                        }

                        Log.i("[AdManager]", "OnNativeAdLoaded");

                        CocosHelper.runOnGameThread(new Runnable() {
                            public void run() {
                                CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnNativeAdLoaded'))");
                            }
                        }); // runOnGameThread
                    }
                }).withAdListener(new AdListener() {
                    // Failure only notifies script. An ad already on screen from an earlier load
                    // stays as it is.
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.i("[AdManager]", "OnNativeAdLoadFailed");

                        CocosHelper.runOnGameThread(new Runnable() {
                            public void run() {
                                CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnNativeAdLoadFailed'))");
                            }
                        }); // runOnGameThread
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

                // The loader delivers its result to the listeners above on the UI thread.
                AdRequest adRequest = new AdRequest.Builder().build();
                adLoader.loadAd(adRequest);
            }
        });
    }

    /**
     * Loads an app-open ad in portrait orientation and reports the outcome through the OnOpenAd*
     * events.
     */
    public void loadOpenAd(String adUnitId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                AppOpenAd.load(mActivity, adUnitId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        Log.d("[AdManager]", "OnOpenAdLoaded");
                        // A success replaces any earlier app-open ad that was never shown.
                        mAppOpenAd = appOpenAd;

                        mAppOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("[AdManager]", "OnOpenAdClosed");
                                // Cleared on dismissal, so showOpenAd does nothing until the next
                                // successful load.
                                mAppOpenAd = null;

                                CocosHelper.runOnGameThread(new Runnable() {
                                    public void run() {
                                        CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnOpenAdClosed'))");
                                    }
                                });
                            }

                            @Override
                            public void onAdImpression() {
                                Log.d("[AdManager]", "OnOpenAdImpression");

                                CocosHelper.runOnGameThread(new Runnable() {
                                    public void run() {
                                        CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnOpenAdImpression'))");
                                    }
                                });
                            }
                        });

                        CocosHelper.runOnGameThread(new Runnable() {
                            public void run() {
                                CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnOpenAdLoaded'))");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("[AdManager]", "OnOpenAdFailed" + loadAdError.getMessage());
                        // A failure also discards an app-open ad that loaded earlier and was never
                        // shown.
                        mAppOpenAd = null;

                        CocosHelper.runOnGameThread(new Runnable() {
                            public void run() {
                                CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnOpenAdFailed'))");
                            }});
                    }
                });
            }
        });
    }

    /**
     * Loads a rewarded ad. The reward itself is reported from showRewardedAd, not from here.
     */
    public void loadRewardedAd(String adUnitId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(mActivity, adUnitId, adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;

                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("[AdManager]", "OnRewardedAdClosed");
                                // Cleared on dismissal, so each rewarded ad is shown once.
                                mRewardedAd = null;

                                CocosHelper.runOnGameThread(new Runnable() {
                                    public void run() {
                                        CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnRewardedAdClosed'))");
                                    }
                                }); // runOnGameThread
                            }

                            @Override
                            public void onAdImpression() {
                                Log.d("[AdManager]", "OnRewardedAdImpression");

                                CocosHelper.runOnGameThread(new Runnable() {
                                    public void run() {
                                        CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnRewardedAdImpression'))");
                                    }
                                }); // runOnGameThread
                            }
                        });

                        Log.d("[AdManager]", "OnRewardedAdLoaded");

                        CocosHelper.runOnGameThread(new Runnable() {
                            public void run() {
                                CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnRewardedAdLoaded'))");
                            }
                        }); // runOnGameThread
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("[AdManager]", "OnRewardedAdFailed" + loadAdError.toString());
                        // A failure also discards an earlier unshown rewarded ad.
                        mRewardedAd = null;

                        CocosHelper.runOnGameThread(new Runnable() {
                            public void run() {
                                CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnRewardedAdFailed'))");
                            }}); // runOnGameThread
                    }
                });
            }
        });
    }

    /**
     * The flag is set at once on the caller's thread, so any showNativeAd called after this
     * returns early even before the removal runs.
     */
    public void onGameStart() {
        mIsStart = true;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hideNativeAd posts yet another UI task, so the removal runs one post after this
                // one.
                hideNativeAd();
            }
        });
    }

    /**
     * Shows or hides the banner that loadBanner built; before any loadBanner there is none.
     */
    public void setBannerVisibility(int visibility) {
        // If no banner exists yet, the request is dropped rather than stored, so a ShowBanner
        // before LoadBanner has no lasting effect.
        if (mAdView != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdView.setVisibility(visibility);
                }
            });
        }
    }

    /**
     * Checked once before posting and again inside the task, because the dismissal callback can
     * clear the field in between.
     */
    public void showInterGameAd() {
        Log.d("[AdManager]", "Show Inter Game");
        if(mInterGameAd != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mInterGameAd != null) {
                        mInterGameAd.show(mActivity);
                    }
                }
            });
        }
    }

    /**
     * Shows the held open-time interstitial. Its dismissal callback then clears the slot.
     */
    public void showInterOpenAd() {
        if(mInterOpenAd != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterOpenAd.show(mActivity);
                }
            });
        }
    }

    /**
     * Once the game has started, the native ad is never shown again by this method.
     */
    public void showNativeAd() {
        if (mIsStart) return;

        if (mNativeAdView != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread, because a posted hideNativeAd may have
                    // cleared the field since the outer check.
                    if (mNativeAdView != null) {
                        mNativeAdView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Shows the held app-open ad. Its dismissal callback then clears the slot and notifies script.
     */
    public void showOpenAd() {
        if(mAppOpenAd != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAppOpenAd.show(mActivity);
                }
            });
        }
    }

    /**
     * The reward listener is passed at show time, so each show carries its own listener.
     */
    public void showRewardedAd() {
        if(mRewardedAd != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRewardedAd.show(mActivity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            Log.d("[AdManager]", "OnRewardedAdComplete");

                            CocosHelper.runOnGameThread(new Runnable() {
                                public void run() {
                                    CocosJavascriptJavaBridge.evalString("document.dispatchEvent(new Event('OnRewardedAdComplete'))");
                                }
                            }); // runOnGameThread
                        }
                    });
                }
            });
        }
    }
}
