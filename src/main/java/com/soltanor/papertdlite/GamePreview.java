/*
 * Runs the screens shown before a game starts: choosing a world, choosing a level, the star shop
 * and a resume-saved-game prompt. onTouchEvent and onDraw both switch on STATE_CURRENTSTATE, so a
 * tap changes the state and the next draw shows the matching screen. The constructor loads a
 * Player from psave2.ser. That player's progress list holds one value per level, and it decides
 * which worlds and levels open and which star badge each tile shows. Choosing a level goes through
 * beforeEnteringLevel, which stops the preview thread and hands the Activity a new GameView,
 * either at once when resuming or after BackgroundAsyncTask's progress dialog. surfaceCreated and
 * surfaceDestroyed start and join that thread, and they refill or empty the bitmap cache that
 * onDraw reads.
 */
package com.soltanor.papertdlite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * As a SurfaceHolder.Callback, the surface lifecycle methods below start the preview thread, stop
 * it and reset the bitmap cache.
 */
public class GamePreview extends SurfaceView implements SurfaceHolder.Callback,
		Serializable {

	// =================================================================================================================================================================
	// Variables
	// =================================================================================================================================================================

	public static final long serialVersionUID = 1L;
	/**
	 * State codes stored in STATE_CURRENTSTATE.
	 */
	private static final int STATE_CHOOSELEVEL = 1;
	private static final int STATE_CHOOSEWORLD = 2;
	/**
	 * Package-private, unlike the other state codes, so code in the same package can pass it to
	 * setState to open on the resume prompt.
	 */
	static final int STATE_RESUMEGAME = 3;
	private static final int STATE_STARSHOP = 4;
	/**
	 * Set by beforeEnteringLevel. Neither onTouchEvent nor onDraw has a case for it, so while a
	 * level loads, taps are ignored and onDraw draws nothing.
	 */
	private static final int STATE_LOADING = 5;
	private boolean beta = true; // lite build: the last level of world 1
	// links to the full version
	private int STATE_CURRENTSTATE = STATE_CHOOSEWORLD;
	/**
	 * Level numbers are global and 1-based: 1 to 12 are world 1, 13 to 24 world 2, 25 to 36 world
	 * 3, and 37 is the secret level. Level n reads its own stars at progress index n-1 and its
	 * unlock at index n-2.
	 */
	private int level = 1;
	private Activity mActivity;
	/**
	 * Keyed by drawable resource id. It is set to null when the screen hands off to a game or
	 * finishes, and after that any onDraw or surfaceCreated call on this view would dereference
	 * null.
	 */
	private Map<Integer, Bitmap> mBitMapCache = new HashMap<Integer, Bitmap>();
	/**
	 * When true, beforeEnteringLevel plays gmsaved instead of building a new model, then clears
	 * the flag so the next entry starts fresh.
	 */
	public boolean resume = false;
	/**
	 * The constructor parameter shadows this field, so the field stays null until setContext is
	 * called. The resume branch of beforeEnteringLevel passes it to gmsaved.initialize, so it must
	 * be set before resuming.
	 */
	public Context context;
	/**
	 * Ranges over 1 to 3. Only the world-screen buttons set it, and it picks which set of level
	 * tiles onDraw shows and which set onTouchEvent tests.
	 */
	public int world = 1;
	public Player player;
	/**
	 * Only stored and returned here. The list reference is kept as given.
	 */
	public List<String> sChoosenSoldiers;
	/**
	 * The four paints are static, so every instance shares them, and each constructor call sets
	 * their size, colour and typeface again. Each black paint is drawn a pixel or two offset under
	 * the matching white one to give the text a shadow.
	 */
	private static final Paint sPaintTextWhiteSmallBlack = new Paint();
	private static final Paint sPaintTextWhiteSmall = new Paint();
	private static final Paint sPaintTextWhite = new Paint();
	private static final Paint sPaintTextBlack = new Paint();
	/**
	 * Built in beforeEnteringLevel. BackgroundAsyncTask.onPostExecute reads it later, so it must
	 * stay a field rather than a local variable.
	 */
	GameView gv;

	/**
	 * The fresh model for a newly chosen level, created in beforeEnteringLevel from world and
	 * level.
	 */
	public GameModel gm;
	/**
	 * The model used when resuming. It must be non-null when resume is true, because
	 * beforeEnteringLevel calls initialize on it without a check.
	 */
	public GameModel gmsaved;
	/**
	 * Created in onPreExecute, advanced in onProgressUpdate and dismissed in onPostExecute, all on
	 * the UI thread.
	 */
	ProgressDialog progressDialog;

	/**
	 * Constructed with this view and started only in surfaceCreated. surfaceCreated replaces it
	 * once it has finished.
	 */
	private GamePreviewThread thread;

	GameModel gmsave;

	FileOutputStream fileOut;
	ObjectOutputStream objOut;
	/**
	 * The constructor's save-file read fills fileIn, objIn and savedObject.
	 */
	FileInputStream fileIn;
	ObjectInputStream objIn;
	Object savedObject;

	// =================================================================================================================================================================
	// GamePreview
	// =================================================================================================================================================================

	public GamePreview(Context context) {
		// The resources and holder used below are only available once the SurfaceView constructor
		// has run.
		super(context);
		// Keeps the display awake for as long as this view is shown.
		setKeepScreenOn(true);
		fillBitmapCache();
		// Small 12-size paints for the hint text on the world-1 level screen: black for the
		// shadow, white on top.
		sPaintTextWhiteSmallBlack.setTextSize(12);
		sPaintTextWhiteSmallBlack.setARGB(255, 0, 0, 0);
		Typeface fontsmall2 = Typeface.create(Typeface.SANS_SERIF,
				Typeface.BOLD);
		sPaintTextWhiteSmallBlack.setTypeface(fontsmall2);
		sPaintTextWhiteSmallBlack.setAntiAlias(true);

		sPaintTextWhiteSmall.setTextSize(12);
		sPaintTextWhiteSmall.setARGB(255, 255, 255, 255);
		Typeface fontsmall = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		sPaintTextWhiteSmall.setTypeface(fontsmall);
		sPaintTextWhiteSmall.setAntiAlias(true);

		// A fresh Player is the fallback. It stays in place when the file is missing, the stream
		// is unreadable, the class is unknown or the object read is not a Player, because all
		// three catches are empty.
		player = new Player();
		try {
			fileIn = context.openFileInput("psave2.ser");
			objIn = new ObjectInputStream(fileIn);
			savedObject = objIn.readObject();
			// Any other deserialized type is ignored, so a file holding something else behaves
			// like no save at all.
			if (savedObject instanceof Player) {
				player = (Player) savedObject;
			}
		} catch (FileNotFoundException e) {

		} catch (IOException ie) {
		} catch (ClassNotFoundException c) {

		} finally {
			// Closing the file releases it whether or not the player could be read.
			try {
				if (fileIn != null) {
					fileIn.close();
				}
			} catch (IOException e) {
			}
		}
		// start() shows the game in this Activity.
		mActivity = (Activity) context;

		// Registers this view for surfaceCreated and surfaceDestroyed. beforeEnteringLevel and the
		// exit path remove it again.
		getHolder().addCallback(this);
		// The thread is only created here. surfaceCreated starts it once a surface exists.
		thread = new GamePreviewThread(this);
		// Makes the view focusable in touch mode and takes focus, so it is the active view for
		// input.
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();

		// 16-size paints for the star-count text on the world and shop screens.
		sPaintTextWhite.setTextSize(16);
		sPaintTextWhite.setARGB(255, 255, 255, 255);
		Typeface font2 = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		sPaintTextWhite.setTypeface(font2);
		sPaintTextWhite.setAntiAlias(true);

		sPaintTextBlack.setTextSize(16);
		sPaintTextBlack.setARGB(255, 0, 0, 0);
		Typeface font3 = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		sPaintTextBlack.setTypeface(font3);
		sPaintTextBlack.setAntiAlias(true);

	}

	public List<String> getChoosenSoldiers() {
		return sChoosenSoldiers;
	}

	/**
	 * Keeps the caller's list reference. Later changes to that list show through
	 * getChoosenSoldiers.
	 */
	public void setChoosenSoldiersSaved(List<String> cs) {
		this.sChoosenSoldiers = cs;
	}

	/**
	 * No range check. The value goes straight to GameModel.setLevel the next time
	 * beforeEnteringLevel builds a fresh model.
	 */
	public void setLevel(int l) {
		level = l;
	}

	public int getLevel() {
		return level;
	}

	public void setGameModel(GameModel gamemodel) {
		gm = gamemodel;
	}

	/**
	 * Only read when resume is true, in beforeEnteringLevel's resume branch.
	 */
	public void setSavedGameModel(GameModel gamemodel) {
		gmsaved = gamemodel;
	}

	public void setResumeGame(boolean saved) {
		resume = saved;
	}

	public void setContext(Context c) {
		context = c;
	}

	/**
	 * Accepts any int. A value with no case in onTouchEvent or onDraw leaves taps unhandled and
	 * the screen undrawn.
	 */
	public void setState(int state) {
		STATE_CURRENTSTATE = state;
	}

	// =================================================================================================================================================================
	// fillBitmapCache
	// =================================================================================================================================================================

	private void fillBitmapCache() {
		// Decodes every image the screen draws up front, so onDraw never decodes. surfaceDestroyed
		// and both exit paths drop this map; surfaceCreated fills it again after surfaceDestroyed.
		mBitMapCache = new HashMap<Integer, Bitmap>();
		// Background shared by the choose-level, choose-world and resume screens.
		mBitMapCache.put(R.drawable.gamepreviewbg, BitmapFactory
				.decodeResource(getResources(), R.drawable.gamepreviewbg));
		mBitMapCache.put(R.drawable.progmap, BitmapFactory.decodeResource(
				getResources(), R.drawable.progmap));
		mBitMapCache.put(R.drawable.icon, BitmapFactory.decodeResource(
				getResources(), R.drawable.icon));
		mBitMapCache.put(R.drawable.back, BitmapFactory.decodeResource(
				getResources(), R.drawable.back));
		mBitMapCache.put(R.drawable.elfarcher, BitmapFactory.decodeResource(
				getResources(), R.drawable.elfarcher));
		mBitMapCache.put(R.drawable.menu, BitmapFactory.decodeResource(
				getResources(), R.drawable.menu));
		mBitMapCache.put(R.drawable.menu_pressed, BitmapFactory
				.decodeResource(getResources(), R.drawable.menu_pressed));
		mBitMapCache.put(R.drawable.shop, BitmapFactory.decodeResource(
				getResources(), R.drawable.shop));
		mBitMapCache.put(R.drawable.star, BitmapFactory.decodeResource(
				getResources(), R.drawable.star));
		mBitMapCache.put(R.drawable.winterland, BitmapFactory.decodeResource(
				getResources(), R.drawable.winterland));
		mBitMapCache.put(R.drawable.deepforest, BitmapFactory.decodeResource(
				getResources(), R.drawable.deepforest));
		mBitMapCache.put(R.drawable.bigclouds, BitmapFactory.decodeResource(
				getResources(), R.drawable.bigclouds));
		// Level tiles: paper1 to paper12 are drawn at the twelve grid positions whatever the
		// world, and paper_secret is the thirty-seventh tile.
		mBitMapCache.put(R.drawable.paper, BitmapFactory.decodeResource(
				getResources(), R.drawable.paper));
		mBitMapCache.put(R.drawable.paper1, BitmapFactory.decodeResource(
				getResources(), R.drawable.paper1));
		mBitMapCache.put(R.drawable.paper2, BitmapFactory.decodeResource(
				getResources(), R.drawable.paper2));
		mBitMapCache.put(R.drawable.paper3, BitmapFactory.decodeResource(
				getResources(), R.drawable.paper3));
		mBitMapCache.put(R.drawable.paper4, BitmapFactory.decodeResource(
				getResources(), R.drawable.paper4));
		mBitMapCache.put(R.drawable.paper5, BitmapFactory.decodeResource(
				getResources(), R.drawable.paper5));
		mBitMapCache.put(R.drawable.paper6, BitmapFactory.decodeResource(
				getResources(), R.drawable.paper6));
		mBitMapCache.put(R.drawable.paper7, BitmapFactory.decodeResource(
				getResources(), R.drawable.paper7));
		mBitMapCache.put(R.drawable.paper8, BitmapFactory.decodeResource(
				getResources(), R.drawable.paper8));
		mBitMapCache.put(R.drawable.paper9, BitmapFactory.decodeResource(
				getResources(), R.drawable.paper9));
		mBitMapCache.put(R.drawable.paper10, BitmapFactory.decodeResource(
				getResources(), R.drawable.paper10));
		mBitMapCache.put(R.drawable.paper11, BitmapFactory.decodeResource(
				getResources(), R.drawable.paper11));
		mBitMapCache.put(R.drawable.paper12, BitmapFactory.decodeResource(
				getResources(), R.drawable.paper12));
		mBitMapCache.put(R.drawable.paper_secret, BitmapFactory
				.decodeResource(getResources(), R.drawable.paper_secret));
		mBitMapCache.put(R.drawable.small_star, BitmapFactory
				.decodeResource(getResources(), R.drawable.small_star));
		mBitMapCache.put(R.drawable.small_star_empty, BitmapFactory
				.decodeResource(getResources(), R.drawable.small_star_empty));
		// Prompt image for STATE_RESUMEGAME. Its yes and no hit squares are tested in onTouchEvent
		// at (140,160) and (260,160).
		mBitMapCache.put(R.drawable.saved_game, BitmapFactory.decodeResource(
				getResources(), R.drawable.saved_game));

		// Star badges that onDraw chooses from a level's progress value: 1, 2 or 3 picks one_star,
		// two_star or tree_star, and any other value picks zero_star.
		mBitMapCache.put(R.drawable.one_star, BitmapFactory.decodeResource(
				getResources(), R.drawable.one_star));
		mBitMapCache.put(R.drawable.two_star, BitmapFactory.decodeResource(
				getResources(), R.drawable.two_star));
		mBitMapCache.put(R.drawable.tree_star, BitmapFactory.decodeResource(
				getResources(), R.drawable.tree_star));
		mBitMapCache.put(R.drawable.zero_star, BitmapFactory.decodeResource(
				getResources(), R.drawable.zero_star));

		// Titles above the level grid for each world, then the overlays drawn over a locked world
		// on the world screen.
		mBitMapCache.put(R.drawable.title_bigclouds, BitmapFactory
				.decodeResource(getResources(), R.drawable.title_bigclouds));
		mBitMapCache.put(R.drawable.title_deepforest, BitmapFactory
				.decodeResource(getResources(), R.drawable.title_deepforest));
		mBitMapCache.put(R.drawable.title_winterland, BitmapFactory
				.decodeResource(getResources(), R.drawable.title_winterland));
		mBitMapCache.put(R.drawable.open_deepforest, BitmapFactory
				.decodeResource(getResources(), R.drawable.open_deepforest));
		mBitMapCache.put(R.drawable.open_bigclouds, BitmapFactory
				.decodeResource(getResources(), R.drawable.open_bigclouds));
		mBitMapCache.put(R.drawable.back2, BitmapFactory.decodeResource(
				getResources(), R.drawable.back2));
		mBitMapCache.put(R.drawable.starshop, BitmapFactory.decodeResource(
				getResources(), R.drawable.starshop));

		// Lock images for the level tiles and the shop rows, plus the full-version banner shown in
		// the lite build.
		mBitMapCache.put(R.drawable.locked, BitmapFactory.decodeResource(
				getResources(), R.drawable.locked));
		mBitMapCache.put(R.drawable.unlocked, BitmapFactory.decodeResource(
				getResources(), R.drawable.unlocked));
		mBitMapCache.put(R.drawable.lockedshop, BitmapFactory.decodeResource(
				getResources(), R.drawable.lockedshop));
		mBitMapCache.put(R.drawable.buyfull, BitmapFactory.decodeResource(
				getResources(), R.drawable.buyfull));
		// Heading drawn at (140,55) on the world screen.
		mBitMapCache
				.put(R.drawable.choose_world, BitmapFactory.decodeResource(
						getResources(), R.drawable.choose_world));

	}

	// =================================================================================================================================================================
	// touchesTile
	// =================================================================================================================================================================

	private boolean touchesTile(int xStart, int yStart, MotionEvent event) {
		// Inclusive 48-pixel square starting at the given corner. For example, the tile at (100,
		// 97) accepts x from 100 to 148 and y from 97 to 145.
		return event.getX() >= xStart && event.getX() <= xStart + 48
				&& event.getY() >= yStart && event.getY() <= yStart + 48;
	}

	// =================================================================================================================================================================
	// worldButton
	// =================================================================================================================================================================

	private boolean worldButton(int xStart, int yStart, MotionEvent event) {
		// Inclusive 150-by-110 rectangle used for the three world pictures. For example, the
		// button at (170, 90) covers x from 170 to 320 and y from 90 to 200.
		return event.getX() >= xStart && event.getX() <= xStart + 150
				&& event.getY() >= yStart && event.getY() <= yStart + 110;
	}

	// =================================================================================================================================================================
	// onTouchEvent
	// =================================================================================================================================================================

	private int offset = 17;

	/**
	 * Level tiles react on ACTION_DOWN, while screen buttons react on ACTION_UP. Every event
	 * returns true, so this view keeps receiving the rest of each gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Takes the holder's lock for the whole event, so a change to STATE_CURRENTSTATE, world or
		// level is serialized with any other code that locks the same SurfaceHolder.
		synchronized (getHolder()) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				switch (STATE_CURRENTSTATE) {

				case STATE_CHOOSELEVEL:

					/* World 1 */
					if (world == 1) {
						// The grid uses columns at x = 30, 100, 170, 240, 310 and 380, 70 apart,
						// with rows at offset+80 = 97 and offset+170 = 187. The 48-pixel tiles
						// never overlap, so one tap matches at most one level. Level 1 has no
						// gate.
						if (touchesTile(30, offset + 80, event)) {

							level = 1;
							beforeEnteringLevel();

						}

						if (touchesTile(100, offset + 80, event)) {
							// A level opens once the level before it has a non-zero progress
							// value. For example, a tap at (105, 100) hits column 100 in the top
							// row, which is level 2, gated on get(0), the value for level 1.
							if (player.getProgress().get(0) != 0) {
								level = 2;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(170, offset + 80, event)) {
							if (player.getProgress().get(1) != 0) {
								level = 3;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(240, offset + 80, event)) {
							if (player.getProgress().get(2) != 0) {
								level = 4;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(310, offset + 80, event)) {
							if (player.getProgress().get(3) != 0) {
								level = 5;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(380, offset + 80, event)) {
							// In the full build, level 6 enters like the others.
							if (player.getProgress().get(4) != 0 && !beta) {
								level = 6;
								beforeEnteringLevel();
							}

							// OPEN THE FULL VERSION

							if (player.getProgress().get(4) != 0 && beta) {
								// In the lite build, tapping level 6 once level 5 is cleared opens
								// a store search through an ACTION_VIEW intent instead of loading
								// the level.
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://search?q=publisher.example"));
								getContext().startActivity(intent);
							}

						}

						// The second row holds levels 7 to 12, each gated on the previous level's
						// value at indexes 5 to 10.
						if (touchesTile(30, offset + 170, event)) {
							if (player.getProgress().get(5) != 0) {
								level = 7;
								beforeEnteringLevel();
							}
						}

						if (touchesTile(100, offset + 170, event)) {
							if (player.getProgress().get(6) != 0) {
								level = 8;
								beforeEnteringLevel();
							}
						}

						if (touchesTile(170, offset + 170, event)) {
							if (player.getProgress().get(7) != 0) {
								level = 9;
								beforeEnteringLevel();
							}
						}

						if (touchesTile(240, offset + 170, event)) {
							if (player.getProgress().get(8) != 0) {
								level = 10;
								beforeEnteringLevel();
							}
						}

						if (touchesTile(310, offset + 170, event)) {
							if (player.getProgress().get(9) != 0) {
								level = 11;
								beforeEnteringLevel();
							}
						}

						if (touchesTile(380, offset + 170, event)) {
							if (player.getProgress().get(10) != 0) {
								level = 12;
								beforeEnteringLevel();
							}
						}
					}

					/* World 2 */
					if (world == 2) {
						// World 2 keeps the same grid with levels 13 to 24. Level 13 is gated on
						// get(11), world 1's last level, so each tile k reads index 12+k-2.
						if (touchesTile(30, offset + 80, event)) {
							if (player.getProgress().get(11) != 0) {
								level = 13;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(100, offset + 80, event)) {
							if (player.getProgress().get(12) != 0) {
								level = 14;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(170, offset + 80, event)) {
							if (player.getProgress().get(13) != 0) {
								level = 15;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(240, offset + 80, event)) {
							if (player.getProgress().get(14) != 0) {
								level = 16;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(310, offset + 80, event)) {
							if (player.getProgress().get(15) != 0) {
								level = 17;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(380, offset + 80, event)) {
							if (player.getProgress().get(16) != 0) {
								level = 18;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(30, offset + 170, event)) {
							if (player.getProgress().get(17) != 0) {
								level = 19;
								beforeEnteringLevel();
							}
						}

						if (touchesTile(100, offset + 170, event)) {
							if (player.getProgress().get(18) != 0) {
								level = 20;
								beforeEnteringLevel();
							}
						}

						if (touchesTile(170, offset + 170, event)) {
							if (player.getProgress().get(19) != 0) {
								level = 21;
								beforeEnteringLevel();
							}
						}

						if (touchesTile(240, offset + 170, event)) {
							if (player.getProgress().get(20) != 0) {
								level = 22;
								beforeEnteringLevel();
							}
						}

						if (touchesTile(310, offset + 170, event)) {
							if (player.getProgress().get(21) != 0) {
								level = 23;
								beforeEnteringLevel();
							}
						}

						if (touchesTile(380, offset + 170, event)) {
							if (player.getProgress().get(22) != 0) {
								level = 24;
								beforeEnteringLevel();
							}
						}
					}

					/* World 3 */
					if (world == 3) {
						// World 3 repeats the grid for levels 25 to 36, gated on indexes 23 to 34.
						if (touchesTile(30, offset + 80, event)) {
							if (player.getProgress().get(23) != 0) {
								level = 25;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(100, offset + 80, event)) {
							if (player.getProgress().get(24) != 0) {
								level = 26;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(170, offset + 80, event)) {
							if (player.getProgress().get(25) != 0) {
								level = 27;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(240, offset + 80, event)) {
							if (player.getProgress().get(26) != 0) {
								level = 28;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(310, offset + 80, event)) {
							if (player.getProgress().get(27) != 0) {
								level = 29;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(380, offset + 80, event)) {
							if (player.getProgress().get(28) != 0) {
								level = 30;
								beforeEnteringLevel();
							}

						}

						if (touchesTile(30, offset + 170, event)) {
							if (player.getProgress().get(29) != 0) {
								level = 31;
								beforeEnteringLevel();
							}
						}

						if (touchesTile(100, offset + 170, event)) {
							if (player.getProgress().get(30) != 0) {
								level = 32;
								beforeEnteringLevel();
							}
						}

						if (touchesTile(170, offset + 170, event)) {
							if (player.getProgress().get(31) != 0) {
								level = 33;
								beforeEnteringLevel();
							}
						}

						if (touchesTile(240, offset + 170, event)) {
							if (player.getProgress().get(32) != 0) {
								level = 34;
								beforeEnteringLevel();
							}
						}

						if (touchesTile(310, offset + 170, event)) {
							if (player.getProgress().get(33) != 0) {
								level = 35;
								beforeEnteringLevel();
							}
						}

						if (touchesTile(380, offset + 170, event)) {
							if (player.getProgress().get(34) != 0) {
								level = 36;
								beforeEnteringLevel();
							}
						}

						// The secret tile sits at (170, 262), below the grid, and is only tested
						// in world 3.
						if (touchesTile(170, offset + 245, event)) {

							int tot = 0;
							// Sums every progress entry except the last. With a 37-entry list,
							// that means all 36 regular levels but not the secret level's own
							// value.
							for (int i = 0; i < player.getProgress().size() - 1; i++) {
								tot = tot + player.getProgress().get(i);
							}

							// Two conditions must hold: at least 108 stars in total and a non-zero
							// value for level 36 (index 34 is level 35's slot, so this gates on
							// the tile before 36's unlock source). The same 108 makes onDraw show
							// this tile.
							if (tot >= 108) {
								if (player.getProgress().get(34) != 0) {
									level = 37;
									beforeEnteringLevel();
								}
							}
						}

					}

					break;

				// The resume prompt acts only on ACTION_UP.
				case STATE_RESUMEGAME:

					break;

				default:
				}

				break;

			// Moves change nothing on any screen.
			case MotionEvent.ACTION_MOVE:
				switch (STATE_CURRENTSTATE) {

				case STATE_CHOOSELEVEL:

					break;

				case STATE_CHOOSEWORLD:

					break;

				case STATE_RESUMEGAME:

					break;

				default:
				}

				break;

			case MotionEvent.ACTION_UP:
				switch (STATE_CURRENTSTATE) {

				case STATE_CHOOSELEVEL:
					// Back button box, x 385 to 485 and y 260 to 328, around the back2 image drawn
					// at (385,280). It returns to the world screen without touching world or
					// level.
					if (event.getX() >= 385 && event.getX() <= 485
							&& event.getY() >= 260 && event.getY() <= 328) {
						STATE_CURRENTSTATE = STATE_CHOOSEWORLD;
					}
					break;

				case STATE_CHOOSEWORLD:

					// World buttons at x = 10, 170 and 330, all with y 90. World 1 always opens.
					// The else-if chain means only the first matching area acts.
					if (worldButton(10, 90, event)) {
						world = 1;
						STATE_CURRENTSTATE = STATE_CHOOSELEVEL;
					} else if (worldButton(170, 90, event)) {
						int total = 0;
						int i;
						// Sums all progress entries except the last, in the same way as the
						// secret-tile check.
						for (i = 0; i < player.getProgress().size() - 1; i++) {
							total = total + player.getProgress().get(i);
						}
						// World 2 needs level 12 cleared (index 11) and at least 20 stars. For
						// example, 19 stars with level 12 cleared keeps the player on this screen.
						// onDraw's overlay uses the same test.
						if (player.getProgress().get(11) != 0 && total >= 20) {
							world = 2;
							STATE_CURRENTSTATE = STATE_CHOOSELEVEL;
						}
					} else if (worldButton(330, 90, event)) {
						int total = 0;
						int i;
						for (i = 0; i < player.getProgress().size() - 1; i++) {
							total = total + player.getProgress().get(i);
						}
						// World 3 needs level 24 cleared (index 23) and at least 50 stars,
						// matching the open_bigclouds overlay test in onDraw.
						if (player.getProgress().get(23) != 0 && total >= 50) {
							world = 3;
							STATE_CURRENTSTATE = STATE_CHOOSELEVEL;
						}
					} else if (event.getX() >= 385 && event.getX() <= 485
							&& event.getY() >= 260 && event.getY() <= 328) {

						// The back button on the world screen leaves the Activity. It stops the
						// thread and removes this view's surface callbacks before calling finish.
						thread.setRunning(false);
						getHolder().removeCallback(this);

						Activity parent = (Activity) getContext();
						// Drops the decoded bitmaps. From here on this view must not draw again.
						mBitMapCache = null;

						parent.finish();

					} else if (event.getX() >= 165 && event.getX() <= 265
							&& event.getY() >= 270 && event.getY() <= 338) {
						// Shop button box, x 165 to 265 and y 270 to 338, around the shop image
						// drawn at (165,270).
						STATE_CURRENTSTATE = STATE_STARSHOP;
					}

					break;

				case STATE_RESUMEGAME:
					// Yes tile: sets resume so beforeEnteringLevel plays gmsaved. No tile: clears
					// resume and shows the world screen.
					if (touchesTile(140, 160, event)) {
						setResumeGame(true);
						beforeEnteringLevel();
					} else if (touchesTile(260, 160, event)) {
						setResumeGame(false);
						STATE_CURRENTSTATE = STATE_CHOOSEWORLD;
					}
					break;

				case STATE_STARSHOP:

					// The shop's back box stops at y 308, shorter than the 328 used on the other
					// screens.
					if (event.getX() >= 385 && event.getX() <= 485
							&& event.getY() >= 260 && event.getY() <= 308) {
						STATE_CURRENTSTATE = STATE_CHOOSEWORLD;
					}

					break;

				default:
				}
				break;

			case MotionEvent.ACTION_OUTSIDE:

				break;

			default:

			}
			return true;
		}
	}

	// =================================================================================================================================================================
	// beforeEnteringLevel
	// =================================================================================================================================================================

	public void beforeEnteringLevel() {

		// Switching to STATE_LOADING first means onTouchEvent and onDraw both fall into their
		// empty defaults from here on.
		STATE_CURRENTSTATE = STATE_LOADING;
		// Only asks the thread to stop and does not join it. The thread is joined later, when the
		// surface is destroyed.
		thread.setRunning(false);
		gv = new GameView(getContext());

		if (resume) {

			// Uses the context field, not getContext(), so setContext must have been called.
			// gmsaved must also be set.
			gmsaved.initialize(context);
			gv.setGameModel(gmsaved);
			gv.setPlayer(player);

			// Cleared at once so a later level choice builds a fresh model instead of reusing the
			// saved one.
			resume = false;

			// The callback is removed before the content view changes, so tearing down this
			// surface does not reach surfaceCreated or surfaceDestroyed here.
			getHolder().removeCallback(this);
			start(gv);

		} else {

			// Builds and initializes the model on the calling thread, before the task starts. The
			// task only animates the dialog.
			gm = new GameModel();
			gm.setWorld(world);
			gm.setLevel(level);
			gm.initialize(getContext());
			gv.setGameModel(gm);
			gv.setPlayer(player);
			// Only the new-game branch drops the bitmap cache. The resume branch keeps it.
			mBitMapCache = null;

			getHolder().removeCallback(this);

			// The view swap happens in onPostExecute, on the UI thread, after the progress dialog
			// runs.
			new BackgroundAsyncTask().execute();
		}

	}

	public void start(GameView gv) {
		// Replaces this view as the Activity's whole content, so this screen stops being shown.
		mActivity.setContentView(gv);
	}

	// =================================================================================================================================================================
	// surfaceChanged
	// =================================================================================================================================================================

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	// =================================================================================================================================================================
	// surfaceCreated
	// =================================================================================================================================================================

	public void surfaceCreated(SurfaceHolder holder) {

		// A Java Thread can be started only once, so a thread that has already finished is
		// replaced before start is called below.
		if (!thread.isAlive()) {
			thread = new GamePreviewThread(this);
		}
		// surfaceDestroyed left the cache empty, so a surface that comes back decodes it again.
		if (mBitMapCache.isEmpty()) {
			fillBitmapCache();
		}
		// The running flag is set before the thread starts.
		thread.setRunning(true);
		thread.start();

	}

	// =================================================================================================================================================================
	// surfaceDestroyed
	// =================================================================================================================================================================

	public void surfaceDestroyed(SurfaceHolder holder) {

		// Join is retried after every interrupt, so this method returns only once the thread has
		// ended and the surface is no longer in use by it.
		boolean retry = true;

		thread.setRunning(false);

		while (retry) {

			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}

		// Leaves an empty map rather than the decoded images; surfaceCreated fills it again.
		mBitMapCache = new HashMap<Integer, Bitmap>();

	}

	// =================================================================================================================================================================
	// onDraw
	// =================================================================================================================================================================

	public void onDraw(Canvas canvas) {

		// Drawing runs in three passes that all switch on the same state: the full-screen
		// background, then the content of each screen, then the shop overlay. STATE_LOADING and
		// unknown states draw nothing in any pass.
		switch (STATE_CURRENTSTATE) {

		case STATE_CHOOSELEVEL:
			canvas.drawBitmap(mBitMapCache.get(R.drawable.gamepreviewbg), 0, 0,
					null);
			break;
		case STATE_CHOOSEWORLD:
			canvas.drawBitmap(mBitMapCache.get(R.drawable.gamepreviewbg), 0, 0,
					null);

			break;
		case STATE_RESUMEGAME:
			canvas.drawBitmap(mBitMapCache.get(R.drawable.gamepreviewbg), 0, 0,
					null);
			break;

		case STATE_STARSHOP:
			// The shop uses its own full-screen image, and the third pass draws over it.
			canvas.drawBitmap(mBitMapCache.get(R.drawable.starshop), 0, 0, null);
			break;

		default:
			// DONT DO ANYTHING...
		}

		switch (STATE_CURRENTSTATE) {
		case STATE_CHOOSELEVEL:

			// The first progress index of the current world: 0, 12 or 24. Tile k reads stars at
			// worldlevel+k-1 and its lock at worldlevel+k-2, the previous level's slot.
			int worldlevel = (world - 1) * 12;

			if (world == 1) {

				canvas.drawBitmap(mBitMapCache.get(R.drawable.title_winterland),
						140, 48, null);

				// The hint is drawn twice: the black copy is shifted one pixel right and two down
				// as a shadow.
				canvas.drawText("Hint:  It is better to upgrade than mass build!",
						101, 292, sPaintTextWhiteSmallBlack);
				canvas.drawText("Hint:  It is better to upgrade than mass build!",
						100, 290, sPaintTextWhiteSmall);
				// Index worldlevel+4 is level 5 in world 1. Once it is cleared in the lite build,
				// the buy banner covers the tile area starting at x 335 in the top row.
				if (player.getProgress().get(((worldlevel + 6) - 2)) != 0 && beta) {
					canvas.drawBitmap(mBitMapCache.get(R.drawable.buyfull),
							335, 40 + offset, null);
				}

			} else if (world == 2) {

				canvas.drawBitmap(mBitMapCache.get(R.drawable.title_deepforest),
						140, 48, null);

			} else {

				canvas.drawBitmap(mBitMapCache.get(R.drawable.title_bigclouds),
						140, 48, null);

			}

			// The first tile of a world never gets a lock overlay here, whatever the world.
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper1), 30,
					80 + offset, null);

			// Badges sit 50 pixels below each tile. Level 1's value at index 0 chooses between
			// one, two, three or zero stars.
			if (player.getProgress().get(((worldlevel + 1) - 1)) == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.one_star),
						30, 130 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 1) - 1)) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.two_star),
						30, 130 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 1) - 1)) == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.tree_star),
						30, 130 + offset, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.zero_star),
						30, 130 + offset, null);
			}

			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper2), 100,
					80 + offset, null);
			// The lock is drawn over the tile image when the previous level's value is 0. For
			// example, in world 2, tile 2 reads get(12) for its badge and get(12-1)=get(12)...
			// with worldlevel 12 this is lock index 12 and badge index 13.
			if (player.getProgress().get(((worldlevel + 2) - 2)) == 0) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.locked), 100,
						80 + offset, null);
			}

			if (player.getProgress().get(((worldlevel + 2) - 1)) == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.one_star),
						100, 130 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 2) - 1)) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.two_star),
						100, 130 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 2) - 1)) == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.tree_star),
						100, 130 + offset, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.zero_star),
						100, 130 + offset, null);
			}

			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper3), 170,
					80 + offset, null);
			if (player.getProgress().get(((worldlevel + 3) - 2)) == 0) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.locked), 170,
						80 + offset, null);
			}

			if (player.getProgress().get(((worldlevel + 3) - 1)) == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.one_star),
						170, 130 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 3) - 1)) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.two_star),
						170, 130 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 3) - 1)) == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.tree_star),
						170, 130 + offset, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.zero_star),
						170, 130 + offset, null);
			}

			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper4), 240,
					80 + offset, null);
			if (player.getProgress().get(((worldlevel + 4) - 2)) == 0) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.locked), 240,
						80 + offset, null);
			}

			if (player.getProgress().get(((worldlevel + 4) - 1)) == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.one_star),
						240, 130 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 4) - 1)) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.two_star),
						240, 130 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 4) - 1)) == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.tree_star),
						240, 130 + offset, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.zero_star),
						240, 130 + offset, null);
			}

			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper5), 310,
					80 + offset, null);
			if (player.getProgress().get(((worldlevel + 5) - 2)) == 0) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.locked), 310,
						80 + offset, null);
			}

			if (player.getProgress().get(((worldlevel + 5) - 1)) == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.one_star),
						310, 130 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 5) - 1)) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.two_star),
						310, 130 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 5) - 1)) == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.tree_star),
						310, 130 + offset, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.zero_star),
						310, 130 + offset, null);
			}

			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper6), 380,
					80 + offset, null);
			if (player.getProgress().get(((worldlevel + 6) - 2)) == 0) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.locked), 380,
						80 + offset, null);
			}

			if (player.getProgress().get(((worldlevel + 6) - 1)) == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.one_star),
						380, 130 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 6) - 1)) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.two_star),
						380, 130 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 6) - 1)) == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.tree_star),
						380, 130 + offset, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.zero_star),
						380, 130 + offset, null);
			}

			// The bottom row repeats the pattern at y offset+170 = 187, with badges at offset+220
			// = 237.
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper7), 30,
					170 + offset, null);
			if (player.getProgress().get(((worldlevel + 7) - 2)) == 0) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.locked), 30,
						170 + offset, null);
			}

			if (player.getProgress().get(((worldlevel + 7) - 1)) == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.one_star),
						30, 220 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 7) - 1)) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.two_star),
						30, 220 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 7) - 1)) == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.tree_star),
						30, 220 + offset, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.zero_star),
						30, 220 + offset, null);
			}

			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper8), 100,
					170 + offset, null);
			if (player.getProgress().get(((worldlevel + 8) - 2)) == 0) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.locked), 100,
						170 + offset, null);
			}

			if (player.getProgress().get(((worldlevel + 8) - 1)) == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.one_star),
						100, 220 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 8) - 1)) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.two_star),
						100, 220 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 8) - 1)) == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.tree_star),
						100, 220 + offset, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.zero_star),
						100, 220 + offset, null);
			}

			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper9), 170,
					170 + offset, null);
			if (player.getProgress().get(((worldlevel + 9) - 2)) == 0) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.locked), 170,
						170 + offset, null);
			}

			if (player.getProgress().get(((worldlevel + 9) - 1)) == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.one_star),
						170, 220 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 9) - 1)) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.two_star),
						170, 220 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 9) - 1)) == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.tree_star),
						170, 220 + offset, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.zero_star),
						170, 220 + offset, null);
			}

			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper10), 240,
					170 + offset, null);
			if (player.getProgress().get(((worldlevel + 10) - 2)) == 0) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.locked), 240,
						170 + offset, null);
			}

			if (player.getProgress().get(((worldlevel + 10) - 1)) == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.one_star),
						240, 220 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 10) - 1)) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.two_star),
						240, 220 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 10) - 1)) == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.tree_star),
						240, 220 + offset, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.zero_star),
						240, 220 + offset, null);
			}

			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper11), 310,
					170 + offset, null);
			if (player.getProgress().get(((worldlevel + 11) - 2)) == 0) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.locked), 310,
						170 + offset, null);
			}

			if (player.getProgress().get(((worldlevel + 11) - 1)) == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.one_star),
						310, 220 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 11) - 1)) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.two_star),
						310, 220 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 11) - 1)) == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.tree_star),
						310, 220 + offset, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.zero_star),
						310, 220 + offset, null);
			}

			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper12), 380,
					170 + offset, null);
			if (player.getProgress().get(((worldlevel + 12) - 2)) == 0) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.locked), 380,
						170 + offset, null);
			}

			if (player.getProgress().get(((worldlevel + 12) - 1)) == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.one_star),
						380, 220 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 12) - 1)) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.two_star),
						380, 220 + offset, null);
			} else if (player.getProgress().get(((worldlevel + 12) - 1)) == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.tree_star),
						380, 220 + offset, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.zero_star),
						380, 220 + offset, null);
			}

			// Sums all entries except the last, the same total onTouchEvent uses to gate the
			// secret tile.
			int tot = 0;
			for (int i = 0; i < player.getProgress().size() - 1; i++) {
				tot = tot + player.getProgress().get(i);
			}

			// The secret tile and its badge are drawn only in world 3 with at least 108 stars.
			if (tot < 108 || world != 3) {

			} else {

				canvas.drawBitmap(mBitMapCache.get(R.drawable.paper_secret), 170,
						245 + offset, null);

				// In world 3, worldlevel+13-1 is index 36, so this read needs a progress list of
				// at least 37 entries.
				if (player.getProgress().get(((worldlevel + 13) - 1)) == 1) {
					canvas.drawBitmap(mBitMapCache.get(R.drawable.one_star),
							230, 260 + offset, null);
				} else if (player.getProgress().get(((worldlevel + 13) - 1)) == 2) {
					canvas.drawBitmap(mBitMapCache.get(R.drawable.two_star),
							230, 260 + offset, null);
				} else if (player.getProgress().get(((worldlevel + 13) - 1)) == 3) {
					canvas.drawBitmap(mBitMapCache.get(R.drawable.tree_star),
							230, 260 + offset, null);
				} else {
					canvas.drawBitmap(mBitMapCache.get(R.drawable.zero_star),
							230, 260 + offset, null);
				}
			}

			// Drawn at the top of the back box that onTouchEvent tests, x 385 to 485 and y 260 to
			// 328.
			canvas.drawBitmap(mBitMapCache.get(R.drawable.back2), 385, 280, null);

			break;

		case STATE_RESUMEGAME:

			canvas.drawBitmap(mBitMapCache.get(R.drawable.saved_game), 80, 50,
					null);

			break;

		case STATE_CHOOSEWORLD:

			// Shifts the world pictures and their star counts down 20 pixels, to y 110. The touch
			// boxes in onTouchEvent still start at y 90.
			int offset2 = 20;

			canvas.drawBitmap(mBitMapCache.get(R.drawable.choose_world),
					140, 55, null);

			canvas.drawBitmap(mBitMapCache.get(R.drawable.winterland), 10,
					offset2 + 90, null);

			canvas.drawBitmap(mBitMapCache.get(R.drawable.star), 30,
					offset2 + 190, null);
			int total = 0;
			int i;
			// Per-world star counts sum fixed index ranges: 0 to 11, 12 to 23 and 24 to 35. The
			// list must hold at least 36 entries.
			for (i = 0; i < 12; i++) {
				total = total + player.getProgress().get(i);
			}

			// Shadow text, with the black copy one pixel right and two down. The world-2 and
			// world-3 counts shift only vertically.
			canvas.drawText("x " + total, 70, offset2 + 222, sPaintTextBlack);
			canvas.drawText("x " + total, 69, offset2 + 220, sPaintTextWhite);

			canvas.drawBitmap(mBitMapCache.get(R.drawable.deepforest), 170,
					offset2 + 90, null);
			canvas.drawBitmap(mBitMapCache.get(R.drawable.star), 190,
					offset2 + 190, null);

			total = 0;

			for (i = 12; i < 24; i++) {
				total = total + player.getProgress().get(i);
			}

			canvas.drawText("x " + total, 230, offset2 + 222, sPaintTextBlack);
			canvas.drawText("x " + total, 230, offset2 + 220, sPaintTextWhite);

			canvas.drawBitmap(mBitMapCache.get(R.drawable.bigclouds), 330,
					offset2 + 90, null);
			canvas.drawBitmap(mBitMapCache.get(R.drawable.star), 350,
					offset2 + 190, null);

			total = 0;

			for (i = 24; i < 36; i++) {
				total = total + player.getProgress().get(i);
			}

			canvas.drawText("x " + total, 390, offset2 + 222, sPaintTextBlack);
			canvas.drawText("x " + total, 390, offset2 + 220, sPaintTextWhite);

			canvas.drawBitmap(mBitMapCache.get(R.drawable.star), 15, 270, null);
			total = 0;

			// This footer total includes every entry, the last one too, unlike the unlock totals
			// in onTouchEvent. It is printed against the fixed 108.
			for (i = 0; i < player.getProgress().size(); i++) {
				total = total + player.getProgress().get(i);
			}

			canvas.drawText("x " + total + " / 108", 55, 302, sPaintTextBlack);
			canvas.drawText("x " + total + " / 108", 54, 300, sPaintTextWhite);

			// Lock overlays use the same index and star thresholds as the world-button checks in
			// onTouchEvent, with the difference that this total includes the last entry.
			if (player.getProgress().get(11) == 0 || total < 20) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.open_deepforest),
						170, offset2 + 90, null);
			}

			if (player.getProgress().get(23) == 0 || total < 50) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.open_bigclouds),
						330, offset2 + 90, null);
			}

			canvas.drawBitmap(mBitMapCache.get(R.drawable.back2), 385, 280, null);

			// Shop entry image, matching the 165-to-265 by 270-to-338 box in onTouchEvent.
			canvas.drawBitmap(mBitMapCache.get(R.drawable.shop), 165, 270, null);

			break;

		default:
			// DONT DO ANYTHING...
		}

		switch (STATE_CURRENTSTATE) {
		case STATE_STARSHOP:

			// The shop rows use the star total of the first 36 entries, indexes 0 to 35.
			int total = 0;
			int i;
			for (i = 0; i < 36; i++) {
				total = total + player.getProgress().get(i);
			}

			// Five rows at y = 65, 102, 138, 175 and 215 show unlocked or locked. They open, in
			// order, with world 2's unlock, with 25 stars, with world 3's unlock, with 55 stars
			// and with 108 stars. For example, 30 stars with level 12 cleared opens the first two
			// rows.
			if (player.getProgress().get(11) != 0 && total >= 20) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.unlocked), 380,
						65, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.lockedshop), 380,
						65, null);
			}

			if (total < 25) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.lockedshop), 380,
						102, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.unlocked), 380,
						102, null);
			}

			if (player.getProgress().get(23) != 0 && total >= 50) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.unlocked), 380,
						138, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.lockedshop), 380,
						138, null);
			}

			if (total < 55) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.lockedshop), 380,
						175, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.unlocked), 380,
						175, null);
			}

			if (total < 108) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.lockedshop), 380,
						215, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.unlocked), 380,
						215, null);
			}

			// The footer is recomputed over every entry, as on the world screen, so it can differ
			// from the 36-entry total used for the rows.
			canvas.drawBitmap(mBitMapCache.get(R.drawable.star), 15, 270, null);
			total = 0;

			for (i = 0; i < player.getProgress().size(); i++) {
				total = total + player.getProgress().get(i);
			}

			canvas.drawText("x " + total + " / 108", 55, 302, sPaintTextBlack);
			canvas.drawText("x " + total + " / 108", 54, 300, sPaintTextWhite);

			canvas.drawBitmap(mBitMapCache.get(R.drawable.back2), 385, 280, null);
			break;
		default:

		}

	}

	// =================================================================================================================================================================
	// BackgroundAsyncTask
	// =================================================================================================================================================================

	public class BackgroundAsyncTask extends AsyncTask<Void, Integer, Void> {

		int myProgress;

		@Override
		protected Void doInBackground(Void... params) {

			// Publishes 1000 updates. Integer division turns i into 0 to 99, with ten updates per
			// value, so the bar steps from 0 to 99 and no other work happens.
			for (int i = 0; i < 1000; i++) {
				publishProgress(i / 10);

			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Runs on the UI thread with the value passed to publishProgress.
			progressDialog.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Void result) {

			// The dialog is dismissed before the view swap. setGameModel sets gm again, the same
			// model beforeEnteringLevel already gave gv.
			progressDialog.dismiss();
			gv.setGameModel(gm);
			start(gv);

		}

		@Override
		protected void onPreExecute() {

			// Runs on the UI thread before doInBackground. Because the dialog cannot be cancelled,
			// the user cannot close it while the level loads.
			progressDialog = new ProgressDialog(getContext());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.setProgress(0);
			progressDialog.show();
		}
	}

}
