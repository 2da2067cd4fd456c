/*
 * Stand-in for an ad service's SDK (ad SDK 2): what a loaded ad is. The stand-in serves image ads
 * (pattern type 1), which have no video player.
 */
package com.qq.e.comm.pi;

public class AdData {
    public static final int PATTERN_IMAGE = 1;

    private final String title;
    private final String desc;
    private final int ecpm;

    public AdData(String title, String desc, int ecpm) {
        this.title = title;
        this.desc = desc;
        this.ecpm = ecpm;
    }

    public interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return ecpm >= 100 ? "A" : "B";
    }

    public int getVideoDuration() {
        return 0;
    }

    /** The only property is a video ad's VideoPlayer, so an image ad gives null. */
    public <T> T getProperty(Class<T> type) {
        return null;
    }
}
