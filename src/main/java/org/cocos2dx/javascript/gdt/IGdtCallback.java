package org.cocos2dx.javascript.gdt;

/**
 * One-method callback carrying a single string. GDTRewardVideo stores one per showAD call.
 */
public interface  IGdtCallback {

    public void callback(String info);
}
