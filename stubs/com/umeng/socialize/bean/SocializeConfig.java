/*
 * Stand-in for the Umeng share SDK's SocializeConfig (UMSocialService.getConfig()): keeps the
 * platforms removed from the share panel. The stand-in shows no panel.
 */
package com.umeng.socialize.bean;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class SocializeConfig {

	private final Set<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);

	public void removePlatform(SHARE_MEDIA... platforms) {
		removed.addAll(Arrays.asList(platforms));
	}
}
