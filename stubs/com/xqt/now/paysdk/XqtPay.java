/*
 * Stand-in for the XQT payment SDK (billing stand-in). The app only implements the result listener
 * below and never hands it to the SDK, so the stand-in has no payment call and nothing is paid.
 * The callers read Resultcallback's code as "00" paid, "01" failed, "02" cancelled, "03" unknown.
 */
package com.xqt.now.paysdk;

public class XqtPay {

	public interface XqtPayListener {

		void error(String msg);

		void Resultcallback(String respCode, String respMsg);
	}
}
