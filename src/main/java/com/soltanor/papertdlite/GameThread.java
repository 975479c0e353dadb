package com.soltanor.papertdlite;

import android.graphics.Canvas;
import android.os.SystemClock;

import java.io.Serializable;

/**
 * Game loop thread. It updates the model only after more than 12 ms have passed, redraws on every
 * pass, and pads each pass toward about 16 ms.
 */
class GameThread extends Thread implements Serializable{
	public static final long serialVersionUID = 1L;
    
	private GameModel gm;
    private GameView mGamePanel;

    // flags to pause/stop
    private volatile boolean mRunThread = false;
    
    // delta stuff
    private long mLastTime;

    public GameThread(GameView panel, GameModel gamemodel) {
    	mGamePanel = panel;
    	gm = gamemodel;
        mLastTime = SystemClock.uptimeMillis();
    }

    public void setRunning(boolean run) {
    	mRunThread = run;
    }
    
    public boolean isRunning() {
    	return mRunThread;
    }
    
    @Override
    public void run() {
    	// The time since the last model update
        long timeDelta;
        // The difference in time since the last loop, used in updateModel to compensate speed differences
        float secondsDelta;
        // Used to keep track of the time
        long time;
        // Canvas for redrawing
        Canvas c;
        
        // This is the loop. It goes on as long as the thread is set to run
        mLastTime = SystemClock.uptimeMillis();
        while(mRunThread) {
        	// Reset the canvas to null because you have not yet retrieved it
        	c = null;
        	// The time is retrieved
        	time = SystemClock.uptimeMillis();

        	// Retrieve the time delta (used to compensate speed difference)
	        timeDelta = time - mLastTime;
	        
        	// Only update the model when more than 12 ms have passed
        	// This is here to compensate for speed difference
	        if(timeDelta > 12) {
	        	// Get the difference in seconds between before and after retrieving the new time
	            secondsDelta = (time - mLastTime) * 0.001f;
	            
	            // Prevent large heaps of accumulated time 
	            if (secondsDelta > 0.1f) {
	                // This caps a single step at 0.1 s. After a 500 ms stall the model advances
	                // 0.1 s instead of jumping 0.5 s.
	                secondsDelta = 0.1f;
	            }
	            
	            // mLastTime moves only when an update runs, so several short passes add up until
	            // more than 12 ms have passed.
	            mLastTime = time;
	
	            // Update the GameModel
	    		gm.updateModel(secondsDelta);
	        }
	        
	        // Retrieve the time after the model has been updated
        	long endTime = SystemClock.uptimeMillis();
        	// Get the delta from then to the time of before the new info
        	long finalDelta = endTime - time;
        	
            // The finally block posts the canvas even if drawing throws. lockCanvas can return
            // null when the surface is not ready, so a frame is drawn only into a canvas it gave.
            try {
            	// Retrieve the canvas
            	c = mGamePanel.getHolder().lockCanvas(null);
            	// Lock the canvas
            	synchronized (mGamePanel.getHolder()) {
            		// Update the view
            		if (c != null) {
            			mGamePanel.onDraw(c);
            		}
            	}
            } finally {
                // unlock the canvas
                if (c != null) {
                    mGamePanel.getHolder().unlockCanvasAndPost(c);
                }
            }
            
            // Sleep a litte bit to compensate for speed difference with the device
			if(finalDelta < 16) {
				// finalDelta covers only the model update, not the drawing. A 5 ms update sleeps
				// 11 ms. Interrupts are ignored, so only setRunning(false) ends the loop.
				try { Thread.sleep(16 - finalDelta); } catch(InterruptedException e) {}
			}
        }
    }
}
