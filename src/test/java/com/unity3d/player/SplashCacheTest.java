package com.unity3d.player;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;

import com.prisatra.sdk.adsdk.AdJzFull;
import com.prisatra.sdk.adsdk.AdJzFullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The splash keeps the server's answer in "prisatra_kai" and shows it at once on the next start. */
@RunWith(RobolectricTestRunner.class)
public class SplashCacheTest {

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
}
