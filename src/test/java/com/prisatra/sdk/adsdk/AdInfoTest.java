/*
 * Checks that AdInfo survives a round trip through its pipe-joined text. The text holds ten fields
 * in setter order and leaves out the app key. The test also checks that parsing returns null for
 * text of the wrong shape.
 */
package com.prisatra.sdk.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The '|' string that Store keeps each platform's AdInfo in. */
@RunWith(RobolectricTestRunner.class)
public class AdInfoTest {

    @Test
    public void everyFieldButTheAppKeyComesBack() {
        AdInfo info = new AdInfo();
        info.setAdvertiserId(2);
        info.setAppName("Game");
        info.setAppId("app");
        info.setRewardVideoHorizontalId("rh");
        info.setRewardVideoVerticalId("rv");
        info.setFullVideoHorizontalId("fh");
        info.setFullVideoVerticalId("fv");
        info.setNativebannerId("b");
        info.setInterId("i");
        info.setLoadingNativeId("l");
        info.setAppKey("key");
        String text = AdInfo.createStringFromObject(info);
        assertEquals("2|Game|app|rh|rv|fh|fv|b|i|l", text);
        AdInfo back = AdInfo.createAdInfoFromString(text);
        // The app key is not in the text, so it is nulled on the original before the two toString
        // forms are compared.
        info.setAppKey(null);
        assertEquals(info.toString(), back.toString());
    }

    @Test
    public void stringsOfAnotherShapeAreRejected() {
        // An empty field between two pipes yields no token, so the field count falls short and
        // parsing is expected to give null.
        assertNull("an empty field drops a token", AdInfo.createAdInfoFromString("1||app|a|b|c|d|e|f|g"));
        assertNull("too many fields", AdInfo.createAdInfoFromString("1|n|app|a|b|c|d|e|f|g|h"));
        // The first field has to parse as a number; letters there are expected to make the whole
        // string rejected.
        assertNull("a non-numeric advertiser id", AdInfo.createAdInfoFromString("TT|n|app|a|b|c|d|e|f|g"));
    }
}
