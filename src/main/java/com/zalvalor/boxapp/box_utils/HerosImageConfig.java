package com.zalvalor.boxapp.box_utils;

import com.zalvalor.common.global.GlobalConfig;

/**
 * Base URLs of the static game images, served from the app's web host (GlobalConfig.WEB_AUTHORITY).
 * Callers append the URL-encoded name: HeroItemImgs + name + "/" + name + ".jpg" for a hero
 * portrait (name + "/" + skill + ".jpg" for its skills), HeroWPImages + item name + ".jpg" for an
 * item.
 */
public class HerosImageConfig {
    /** Hero portraits and skill icons. */
    public static String HeroItemImgs = GlobalConfig.WEB_AUTHORITY + "images/heros/";
    /** Item (weapon and prop) pictures. */
    public static String HeroWPImages = GlobalConfig.WEB_AUTHORITY + "images/items/";
}
