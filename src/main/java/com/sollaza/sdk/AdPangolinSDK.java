/*
 * Loads and shows Pangolin (bytedance openadsdk) banner, interstitial, splash and rewarded-video
 * ads for the activity held by ASCSDK. initSDK reads slot ids and sizes from SDKParams and creates
 * the TTAdNative loader. It then starts the interstitial, splash and video loads at once and the
 * banner three seconds later. Each load callback stores the returned ad object and a ready flag in
 * fields that the show and get*Flag methods read, and each show path is gated by
 * ASCSDK.getAdInfoMsg with open_flag. Failed loads retry on delayed Handlers, closed ads start a
 * fresh load, and onDestroyAD, registered as the activity's destroy callback, drops loaded ads and
 * the banner container.
 */
package com.sollaza.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sollaza.sdk.config.TTAdManagerHolder;
import com.sollaza.sdk.log.Log;
import com.sollaza.sdk.plugin.ASCAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class AdPangolinSDK {
    /**
     * Created lazily by getInstance on first call, then shared by every caller; all ad state below
     * lives on this one object.
     */
    private static AdPangolinSDK instance = null;

    private String appID;
    /**
     * Slot ids start empty and are replaced by parseSDKParams; fetch methods read them when
     * building each AdSlot.
     */
    private String FloatBannerId = "";
    private String SpotId = "";
    private String SpotIdVideo = "";
    private String SplashId = "";
    private String VideoID = "";

    /**
     * True only between a successful reward-video load and the verify, error or destroy handling
     * that clears it.
     */
    private boolean isLoadVideo = false;
    private boolean isLoadInters = false;
    /**
     * Set true on the banner's first impression; from then on showBannerView no longer unhides the
     * container automatically.
     */
    public boolean isBannerShowOk = false;
    /**
     * Set by hideBanner and cleared by showBanner, so a banner that finishes loading while hidden
     * stays hidden.
     */
    private boolean isWait = false;

    /**
     * Retry budgets per ad kind; each callback checks below 2 before incrementing, giving at most
     * two delayed retries, and no line in this class resets them.
     */
    private int bannerRetryCount = 0;
    private int intersRetryCount = 0;
    private int videoRetryCount = 0;

    /**
     * Full-width container added over the activity content by initBanner; each loaded banner view
     * replaces its children.
     */
    private FrameLayout mBannerView;

    private TTAdNative mTTAdNative;
    /**
     * Last loaded ad objects; the show methods read them and callbacks or onDestroyAD null them
     * out.
     */
    private TTRewardVideoAd ttRewardVideoAdTmp;
    private TTFullScreenVideoAd ttFullVideoAdTmp;
    private TTInteractionAd ttInteractionAdTmp;

    /**
     * Defaults to true until parseSDKParams overwrites it; passed into every getAdInfoMsg check
     * and also picks immediate or delayed splash in fetchSplash.
     */
    private boolean open_flag = true;

    /**
     * Passed to AdSlot.setOrientation: 2 for landscape, 1 for portrait, and left at 0 when the
     * configuration reports neither.
     */
    private int orientation;

    public static AdPangolinSDK getInstance() {
        if (instance == null) {
            instance = new AdPangolinSDK();
        }
        return instance;
    }

    /**
     * Copies every key into fields, so it must run before any fetch method builds an AdSlot from
     * them.
     */
    private void parseSDKParams(SDKParams params) {
        appID = params.getString("PANGOLIN_AD_APPID");
        FloatBannerId = params.getString("PANGOLIN_AD_BANNER");
        SpotId = params.getString("PANGOLIN_AD_INTERS");
        SpotIdVideo = params.getString("PANGOLIN_AD_INTERSVIDEO");
        SplashId = params.getString("PANGOLIN_AD_SPLASH");
        VideoID = params.getString("PANGOLIN_AD_VIDEO");
        open_flag = params.getBoolean("OPEN_FLAG");
        bannerSize = params.getString("PANGOLIN_BANNER_SIZE");
        intersSize = params.getString("PANGOLIN_INTERS_SIZE");
        Log.d("ASCSDK","init ad with param === "+appID+ " ==== "+FloatBannerId+" SpotId = "+SpotId+" SplashId = "+SplashId+ " VideoID = "+VideoID);
        Log.d("ASCSDK","init ad with param === bannerSize = "+bannerSize+" intersSize = "+intersSize);
    }

    /**
     * Sizes are expected as width*height strings, for example "600*90", split by loadBanner and
     * fetchInters.
     */
    private String bannerSize;
    private String intersSize;



    /**
     * Initialises the ad manager with the Application rather than the activity context used by
     * initSDK.
     */
    public void initAppSDK() {
        TTAdManagerHolder.init(ASCSDK.getInstance().getApplication());
    }


    /**
     * Steps run in a fixed order: params are parsed and mTTAdNative is created before initInters,
     * initSplash and initVideo, because those issue loads through both.
     */
    public void initSDK(final SDKParams params) {


        Log.d("ASCSDK","initSDK ================= pangolin");

        ASCAd.getInstance().reqAdControlJugde();

        parseSDKParams(params);

        // Read once here; later rotation does not update the orientation field.
        int ori = ASCSDK.getInstance().getContext().getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = 2;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 1;
        }

        mTTAdNative = TTAdManagerHolder.get().createAdNative(ASCSDK.getInstance().getContext());

        TTAdManagerHolder.get().requestPermissionIfNecessary(ASCSDK.getInstance().getContext());


        // Hooks onDestroyAD to the host activity's destroy so stored ads and the banner container
        // are released with it.
        ASCSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onDestroy() {
                onDestroyAD();
            }
        });

        initInters();
        initSplash();
        initVideo();
        // A no-argument Handler binds to the calling thread's Looper, so initSDK must run on a
        // thread that has one, normally the main thread; the banner container is created three
        // seconds after the other loads start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initBanner();
            }
        }, 3000);

        Log.d("ASCSDK","init ad with param === "+appID+ " ==== "+FloatBannerId);
    }

    @SuppressLint("InlinedApi")
    public  void initBanner() {
        Log.d("ASCSDK","initBanner ================= begin");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        mBannerView = new FrameLayout(ASCSDK.getInstance().getContext());
        ASCSDK.getInstance().getContext().addContentView(mBannerView, params);
        //隐藏Banner
        mBannerView.setVisibility(View.GONE);
        Log.d("ASCSDK","initBanner ================= end");
        loadBanner();
    }

    public void loadBanner() {
        Log.d("ASCSDK","loadBanner ================= ");
        // The regex escapes the asterisk so it splits literally: "600*90" gives width 600 and
        // height 90; a value without an asterisk throws ArrayIndexOutOfBoundsException and a
        // non-number throws NumberFormatException.
        String[] str = bannerSize.split("\\*");
        int bs_w = Integer.parseInt(str[0]) ;
        int bs_h = Integer.parseInt(str[1]) ;

        Log.d("ASCSDK","Banner ================= size w = "+bs_w+" h = "+bs_h);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(FloatBannerId) // 广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(bs_w, bs_h)//Banner格式
                .build();
                //加载BANNER广告
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clears any earlier banner so a failed reload leaves the container empty rather
                // than showing a stale ad.
                mBannerView.removeAllViews();//加载广告时移除之前可能存在广告View
                Log.d("ASCSDK","Banner ================= onError code = "+code+" msg = "+message);
                // Counter goes 0 to 1 and 1 to 2 before stopping, so after the first failure there
                // are at most two more attempts two seconds apart.
                if (bannerRetryCount< 2) {
                    bannerRetryCount = bannerRetryCount +1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBanner();
                        }
                    }, 2000);
                }
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                // A null ad or view ends the callback silently with no retry.
                if (ad == null) {
                    return;
                }
                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    return;
                }
                //设置轮播的时间间隔
                ad.setSlideIntervalTime(30 * 1000);
                // Removing first keeps exactly one banner child in the container.
                mBannerView.removeAllViews();
                mBannerView.addView(bannerView);

                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("ASCSDK","Banner ================= 广告被点击");
                        ASCSDK.getInstance().setUserAdInfo(1,3);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("ASCSDK","Banner ================= 广告展示");
                        ASCSDK.getInstance().setUserAdInfo(1,2);
                        isBannerShowOk = true;
                    }
                });
                //在banner中显示dislike icon
                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        Log.d("ASCSDK","Banner =================点击 "+value);
                        // On a dislike choice the banner is cleared and reloaded after 15 seconds;
                        // this reload does not consume bannerRetryCount.
                        mBannerView.removeAllViews();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadBanner();
                            }
                        }, 15000);
                    }

                    @Override
                    public void onCancel() {
                        Log.d("ASCSDK","Banner ================= 点击取消 ");
                    }
                });
                // Reported on every successful banner load, before the gate that decides whether
                // to show it.
                ASCSDK.getInstance().setUserAdInfo(1,1);
                if (ASCSDK.getInstance().getAdInfoMsg("ad_banner",open_flag)) {
                    showBannerView();
                }
            }
        });
    }

    /**
     * Unhides the container only while no banner impression has been recorded and hideBanner has
     * not put the banner on hold; after the first onAdShow, later loads stay in the container's
     * current visibility until showBanner is called.
     */
    public void showBannerView() {
        if (isBannerShowOk == false && isWait == false) {
            mBannerView.setVisibility(View.VISIBLE);
            Log.d("ASCSDK", "showBannerView ================= true");
        } else {
            Log.d("ASCSDK", "showBannerView ================= false");
        }
    }

    /**
     * Clears the hold set by hideBanner and ignores isBannerShowOk; the null check covers calls
     * made before initBanner's three-second delay has created the container.
     */
    public void showBanner() {
        if (ASCSDK.getInstance().getAdInfoMsg("ad_banner",open_flag)) {
            Log.d("ASCSDK", "showBanner ================= true");
            isWait = false;
            if (mBannerView != null) {
                mBannerView.setVisibility(View.VISIBLE);
            }
        } else {
            Log.d("ASCSDK", "showBanner ================= false");
        }
    }

    /**
     * Holds the banner hidden: isWait stops showBannerView from unhiding it when a later load
     * completes.
     */
    public void hideBanner () {
        if (ASCSDK.getInstance().getAdInfoMsg("ad_banner",open_flag)) {
            Log.d("ASCSDK", "hideBanner ================= true");
            isWait = true;
            if (mBannerView != null) {
                mBannerView.setVisibility(View.GONE);
            }
        } else {
            Log.d("ASCSDK", "hideBanner ================= false");
        }
    }

    /**
     * Reports whether any banner impression has happened, not whether a banner is currently
     * visible.
     */
    public boolean getBannerFlag () {
        return isBannerShowOk;
    }


    public  void initInters () {
        Log.d("ASCSDK","initInters ================= ");
        fetchInters();
    }

    /**
     * Picks the format from the ids: a SpotIdVideo longer than three characters loads a
     * full-screen video at 1080x1920, otherwise SpotId loads an interaction ad sized from
     * intersSize; an empty SpotIdVideo therefore always takes the interaction path.
     */
    public void fetchInters () {
        if (SpotIdVideo!= null && SpotIdVideo.length()>3) {
            Log.d("ASCSDK","fetchInters ================= inter video");
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(SpotIdVideo)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(orientation)
                    .build();

            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.d("ASCSDK","Interaction ================= onError code = "+code+" msg = "+message);
                    // Clearing both flag and object makes showInters fall through to a new fetch
                    // instead of showing a failed ad.
                    isLoadInters = false;
                    ttFullVideoAdTmp = null;
                    // Both interstitial formats share intersRetryCount, so their failures draw
                    // from one budget of two retries.
                    if (intersRetryCount < 2) {
                        intersRetryCount = intersRetryCount +1;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchInters();
                            }
                        }, 2000);
                    }

                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    Log.d("ASCSDK","Interaction ================= FullVideoAd loaded");
                    // Ready flag and ad object are set together; showInters requires both before
                    // showing.
                    isLoadInters = true;
                    ttFullVideoAdTmp = ad;
                    ttFullVideoAdTmp.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            Log.d("ASCSDK","Interaction ================= FullVideoAd show");

                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("ASCSDK","Interaction ================= FullVideoAd bar click");
                            ASCSDK.getInstance().setUserAdInfo(2,3);
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("ASCSDK","Interaction ================= FullVideoAd close");
                            // After close the next interstitial is loaded two seconds later
                            // without consuming the retry budget.
                            ttFullVideoAdTmp = null;
                            isLoadInters = false;

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fetchInters();
                                }
                            }, 2000);
                        }


                        @Override
                        public void onVideoComplete() {
                            Log.d("ASCSDK","Interaction ================= FullVideoAd complete");
                            ASCSDK.getInstance().setUserAdInfo(2,2);
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("ASCSDK","Interaction ================= FullVideoAd skipped");
                            // Skipping clears only the flag; the object stays until onAdClose, and
                            // showInters will not show it again because the flag is false.
                            isLoadInters = false;
                        }
                    });

                }

                @Override
                public void onFullScreenVideoCached() {
                    Log.d("ASCSDK","Interaction ================= FullVideoAd video cached");
                    ASCSDK.getInstance().setUserAdInfo(2,1);
                }
            });
        } else {
            Log.d("ASCSDK", "fetchInters ================= ");
            // Same width*height parsing as loadBanner, applied to intersSize, with the same
            // exceptions on malformed values.
            String[] str = intersSize.split("\\*");
            int bs_w = Integer.parseInt(str[0]);
            int bs_h = Integer.parseInt(str[1]);

            Log.d("ASCSDK", "Interaction ================= size w = " + bs_w + " h = " + bs_h);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(SpotId) // 广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(bs_w, bs_h)
                    .build();
            mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.d("ASCSDK", "Interaction ================= onError code = " + i + " msg = " + s);
                    isLoadInters = false;
                    ttInteractionAdTmp = null;
                    if (intersRetryCount < 2) {
                        intersRetryCount = intersRetryCount + 1;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchInters();
                            }
                        }, 2000);
                    }
                }

                @Override
                public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                    // The loaded ad is dereferenced directly, so a null ad from the loader would
                    // throw here.
                    Log.d("ASCSDK", "Interaction ================= type:  " + ttInteractionAd.getInteractionType());

                    ttInteractionAdTmp = ttInteractionAd;
                    isLoadInters = true;
                    ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            Log.d("ASCSDK", "Interaction ================= 点击");
                            ASCSDK.getInstance().setUserAdInfo(2, 3);
                        }

                        @Override
                        public void onAdShow() {
                            Log.d("ASCSDK", "Interaction ================= 展示");
                            ASCSDK.getInstance().setUserAdInfo(2, 2);
                        }

                        @Override
                        public void onAdDismiss() {
                            Log.d("ASCSDK", "Interaction ================= 插屏广告消失");
                            ttInteractionAdTmp = null;
                            isLoadInters = false;
                            // Reload after dismissal mirrors the video path's close handling, two
                            // seconds later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fetchInters();
                                }
                            }, 2000);
                        }
                    });
                    ASCSDK.getInstance().setUserAdInfo(2, 1);
                }
            });
        }
    }

    /**
     * The flag is cleared before showing so a second call cannot show the same ad twice; a loaded
     * full-screen video wins over an interaction ad, and with nothing loaded the call only starts
     * a fetch and shows nothing.
     */
    public void showInters () {
        if ( ASCSDK.getInstance().getAdInfoMsg("ad_inters",open_flag)) {
            Log.d("ASCSDK", "showInters ================= ");
            if (isLoadInters && ttFullVideoAdTmp != null) {
                isLoadInters = false;
                ttFullVideoAdTmp.showFullScreenVideoAd(ASCSDK.getInstance().getContext());
            } else if (isLoadInters && ttInteractionAdTmp != null) {
                isLoadInters = false;
                ttInteractionAdTmp.showInteractionAd(ASCSDK.getInstance().getContext());
            } else
                fetchInters();
        }
    }

    /**
     * Returns the current ready state at once; when not ready it also queues a fetch on the main
     * thread, so the result of that fetch is only visible to a later call.
     */
    public boolean getIntersFlag () {
        Log.d("ASCSDK","getIntersFlag ================= "+isLoadInters);
        if (!ASCSDK.getInstance().getAdInfoMsg("ad_inters",open_flag)){
            return false;
        }

        if (!isLoadInters) {
            ASCSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    fetchInters();
                }
            });
        }

        return isLoadInters;
    }

    public void initSplash() {
        Log.d("ASCSDK","initSplash ================= ");
        fetchSplash();
    }

    /**
     * With open_flag true the splash is launched immediately, otherwise after one second on a
     * Handler of the calling thread.
     */
    public void fetchSplash() {
        Log.d("ASCSDK","fetchSplash ================= ");
        if (open_flag) {
            showSplash();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSplash();
                }
            }, 1000);
        }
    }

    /**
     * Launches PangolinSplashActivity with the slot id in the "SplashId" extra; nothing is
     * launched when getAdInfoMsg refuses.
     */
    public void showSplash() {
        if (!ASCSDK.getInstance().getAdInfoMsg("ad_splash",open_flag)) {
            return ;
        } else {
            Log.d("ASCSDK", "showSplash ================= 1111111");
            Intent intent = new Intent(ASCSDK.getInstance().getContext(), PangolinSplashActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("SplashId", SplashId);
            intent.putExtras(bundle);
            ASCSDK.getInstance().getContext().startActivity(intent);
            Log.d("ASCSDK", "showSplash ================= 2222222");
        }
    }

    /**
     * Always false; splash readiness is not tracked in this class.
     */
    public boolean getSplashFlag () {
        return false;
    }

    public  void initVideo () {
        Log.d("ASCSDK","initVideo ================= ");
        fetchVideo();
    }

    /**
     * Builds a fixed 1080x1920 reward slot with constant reward name, amount, user id and extra,
     * and the orientation captured in initSDK.
     */
    public void fetchVideo() {
        Log.d("ASCSDK","fetchVideo ================= ");
        AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(VideoID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("金币")
                    .setRewardAmount(3)
                    .setUserID("user123")
                    .setMediaExtra("media_extra")
                    .setOrientation(orientation)
                    .build();

        //load ad
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.d("ASCSDK","Interaction ================= onError code = "+code+" msg = "+message);
                    isLoadVideo = false;
                    // Video retries wait three seconds, longer than the two-second banner and
                    // interstitial retries, within the same two-retry limit.
                    if (videoRetryCount < 2) {
                        videoRetryCount = videoRetryCount + 1;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchVideo();
                            }
                        }, 3000);
                    }
                }

                @Override
                public void onRewardVideoCached() {
                    Log.d("ASCSDK","Video ================= rewardVideoAd video cached");
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    Log.d("ASCSDK","Video ================= rewardVideoAd loaded");
                    ASCSDK.getInstance().setUserAdInfo(3,1);
                    // Flag and object are set together on load; showVideo needs both.
                    isLoadVideo = true;
                    ttRewardVideoAdTmp = ad;

                    ttRewardVideoAdTmp.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("ASCSDK","Video ================= rewardVideoAd show");
                            ASCSDK.getInstance().setUserAdInfo(3,2);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("ASCSDK","Video ================= rewardVideoAd bar click");
                            ASCSDK.getInstance().setUserAdInfo(3,3);
                        }

                        // Closing does not reload; the next reward video is fetched from
                        // showVideoFlag after reward verification.
                        @Override
                        public void onAdClose() {
                            Log.d("ASCSDK","Video ================= rewardVideoAd close");
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("ASCSDK","Video ================= rewardVideoAd complete");
                        }

                        @Override
                        public void onVideoError() {
                            Log.d("ASCSDK","Video ================= rewardVideoAd error");
                            // A playback error clears only the flag, so getVideoFlag will start a
                            // new fetch on its next call.
                            isLoadVideo = false;
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            Log.d("ASCSDK","Video ================= RewardVerify");
                            // Hands the verification result to showVideoFlag, which reports it and
                            // starts the next load.
                            showVideoFlag (rewardVerify);
                        }
                    });

                }
            });
    }

    /**
     * After showing, the object is dropped but isLoadVideo stays true until verification or a
     * playback error clears it; until then getVideoFlag still reports true and a repeated
     * showVideo finds the object null and starts a fresh load instead.
     */
    public void showVideo() {
        if ( ASCSDK.getInstance().getAdInfoMsg("ad_video",open_flag)) {
            Log.d("ASCSDK","showVideo ================= ");
            if (isLoadVideo && ttRewardVideoAdTmp!=null) {
                ttRewardVideoAdTmp.showRewardVideoAd(ASCSDK.getInstance().getContext());
                ttRewardVideoAdTmp = null;
            } else
                fetchVideo();
        }
    }

    /**
     * Like getIntersFlag: returns the current flag immediately and, when not ready, queues a fetch
     * on the main thread for later calls.
     */
    public boolean getVideoFlag () {
        Log.d("ASCSDK","getVideoFlag ================= "+isLoadVideo);
        if (!ASCSDK.getInstance().getAdInfoMsg("ad_video",open_flag)){
            return false;
        }
        if (!isLoadVideo) {
            ASCSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    fetchVideo();
                }
            });
        }
        return isLoadVideo;
    }

    /**
     * Converts the verification result to "1" when true and "0" when false, sends it through
     * ASCSDK.onResult with code 36, clears the ready flag and fetches the next video.
     */
    public void showVideoFlag (final boolean resultCode) {
        Log.d("ASCSDK","showVideoFlag ================= ");
        isLoadVideo = false;
        String flag = "0";
        if (resultCode) {
            flag = "1";
        }
        ASCSDK.getInstance().onResult(36, flag);
        fetchVideo();
    }

    /**
     * On the host's destroy, releases the banner's views and the loaded ads held for that activity
     * and clears their ready flags. The emptied container stays referenced until the next
     * initBanner, so a banner load or retry still pending finds it.
     */
    public void onDestroyAD() {
        Log.d("ASCSDK","onDestroyAD ================= ");
        // The parent check limits removal to a container still attached; its children are cleared
        // first, then it is detached from that parent.
        if (mBannerView != null && mBannerView.getParent() != null) {
            mBannerView.removeAllViews();
            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
        }
        // Resetting the impression flag lets a container built by a later initBanner be unhidden
        // automatically again by showBannerView.
        isBannerShowOk = false;
        ttRewardVideoAdTmp = null;
        ttFullVideoAdTmp = null;
        ttInteractionAdTmp = null;
        isLoadVideo = false;
        isLoadInters = false;
    }

}
