package com.alipay.sdk.app;

/** For tests: sets what the billing stand-in PayTask answers (a paid answer only here). */
public final class PayTaskAnswer {
	public static final String CANCELLED = PayTask.result;
	public static final String PAID = "resultStatus={9000};memo={};result={success=\"true\"}";

	private PayTaskAnswer() {
	}

	public static void set(String answer) {
		PayTask.result = answer;
	}
}
