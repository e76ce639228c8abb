/*
 * Tests AdJzBanner inside a game set up by Host. The banner must stay shown when another activity
 * is destroyed. With two carousel pages, each page must play its own video, report a click with
 * its own PutOnId, and stop turning once the banner is closed. The second test rewrites the ad
 * server's data so that adtype 1 holds two copies of one ad that differ only in PutOnId and video.
 * It also hooks ShadowMediaPlayer to record every data source that is played.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.DorteVel.CoastersShooter.R;
import com.prisatra.sdk.adsdk.AdJzBanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** AdJzBanner's own carousel and its ties to the game's activity. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void anotherActivityEndingLeavesTheBannerShown() throws Exception {
        // ownBanner comes from JobsTest; the check only needs the banner to still have children
        // after an unrelated activity is destroyed.
        AdJzBanner banner = JobsTest.ownBanner(new Host().init(Host.SETINFO));
        // Builds, starts and destroys a separate Activity, distinct from the game's activity.
        Robolectric.buildActivity(Activity.class).setup().destroy();
        assertTrue(banner.getChildCount() > 0);
    }

    @Test
    public void eachCarouselPageReportsItsOwnClickPlaysItsOwnVideoAndCloseStopsTheTurning() throws Exception {
        JSONObject data = new JSONObject(Host.data("[\"1\"]"));
        JSONObject ad = data.getJSONObject("ads").getJSONArray("1").getJSONObject(0);
        JSONArray pages = new JSONArray();
        for (String n : new String[] {"201", "202"}) {
            // Each page is a copy of the first ad with its own PutOnId and video path.
            pages.put(new JSONObject(ad.toString()).put("PutOnId", n).put("AppLogoVideoMedia", "video/" + n + ".mp4"));
        }
        data.getJSONObject("ads").put("1", pages);
        Host host = new Host(data.toString()).init(Host.SETINFO);
        List<DataSource> played = new ArrayList<>();
        // Records every data source set on a MediaPlayer, in the order it was set.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        AdJzBanner banner = new AdJzBanner(host.game, 2, host.game, null);
        ((ViewGroup) host.game.findViewById(R.id.bannerLayout)).addView(banner);
        // The pager appears asynchronously, so the test waits for it before looking it up.
        Host.waitFor(() -> banner.findViewById(R.id.viewPager) != null);
        ViewPager pager = banner.findViewById(R.id.viewPager);
        Host.idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            rows.add(page.findViewById(R.id.banner_down_linear));
            // surfaceCreated is called by hand for each page in pager child order, which fixes the
            // order of the two entries in played.
            banner.surfaceCreated(((SurfaceView) page.findViewById(R.id.surface1)).getHolder());
        }
        assertEquals(2, rows.size());
        assertEquals(DataSource.toDataSource("http://static.adsdk.example/video/201.mp4"), played.get(0));
        assertEquals(DataSource.toDataSource("http://static.adsdk.example/video/202.mp4"), played.get(1));
        rows.get(0).performClick();
        Host.waitFor(() -> host.events().contains("click"));
        // endsWith requires the last recorded event to be the click with the first page's PutOnId.
        assertTrue(host.events(), host.events().endsWith("click:201"));

        banner.findViewById(R.id.banner_close).performClick();
        Host.idle();
        int shown = pager.getCurrentItem();
        // The sleep gives a carousel that is still running time to turn; the current page must be
        // unchanged afterwards.
        Thread.sleep(3500);
        Host.idle();
        assertEquals(shown, pager.getCurrentItem());
    }
}
