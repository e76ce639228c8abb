/*
 * Each test gives Host a served priority list built by Host.data and a SetInfo that decides which
 * TT or GDT slot ids exist. It then shows one ad and checks which source answered, using the
 * recorded interstitial callbacks, the game messages, the own server's events or the views. The
 * SetInfo constants leave ids out on purpose, so that a source has no slot for the job and the
 * walk must go past it. JUnit makes a new instance per test, so the inter list starts empty each
 * time.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.DorteVel.CoastersShooter.R;
import com.prisatra.sdk.adsdk.AdInfo;
import com.prisatra.sdk.adsdk.AdJzBanner;
import com.prisatra.sdk.adsdk.AdJzFullRewardVideo;
import com.prisatra.sdk.adsdk.AdJzInter;
import com.prisatra.sdk.adsdk.AdJzRewardVideoImage;
import com.prisatra.sdk.adsdk.Store;
import com.prisatra.sdk.adsdk.callback.AdJzuInterCallBack;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.sun.net.httpserver.HttpServer;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Each ad walks the app key's priority list: own ad server, then TT, then GDT. */
@RunWith(RobolectricTestRunner.class)
public class PriorityWalkTest {
    /**
     * Entries are split by '-' and the main part follows '<>'. Platform 1 has only a reward id,
     * and platform 2 only banner and interstitial ids.
     */
    static final String NO_TT_INTER_OR_BANNER = "AppName:A;PlatFormID:1;AppId:1;RewardVideoID:tt_reward-"
            + "AppName:B;PlatFormID:2;AppId:2;BannerID:gdt_banner;InterID:gdt_inter<>MediaId:7;AppKey:demo_key;TemplateId:1;Activity:1";

    /**
     * TT_ONLY sets nothing but a TT reward id. GDT_ONLY sets nothing but a GDT full video id, so
     * every other job finds no slot id on those platforms.
     */
    static final String TT_ONLY = "AppName:A;PlatFormID:1;AppId:1;RewardVideoID:tt_reward<>MediaId:7;AppKey:demo_key;TemplateId:1;Activity:1";
    static final String GDT_ONLY = "AppName:B;PlatFormID:2;AppId:2;FullVideoID:gdt_full<>MediaId:7;AppKey:demo_key;TemplateId:1;Activity:1";

    private final List<String> inter = new ArrayList<>();

    @Test
    public void ownServerWithoutAnAdFallsThroughToTt() throws Exception {
        new Host(Host.data("[\"1\",\"2\",\"3\"]", "7")).init(Host.SETINFO);
        AdJzInter.getInstance().show(recording());
        Host.waitFor(() -> !inter.isEmpty());
        // After the first callback, settling lets any later ones land. The check then proves
        // exactly one LoadSuccess, with no extra fail behind it.
        Host.settle();
        assertEquals("[LoadSuccess]", inter.toString());
    }

    @Test
    public void ownServerAnsweringBadJsonFallsThroughToTheNextEntry() throws Exception {
        new Host(Host.data("[\"1\",\"3\"]")).init(Host.SETINFO);
        HttpServer broken = Host.busyServer();
        AdJzInter.getInstance().show(recording());
        Host.waitFor(() -> inter.contains("Close"));
        // The broken server is stopped only after the walk has finished, so the own request meets
        // it throughout.
        broken.stop(0);
        assertEquals("GDT interstitial opened, then closed", "[LoadSuccess, Close]", inter.toString());
    }

    @Test
    public void theWalkStopsAtTheEndOfTheList() throws Exception {
        new Host(Host.data("[\"1\",\"2\"]", "7")).init(NO_TT_INTER_OR_BANNER);
        AdJzInter.getInstance().show(recording());
        Host.waitFor(() -> !inter.isEmpty());
        // A GDT interstitial id does exist in this SetInfo. A single LoadFail after settling
        // therefore shows that the walk ends with its list rather than trying more sources.
        Host.settle();
        assertEquals("[LoadFail]", inter.toString());
    }

    @Test
    public void bannerFallsFromTtToGdt() throws Exception {
        Host host = new Host(Host.data("[\"2\",\"3\"]")).init(NO_TT_INTER_OR_BANNER);
        host.adManager.BannerADShow();
        ViewGroup container = host.game.findViewById(R.id.bannerLayout);
        AdJzBanner banner = (AdJzBanner) container.getChildAt(0);
        // The source's banner view is checked at index 1 of jz_banner, so the wait is for more
        // than one child there.
        Host.waitFor(() -> ((ViewGroup) banner.findViewById(R.id.jz_banner)).getChildCount() > 1);
        ViewGroup slot = banner.findViewById(R.id.jz_banner);
        assertTrue(slot.getChildAt(1) instanceof UnifiedBannerView);
        assertEquals(1, ((ViewGroup) slot.getChildAt(1)).getChildCount());
    }

