/*
 * Opens the own reward video screen the way the game does: RewardADShow, then launching the intent
 * it started. The tests check the close button and the back key against the countdown.
 * pauseAndNewSurface covers the player's pause, resume and surface handling for any screen that is
 * also a surface callback and a video size listener. It reaches each screen's private mMediaPlayer
 * by reflection, and SplashTest reuses it for the splash video screen.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.DorteVel.CoastersShooter.R;
import com.prisatra.sdk.adsdk.CustomDialog;
import com.prisatra.sdk.adsdk.PrisaTraRewardVideo;
import com.prisatra.sdk.adsdk.PrisaTraRewardVideoLandScape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

/** The own reward video screen: the reward only after its countdown, else a confirmed skip. */
@RunWith(RobolectricTestRunner.class)
public class RewardScreenTest {

    /**
     * Messages are cleared after launch, dropping init's and the load's messages, so later checks
     * can compare the exact list.
     */
    private PrisaTraRewardVideo open() throws Exception {
        Host host = new Host().init(Host.SETINFO);
        host.adManager.RewardADShow();
        PrisaTraRewardVideo screen = Host.launch(PrisaTraRewardVideo.class, Host.nextStartedWithin5s());
        UnityPlayer.messages.clear();
        return screen;
    }

    @Test
    public void closedAfterTheCountdownTheGameGetsTheReward() throws Exception {
        PrisaTraRewardVideo screen = open();
        TextView time = screen.findViewById(R.id.prisatra_reward_time_text);
        // The wait is given a bound of 20000 so that the countdown can run out. Only when the time
        // text has turned into its final label does close give the reward.
        Host.waitFor(20000, () -> "关闭".equals(time.getText().toString()));
        screen.findViewById(R.id.prisatra_image_close).performClick();
        assertEquals("[RewardVideo;GetReward]", Host.messages().toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closedEarlyItAsksAndOnlyAConfirmedSkipCloses() throws Exception {
        PrisaTraRewardVideo screen = open();
        screen.findViewById(R.id.prisatra_image_close).performClick();
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        // Declining the dialog keeps the screen open and sends nothing.
        confirm.negativeButton.performClick();
        assertFalse(screen.isFinishing());
        assertTrue(Host.messages().isEmpty());

        screen.findViewById(R.id.prisatra_image_close).performClick();
        confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("放弃奖励", confirm.positiveButton.getText().toString());
        // Confirming the skip finishes the screen and reports Close instead of GetReward.
        confirm.positiveButton.performClick();
        assertTrue(screen.isFinishing());
        assertEquals("[RewardVideo;Close]", Host.messages().toString());
    }

    @Test
    public void afterTheCountdownTheBackKeyClosesOnce() throws Exception {
        PrisaTraRewardVideo screen = open();
        Field time = PrisaTraRewardVideo.class.getDeclaredField("time");
        time.setAccessible(true);
        // With the private time field at 0, the back key counts as pressed after the countdown.
        time.setInt(screen, 0);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A full DOWN and UP pair yields a single GetReward, so the key is not handled twice.
        assertEquals("[RewardVideo;GetReward]", Host.messages().toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPauseGoesOnWhereTheVideoWasAndANewSurfaceReleasesTheOldPlayer() throws Exception {
        new Host().init(Host.SETINFO).adManager.RewardADShow();
        pauseAndNewSurface(PrisaTraRewardVideo.class, Host.nextStartedWithin5s(), "http://static.media.example/video/reward.mp4");
    }

    @Test
    @Config(qualifiers = "+land")
    public void inLandscapeTooAPauseGoesOnWhereTheVideoWasAndANewSurfaceReleasesTheOldPlayer() throws Exception {
        new Host().init(Host.SETINFO).adManager.RewardADShow();
        pauseAndNewSurface(PrisaTraRewardVideoLandScape.class, Host.nextStartedWithin5s(), "http://static.media.example/video/reward.mp4");
    }

    /** A video screen: paused and resumed, its video goes on from where it was; a new surface releases the old player. */
    static <T extends Activity & SurfaceHolder.Callback & MediaPlayer.OnVideoSizeChangedListener> void pauseAndNewSurface(
            Class<T> type, Intent intent, String video) throws Exception {
        // Registers the URL as a 60000 ms medium with no preparation delay. ShadowMediaPlayer
        // needs this for setDataSource on that source to succeed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        T screen = controller.get();
        SurfaceHolder holder = ((SurfaceView) screen.findViewById(R.id.surface1)).getHolder();
        Field player = type.getDeclaredField("mMediaPlayer");
        player.setAccessible(true);
        // The test calls surfaceCreated itself, then reads the player that call made.
        screen.surfaceCreated(holder);
        MediaPlayer first = (MediaPlayer) player.get(screen);
        Host.idle();
        screen.onVideoSizeChanged(first, 640, 360);
        // After the size callback, 5 seconds of main looper time play 5000 ms of the video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause().resume();
        Host.idle();
        // A position of 5000 after pause and resume shows playback went on from where it was, not
        // from 0.
        assertEquals(5000, first.getCurrentPosition());
        assertTrue(first.isPlaying());

        // A second surfaceCreated must release the first player, which leaves its shadow in the
        // END state.
        screen.surfaceCreated(holder);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }
}
