/*
 * Starts the splash the way the host does, with AdJzFull init then show, and follows it to the
 * screen it opens. The own answer is stored in shared preferences and shown on the next start, and
 * the fresh answer replaces it. showAfresh clears that store first so each test starts with
 * nothing cached. ttSplash saves a TT splash id in Store before showing, so the walk can end in
 * FullScreenAdActivity.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prisatra.sdk.adsdk.AdJzFull;
import com.prisatra.sdk.adsdk.AdInfo;
import com.prisatra.sdk.adsdk.AdJzFullActivity;
import com.prisatra.sdk.adsdk.FullScreenAdActivity;
import com.prisatra.sdk.adsdk.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The splash: the own answer cached for the next start, and the walk on to the TT splash screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void theCachedAnswerIsShownOnTheNextStartAndTheNewAnswerReplacesIt() throws Exception {
        Host host = new Host().init(Host.SETINFO);
        showAfresh(host, new ArrayList<>());
        Host.nextStartedWithin5s();
        String cached = host.game.getSharedPreferences("prisatra_kai", 0).getString("kaiping", "");
        // The cached text is a JSON array whose first object carries success set to true.
        assertEquals("true", new org.json.JSONArray(cached).getJSONObject(0).getString("success"));

        // The second Host acts as a new start with a different served answer. Sky Racer still
        // shows from the cache, while the stored text turns into the new answer.
        Host next = new Host(Host.data("[\"1\"]", "2")).init(Host.SETINFO);
        AdJzFull.getInstance().init(next.game);
        AdJzFull.getInstance().show(next.game, new FrameLayout(next.game), JobsTest.recording(new ArrayList<>()));
        Intent intent = Host.nextStartedWithin5s();
        assertEquals(AdJzFullActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Sky Racer", intent.getStringExtra("AdName"));
        Host.waitFor(() -> "1".equals(next.game.getSharedPreferences("prisatra_kai", 0).getString("kaiping", "")));
    }

    @Test
    public void aSecondShowInTheSameProcessShowsTheAdAgain() throws Exception {
        Host host = new Host(Host.data("[\"1\"]")).init(Host.SETINFO);
        showAfresh(host, new ArrayList<>());
        Host.nextStartedWithin5s();
        // A second show in the same process starts AdJzFullActivity again.
        AdJzFull.getInstance().show(host.game, new FrameLayout(host.game), JobsTest.recording(new ArrayList<>()));
        assertEquals(AdJzFullActivity.class.getName(), Host.nextStartedWithin5s().getComponent().getClassName());
    }

    @Test
    public void theWalkGoesPastAServerErrorAndAMissingGdtEntryToTheTtSplashThatASkipCloses() throws Exception {
        List<String> calls = new ArrayList<>();
        FullScreenAdActivity screen = ttSplash(new Host("{\"priorities\":{\"demo_key\":[\"1\",\"3\",\"2\"]},\"ads\":0}")
                .init(PriorityWalkTest.TT_ONLY), calls);
        // The server error gives LoadFail, the TT splash gives LoadSuccess, and the skip adds Skip
        // and finishes the screen.
        screen.onAdSkip();
        assertTrue(screen.isFinishing());
        assertEquals("[LoadFail, LoadSuccess, Skip]", calls.toString());
    }

    @Test
    public void withoutAnOwnAdTheTtSplashIsShownInItsScreenUntilItsTimeIsOver() throws Exception {
        List<String> calls = new ArrayList<>();
        Activity screen = ttSplash(new Host(Host.data("[\"1\",\"2\"]", "2")).init(Host.SETINFO), calls);
        // The TT splash view is the first child of the screen's content.
        assertNotNull(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        // Three seconds of main looper time let the splash's time run out, after which the screen
        // finishes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
        assertEquals("[LoadSuccess, LoadFail]", calls.toString());
    }

    /** The splash as the host starts it, with no answer cached from an earlier start. */
    static void showAfresh(Host host, List<String> calls) {
        // Clearing the store means no answer cached by an earlier test or start is shown.
        host.game.getSharedPreferences("prisatra_kai", 0).edit().clear().commit();
        AdJzFull.getInstance().init(host.game);
        AdJzFull.getInstance().show(host.game, new FrameLayout(host.game), JobsTest.recording(calls));
    }

    /** With a TT splash id set, the walk ends in the TT splash screen, which is started here. */
    private FullScreenAdActivity ttSplash(Host host, List<String> calls) {
        AdInfo tt = Store.getAdInfo(host.game, "1");
        // The TT splash id is set on the stored entry and saved back before the show.
        tt.setLoadingNativeId("tt_splash");
        Store.saveAdInfo(host.game, tt);
        showAfresh(host, calls);
        Intent intent = Host.nextStartedWithin5s();
        assertEquals(FullScreenAdActivity.class.getName(), intent.getComponent().getClassName());
        return Host.launch(FullScreenAdActivity.class, intent);
    }

    @Test
    public void theVideoSplashPlaysOnAfterAPauseAndANewSurfaceReleasesTheOldPlayer() throws Exception {
        JSONObject data = new JSONObject(Host.data("[\"1\"]"));
        // Gives the first served ad under "2" a video path, so the splash screen plays a video.
        data.getJSONObject("ads").getJSONArray("2").getJSONObject(0).put("AppLogoVideoMedia", "video/splash.mp4");
        Host host = new Host(data.toString()).init(Host.SETINFO);
        showAfresh(host, new ArrayList<>());
        // The URL registered for the media must be the one the splash screen plays.
        RewardScreenTest.pauseAndNewSurface(AdJzFullActivity.class, Host.nextStartedWithin5s(), "http://static.adhost.example/video/splash.mp4");
    }
}
