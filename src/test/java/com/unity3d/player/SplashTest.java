package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prisatra.sdk.adsdk.AdJzFull;
import com.prisatra.sdk.adsdk.AdInfo;
import com.prisatra.sdk.adsdk.AdJzFullActivity;
import com.prisatra.sdk.adsdk.FullScreenAdActivity;
import com.prisatra.sdk.adsdk.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The splash: the own answer cached for the next start, and the walk on to the TT splash screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void theCachedAnswerIsShownOnTheNextStartAndTheNewAnswerReplacesIt() throws Exception {
        Host host = new Host().init(Host.SETINFO);
        host.game.getSharedPreferences("prisatra_kai", 0).edit().clear().commit();
        JobsTest.newSplashProcess();
        AdJzFull.getInstance().init(host.game);
        AdJzFull.getInstance().show(host.game, new FrameLayout(host.game), JobsTest.recording(new ArrayList<>()));
        Host.nextStartedWithin5s();
        String cached = host.game.getSharedPreferences("prisatra_kai", 0).getString("kaiping", "");
        assertEquals("true", new org.json.JSONArray(cached).getJSONObject(0).getString("success"));

        Host next = new Host(Host.data("[\"1\"]", "2")).init(Host.SETINFO);
        JobsTest.newSplashProcess();
        AdJzFull.getInstance().init(next.game);
        AdJzFull.getInstance().show(next.game, new FrameLayout(next.game), JobsTest.recording(new ArrayList<>()));
        Intent intent = Host.nextStartedWithin5s();
        assertEquals(AdJzFullActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Sky Racer", intent.getStringExtra("AdName"));
        Host.waitFor(() -> "1".equals(next.game.getSharedPreferences("prisatra_kai", 0).getString("kaiping", "")));
    }

    @Test
    public void withoutAnOwnAdTheTtSplashIsShownInItsScreenUntilItsTimeIsOver() throws Exception {
        Host host = new Host(Host.data("[\"1\",\"2\"]", "2")).init(Host.SETINFO);
        host.game.getSharedPreferences("prisatra_kai", 0).edit().clear().commit();
        AdInfo tt = Store.getAdInfo(host.game, "1");
        tt.setLoadingNativeId("tt_splash");
        Store.saveAdInfo(host.game, tt);
        JobsTest.newSplashProcess();
        List<String> calls = new ArrayList<>();
        AdJzFull.getInstance().init(host.game);
        AdJzFull.getInstance().show(host.game, new FrameLayout(host.game), JobsTest.recording(calls));
        Intent intent = Host.nextStartedWithin5s();
        assertEquals(FullScreenAdActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(FullScreenAdActivity.class, intent).setup().get();
        assertNotNull(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        Host.waitFor(screen::isFinishing);
        assertEquals("[LoadSuccess, LoadFail]", calls.toString());
    }
}
