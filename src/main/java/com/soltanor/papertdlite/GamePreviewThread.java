package com.soltanor.papertdlite;

import android.graphics.Canvas;
import android.os.SystemClock;

/**
 * Drawing loop of the map screen, as GameThread is the game's but with no model to update: it
 * redraws the preview about every 16 ms until setRunning(false).
 */
class GamePreviewThread extends Thread {

	private GamePreview mPreview;

	// flag to stop
	private volatile boolean mRunThread = false;

	public GamePreviewThread(GamePreview preview) {
		mPreview = preview;
	}

	public void setRunning(boolean run) {
		mRunThread = run;
	}

	@Override
	public void run() {
		Canvas c;
		while (mRunThread) {
			long time = SystemClock.uptimeMillis();
			c = null;
			// lockCanvas gives null while the surface is not ready; only a given canvas is drawn.
			try {
				c = mPreview.getHolder().lockCanvas(null);
				synchronized (mPreview.getHolder()) {
					if (c != null) {
						mPreview.onDraw(c);
					}
				}
			} finally {
				if (c != null) {
					mPreview.getHolder().unlockCanvasAndPost(c);
				}
			}
			long finalDelta = SystemClock.uptimeMillis() - time;
			if (finalDelta < 16) {
				try { Thread.sleep(16 - finalDelta); } catch (InterruptedException e) {}
			}
		}
	}
}
