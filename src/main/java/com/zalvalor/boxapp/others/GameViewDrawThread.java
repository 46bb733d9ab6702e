/*
 * Runs a redraw loop on its own thread. Each pass locks the view's surface canvas, draws the view
 * into it while holding the holder's monitor, posts the canvas, then sleeps 50 ms. Calling
 * setRunning(false) from another thread ends the loop after the current pass.
 */
package com.zalvalor.boxapp.others;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class GameViewDrawThread extends Thread {
	CameraPreview gameView;
	SurfaceHolder surfaceHolder;
	private volatile boolean isRunning = true;
	
	public GameViewDrawThread(CameraPreview gameView) {
			this.gameView = gameView;  
			surfaceHolder = gameView.getHolder();  
	
	}
	public void setRunning(boolean bRun)
	{
			isRunning = bRun;
	
	}
	
	@Override
	public void run() {
			while (isRunning)
			{
					Canvas c = null;  
					try
					{
							c = surfaceHolder.lockCanvas();
							synchronized (surfaceHolder) { 
									gameView.draw(c);
							
							} 
					
					}finally
					{
							// Placed in finally so the canvas is posted and unlocked even when
							// draw throws.
							if (c != null) surfaceHolder.unlockCanvasAndPost(c);
					
					}
					try
					{
							// 50 ms caps the loop at about 20 passes per second, and fewer when
							// drawing takes time.
							Thread.sleep(50);
					
					}catch(Exception e)
					{
							e.printStackTrace();
					
					}
			}
	
	}
}
