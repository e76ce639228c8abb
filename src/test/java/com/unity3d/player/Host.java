package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prisatra.sdk.adsdk.AdJzFull;
import com.prisatra.sdk.adsdk.AdJzFullRewardVideo;
import com.prisatra.sdk.adsdk.AdJzInter;
import com.prisatra.sdk.adsdk.Constants;
import com.prisatra.sdk.adsdk.FullVideo.AdJzFullVideo;
import com.prisatra.sdk.adsdk.floatview.PrisaTraFloat;
import com.prisatra.sdk.adserver.AdServerStandIn;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What a test needs of the host, as in a new process: the ad server stand-in on loopback, the
 * game's activity, the game's AdManager, fresh SDK singletons, and a main looper that runs until
 * the SDK's answers have landed.
 */
public class Host {
    public static final String SETINFO = GameExample.SETINFO;

    public final AdServerStandIn server;
    public final Activity game;
    public final AdManager adManager;

    public Host() throws Exception {
        this(null);
    }

    /** json: the ad server's data, or null for its own data file. */
    public Host(String json) throws Exception {
        server = json == null ? new AdServerStandIn(0) : new AdServerStandIn(0, json);
        Constants.BASE_URL = server.baseUrl();
        server.proxyMediaHosts();
        // SDK statics outlive a test, so these resets make each Host start the way a fresh process
        // would.
        Constants.datas = null;
        PrisaTraFloat.singletion = null;
        for (Class<?> sdk : new Class<?>[] {AdJzFull.class, AdJzFullVideo.class, AdJzFullRewardVideo.class, AdJzInter.class}) {
            // Each singleton field is "adJz" plus the class name after its first four letters. For
            // example, AdJzInter gives adJzInter and AdJzFullVideo gives adJzFullVideo.
            Field instance = sdk.getDeclaredField("adJz" + sdk.getSimpleName().substring(4));
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Drops the messages that earlier tests sent to the game.
        UnityPlayer.messages.clear();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = game;
        adManager = new AdManager();
    }

    /** Init with the given SetInfo, waiting until ADInit has run. */
    public Host init(String setInfo) {
        adManager.Init(setInfo);
        // Constants.datas turns non-null once ADInit has run. settle then lets later answers land.
        waitFor(() -> Constants.datas != null);
        settle();
        return this;
    }

    /** The ad server's own data with another priority list for demo_key, less the ads of some adtypes. */
    public static String data(String priority, String... droppedAdtypes) throws Exception {
        JSONObject data = new JSONObject(new String(AdServerStandIn.class.getResourceAsStream("adserver.json").readAllBytes(), "UTF-8"));
        // Only demo_key's priority list is replaced, and other keys keep theirs.
        data.getJSONObject("priorities").put("demo_key", new JSONArray(priority));
        for (String adtype : droppedAdtypes) {
            // The server is left with no ads at all of each dropped adtype.
            data.getJSONObject("ads").remove(adtype);
        }
        return data.toString();
    }

    /** A server that answers every request with 200 and a page that is no JSON; the SDK is pointed at it. */
    public static HttpServer busyServer() throws Exception {
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes("UTF-8");
            // Answering 200 with HTML means a request succeeds over HTTP but its body fails to
            // parse.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        busy.start();
        // Points the SDK at this server, and the caller must stop it.
        Constants.BASE_URL = "http://127.0.0.1:" + busy.getAddress().getPort();
        return busy;
    }

    public static Intent nextStartedWithin5s() {
        List<Intent> started = new ArrayList<>();
        // The condition also keeps the intent, because nextStarted removes each intent from
        // Robolectric's list as it returns it.
        waitFor(() -> {
            Intent intent = nextStarted();
            return intent != null && started.add(intent);
        });
        return started.get(0);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(5000, condition);
    }

    public static void waitFor(long millis, BooleanSupplier condition) {
        // The condition is checked once more after the deadline, and rounds sleep 10 ms so pool
        // threads get time to post.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + millis + " ms");
            }
            sleep(10);
        }
    }

    /** Runs the main looper for a while, so that late answers land too. */
    public static void settle() {
        // About 300 ms of looper rounds. Answers slower than that are not waited for.
        for (int i = 0; i < 30; i++) {
            idle();
            sleep(10);
        }
    }

    public static List<String> messages() {
        // Copied under the list's own lock, so callers get a snapshot that later messages do not
        // change.
        synchronized (UnityPlayer.messages) {
            return new ArrayList<>(UnityPlayer.messages);
        }
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the intent names, as Android would. */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public String events() {
        StringBuilder text = new StringBuilder();
        // Space-separated event:putonid pairs, such as "click:201".
        server.events().forEach(e -> text.append(e.get("event")).append(':').append(e.get("putonid")).append(' '));
        return text.toString().trim();
    }

    private static void sleep(long millis) {
        try {
            // Turns interruption into an unchecked exception, so waits can run inside lambdas.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
