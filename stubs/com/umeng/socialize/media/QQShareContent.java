/*
 * Stand-in for the Umeng share SDK's QQ share content (see BaseShareContent).
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
