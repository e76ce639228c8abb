package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.DorteVel.CoastersShooter.R;
import com.prisatra.sdk.adsdk.CustomDialog;
import com.prisatra.sdk.adsdk.PrisaTraRewardVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The own reward video screen: the reward only after its countdown, else a confirmed skip. */
@RunWith(RobolectricTestRunner.class)
public class RewardScreenTest {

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
        confirm.negativeButton.performClick();
        assertFalse(screen.isFinishing());
        assertTrue(Host.messages().isEmpty());

        screen.findViewById(R.id.prisatra_image_close).performClick();
        confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("放弃奖励", confirm.positiveButton.getText().toString());
        confirm.positiveButton.performClick();
        assertTrue(screen.isFinishing());
        assertEquals("[RewardVideo;Close]", Host.messages().toString());
    }
}
