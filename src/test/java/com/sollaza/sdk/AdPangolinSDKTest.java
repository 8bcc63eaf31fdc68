/*
 * Starts ExampleGameActivity the way a host game would, then checks what the SDK does with banner,
 * interstitial, reward video and splash, and how the ad-control answer and OPEN_FLAG decide which
 * ads appear. The checks read shared-preference counts, log lines and the views in the content
 * frame. Each test resets both singletons by reflection and refills the static SETTINGS map before
 * the activity's onCreate copies it. Main-looper time only moves when a test calls idle or
 * idleFor, so posted load answers and delayed work run just at those points.
 */
package com.sollaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Each job through ASCSDK's start, as the host game runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPangolinSDKTest {
    /**
     * Set only by serveAdControl; tearDown stops it so that each test releases its port.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Clearing instance in both classes gives each test a fresh ASCSDK and AdPangolinSDK;
        // without this, the previous test's activity, flags and loaded ads would carry over.
        for (Class<?> singleton : new Class<?>[] {AdPangolinSDK.class, ASCSDK.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // SETTINGS is static, so one test's overrides would leak into the next without this clear.
        ExampleGameActivity.SETTINGS.clear();
        ExampleGameActivity.SETTINGS.put("PANGOLIN_AD_APPID", "demo-app");
        ExampleGameActivity.SETTINGS.put("PANGOLIN_AD_BANNER", "demo-banner");
        ExampleGameActivity.SETTINGS.put("PANGOLIN_AD_INTERS", "demo-inters");
        ExampleGameActivity.SETTINGS.put("PANGOLIN_AD_INTERSVIDEO", "");
        ExampleGameActivity.SETTINGS.put("PANGOLIN_AD_SPLASH", "demo-splash");
        ExampleGameActivity.SETTINGS.put("PANGOLIN_AD_VIDEO", "demo-video");
        ExampleGameActivity.SETTINGS.put("OPEN_FLAG", "true");
        // Sizes are written as width*height: the banner test expects width 600, and the
        // interstitial log reads w = 600 h = 900.
        ExampleGameActivity.SETTINGS.put("PANGOLIN_BANNER_SIZE", "600*90");
        ExampleGameActivity.SETTINGS.put("PANGOLIN_INTERS_SIZE", "600*900");
        // The README's start run may point this at the ad-control stand-in.
        ExampleGameActivity.SETTINGS.put("AD_CONTROL_URL", System.getProperty("AD_CONTROL_URL"));
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void idleFor(long millis) {
        // Runs everything that falls due on the main looper within the next millis of clock time,
        // including tasks posted by those tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int count(Context context, int type, int event) {
        // Reads the same preference file and type_event key that ASCSDK.setUserAdInfo writes, so
        // (1, 1) is the banner load count.
        return context.getSharedPreferences("ASCSDK_user_ad_info", Context.MODE_PRIVATE).getInt(type + "_" + event, 0);
    }

    private static int logs(String tag, String start) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches by prefix, so a start such as "Interaction ================= FullVideoAd"
            // counts every FullVideoAd message.
            if (item.msg.startsWith(start)) {
                n++;
            }
        }
        return n;
    }

    private static ViewGroup content(android.app.Activity activity) {
        // The activity's content frame; its first child is whatever the SDK added, such as the
        // banner container.
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void bannerIsShownAtTheBottomAfterLoadAndItsShowAndClickAreRecorded() {
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // Advancing 3000 ms lets the posted banner answer, and anything the SDK schedules in that
        // span, run before the checks.
        idleFor(3000);

        FrameLayout container = (FrameLayout) content(game).getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, container.getVisibility());
        View banner = container.getChildAt(0);
        // 600 comes from PANGOLIN_BANNER_SIZE "600*90", through the slot's accepted size, into the
        // banner view's layout params.
        assertEquals(600, banner.getLayoutParams().width);
        assertTrue(AdPangolinSDK.getInstance().getBannerFlag());
        // performClick runs the click listener at once, so the click count is already 1 without
        // idling.
        banner.performClick();
        assertEquals(1, count(game, 1, 1));
        assertEquals(1, count(game, 1, 2));
        assertEquals(1, count(game, 1, 3));
    }

    @Test
    public void hideBannerBeforeTheLoadKeepsItHiddenUntilShowBanner() {
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // Called before the posted load answer runs, to check that the hidden state is remembered
        // for when the banner arrives.
        AdPangolinSDK.getInstance().hideBanner();
        idleFor(3000);

        View container = content(game).getChildAt(0);
        // The load still happened and was counted, yet the container stays GONE.
        assertEquals(1, count(game, 1, 1));
        assertEquals(View.GONE, container.getVisibility());
        // showBanner takes effect at once, with no idling.
        AdPangolinSDK.getInstance().showBanner();
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    private static void showsIntersOnceAndFetchesAgain(ExampleGameActivity game) {
        AdPangolinSDK sdk = AdPangolinSDK.getInstance();
        assertTrue(sdk.getIntersFlag());
        sdk.showInters();
        shadowOf(Looper.getMainLooper()).idle();
        // The load count is still 1 from the start, because the reload after the show hasn't run
        // yet.
        assertEquals(1, count(game, 2, 2));
        assertEquals(1, count(game, 2, 1));
        // The reload after the show runs within 2000 ms of clock time; it raises the load count to
        // 2 and sets the flag again.
        idleFor(2000);
        assertEquals(2, count(game, 2, 1));
        assertTrue(sdk.getIntersFlag());
    }

    @Test
    public void intersWithAVideoIdShowsTheFullScreenVideo() {
        // With this id, interstitials take the full-screen video path, as the FullVideoAd logs
        // confirm.
        ExampleGameActivity.SETTINGS.put("PANGOLIN_AD_INTERSVIDEO", "demo-inters-video");
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, logs("ASCSDK", "Interaction ================= FullVideoAd loaded"));
        showsIntersOnceAndFetchesAgain(game);
        assertEquals(1, logs("ASCSDK", "Interaction ================= FullVideoAd close"));
    }

    @Test
    public void intersWithoutAVideoIdShowsTheInteractionAdOfItsSize() {
        ExampleGameActivity.SETTINGS.put("PANGOLIN_AD_INTERSVIDEO", "abc");
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // 600 and 900 come from PANGOLIN_INTERS_SIZE "600*900".
        assertEquals(1, logs("ASCSDK", "Interaction ================= size w = 600 h = 900"));
        showsIntersOnceAndFetchesAgain(game);
        assertEquals(0, logs("ASCSDK", "Interaction ================= FullVideoAd"));
    }

    @Test
    public void rewardVideoHandsTheVerifiedRewardToTheGame() {
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AdPangolinSDK.getInstance().getVideoFlag());
        AdPangolinSDK.getInstance().showVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logs("Game", "onResult code = 36 msg = 1"));
        assertEquals(1, count(game, 3, 2));
        // A load count of 2 is the first load at start plus the reload after the video was shown.
        assertEquals(2, count(game, 3, 1));
    }

    @Test
    public void destroyReleasesTheBannerAndTheLoadedAds() {
        ActivityController<ExampleGameActivity> controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        ViewGroup content = content(controller.get());
        idleFor(3000);
        assertEquals(1, content.getChildCount());

        // destroy runs ExampleGameActivity.onDestroy, which calls ASCSDK.onDestroy and so the
        // callback the SDK registered; after that the banner container must be gone and every flag
        // false.
        controller.destroy();
        assertEquals(0, content.getChildCount());
        AdPangolinSDK sdk = AdPangolinSDK.getInstance();
        assertFalse(sdk.getBannerFlag());
        assertFalse(sdk.getIntersFlag());
        assertFalse(sdk.getVideoFlag());
    }

    @Test
    public void aSlotWithAnEmptyIdRetriesAtMostTwice() {
        ExampleGameActivity.SETTINGS.put("PANGOLIN_AD_BANNER", "");
        ExampleGameActivity.SETTINGS.put("PANGOLIN_AD_INTERS", "");
        ExampleGameActivity.SETTINGS.put("PANGOLIN_AD_VIDEO", "");
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        // 60000 ms gives any retry ample time to run; three logs per kind mean the first load plus
        // two retries, then no more.
        idleFor(60000);

        assertEquals(3, logs("ASCSDK", "loadBanner ================="));
        assertEquals(3, logs("ASCSDK", "fetchInters ================="));
        assertEquals(3, logs("ASCSDK", "fetchVideo ================="));
    }

    @Test
    public void splashIsStartedWithItsSlotShownAndFinishedAfterTheCountdown() {
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // The SDK starts the splash on its own during setup, and the intent carries the
        // PANGOLIN_AD_SPLASH slot as SplashId.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(PangolinSplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("demo-splash", intent.getStringExtra("SplashId"));

        // Robolectric records the started intent without launching it, so the test builds the
        // splash activity from that intent.
        PangolinSplashActivity splash = Robolectric.buildActivity(PangolinSplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = (ViewGroup) content(splash).getChildAt(0);
        // isShown is true only when the view and all its parents are visible.
        assertTrue(container.getChildAt(0).isShown());
        assertEquals(1, logs("ASCSDK", "Splash ================= show"));
        assertFalse(splash.isFinishing());
        // After 3000 ms of clock time the ad's time is over and the activity is finishing.
        idleFor(3000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithAnEmptySlotFinishesAtOnce() {
        ExampleGameActivity.SETTINGS.put("PANGOLIN_AD_SPLASH", "");
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        Intent intent = shadowOf(game).getNextStartedActivity();

        PangolinSplashActivity splash = Robolectric.buildActivity(PangolinSplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty slot id makes the load answer with onError, so finish runs on the first idle.
        assertTrue(splash.isFinishing());
    }

    private String serveAdControl(String body) throws Exception {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which the returned URL reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every path gets the same 200 answer with the exact body length.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void waitForLog(String start) throws InterruptedException {
        // Polls the ASCSDK log every 10 ms for up to 500 tries, about five seconds, because the
        // request runs on its own thread, outside the looper's clock.
        for (int i = 0; i < 500 && logs("ASCSDK", start) == 0; i++) {
            Thread.sleep(10);
        }
        // Then runs the main-thread post that stores the answer, or nothing if the request failed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAdControlAnswerGatesEachAd() throws Exception {
        // Banner and splash are on and interstitials off while OPEN_FLAG is false, so only the
        // answer can turn banner and splash on.
        ExampleGameActivity.SETTINGS.put("AD_CONTROL_URL", serveAdControl("{\"ad_banner\":true,\"ad_inters\":false,\"ad_splash\":true}"));
        ExampleGameActivity.SETTINGS.put("OPEN_FLAG", "false");
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        waitForLog("reqAdControlJugde ================= {");
        idleFor(3000);

        assertEquals("demo-splash", shadowOf(game).getNextStartedActivity().getStringExtra("SplashId"));
        assertEquals(View.VISIBLE, content(game).getChildAt(0).getVisibility());
        AdPangolinSDK.getInstance().showInters();
        shadowOf(Looper.getMainLooper()).idle();
        // ad_inters false keeps the interstitial from loading, and showInters shows nothing.
        assertFalse(AdPangolinSDK.getInstance().getIntersFlag());
        assertEquals(0, count(game, 2, 2));
    }

    @Test
    public void withoutAnAdControlAnswerOpenFlagDecides() throws Exception {
        String url = serveAdControl("{}");
        // The server is stopped before the request, so the connection is refused and
        // reqAdControlJugde logs failed.
        server.stop(0);
        ExampleGameActivity.SETTINGS.put("AD_CONTROL_URL", url);
        ExampleGameActivity.SETTINGS.put("OPEN_FLAG", "false");
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        waitForLog("reqAdControlJugde ================= failed");
        idleFor(3000);

        assertEquals(1, logs("ASCSDK", "reqAdControlJugde ================= failed"));
        // With no answer stored, OPEN_FLAG false keeps splash, banner and interstitial off.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(View.GONE, content(game).getChildAt(0).getVisibility());
        assertFalse(AdPangolinSDK.getInstance().getIntersFlag());
    }
}
