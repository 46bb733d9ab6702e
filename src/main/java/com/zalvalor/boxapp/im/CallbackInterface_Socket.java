/*
 * Forwards each socket callback to an Android Handler, packing the data, length and error code
 * into a Message bundle so the handler's thread processes them instead of the socket thread.
 * setHandle must be called before the first callback arrives.
 */
package com.zalvalor.boxapp.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class CallbackInterface_Socket implements CallbackInterface
{
	private Handler handler;
	private static final String TAG = "CallbackInterface_Socket";

	public void setHandle(Handler gameHandler) {

		this.handler=gameHandler;
	}

	public int Callback_Msg(int   nErrorCode,byte[] data, int   nDatalen )
	{
		Log.i("CallbackInterface_Socket",data.length+"result");

		Message message = new Message();
		Bundle bundle=new Bundle();
		bundle.putByteArray("date", data);
		bundle.putInt("nDatalen", nDatalen);
		bundle.putInt("nErrorCode", nErrorCode);

		message.setData(bundle);
		//发送消息到handler所在线程

		handler.sendMessage(message);
		Log.d(TAG, "Callback_Msg: entered.datalen:");
		return 0;
	}
}
