/*
 * A receive thread with only the polling path: after a two-second wait it loops forever, reading
 * each chunk that available() reports and passing it to IMStatusSrvReturn.imRes with the listener
 * set through setMessageListener. It has no dispatch by message type. If the constructor could not
 * open the stream, run fails at once.
 */
package com.zalvalor.boxapp.im;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.sqlite.PersonDAO;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

public class InputThread1 extends Thread {
	private final int receiveMaxSize = 1024 * 60;// 接收数据大小(60K)
	private boolean flag = true;// 执行线程循环标记
	private Socket socket;
	private DataInputStream dataInputStream;
	private ImMessageListener messageListener;
	private LbsMessageRspBean lbsMessageRspBean = null;

	private MessageTypeRsp SocketType;
	private PersonDAO.PersonInfo info_dao;
	public InputThread1(Socket socket,PersonDAO.PersonInfo info_dao)
	{
		this.socket=socket;
		this.info_dao=info_dao;
		try {
			dataInputStream = new DataInputStream(socket.getInputStream());
		} catch (Exception e)
		{

		}
	}
	public void setMessageListener(ImMessageListener messageListener)
	{
		this.messageListener=messageListener;
	}
	public void setRunning(boolean isStart)
	{
		flag = isStart;
		if(!isStart)
		{
			try {
				if(dataInputStream!=null)
					dataInputStream.close();
				dataInputStream=null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isValidate() 
	{
		boolean isValidate=false;
		if(socket!=null&&socket.isConnected()&&!socket.isInputShutdown()&&dataInputStream!=null)
			isValidate=true;
		return isValidate;
	}
	@Override
	public void run() {
		super.run();
		try {
			if(socket==null||socket.isClosed())
				throw new Exception("socket closed!");

			Thread.sleep(2000);
			// The result is discarded; the call only makes run fail early if the stream is null or
			// closed.
			dataInputStream.available();
			// The loop has no exit; only an exception ends the thread, for example the null or
			// closed stream left by setRunning(false).
			while (true)
			{
				byte[] buffer1 = new byte[dataInputStream.available()];
				if (buffer1.length!=0)
				{
					dataInputStream.read(buffer1);
					System.out.println("length="+buffer1.length+"\n"+"内容"+Arrays.toString(buffer1));
					IMStatusSrvReturn.imRes(buffer1,this.messageListener,this.lbsMessageRspBean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
