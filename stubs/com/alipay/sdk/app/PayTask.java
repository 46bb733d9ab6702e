/*
 * Stand-in for the Alipay SDK's PayTask (billing stand-in). There is no payment service and nothing
 * is paid: pay() returns at once an Alipay-style result string, key={value} pairs joined by ';',
 * whose resultStatus is 6001 (the user cancelled). Only a test in this package may change the
 * answer, through the package-private field result (e.g. to resultStatus={9000}).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** The answer of pay(); set only by a test in this package. */
	static String result = "resultStatus={6001};memo={用户取消};result={}";

	public PayTask(Activity activity) {
	}

	/** Runs the payment for orderInfo; the app calls it on a worker thread. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return result;
	}
}
