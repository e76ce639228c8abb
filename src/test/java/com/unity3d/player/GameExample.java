/*
 * Runs one scripted session and prints what happens instead of asserting anything. play starts the
 * ad server, points Constants.BASE_URL at it, builds an activity to act as the game, calls
 * AdManager.Init with a SetInfo, and then invokes each named AdManager method by reflection. After
 * Init and after each call, settle drains the main looper, launches every activity the SDK started
 * and lists new dialogs. It then reports the banner container and whether the float view is on
 * screen. The system properties setinfo, calls, priority and qualifiers override the defaults.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.DorteVel.CoastersShooter.R;
import com.prisatra.sdk.adsdk.Constants;
import com.prisatra.sdk.adserver.AdServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Plays the host's part: Android starts the game's activity and every screen the SDK asks for,
 * the ad server stand-in answers on loopback, and the game calls AdManager as Unity would, on a
 * phone-sized screen (720x1280 px).
 * mvn -B test -Dtest=GameExample [-Dsetinfo=...] [-Dcalls=BannerADShow,...] [-Dpriority='["3"]'] [-Dqualifiers=+land]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameExample {
    /**
     * Two platform entries joined by '-', each a ';' list of key:value pairs, followed by '<>' and
     * the media settings; Host.SETINFO reuses this value.
     */
    static final String SETINFO = "AppName:CoastersShooter;PlatFormID:1;AppId:5001001;BannerID:tt_banner;InterID:tt_inter;"
            + "FullVideoID:tt_full;RewardVideoID:tt_reward-AppName:CoastersShooter;PlatFormID:2;AppId:1101152570;"
            + "BannerID:gdt_banner;InterID:gdt_inter;FullVideoID:gdt_full;RewardVideoID:gdt_reward"
            + "<>MediaId:7;AppKey:demo_key;TemplateId:1;Activity:1";
    /**
     * The default call order; FullVideoADShow appears twice, so a second show is tried right after
     * the first.
     */
    static final String CALLS = "BannerADShow,BannerADClose,InsertADShow,RewardADShow,FullVideoADShow,FullVideoADShow,"
            + "NativeADShow,NativeADHide";

    @Test
    public void play() throws Exception {
        String priority = System.getProperty("priority");
        // When priority is set, the server's data gets that priority list through Host.data.
        AdServerStandIn server = priority == null ? new AdServerStandIn(0) : new AdServerStandIn(0, Host.data(priority));
        // Must be set before Init so that every SDK request goes to the local server.
        Constants.BASE_URL = server.baseUrl();
        server.proxyMediaHosts();
        String qualifiers = System.getProperty("qualifiers");
        if (qualifiers != null) {
            // Applied before the activity is built, so a qualifier such as +land gives a landscape
            // game.
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = game;
        AdManager adManager = new AdManager();

        String setInfo = System.getProperty("setinfo", SETINFO);
        System.out.println("game calls Init(" + setInfo + ")");
        adManager.Init(setInfo);
        settle(game);
        for (String call : System.getProperty("calls", CALLS).split(",")) {
            // Empty names, such as one left by a trailing comma, are skipped.
            if (call.trim().isEmpty()) {
                continue;
            }
            System.out.println("game calls " + call);
            // getMethod finds only public methods with no arguments, so Init cannot be named in
            // calls, and an unknown name throws NoSuchMethodException.
            AdManager.class.getMethod(call.trim()).invoke(adManager);
            settle(game);
        }
        System.out.println("events the ad server recorded:");
        for (Map<String, String> event : server.events()) {
            System.out.println("  " + event.get("event") + " putonid=" + event.get("putonid") + " materialid=" + event.get("materialid"));
        }
        server.stop();
    }

    /** Lets the main looper run until the answers have landed, then starts what the SDK asked for. */
    private void settle(Activity game) throws Exception {
        // The dialog count before this step, so that only dialogs shown since then are listed.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Forty rounds of 25 ms, about a second of looper runs, give the network answers on worker
        // threads time to land.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Intent intent;
        // Drains every pending start, not only the first one.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent without a component, such as one that opens data, is only printed.
            if (intent.getComponent() == null) {
                System.out.println("  Android opens " + intent.getData());
                continue;
            }
            System.out.println("  screen started: " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
            // Each screen is built with its own intent, so it sees its extras.
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
            System.out.println("  dialog shown: " + dialog.getClass().getSimpleName());
        }
        ViewGroup banner = game.findViewById(R.id.bannerLayout);
        // findViewById returns null when no bannerLayout is in the game's window, and the report
        // is then skipped.
        if (banner != null) {
            int[] at = new int[2];
            banner.getLocationOnScreen(at);
            System.out.println("  banner container holds " + banner.getChildCount() + " view(s), " + banner.getHeight()
                    + " px high from y=" + at[1] + " (screen " + game.getWindow().getDecorView().getHeight() + " px)");
        }
        System.out.println("  float view on screen: " + (game.getWindow().getDecorView().findViewById(R.id.prisatra_float_all_linear) != null));
    }
}
