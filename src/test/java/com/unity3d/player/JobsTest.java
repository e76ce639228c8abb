/*
 * Each test starts a fresh Host, runs init with Host.SETINFO and then drives one ad job from the
 * game's side. It checks what the game can observe: views added to its layout or window,
 * activities started, message strings handed to the game, and the exposure and click events read
 * from host.events(). ownBanner and recording are helpers, and SplashTest reuses recording to
 * collect its splash callbacks.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.DorteVel.CoastersShooter.R;
import com.prisatra.sdk.adsdk.AdJzBanner;
import com.prisatra.sdk.adsdk.AdJzFullActivity;
import com.prisatra.sdk.adsdk.PrisaTraRewardVideo;
import com.prisatra.sdk.adsdk.Store;
import com.prisatra.sdk.adsdk.callback.AdJzuSplashCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** One test per job, each through AdManager as the game drives it (the splash through AdJzFull). */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Test
    public void initSavesPlatformsAddsBannerContainerAndReportsRewardLoad() throws Exception {
        Host host = new Host().init(Host.SETINFO);
        // The Store lookups by platform id show that init saved each SetInfo entry. The container
        // lookup and the reward message show that init also prepared the banner slot and loaded a
        // reward video ahead of any show.
        assertEquals("tt_banner", Store.getAdInfo(host.game, "1").getNativebannerId());
        assertEquals("gdt_reward", Store.getAdInfo(host.game, "2").getRewardVideoVerticalId());
        assertNotNull(host.game.findViewById(R.id.bannerLayout));
        assertTrue(Host.messages().contains("RewardVideo;LoadSuccess"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void bannerShowsOwnAdReportsExposureAndClickThenCloses() throws Exception {
        Host host = new Host().init(Host.SETINFO);
        AdJzBanner banner = ownBanner(host);
        Host.idle();
        // At xhdpi one dp is two pixels, so 120 px is a 60 dp banner; a different density
        // qualifier would change this number.
        assertEquals(120, banner.getHeight());
        banner.findViewById(R.id.banner_head_logo).performClick();
        // Events arrive as one space-separated string in order. The exposure from showing comes
        // first, then the click from the logo tap.
        Host.waitFor(() -> host.events().equals("exposure:101 click:101"));
        // The click also opens the ad's landing link, so the next started intent carries that URL
        // as its data.
        assertEquals("https://landing.example/banner", Host.nextStarted().getDataString());
        // The banner's own close button empties the AdJzBanner view itself. BannerADClose below is
        // checked separately for emptying the game's container.
        banner.findViewById(R.id.banner_close).performClick();
        assertEquals(0, banner.getChildCount());

        host.adManager.BannerADClose();
        assertEquals(0, ((ViewGroup) host.game.findViewById(R.id.bannerLayout)).getChildCount());
    }

    @Test
    public void interstitialOpensOwnAdDialogThatItsCloseDismisses() throws Exception {
        Host host = new Host().init(Host.SETINFO);
        host.adManager.InsertADShow();
        // The dialog only appears once the ad answer has arrived, so the test waits instead of
        // asserting straight away.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Farm Story", ((TextView) dialog.findViewById(R.id.banner_head_name)).getText().toString());
        // Showing the dialog reports one exposure and no click.
        assertEquals("exposure:107", host.events());

        dialog.findViewById(R.id.adjz_image_inster_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardStartsOwnVideoScreen() throws Exception {
        Host host = new Host().init(Host.SETINFO);
        // Clearing drops the LoadSuccess that init's preload sent, so the check at the end proves
        // a load was reported again after the show.
        UnityPlayer.messages.clear();
        host.adManager.RewardADShow();
        Intent intent = Host.nextStartedWithin5s();
        assertEquals(PrisaTraRewardVideo.class.getName(), intent.getComponent().getClassName());
        // The video extra holds a full URL, so only its ending is compared.
        assertTrue(intent.getStringExtra("videoUrl").endsWith("video/reward.mp4"));
        assertEquals("https://landing.example/reward", intent.getStringExtra("AdrLink"));
        Host.waitFor(() -> host.events().equals("exposure:103"));
        assertTrue(Host.messages().contains("RewardVideo;LoadSuccess"));
    }

    @Test
    public void fullVideoShowsTheLoadedTtVideoAndReportsIt() throws Exception {
        Host host = new Host().init(Host.SETINFO);
        host.adManager.FullVideoADShow();
        // The settle between the two calls lets pending work finish. The checks below need only a
        // Close from the second show, preceded in the list by a LoadSuccess.
        Host.settle();
        host.adManager.FullVideoADShow();
        Host.waitFor(() -> Host.messages().contains("FullVideo;Close"));
        List<String> messages = Host.messages();
        assertTrue(messages.indexOf("FullVideo;LoadSuccess") < messages.indexOf("FullVideo;Close"));
    }

    @Test
    public void floatShowsOwnAdOverTheGameAndHideTakesItOff() throws Exception {
        Host host = new Host().init(Host.SETINFO);
        host.adManager.NativeADShow();
        // The float ad goes on the window's decor view rather than into the banner layout, so
        // every lookup goes through the decor.
        View decor = host.game.getWindow().getDecorView();
        Host.waitFor(() -> host.events().equals("exposure:108"));
        Host.idle();
        TextView name = decor.findViewById(R.id.prisatra_yuans_name);
        // The shown name is cut short: 12 characters followed by three dots.
        assertEquals("Puzzle Maste...", name.getText().toString());

        decor.findViewById(R.id.prisatra_yuans_all).performClick();
        Host.waitFor(() -> host.events().equals("exposure:108 click:108"));
        assertEquals("https://landing.example/float", Host.nextStarted().getDataString());

        host.adManager.NativeADHide();
        // Hiding removes the float view from the decor, so the lookup gives null.
        assertNull(decor.findViewById(R.id.prisatra_yuans_name));
    }

    @Test
    public void splashShowsOwnAdScreen() throws Exception {
        Host host = new Host().init(Host.SETINFO);
        List<String> calls = new ArrayList<>();
        SplashTest.showAfresh(host, calls);
        Intent intent = Host.nextStartedWithin5s();
        assertEquals(AdJzFullActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Sky Racer", intent.getStringExtra("AdName"));
        // The test stops at the started screen, so LoadSuccess is the only splash callback
        // expected by then.
        assertEquals("[LoadSuccess]", calls.toString());
        Host.waitFor(() -> host.events().equals("exposure:102"));
    }

    /** The game shows its banner; the own ad's picture view is in it once the answer has landed. */
    static AdJzBanner ownBanner(Host host) {
        // The AdJzBanner is the container's first child as soon as BannerADShow returns. Its logo
        // view only appears with the ad answer, so the wait is on the logo.
        host.adManager.BannerADShow();
        ViewGroup container = host.game.findViewById(R.id.bannerLayout);
        AdJzBanner banner = (AdJzBanner) container.getChildAt(0);
        Host.waitFor(() -> banner.findViewById(R.id.banner_head_logo) != null);
        return banner;
    }

    /**
     * Each callback appends one fixed word, so a test can compare the whole call order through the
     * list's toString, e.g. "[LoadSuccess, Skip]".
     */
    static AdJzuSplashCallBack recording(List<String> calls) {
        return new AdJzuSplashCallBack() {
            public void onSplashPrisatraLoadSuccess() { calls.add("LoadSuccess"); }
            public void onSplashPrisatraLoadFail() { calls.add("LoadFail"); }
            public void onSplashTouchAd() { calls.add("TouchAd"); }
            public void onSplashTouchSkip() { calls.add("Skip"); }
            public void onSplashTouchClose() { calls.add("Close"); }
        };
    }
}
