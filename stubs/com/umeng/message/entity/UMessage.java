/*
 * Stand-in for the Umeng push SDK's UMessage: one pushed message. The stand-in push service never
 * delivers a message; the app reads only the custom field.
 */
package com.umeng.message.entity;

public class UMessage {

	/** The message's custom content (the app uses it as a URL). */
	public String custom;
}
