/*
 * Stand-in for the Umeng push SDK's registration callback: PushAgent.register() answers through it.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

	void onSuccess(String deviceToken);

	void onFailure(String s, String s1);
}
