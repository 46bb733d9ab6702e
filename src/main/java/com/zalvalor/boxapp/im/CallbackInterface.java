/*
 * Contract for receiving framed socket packets and close notices with their error codes.
 */
package com.zalvalor.boxapp.im;

public interface CallbackInterface
{
	static public int NET_ERROR_SUCC    =0;
	static public int NET_ERROR_CLOSE   =1;
	
	int Callback_Msg(int nErrorcode,byte[] data,int ndatalen);
}
