package com.zalvalor.boxapp;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Android's own Apache HttpClient routes DefaultHttpClient through java.net.ProxySelector, that is
 * through the JVM's proxy settings; the Apache jar the tests run on doesn't. This gives it the
 * device's route planner, so loopj's AsyncHttpClient reaches the stand-in server like the other
 * clients do. Registered in robolectric.properties.
 */
@Implements(value = AbstractHttpClient.class, isInAndroidSdk = false)
public class ShadowAbstractHttpClient {
	@RealObject
	private AbstractHttpClient realClient;

	@Implementation
	protected HttpRoutePlanner createHttpRoutePlanner() {
		return new ProxySelectorRoutePlanner(realClient.getConnectionManager().getSchemeRegistry(), null);
	}
}
