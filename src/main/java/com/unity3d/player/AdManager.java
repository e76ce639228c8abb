package com.unity3d.player;

/**
 * The class the game's C# side calls: it holds the SubManager and passes each call on to it, and
 * sends the SDK's answers back to the game.
 */
public class AdManager {
    public static final String GAME_OBJECT = "AdManager";
    public static final String GAME_METHOD = "OnAdMessage";

    /**
     * Each AdManager owns its own JuzAdManager, so later calls only reach the instance that Init
     * was called on.
     */
    private final SubManager subManager = new JuzAdManager();

    public void Init(String SetInfo) {
        subManager.Init(SetInfo);
    }

    public void ADInit() {
        subManager.ADInit();
    }

    public void BannerADShow() {
        subManager.BannerADShow();
    }

    public void BannerADClose() {
        subManager.BannerADClose();
    }

    public void InsertADShow() {
        subManager.InsertADShow();
    }

    public void RewardADShow() {
        subManager.RewardADShow();
    }

    public void FullVideoADShow() {
        subManager.FullVideoADShow();
    }

    public void NativeADShow() {
        subManager.NativeADShow();
    }

    public void NativeADHide() {
        subManager.NativeADHide();
    }

    /**
     * Static, so SDK code can answer without holding an AdManager. The game needs an object and
     * method with these exact names to receive the message.
     */
    public static void BackToUnity(String msg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, GAME_METHOD, msg);
    }
}
