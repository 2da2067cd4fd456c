package org.cocos2dx.javascript.gdt;

/**
 * One-method callback carrying a single string. GDTRewardVideo stores one per showAD call and
 * hands it the outcome: "success" when the ad closes, "failed" on an error.
 */
public interface  IGdtCallback {

    public void callback(String info);
}