    @Test
    public void rewardFallsThroughToTtAndGivesTheReward() throws Exception {
        Host host = new Host(Host.data("[\"1\",\"2\"]", "3")).init(Host.SETINFO);
        UnityPlayer.messages.clear();
        host.adManager.RewardADShow();
        Host.waitFor(() -> Host.messages().contains("RewardVideo;GetReward"));
        // The own server recorded no events, so the reward did not come from an own ad.
        assertTrue(host.server.events().isEmpty());
    }

    @Test
    public void rewardWalksPastAServerErrorToTt() throws Exception {
        // The answer has "ads" set to 0 instead of an object. The walk still moves on and ends
        // with a reward.
        Host host = new Host("{\"priorities\":{\"demo_key\":[\"1\",\"2\"]},\"ads\":0}").init(Host.SETINFO);
        UnityPlayer.messages.clear();
        host.adManager.RewardADShow();
        Host.waitFor(() -> Host.messages().contains("RewardVideo;GetReward"));
    }

    @Test
    public void gdtFullScreenAdSetInPortraitShowsOnTheFirstCall() throws Exception {
        // The list has one entry only, so a single FullVideoADShow has to both load and show the
        // GDT ad set up by SETINFO.
        Host host = new Host(Host.data("[\"3\"]")).init(Host.SETINFO);
        host.adManager.FullVideoADShow();
        Host.waitFor(() -> Host.messages().contains("FullVideo;Close"));
        assertTrue(Host.messages().contains("FullVideo;LoadSuccess"));
    }

    @Test
    public void withoutGdtSettingsTheBannerWalksOnToTheOwnAdAndAShownTtRewardIsNoLongerLoaded() throws Exception {
        Host host = new Host(Host.data("[\"2\",\"3\",\"1\"]")).init(TT_ONLY);
        host.adManager.BannerADShow();
        Host.waitFor(() -> host.events().equals("exposure:101"));
        // The TT reward is already loaded while the banner walks on. After it is shown and
        // rewarded, IsLoad turns false, so the same video is not offered again.
        assertTrue(AdJzFullRewardVideo.getInstance().IsLoad());
        host.adManager.RewardADShow();
        Host.waitFor(() -> Host.messages().contains("RewardVideo;GetReward"));
        assertFalse(AdJzFullRewardVideo.getInstance().IsLoad());
    }

    @Test
    public void withoutTtSettingsOrALoadedTtVideoTheFullVideoComesFromGdtOnce() throws Exception {
        Host host = new Host(Host.data("[\"2\",\"3\"]")).init(GDT_ONLY);
        UnityPlayer.messages.clear();
        AdInfo gdt = Store.getAdInfo(host.game, "2");
        // The horizontal full video id is replaced with the text "null" and saved back before the
        // show reads the stored entry.
        gdt.setFullVideoHorizontalId("null");
        Store.saveAdInfo(host.game, gdt);
        host.adManager.FullVideoADShow();
        Host.waitFor(() -> Host.messages().contains("FullVideo;Close"));
        Host.settle();
        // Exactly two messages means the reload after the close failed without reporting anything
        // or walking on.
        assertEquals("the failed reload after the close walks no further",
                "[FullVideo;LoadSuccess, FullVideo;Close]", Host.messages().toString());
    }

    @Test
    public void anOwnImageRewardAdOpensTheImageScreen() throws Exception {
        // The served text escapes '/' as '\/', so the pattern does too. Removing the video path
        // leaves an image-only reward ad.
        String data = Host.data("[\"1\"]").replace("video\\/reward.mp4", "");
        Host host = new Host(data).init(Host.SETINFO);
        host.adManager.RewardADShow();
        Intent intent = Host.nextStartedWithin5s();
        assertEquals(AdJzRewardVideoImage.class.getName(), intent.getComponent().getClassName());
        // The image URL travels in the same videoUrl extra that video ads use.
        assertEquals("http://static.media.example/img/reward.png", intent.getStringExtra("videoUrl"));
        assertNotNull(Host.launch(AdJzRewardVideoImage.class, intent).findViewById(R.id.rewardvideo_images));
    }

    /**
     * Each callback appends one word to inter, in call order, for comparison as a list string.
     */
    private AdJzuInterCallBack recording() {
        return new AdJzuInterCallBack() {
            public void onInterPrisatraLoadSuccess() { inter.add("LoadSuccess"); }
            public void onInterPrisatraLoadFail() { inter.add("LoadFail"); }
            public void onInterTouchClose() { inter.add("Close"); }
            public void onInterTouchAd() { inter.add("TouchAd"); }
        };
    }
}
