/*
 * Holds one app's ad setup: the app id, ad unit ids for banner, video, native and interaction ads,
 * and a banner height. The constructor sets all of these; the app name is fixed.
 */
package org.cocos2dx.javascript;

public class PlatformInfo {

    public String appid  = "";
    public String bannerId = "";
    public String videoId = "";
    public String nativeId = "";
    public String interactionId = "";
    public String appName = " 萌猪一笔画";

    int bannerHight = 100;

    public PlatformInfo(String appid,String bannerId,String videoId,int bannerHight,String nativeId,String interactionId){
        this.appid = appid;
        this.bannerId = bannerId;
        this.videoId = videoId;
        this.bannerHight = bannerHight;
        this.nativeId = nativeId;
        this.interactionId = interactionId;
    }
}
