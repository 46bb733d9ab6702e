/*
 * Callback that receives one parsed IM server response bean.
 */
package com.zalvalor.boxapp.im;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;

public interface ImMessageListener {
	
     void dealMessage(LbsMessageRspBean messageInfo); 

}
