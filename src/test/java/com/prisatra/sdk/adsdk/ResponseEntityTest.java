/*
 * Feeds ResponseEntity.createEntity a server reply built around a given closeGameAdInfoes value
 * and checks what Store then holds. parse asserts the code and token on each call and returns this
 * so that calls can chain. Each test runs several parses in a row on the same application context,
 * so each reply starts from what the previous one stored.
 */
package com.prisatra.sdk.adsdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.prisatra.sdk.adsdk.entity.ResponseEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What ResponseEntity.createEntity keeps of the server's closeGameAdInfoes. */
@RunWith(RobolectricTestRunner.class)
public class ResponseEntityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ResponseEntityTest parse(String closeGameAdInfoes) throws Exception {
        ResponseEntity entity = ResponseEntity.createEntity(context,
                new JSONObject("{\"code\":0,\"data\":{\"token\":\"t\",\"closeGameAdInfoes\":" + closeGameAdInfoes + "}}"));
        assertEquals(0, entity.code);
        // The token ends up in the static Constants.TOKEN, not only on the entity.
        assertEquals("t", Constants.TOKEN);
        return this;
    }

    @Test
    public void anObjectOrTheFirstOfAnArrayIsStoredForSourcesOneAndTwo() throws Exception {
        parse("{\"adSource\":1,\"x\":\"a\"}");
        assertEquals(1, Store.getAdSource(context));
        assertEquals("{\"adSource\":1,\"x\":\"a\"}", Store.getAdInfos(context));
        // With an array, only the first element counts; the second one, with source 1, is ignored.
        parse("[{\"adSource\":2,\"x\":\"b\"},{\"adSource\":1}]");
        assertEquals(2, Store.getAdSource(context));
        assertEquals("{\"adSource\":2,\"x\":\"b\"}", Store.getAdInfos(context));
    }

    @Test
    public void sourceZeroClearsAndAnOtherSourceKeepsTheStoredInfo() throws Exception {
        parse("{\"adSource\":1,\"x\":\"a\"}");
        // Source 5 updates the stored source but leaves the info stored for source 1 in place.
        parse("{\"adSource\":5}");
        assertEquals(5, Store.getAdSource(context));
        assertEquals("{\"adSource\":1,\"x\":\"a\"}", Store.getAdInfos(context));
        parse("{\"adSource\":0}");
        // Source 0 leaves an empty string, not null.
        assertEquals("", Store.getAdInfos(context));
    }
}
