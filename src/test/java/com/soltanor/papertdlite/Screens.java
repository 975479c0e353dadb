package com.soltanor.papertdlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

/**
 * What the tests do as the player and the device: touches, surface callbacks, the files the game
 * keeps.
 */
final class Screens {

	private Screens() {
	}

	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The game screen or map that the activity shows.
	 */
	static View shown(Activity activity) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return view instanceof GameView ? view : ((ViewGroup) view).getChildAt(0);
	}

	static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
	}

	/**
	 * Presses the tower button at buttonX, drags to (x, y) and lets go.
	 */
	static void drag(View view, int buttonX, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, buttonX, 290);
		touch(view, MotionEvent.ACTION_MOVE, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static void surfaceCreated(View view) {
		FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
	}

	static void surfaceDestroyed(View view) {
		FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceDestroyed(holder);
		}
	}

	/**
	 * Lets the loading task run to its end, which puts the game screen in place.
	 */
	static GameView awaitGame(Activity activity) throws InterruptedException {
		for (int i = 0; i < 500 && !(shown(activity) instanceof GameView); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return (GameView) shown(activity);
	}

	/**
	 * Whether the screen shows about the given colour at (x, y); decoding may shift a channel a
	 * little.
	 */
	static boolean shows(View view, String colour, int x, int y) {
		Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int shown = bitmap.getPixel(x, y);
		int expected = Color.parseColor(colour);
		return Math.abs(Color.red(shown) - Color.red(expected)) < 8 && Math.abs(Color.green(shown) - Color.green(expected)) < 8
				&& Math.abs(Color.blue(shown) - Color.blue(expected)) < 8;
	}

	/**
	 * Plays the game on in steps of 50 ms while it runs.
	 */
	static void play(GameModel model, float seconds) {
		for (float t = 0; t < seconds && model.getState() == model.stateRunning(); t += 0.05f) {
			model.updateModel(0.05f);
		}
	}

	static void write(Context context, String file, Object object) throws Exception {
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(file, 0))) {
			out.writeObject(object);
		}
	}

	static Object read(Context context, String file) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(file))) {
			return in.readObject();
		}
	}

	/**
	 * Opens world 1 on the map and touches the tile of the given level, as the player does.
	 */
	static GameView openLevel(MainActivity activity, int level) throws InterruptedException {
		GamePreview preview = (GamePreview) shown(activity);
		tap(preview, 80, 150);
		int slot = level - 1;
		touch(preview, MotionEvent.ACTION_DOWN, 30 + 70 * (slot % 6) + 20, (slot < 6 ? 97 : 187) + 20);
		return awaitGame(activity);
	}

	/**
	 * A new game of the given level, made as the map makes it.
	 */
	static GameModel newModel(Context context, int world, int level) {
		GameModel model = new GameModel();
		model.setWorld(world);
		model.setLevel(level);
		model.initialize(context);
		return model;
	}

	/**
	 * Shows a game as the map hands it on, for levels behind the lite check and saved games.
	 */
	static GameView show(Activity activity, GameModel model, Player player) {
		GameView view = new GameView(activity);
		view.setGameModel(model);
		view.setPlayer(player);
		activity.setContentView(view);
		return view;
	}

	static Player playerWith(int... stars) {
		Player player = new Player();
		for (int i = 0; i < stars.length; i++) {
			player.setStars(i, stars[i]);
		}
		return player;
	}
}
