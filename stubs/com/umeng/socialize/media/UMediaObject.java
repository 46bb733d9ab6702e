/*
 * Stand-in for the Umeng share SDK's media type: what UMSocialService.setShareMedia accepts (an
 * image or a platform's share content).
 */
package com.umeng.socialize.media;

public interface UMediaObject {
}
