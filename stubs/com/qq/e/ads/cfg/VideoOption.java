package com.qq.e.ads.cfg;

/**
 * Stand-in for the GDT ad SDK's video options (not the real SDK): auto play always (1).
 */
public class VideoOption {
    public int getAutoPlayPolicy() {
        return 1;
    }

    public static class Builder {
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
