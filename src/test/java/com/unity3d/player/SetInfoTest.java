/*
 * Feeds SetInfo strings to init, then reads back JuzAdManager.gameAdInfo and the AdJzApplication
 * statics. In these cases the sub ad entries are split by '-', each entry is a run of Key:value
 * pairs split by ';', and the main part follows '<>'. The device orientation decides which of the
 * vertical or horizontal id fields FullVideoID and RewardVideoID fill.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prisatra.sdk.adsdk.AdInfo;
import com.prisatra.sdk.adsdk.utils.AdJzApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** How JuzAdManager.Init reads the game's SetInfo. */
@RunWith(RobolectricTestRunner.class)
public class SetInfoTest {
    /**
     * Platform 1 gets both video ids and platform 2 none. Both orientation tests use this string.
     */
    static final String ORIENTED = "AppName:A;PlatFormID:1;AppId:1;FullVideoID:f;RewardVideoID:r-AppName:B;PlatFormID:2;AppId:2"
            + "<>MediaId:7;AppKey:demo_key";

    @Test
    public void readsEachSubAdEntryAndTheMainPart() throws Exception {
        new Host().init("AppName:A;PlatFormID:1;AppId:11;BannerID:b1-AppName:B;PlatFormID:2;AppId:22;InterID:i2"
                + "<>MediaId:7;AppKey:demo_key;TemplateId:5;Activity:9");
        List<AdInfo> infos = JuzAdManager.gameAdInfo.getAdInfoList();
        assertEquals(2, infos.size());
        assertEquals(1, infos.get(0).getAdvertiserId());
        assertEquals("b1", infos.get(0).getNativebannerId());
        assertNull("a missing key sets nothing", infos.get(0).getInterId());
        assertNull(infos.get(1).getNativebannerId());
        assertEquals("i2", infos.get(1).getInterId());
        assertEquals("demo_key", AdJzApplication.Appkey);
        // Activity lands in Activityid and TemplateId in Templateid, both kept as text.
        assertEquals("9", AdJzApplication.Activityid);
        assertEquals("5", AdJzApplication.Templateid);
    }

    @Test
    public void portraitFillsTheVerticalIds() throws Exception {
        new Host().init(ORIENTED);
        AdInfo info = JuzAdManager.gameAdInfo.getAdInfoList().get(0);
        assertEquals("f", info.getFullVideoVerticalId());
        assertEquals("r", info.getRewardVideoVerticalId());
        assertNull(info.getRewardVideoHorizontalId());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeFillsTheHorizontalIds() throws Exception {
        new Host().init(ORIENTED);
        AdInfo info = JuzAdManager.gameAdInfo.getAdInfoList().get(0);
        assertEquals("f", info.getFullVideoHorizontalId());
        assertEquals("r", info.getRewardVideoHorizontalId());
        assertNull(info.getRewardVideoVerticalId());
    }

    @Test
    public void init2AndABadPriorityAnswerStillReachAdInit() throws Exception {
        new Host();
        // Appkey is nulled first, so the wait can see Init2 with an empty string set it to "".
        AdJzApplication.Appkey = null;
        JuzAdManager.getInstance().Init2("");
        Host.waitFor(() -> "".equals(AdJzApplication.Appkey));
        HttpServer broken = Host.busyServer();
        // A bad priority answer must not stop init from setting the key from SETINFO.
        new AdManager().Init(Host.SETINFO);
        Host.waitFor(() -> "demo_key".equals(AdJzApplication.Appkey));
        broken.stop(0);
    }

    @Test
    public void aNonNumericPlatformIdStopsInit() throws Exception {
        Host host = new Host();
        // gameAdInfo is nulled first, so a null after settling shows this init stored nothing.
        JuzAdManager.gameAdInfo = null;
        // "TT" is not a number, so init stops before any request or game message.
        host.adManager.Init("PlatFormID:1;AppId:1-PlatFormID:TT;AppId:2<>MediaId:7;AppKey:demo_key");
        Host.settle();
        assertNull(JuzAdManager.gameAdInfo);
        assertTrue(host.server.events().isEmpty());
        assertTrue(Host.messages().isEmpty());
    }
}
