/*
 * Reads an input stream until end of stream in 3072-byte chunks, appending each chunk to a
 * 40960-byte buffer and printing the chunk length, running total and read count. The stream is
 * closed when the loop ends or an exception is thrown.
 */
package com.zalvalor.boxapp.im;

import java.io.IOException;
import java.io.InputStream;

public class PrintThread implements Runnable {
    private InputStream in;
	
    public PrintThread(InputStream in)
    {
    	this.in = in;
    }
    
    /**
     * 从端口上接收数据函数
     */
    public void run() {           
    	try {
	        byte[] recData_buffer = new byte[40960];
	        byte[] recData = new byte[3072];
	
	        int nSize_HaveRecved = 0;
	        int totalBytesRcvd = 0; // Bytes received by the latest read
	        
	        int nCounter = 0;
	        while ((totalBytesRcvd = in.read(recData)) != -1) {
		        // Copies only what still fits: with 40000 bytes held and 3072 read, nCopy is 960;
		        // once the buffer is full nCopy is 0 and later data is read and dropped.
		        int nCopy = Math.min(totalBytesRcvd, recData_buffer.length - nSize_HaveRecved);
		        if (nCopy > 0) {
		            System.arraycopy(recData, 0, recData_buffer, nSize_HaveRecved, nCopy);
		        }
		        System.out.print("recvlen:%d"+totalBytesRcvd + "allrecvlen:%d"+nSize_HaveRecved + "counter:%d"+nCounter);
		        nCounter++;
	        	if (nCopy > 0) {
	        	    nSize_HaveRecved += nCopy;
	        	}
	        }	        
            in.close(); 
    	} catch (Exception e) {
    		e.printStackTrace();
        } finally {
        	try {
        		in.close();
        	} catch (IOException e) {
        	}
        }
    }
}
