/*
 * Runs one level of a tower defense game on a SurfaceView: it turns touches and keys into changes
 * on the shared GameModel and Player, and paints that model in layers on each draw. Touches are
 * routed by the model's state code, so the same screen area can mean building, upgrading or a menu
 * row, depending on whether the game is running, won, lost or paused. setGameModel registers the
 * surface callbacks and creates the game thread, so it, and setPlayer, must be called before the
 * surface is created or any touch arrives. Leaving a level stops the thread, serializes the model
 * (and, after a win, the player) to private files, and then either replaces the activity's content
 * with a preview screen or finishes the activity.
 */
package com.soltanor.papertdlite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable with a fixed serialVersionUID, but the save paths here write the GameModel and the
 * Player with writeObject, not this view.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback,Serializable {
	public static final long serialVersionUID = 1;
	/**
	 * Facebook SDK client built from the given app id string; the win screen authorizes it and
	 * publishFeed posts through it.
	 */
	private Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	// Bitmaps decoded once from the drawable resources, keyed by resource id.
	private Map<Integer, Bitmap> mBitMapCache = new HashMap<Integer, Bitmap>();
	// The thread that actually draws the animation
	private GameThread mGameThread;
	/**
	 * Stream pair reused by every model save; each save reopens the file in private mode, which
	 * replaces the earlier contents, writes one object and closes the object stream.
	 */
	private FileOutputStream f_out;
	private ObjectOutputStream obj_out;

	// The box the tower tooltip is drawn in
	private static final RectF	toolTipBox				= new RectF(20f, 100f, 270f, 240f);
	// The paints used for this game.
	private final static Paint	sPaintBtnBox			= new Paint();
	private static final Paint	sPaintBoxText			= new Paint();
	private static final Paint	sPaintBoxRed			= new Paint();
	private static final Paint	sPaintBoxGreen			= new Paint();
	private static final Paint	sPaintLine				= new Paint();
	private final static Paint	sPaintTransparentBox	= new Paint();
	private final static Paint  sPaintText = new Paint();
	private final static Paint sPaintTextWhite = new Paint();
	private final static Paint sPaintTextBlack = new Paint();
	// Used to indicate the range of a tower when trying to build it
	private static final Paint	rangeIndicationPaint	= new Paint();
	private static final Paint	noRangeIndicationPaint	= new Paint();
	private static final Paint	gridpaint				= new Paint();
	private static final Paint	gridpaint2				= new Paint();
	private static final Paint	healthBarPaint			= new Paint();
	private static final Paint	boxTextPaintTitle		= new Paint();
	private static final Paint	snowPaint				= new Paint();
	private static final Paint	borderPaint				= new Paint();
	private final static Paint	mBtnPaint				= new Paint();
	private final static Paint	sMoneyAfterDead			= new Paint();
	private final static Paint	sMoneyAfterDeadBg		= new Paint();
	private final static Paint	sMobPaint				= new Paint();
    private final static Paint	sPaintTextWhiteSmall				= new Paint();
    private final static Paint	sPaintTextWhiteSmallBlack				= new Paint();
    private final static Paint	sPaintTextWhiteSmallYellow				= new Paint();

	/**
	 * Player whose progress list decides which towers are unlocked and whose star ratings are
	 * written to the player save after a win; drawButtons reads it on every frame, so it must be
	 * set before drawing starts.
	 */
	public Player player;
	/**
	 * Last touch position seen while the game is running; a tower picked from the bottom buttons
	 * starts its drag at this point.
	 */
	private int mTx;
	private int mTy;

	private GameModel gm;

	/**
	 * Wave progress scaled to the range 0..255. It is a field, so once the clock passes the last
	 * spawn time it is no longer recomputed and the time bar keeps its last length.
	 */
	private int progress;

	/**
	 * onTouchEvent and onDraw compare gm.getState() against these codes, so they have to equal the
	 * values the model returns for running, game over, win and paused.
	 */
	private final int STATE_RUNNING = 1;
	private final int STATE_GAMEOVER = 2;
	private final int STATE_WIN = 3;
	private final int STATE_PAUSED = 4;
	/**
	 * Highlighted menu row: 0 means none, and 1 to 4 are the rows starting at y 114, 150, 186 and
	 * 222. ACTION_MOVE sets it, ACTION_UP resets it to 0, and onDraw swaps in the pressed bitmap
	 * for rows 1 to 3.
	 */
	private int menuPic = 0;

	/**
	 * Template towers used only to read the build cost of each type for the bottom buttons and for
	 * the affordability check. The towers that are actually placed are created fresh in
	 * touchRightButtonsEvent.
	 */
	private Tower mTowerNormal = new TowerNormal(0, 0, gm);
	private Tower mTowerFire = new TowerFire(0, 0, gm);
	private Tower mTowerIce = new TowerIce(0, 0, gm);
	private Tower mTowerAOE = new TowerAOE(0, 0, gm);
	private Tower mTowerTesla = new TowerTesla(0, 0, gm);
	private Tower mTowerAir = new TowerAir(0, 0, gm);

	/**
	 * Builds and returns a new GameModel instance; it does not return the model passed to
	 * setGameModel.
	 */
	public GameModel getGameModel() {
		return new GameModel();
	}

	/**
	 * Must run before the surface exists. Adding the callback is what makes surfaceCreated start
	 * the thread, and the thread is created with this same model, so the view and the thread share
	 * one GameModel.
	 */
	public void setGameModel(GameModel gamemodel) {
		this.gm = gamemodel;
		getHolder().addCallback(this);
		mGameThread = new GameThread(this, gm);
	}

	public void setPlayer(Player p) {
		this.player = p;
	}

	/**
	 * Decodes every bitmap and configures the shared paints before any draw can happen. Taking
	 * focus routes key presses to onKeyDown. The call-state listener is registered here and
	 * removed again in onDetachedFromWindow.
	 */
	public GameView(Context context) {
		super(context);
		setKeepScreenOn(true);
		fillBitmapCache();
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		setupPaint();
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * An incoming call pauses the game through the model's pause state; every other call state is
	 * ignored, so play does not resume by itself when the call ends.
	 */
	private PhoneStateListener mPhoneListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				gm.setState(gm.statePaused());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * A detached game view is gone for good, so it stops listening for calls.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
	}

	/**
	 * Decodes each drawable eagerly into a fresh map keyed by resource id. The draw methods look
	 * images up by the ids that towers, enemies and projectiles return, so any image id those
	 * objects can return must be added here. Because it assigns a new map, surfaceCreated can call
	 * it again after the cache has been set to null.
	 */
	private void fillBitmapCache() {
		mBitMapCache = new HashMap<Integer, Bitmap>();
		mBitMapCache.put(R.drawable.map1, BitmapFactory.decodeResource(getResources(), R.drawable.map1));
		mBitMapCache.put(R.drawable.map2, BitmapFactory.decodeResource(getResources(), R.drawable.map2));
		mBitMapCache.put(R.drawable.map3, BitmapFactory.decodeResource(getResources(), R.drawable.map3));
		mBitMapCache.put(R.drawable.back, BitmapFactory.decodeResource(getResources(), R.drawable.back));
		mBitMapCache.put(R.drawable.elfarcher, BitmapFactory.decodeResource(getResources(), R.drawable.elfarcher));
		mBitMapCache.put(R.drawable.upgradewindow, BitmapFactory.decodeResource(getResources(), R.drawable.upgradewindow));
		mBitMapCache.put(R.drawable.fast, BitmapFactory.decodeResource(getResources(), R.drawable.fast));
		mBitMapCache.put(R.drawable.fast_pressed, BitmapFactory.decodeResource(getResources(), R.drawable.fast_pressed));
		mBitMapCache.put(R.drawable.menu, BitmapFactory.decodeResource(getResources(), R.drawable.menu));
		mBitMapCache.put(R.drawable.menu_pressed, BitmapFactory.decodeResource(getResources(), R.drawable.menu_pressed));
		mBitMapCache.put(R.drawable.road, BitmapFactory.decodeResource(getResources(), R.drawable.road));
		mBitMapCache.put(R.drawable.raod2, BitmapFactory.decodeResource(getResources(), R.drawable.raod2));
		mBitMapCache.put(R.drawable.road3, BitmapFactory.decodeResource(getResources(), R.drawable.road3));
		mBitMapCache.put(R.drawable.roadend, BitmapFactory.decodeResource(getResources(), R.drawable.roadend));
		mBitMapCache.put(R.drawable.heart, BitmapFactory.decodeResource(getResources(), R.drawable.heart));
		mBitMapCache.put(R.drawable.money, BitmapFactory.decodeResource(getResources(), R.drawable.money));
		mBitMapCache.put(R.drawable.tower_fire, BitmapFactory.decodeResource(getResources(), R.drawable.tower_fire));
		mBitMapCache.put(R.drawable.tower_ice, BitmapFactory.decodeResource(getResources(), R.drawable.tower_ice));
		mBitMapCache.put(R.drawable.tower_aoe, BitmapFactory.decodeResource(getResources(), R.drawable.tower_aoe));
		mBitMapCache.put(R.drawable.tower_tesla, BitmapFactory.decodeResource(getResources(), R.drawable.tower_tesla));
		mBitMapCache.put(R.drawable.tower_air, BitmapFactory.decodeResource(getResources(), R.drawable.tower_air));
		mBitMapCache.put(R.drawable.cloud, BitmapFactory.decodeResource(getResources(), R.drawable.cloud));
		mBitMapCache.put(R.drawable.proj_normal, BitmapFactory.decodeResource(getResources(), R.drawable.proj_normal));
		mBitMapCache.put(R.drawable.proj_aoe, BitmapFactory.decodeResource(getResources(), R.drawable.proj_aoe));
		mBitMapCache.put(R.drawable.proj_ice, BitmapFactory.decodeResource(getResources(), R.drawable.proj_ice));
		mBitMapCache.put(R.drawable.proj_fire, BitmapFactory.decodeResource(getResources(), R.drawable.proj_fire));
		mBitMapCache.put(R.drawable.empty, BitmapFactory.decodeResource(getResources(), R.drawable.empty));
		mBitMapCache.put(R.drawable.blue_star_empty, BitmapFactory.decodeResource(getResources(), R.drawable.blue_star_empty));
		mBitMapCache.put(R.drawable.blue_star_half, BitmapFactory.decodeResource(getResources(), R.drawable.blue_star_half));
		mBitMapCache.put(R.drawable.blue_star, BitmapFactory.decodeResource(getResources(), R.drawable.blue_star));
		mBitMapCache.put(R.drawable.small_star_yellow, BitmapFactory.decodeResource(getResources(), R.drawable.small_star_yellow));
		mBitMapCache.put(R.drawable.upgradewindowred, BitmapFactory.decodeResource(getResources(), R.drawable.upgradewindowred));
		mBitMapCache.put(R.drawable.paper, BitmapFactory.decodeResource(getResources(), R.drawable.paper));
		mBitMapCache.put(R.drawable.paperred, BitmapFactory.decodeResource(getResources(), R.drawable.paperred));
		mBitMapCache.put(R.drawable.menutop, BitmapFactory.decodeResource(getResources(), R.drawable.menutop));
		mBitMapCache.put(R.drawable.menumid, BitmapFactory.decodeResource(getResources(), R.drawable.menumid));
		mBitMapCache.put(R.drawable.menubot, BitmapFactory.decodeResource(getResources(), R.drawable.menubot));
		mBitMapCache.put(R.drawable.menutop2, BitmapFactory.decodeResource(getResources(), R.drawable.menutop2));
		mBitMapCache.put(R.drawable.menumid2, BitmapFactory.decodeResource(getResources(), R.drawable.menumid2));
		mBitMapCache.put(R.drawable.menubot2, BitmapFactory.decodeResource(getResources(), R.drawable.menubot2));
		mBitMapCache.put(R.drawable.enemy_air, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_air));
		mBitMapCache.put(R.drawable.enemy_air2, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_air2));
		mBitMapCache.put(R.drawable.enemy_air3, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_air3));
		mBitMapCache.put(R.drawable.enemy_air4, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_air4));
		mBitMapCache.put(R.drawable.crit, BitmapFactory.decodeResource(getResources(), R.drawable.crit));
		mBitMapCache.put(R.drawable.tesla_stun, BitmapFactory.decodeResource(getResources(), R.drawable.tesla_stun));
		mBitMapCache.put(R.drawable.slow_effect, BitmapFactory.decodeResource(getResources(), R.drawable.slow_effect));
		mBitMapCache.put(R.drawable.one_star, BitmapFactory.decodeResource(getResources(), R.drawable.one_star));
		mBitMapCache.put(R.drawable.two_star, BitmapFactory.decodeResource(getResources(), R.drawable.two_star));
		mBitMapCache.put(R.drawable.tree_star, BitmapFactory.decodeResource(getResources(), R.drawable.tree_star));
		mBitMapCache.put(R.drawable.zero_star, BitmapFactory.decodeResource(getResources(), R.drawable.zero_star));
		mBitMapCache.put(R.drawable.locked, BitmapFactory.decodeResource(getResources(), R.drawable.locked));
		mBitMapCache.put(R.drawable.walk_one, BitmapFactory.decodeResource(getResources(), R.drawable.walk_one));
		mBitMapCache.put(R.drawable.walk_two, BitmapFactory.decodeResource(getResources(), R.drawable.walk_two));
		mBitMapCache.put(R.drawable.walk_three, BitmapFactory.decodeResource(getResources(), R.drawable.walk_three));
		mBitMapCache.put(R.drawable.walk_four, BitmapFactory.decodeResource(getResources(), R.drawable.walk_four));
		mBitMapCache.put(R.drawable.walk_zero, BitmapFactory.decodeResource(getResources(), R.drawable.walk_zero));
		mBitMapCache.put(R.drawable.enemy_fast1, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_fast1));
		mBitMapCache.put(R.drawable.enemy_fast2, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_fast2));
		mBitMapCache.put(R.drawable.enemy_fast3, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_fast3));
		mBitMapCache.put(R.drawable.enemy_strong1, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_strong1));
		mBitMapCache.put(R.drawable.enemy_strong2, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_strong2));
		mBitMapCache.put(R.drawable.enemy_strong3, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_strong3));
		mBitMapCache.put(R.drawable.enemy_normal1, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_normal1));
		mBitMapCache.put(R.drawable.enemy_normal2, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_normal2));
		mBitMapCache.put(R.drawable.enemy_normal3, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_normal3));
		mBitMapCache.put(R.drawable.enemy_boss1, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_boss1));
		mBitMapCache.put(R.drawable.enemy_boss2, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_boss2));
		mBitMapCache.put(R.drawable.enemy_boss3, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_boss3));
		mBitMapCache.put(R.drawable.enemy_tank1, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_tank1));
		mBitMapCache.put(R.drawable.enemy_tank2, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_tank2));
		mBitMapCache.put(R.drawable.enemy_tank3, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_tank3));
		mBitMapCache.put(R.drawable.enemy_tank4, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_tank4));
		mBitMapCache.put(R.drawable.enemy_tank5, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_tank5));
		mBitMapCache.put(R.drawable.enemy_tank6, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_tank6));
		mBitMapCache.put(R.drawable.enemy_immune1, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_immune1));
		mBitMapCache.put(R.drawable.enemy_immune2, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_immune2));
		mBitMapCache.put(R.drawable.enemy_immune3, BitmapFactory.decodeResource(getResources(), R.drawable.enemy_immune3));
		mBitMapCache.put(R.drawable.clock, BitmapFactory.decodeResource(getResources(), R.drawable.clock));
		mBitMapCache.put(R.drawable.firstlevelhelp, BitmapFactory.decodeResource(getResources(), R.drawable.firstlevelhelp));
		mBitMapCache.put(R.drawable.fire_dot, BitmapFactory.decodeResource(getResources(), R.drawable.fire_dot));
		mBitMapCache.put(R.drawable.upgrade1, BitmapFactory.decodeResource(getResources(), R.drawable.upgrade1));
		mBitMapCache.put(R.drawable.upgrade2, BitmapFactory.decodeResource(getResources(), R.drawable.upgrade2));
		mBitMapCache.put(R.drawable.upgrade3, BitmapFactory.decodeResource(getResources(), R.drawable.upgrade3));
		mBitMapCache.put(R.drawable.upgrade4, BitmapFactory.decodeResource(getResources(), R.drawable.upgrade4));
		mBitMapCache.put(R.drawable.facebook, BitmapFactory.decodeResource(getResources(), R.drawable.facebook));
	}

	// The menu and back keys pause the game.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both the menu key and the back key only pause the game. The pause menu is then the only
		// way to leave the level.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			gm.setState(gm.statePaused());
			break;
		case KeyEvent.KEYCODE_BACK:
			gm.setState(gm.statePaused());
			break;
		}
		// Returning true for every key code marks all key presses as handled, so the activity
		// never receives a back press from this view.
		return true;
	}

	// Handle screen presses depending on the current game state.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Model changes from touches are made while holding the surface holder's lock, so they are
		// serialized with any other code that locks the same holder.
		synchronized (getHolder()) {

			// Dispatch by the model's state code. Each state reads the same touch coordinates
			// differently, and states that match none of the codes ignore the event.
			switch (gm.getState()) {
			case STATE_RUNNING:
				// Stored before the action switch so that a tower picked on ACTION_DOWN and a drag
				// on ACTION_MOVE both use this event's position.
				mTx = (int) event.getX();
				mTy = (int) event.getY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					// If the model is waiting to build, no upgrade window is open, so a press
					// either selects a tower or presses a bottom button; otherwise the press is
					// read against the upgrade window.
					if (gm.getWaitingToBuild()) {

						// We are touching the game field.
						if (event.getY() < 265) {
							// The field and the button strip meet at y 265. A press between 265
							// and 270 goes to touchRightButtonsEvent but matches none of its
							// boxes, which all start at y 270.
							touchGameFieldEvent(event);
						} else {
							// We are touching the buttons at the bottom.

							touchRightButtonsEvent(event);
						}
					} else {
						// click on upgrade window
						if (touchesUpgradeButton(98, 60, event)) {
							// Damage path: the upgrade is bought only if the path is below its
							// maximum and the cost of the next level is affordable. For example,
							// at path level 2 the cost of level 3 is looked up; with 100 money and
							// a cost of 80, money drops to 20 and the path rises to 3.
							if (gm.getSelectedElf().canUpgrade(1)) {
								if (gm.getSelectedElf().getUpgradeCost(gm.getSelectedElf().getLevel(1) + 1) <= gm.getMoney()) {
									gm.setMoney(gm.getMoney() - gm.getSelectedElf().getUpgradeCost(gm.getSelectedElf().getLevel(1) + 1));
									gm.getSelectedElf().upgrade(1);
								}
							}
						} else if (touchesUpgradeButton(233, 60, event)) {
							// Speed path, with the same affordability rule against the path-2
							// level. Its box starts at x 233, where the damage box ends, so a
							// press exactly on x 233 counts as damage because that test runs
							// first.
							if (gm.getSelectedElf().canUpgrade(2)) {
								if (gm.getSelectedElf().getUpgradeCost(gm.getSelectedElf().getLevel(2) + 1) <= gm.getMoney()) {
									gm.setMoney(gm.getMoney() - gm.getSelectedElf().getUpgradeCost(gm.getSelectedElf().getLevel(2) + 1));
									gm.getSelectedElf().upgrade(2);
								}
							}
						} else if (touchesUpgradeButton(98, 135, event)) {
							// Range path, the lower-left panel, checked against the path-3 level.
							if (gm.getSelectedElf().canUpgrade(3)) {
								if (gm.getSelectedElf().getUpgradeCost(gm.getSelectedElf().getLevel(3) + 1) <= gm.getMoney()) {
									gm.setMoney(gm.getMoney() - gm.getSelectedElf().getUpgradeCost(gm.getSelectedElf().getLevel(3) + 1));
									gm.getSelectedElf().upgrade(3);
								}
							}
						} else if (touchesUpgradeButton(233, 135, event)) {
							// Sell: the tower is flagged as dead and the sell price is refunded.
							// The window is then closed by clearing the selection and going back
							// to build mode.
							gm.getSelectedElf().setIDied(true);
							gm.setMoney(gm.getMoney() + gm.getSelectedElf().getSellPrice());
							gm.setSelectedElf(null);
							gm.setWaitingToBuild(true);
						} else {
							// A press outside all four panels closes the upgrade window without
							// changing anything.
							gm.setSelectedElf(null);
							gm.setWaitingToBuild(true);

						}
					}
					break;
				case MotionEvent.ACTION_UP:
					// Lifting the finger ends a drag. The build mode and tooltip flags are reset
					// whether or not the drop is valid.
					if (gm.getMovableElf() != null) {
						gm.setWaitingToBuild(true);
						gm.setShowTooltip(false);

						// The drop pixel is turned into a tile index by integer division. For
						// example, with 32-pixel tiles a tower at x 70 lands on column 2. The
						// build also needs the model's canAddTower check and the affordability
						// flag set when the button was pressed.
						if (gm.canAddTower(gm.getMovableElf().getTower()) && gm.getAllowBuild()) {
							gm.buildTower(gm.getMovableElf().getTower(), (int) gm.getMovableElf().getTower().getX() / gm.getGameTileSize(), (int) gm.getMovableElf().getTower().getY()
									/ gm.getGameTileSize());
							// Money is charged only after buildTower has run, using the dragged
							// tower's own cost.
							gm.setMoney(gm.getMoney() - gm.getMovableElf().getTower().getCost());
						}
						// Cleared in every case, so an invalid drop just drops the preview.
						gm.setMovableElf(null);

					}
					break;
				case MotionEvent.ACTION_MOVE:
					// The tooltip stays visible while the finger is over the bottom strip (below y
					// 270) and hides once it enters the field.
					gm.setShowTooltip(event.getY() > 270);
					if (gm.getMovableElf() != null && gm.getAllowBuild()) {

						// The preview follows the finger only when the tower is affordable;
						// otherwise it stays where it was picked.
						gm.getMovableElf().setX(mTx);
						gm.getMovableElf().setY(mTy);
					}
					break;
				}
				break;
			case STATE_WIN:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					break;
				case MotionEvent.ACTION_UP:
					// On the win screen, lifting the finger inside x 350..470 and y 120..210
					// starts the Facebook share. This test is separate from the menu rows, so both
					// can fire on one release.
					if (event.getX() >= 350 && event.getX() <= 470 && event.getY() >= 120 && event.getY() <= 210) {
					
						// Asks for the publish and read stream permissions. Only a completed login
						// goes on to publishFeed; errors and cancels are ignored.
						facebook.authorize((Activity) getContext(), new String[] { "publish_stream", "read_stream" },
								new Facebook.DialogListener() {
						            public void onComplete(Bundle values) {
						            	publishFeed();
						            }
						            public void onFacebookError(FacebookError error) {
						            }
									@Override
									public void onError(DialogError e) {
									}
									@Override
									public void onCancel() {
									}
						        });
					}
					// The top row on the win screen has no action; it only carries the star
					// picture.
					if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 114 && event.getY() <= 150) {

					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 150 && event.getY() <= 186) {
						// Save & next.

						mGameThread.setRunning(false);
						// Star rating from the lives left: 30 or more gives 3, 15 to 29 gives 2,
						// and below 15 gives 1. For example, 22 lives gives 2 stars.
						if (gm.getLife() >= 30) {
							player.setStars(gm.getLevel(), 3);
						} else {
							if (gm.getLife() >= 15 && gm.getLife() < 30) {
								player.setStars(gm.getLevel(), 2);
							}
						}
						if (gm.getLife() < 15) {
							player.setStars(gm.getLevel(), 1);
						}
						try {

							// Mode 0 is the private mode of openFileOutput, so each save replaces
							// the previous player file. On an IOException the stack trace is
							// printed and the model is still saved.
							FileOutputStream fos = getContext().openFileOutput("psave2.ser", 0);
							ObjectOutputStream out = new ObjectOutputStream(fos);
							out.writeObject(player);
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						
						try {

							// The model is saved after the player. A missing-file error is
							// swallowed silently, while other IO errors are printed.
							f_out = getContext().openFileOutput("mathsave1.ser", 0);
							obj_out = new ObjectOutputStream(f_out);
							obj_out.writeObject(gm);
							obj_out.close();
						} catch (FileNotFoundException e) {
						} catch (IOException ioex) {
							ioex.printStackTrace();
						}
						// Releases the decoded bitmaps because this view is leaving the screen;
						// surfaceCreated decodes them again if the surface comes back.
						mBitMapCache = null;
						// With the callback removed, surfaceDestroyed no longer runs for this
						// view, so the pause and the second model save it would do are skipped.
						this.getHolder().removeCallback(this);
						Activity parent = (Activity) getContext();
						// Replaces the whole activity content with a layout holding a fresh
						// preview view and a banner ad view, which detaches this game view.
						GamePreview gp = new GamePreview(getContext());
						AdView adView = new AdView((Activity) this.getContext(), AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
						AdRequest request = new AdRequest();
						RelativeLayout rl = new RelativeLayout(getContext());
						rl.addView(gp);
						rl.addView(adView);
						adView.loadAd(request);
						request.setTesting(true);
						parent.setContentView(rl);
						

					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 186 && event.getY() <= 220) {
						// Save & exit
						
						mGameThread.setRunning(false);
						// Save & Exit repeats the same star rule and both saves as Save & Next,
						// then finishes the activity instead of showing the preview.
						if (gm.getLife() >= 30) {
							player.setStars(gm.getLevel(), 3);
						} else {
							if (gm.getLife() >= 15 && gm.getLife() < 30) {
								player.setStars(gm.getLevel(), 2);
							}
						}
						if (gm.getLife() < 15) {
							player.setStars(gm.getLevel(), 1);
						}
						try {

							FileOutputStream fos = getContext().openFileOutput("psave2.ser", 0);
							ObjectOutputStream out = new ObjectOutputStream(fos);
							out.writeObject(player);
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						try {

							f_out = getContext().openFileOutput("mathsave1.ser", 0);
							obj_out = new ObjectOutputStream(f_out);
							obj_out.writeObject(gm);
							obj_out.close();
						} catch (FileNotFoundException e) {
						} catch (IOException ioex) {
							ioex.printStackTrace();
						}
						mBitMapCache = null;
						this.getHolder().removeCallback(this);
						((Activity) getContext()).finish();
					}
					// Any release clears the row highlight, including one that started an action.
					menuPic = 0;
					break;
				case MotionEvent.ACTION_MOVE:

					// While the finger moves, the row under it is highlighted; the top row and
					// everything outside the menu give no highlight.
					if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 114 && event.getY() <= 150) {

					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 150 && event.getY() <= 186) {
						menuPic = 2;
					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 186 && event.getY() <= 220) {
						menuPic = 3;
					} else {
						menuPic = 0;
					}
					break;
				}

				break;
			case STATE_GAMEOVER:

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					break;
				case MotionEvent.ACTION_UP:
					// On the game over screen the top row has no action either. The lower two rows
					// save only the model, so the player's stars are left unchanged.
					if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 114 && event.getY() <= 150) {

					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 150 && event.getY() <= 186) {
						// Back to map.
						
						mGameThread.setRunning(false);
						// Back to map: the thread is stopped first, so it no longer uses the model
						// while the model is being serialized.
						try {

							f_out = getContext().openFileOutput("mathsave1.ser", 0);
							obj_out = new ObjectOutputStream(f_out);
							obj_out.writeObject(gm);
							obj_out.close();
						} catch (FileNotFoundException e) {
						} catch (IOException ioex) {
							ioex.printStackTrace();
						}
						mBitMapCache = null;
						this.getHolder().removeCallback(this);
						Activity parent = (Activity) getContext();
						GamePreview gp = new GamePreview(getContext());
						AdView adView = new AdView((Activity) this.getContext(), AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
						AdRequest request = new AdRequest();
						RelativeLayout rl = new RelativeLayout(getContext());
						rl.addView(gp);
						rl.addView(adView);
						adView.loadAd(request);
						parent.setContentView(rl);
						

					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 186 && event.getY() <= 220) {
						// Save & exit
						
						
						mGameThread.setRunning(false);
						try {

							f_out = getContext().openFileOutput("mathsave1.ser", 0);
							obj_out = new ObjectOutputStream(f_out);
							obj_out.writeObject(gm);
							obj_out.close();
						} catch (FileNotFoundException e) {
						} catch (IOException ioex) {
							ioex.printStackTrace();
						}
						mBitMapCache = null;
						this.getHolder().removeCallback(this);
						((Activity) getContext()).finish();
					}
					menuPic = 0;
					break;
				case MotionEvent.ACTION_MOVE:

					if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 114 && event.getY() <= 150) {

					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 150 && event.getY() <= 186) {
						menuPic = 2;
					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 186 && event.getY() <= 220) {
						menuPic = 3;
					} else {
						menuPic = 0;
					}
					break;
				}

				break;
			case STATE_PAUSED:

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					break;
				case MotionEvent.ACTION_UP:
					// On release in the pause menu the row is highlighted first, but the value is
					// overwritten with 0 at the end of this case.
					if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 114 && event.getY() <= 150) {
						menuPic = 1;
					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 150 && event.getY() <= 186) {
						menuPic = 2;
					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 186 && event.getY() <= 220) {
						menuPic = 3;
					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 222 && event.getY() <= 256) {

					} else {
						menuPic = 0;
					}

					// Resume switches the model back to running. Clearing the menu flag re-enables
					// the menu button and its unpressed picture.
					if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 114 && event.getY() <= 150) {
						// resume
						gm.setState(gm.stateRunning());
						gm.setMenuPressed(false);

					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 150 && event.getY() <= 186) {
						// Back to preview.
						
						mGameThread.setRunning(false);
						// Back to map from pause saves the model the same way as after a loss and
						// then shows the preview layout.
						try {

							f_out = getContext().openFileOutput("mathsave1.ser", 0);
							obj_out = new ObjectOutputStream(f_out);
							obj_out.writeObject(gm);
							obj_out.close();
						} catch (FileNotFoundException e) {
						} catch (IOException ioex) {
							ioex.printStackTrace();
						}
						mBitMapCache = null;
						this.getHolder().removeCallback(this);
						Activity parent = (Activity) getContext();
						GamePreview gp = new GamePreview(getContext());
						AdView adView = new AdView((Activity) this.getContext(), AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
						AdRequest request = new AdRequest();
						RelativeLayout rl = new RelativeLayout(getContext());
						rl.addView(gp);
						rl.addView(adView);
						adView.loadAd(request);
						request.setTesting(true);
						parent.setContentView(rl);
						
						

					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 186 && event.getY() <= 220) {
						// Save & exit
						
						mGameThread.setRunning(false);
						// Save & Exit from pause saves the model and finishes the activity.
						try {

							f_out = getContext().openFileOutput("mathsave1.ser", 0);
							obj_out = new ObjectOutputStream(f_out);
							obj_out.writeObject(gm);
							obj_out.close();
						} catch (FileNotFoundException e) {
						} catch (IOException ioex) {
							ioex.printStackTrace();
						}
						mBitMapCache = null;
						this.getHolder().removeCallback(this);
						((Activity) getContext()).finish();
						

					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 222 && event.getY() <= 256) {
					}
					// Reset after any release, as in the other menus.
					menuPic = 0;
					break;
				case MotionEvent.ACTION_MOVE:

					if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 114 && event.getY() <= 150) {
						menuPic = 1;
					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 150 && event.getY() <= 186) {
						menuPic = 2;
					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 186 && event.getY() <= 220) {
						menuPic = 3;
					} else if (event.getX() >= 100 && event.getX() <= 344 && event.getY() >= 222 && event.getY() <= 256) {
						// Row 4 (y 222..256) is highlighted while dragging, but a release there
						// does nothing.
						menuPic = 4;
					} else {
						menuPic = 0;
					}
					break;
				}

				break;
			default:
				break;

			}

		}

		try {
			// Blocks the UI thread for 16 ms after each event, which limits touch handling to
			// roughly 60 events a second. An interrupt just cuts the pause short.
			Thread.sleep(16);
		} catch (InterruptedException e) {
		}

		// Every touch is reported as handled, whatever the state, so the view keeps receiving the
		// rest of the gesture.
		return true;
	}
	
	/**
	 * Posts to the signed-in user's feed after a win. It first works out the star count with the
	 * same thresholds as the win screen, since the rating only shows up in the caption text here.
	 */
	private void publishFeed() {
		int stars = 0;
		if (gm.getLife() >= 30) {
			
			stars = 3;
		} else {
			if (gm.getLife() >= 15 && gm.getLife() < 30) {
				stars = 2;
			}
		}
		if (gm.getLife() < 15) {
			
			stars = 1;
		}
		try {
			Bundle params = new Bundle();
			params.putString("message",
					"I am playing Paper Tower Defense on my Android: https://market.android.com/developer?pub=ExampleDeveloper");
			// A plain feed post through the Graph request call, made before the dialog opens; its
			// result is not checked.
			facebook.request("me/feed", params, "POST");
			
			Bundle parameters = new Bundle();
			parameters.putString("app_id", "YOUR_FACEBOOK_APP_ID");
			parameters.putString("link", "https://market.android.com/developer?pub=ExampleDeveloper");
			parameters.putString("picture", "http://studio.example/facebookfeedpic.png");
			parameters.putString("name", "Paper Tower Defense");
			// The level number shown is the normal level modulo 12. For example, a normal level of
			// 14 is shown as level 2 of the current world.
			parameters.putString("caption", "I just beat level " + ((gm.getLevelNormal() % 12) ) + " in world " + gm.getWorld() + " and earned " + stars + "/3 stars :)");
			parameters.putString(
					"description",
					"Paper Tower Defense is a really fun Android game. Build towers to prevent the cute drawings from escaping.  There are 37 levels, 27 different enemies and 6 tower types with a lot of upgrades!");
			parameters.putString("message", "I just beat level " + ((gm.getLevelNormal() % 12) ) + " in world " + gm.getWorld() + " and earned " + stars + "/3 stars! " );
			parameters.putString("redirect_uri", "https://market.android.com/developer?pub=ExampleDeveloper");
			// Opens the feed dialog with the prepared fields; every outcome is ignored.
			facebook.dialog(getContext(), "feed",parameters, new Facebook.DialogListener() {
				@Override
				public void onComplete(Bundle values) {}
				@Override
				public void onFacebookError(FacebookError error) {}
				@Override
				public void onError(DialogError e) {}
				@Override
				public void onCancel() {}
			});

		} catch (Exception e) {
			// Any exception from the request or the dialog is only printed, so a failed share
			// leaves the game untouched.
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Selects the first placed tower whose own hit test accepts the press and switches the model
	 * out of build mode, which opens the upgrade window. A press on empty ground changes nothing.
	 */
	private void touchGameFieldEvent(MotionEvent event) {

		// The list size is read once before the loop; the loop breaks on the first hit, so
		// overlapping towers resolve to the one earlier in the list.
		int size = gm.getElfList().size();
		for (int i = 0; i < size; i++) {

			Tower elf = gm.getElfList().get(i);
			if (elf.selectTower(event.getX(), event.getY())) {
				gm.setSelectedElf(elf);
				gm.setWaitingToBuild(false);
				break;
			}
		}
	}

	/**
	 * Hit test for a 48-pixel square button, inclusive on all edges. For example, the box at (10,
	 * 270) accepts x 10..58 and y 270..318.
	 */
	private boolean touchesButton(int xStart, int yStart, MotionEvent event) {
		return (event.getX() >= xStart && event.getX() <= (xStart + 48) && event.getY() >= yStart && event.getY() <= (yStart + 48));
	}

	/**
	 * Hit test for a 135 by 75 upgrade panel, inclusive. For example, (98, 60) covers x 98..233
	 * and y 60..135.
	 */
	private boolean touchesUpgradeButton(int xStart, int yStart, MotionEvent event) {
		return (event.getX() >= xStart && event.getX() <= (xStart + 135) && event.getY() >= yStart && event.getY() <= (yStart + 75));
	}

	/**
	 * Maps a press in the bottom strip to a tower type, the speed toggle or the menu. Picking a
	 * tower starts a drag even when the tower is not affordable; the allow flag then keeps it from
	 * moving or being built.
	 */
	private void touchRightButtonsEvent(MotionEvent event) {

		if (touchesButton(10, 270, event)) {

			// Affordability is judged against the template's cost and stored in the model, where
			// ACTION_MOVE, ACTION_UP and onDraw read it.
			if (mTowerNormal.getCost() > gm.getMoney()) {
				gm.setAllowBuild(false);
			} else {
				gm.setAllowBuild(true);
			}
			// A new tower object is made for each pick, at the last touch point, and bound to the
			// current model.
			gm.setMovableElf(new MovableElf(new TowerNormal(mTx, mTy, gm), mTx, mTy));
			gm.setShowTooltip(true);

		} else if (touchesButton(61, 270, event)) {
			if (mTowerAir.getCost() > gm.getMoney()) {
				gm.setAllowBuild(false);
			} else {
				gm.setAllowBuild(true);
			}
			gm.setMovableElf(new MovableElf(new TowerAir(mTx, mTy, gm), mTx, mTy));
			gm.setShowTooltip(true);

		} else if (touchesButton(112, 270, event)) {
			if (mTowerIce.getCost() > gm.getMoney()) {
				gm.setAllowBuild(false);
			} else {
				gm.setAllowBuild(true);
			}
			gm.setMovableElf(new MovableElf(new TowerIce(mTx, mTy, gm), mTx, mTy));
			gm.setShowTooltip(true);

		} else if (touchesButton(161, 270, event)) {
			if (mTowerAOE.getCost() > gm.getMoney()) {
				gm.setAllowBuild(false);
			} else {
				gm.setAllowBuild(true);
			}
			gm.setMovableElf(new MovableElf(new TowerAOE(mTx, mTy, gm), mTx, mTy));
			gm.setShowTooltip(true);

		} else if (touchesButton(210, 270, event)) {
			// Fire unlock total: the sum of every progress entry except the last one. For example,
			// a progress list of [3, 3, 2, 0] gives 8. An empty list gives 0, because the loop
			// bound becomes -1.
			int total2 = 0;
			for (int i = 0; i < player.getProgress().size() - 1; i++) {
				total2 = total2 + player.getProgress().get(i);

			}

			// Fire needs a total of at least 25; below that the press does nothing.
			if (total2 >= 25) {
				if (mTowerFire.getCost() > gm.getMoney()) {
					gm.setAllowBuild(false);
				} else {
					gm.setAllowBuild(true);
				}
				gm.setMovableElf(new MovableElf(new TowerFire(mTx, mTy, gm), mTx, mTy));
				gm.setShowTooltip(true);

			}
		} else if (touchesButton(259, 270, event)) {
			int total = 0;
			for (int i = 0; i < player.getProgress().size() - 1; i++) {
				total = total + player.getProgress().get(i);

			}

			// Tesla needs a total of at least 55.
			if (total >= 55) {
				if (mTowerTesla.getCost() > gm.getMoney()) {
					gm.setAllowBuild(false);
				} else {
					gm.setAllowBuild(true);
				}
				gm.setMovableElf(new MovableElf(new TowerTesla(mTx, mTy, gm), mTx, mTy));
				gm.setShowTooltip(true);

			}
		}
		// A separate test from the tower buttons, since its box (x 320..368) overlaps none of
		// them. Each press switches the speed multiplier between 3 and 1.25.
		if (touchesButton(320, 270, event)) {
			if(!gm.getSpeedPressed()){
				gm.setSpeedMulti(3);
				gm.setSpeedPressed(true);
			} else {
				gm.setSpeedMulti(1.25f);
				gm.setSpeedPressed(false);
			}
		
		}
		// The menu button pauses only while its flag is clear, so repeated presses do not pause
		// again; the flag is cleared by Resume.
		if (event.getX() >= 385 && event.getX() <= 481 && event.getY() >= 270 && event.getY() <= 318) {
			if(!gm.getMenuPressed())
			{
				gm.setState(gm.statePaused());
				gm.setMenuPressed(true);
			}		
		}

	}

	/**
	 * Draws back to front: map and road, towers, enemies, explosion effects, projectiles, buttons,
	 * status line and reward texts, then the overlay for the current state. A later layer covers
	 * an earlier one.
	 */
	@Override
	public void onDraw(Canvas canvas) {

		// Draw the different layers onto the screen. Order is important here,
		// since it might cancel out graphics from earlier layer.

		// Draw the background of the game.
		drawBackground(canvas);

		// Draw all towers.
		drawTowers(canvas);

		// Draw the mobs

		drawMobs(canvas);

		// Explosion effects are painted under the moving projectiles.
		drawExplForProj(canvas);

		// Draw the projectiles
		drawProjectiles(canvas);

		// Draw the buttons
		drawButtons(canvas);

		drawStatisticsText(canvas);
		// This call also advances and removes the reward labels, so drawing changes model data.
		drawRewardsAfterDeadMob(canvas);
		// The overlay depends on the state: build preview or upgrade window while running,
		// otherwise one of the three menus.
		int state = gm.getState();

		switch (state) {
		// Normal way of the game, with build and so on.
		case STATE_RUNNING:

			// If we are trying to build a tower, show where it would be placed.
			if (gm.getMovableElf() != null) {

				// While the finger is over the buttons, the tooltip and the preview both show. On
				// the field, the preview shows only when the tower is affordable.
				if (gm.getShowTooltip()) {
					drawTooltip(canvas);
					drawCurrentTower(canvas);
				} else {
					// Draw the tower being moved, locked to the game field grid.
					if (gm.getMovableElf() != null && gm.getAllowBuild()) {
						
						drawCurrentTower(canvas);
					}
				}
			}
			
			// Check if we have clicked on any of the towers to display the
			// upgrade window.
			if (gm.getSelectedElf() != null) {
				// The upgrade window is drawn last, so it sits above the build preview.
				drawUpgradeWindow(canvas);
			}

			break;
		case STATE_GAMEOVER:
			// The game is over. Draw the game over menu.

			canvas.drawBitmap(mBitMapCache.get(R.drawable.menutop), 100, 80, null);
			// The menu is built from a top piece and three stacked 36-pixel rows; the highlighted
			// row uses the pressed bitmap. On the game over screen the top row never gets
			// highlighted, because the touch code never sets menuPic to 1 there.
			if (menuPic == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid2), 100, 114, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 150, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menubot), 100, 186, null);

			} else if (menuPic == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 114, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid2), 100, 150, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menubot), 100, 186, null);
			} else if (menuPic == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 114, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 150, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menubot2), 100, 186, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 114, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 150, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menubot), 100, 186, null);
			}

			canvas.drawText("Game over", 100 + 71, 102, sPaintTextBlack);
			// The star slot at the top row always shows the zero-star picture after a loss.
			canvas.drawBitmap(mBitMapCache.get(R.drawable.zero_star), 190, 114, null);
			
	
			// Each label is drawn in black one pixel right and two pixels lower, then in white,
			// which gives the white text a shadow.
			canvas.drawText("Back to map",100 + 71, 172, sPaintTextBlack);
			canvas.drawText("Save & Exit",100 + 71, 208, sPaintTextBlack);

			// Draw texts
			canvas.drawText("Game over!", 100 + 71, 100, sPaintTextWhite);
			canvas.drawText("Back to map",100 + 70, 170, sPaintTextWhite);
			canvas.drawText("Save & Exit",100 + 70, 206, sPaintTextWhite);
			break;
		case STATE_WIN:
			// The share button picture sits at the top right; the touch area used for it is x
			// 350..470, y 120..210.
			canvas.drawBitmap(mBitMapCache.get(R.drawable.facebook), 350, 0, null);
			
			canvas.drawBitmap(mBitMapCache.get(R.drawable.menutop), 100, 80, null);
			if (menuPic == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid2), 100, 114, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 150, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menubot), 100, 186, null);

			} else if (menuPic == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 114, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid2), 100, 150, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menubot), 100, 186, null);
			} else if (menuPic == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 114, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 150, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menubot2), 100, 186, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 114, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 150, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menubot), 100, 186, null);
			}

			canvas.drawText("Level complete", 100 + 56, 102, sPaintTextBlack);
			// The same lives thresholds as the saved rating, so the stars shown match what Save
			// writes.
			if (gm.getLife() >= 30) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.tree_star), 190, 114, null);
			} else {
				if (gm.getLife() >= 15 && gm.getLife() < 30) {
					canvas.drawBitmap(mBitMapCache.get(R.drawable.two_star), 190, 114, null);
				}
			}
			if (gm.getLife() < 15) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.one_star), 190, 114, null);
			}
			
			canvas.drawText("Save & Next", 100 + 71, 172, sPaintTextBlack);
			canvas.drawText("Save & Exit", 100 + 71, 208, sPaintTextBlack);

			// Draw texts
			canvas.drawText("Level complete!", 100 + 55, 100, sPaintTextWhite);
			canvas.drawText("Save & Next", 100 + 70, 170, sPaintTextWhite);
			canvas.drawText("Save & Exit", 100 + 70, 206, sPaintTextWhite);
			break;
		case STATE_PAUSED:
			// The game is paused, draw the pause menu on the canvas.
			canvas.drawBitmap(mBitMapCache.get(R.drawable.menutop), 100, 80, null);
			// The pause menu also highlights its top row, because Resume is an action here.
			if (menuPic == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid2), 100, 114, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 150, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menubot), 100, 186, null);

			} else if (menuPic == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 114, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid2), 100, 150, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menubot), 100, 186, null);
			} else if (menuPic == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 114, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 150, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menubot2), 100, 186, null);
			}else if (menuPic == 4) {
				// Row 4 has no pressed bitmap of its own; it reuses the pressed bottom piece.
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 114, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 150, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menubot2), 100, 186, null);
			}else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 114, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menumid), 100, 150, null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.menubot), 100, 186, null);
			}
			
			canvas.drawText("Game Paused", 100 + 56, 102, sPaintTextBlack);
			canvas.drawText("Resume", 100 + 81, 136, sPaintTextBlack);
			canvas.drawText("Back to map", 100 + 81, 172, sPaintTextBlack);
			canvas.drawText("Save & Exit", 100 + 81, 208, sPaintTextBlack);
			
			// Draw texts
			canvas.drawText("Game Paused", 100 + 55, 100, sPaintTextWhite);
			canvas.drawText("Resume", 100 + 80, 134, sPaintTextWhite);
			canvas.drawText("Back to map", 100 + 80, 170, sPaintTextWhite);
			canvas.drawText("Save & Exit",100 + 80, 206, sPaintTextWhite);	
			break;

		}

	}

	/**
	 * Describes the tower type being dragged inside the fixed translucent box. Each line is drawn
	 * twice, first in black offset by one or two pixels, then in white.
	 */
	private void drawTooltip(Canvas canvas) {
		// Draw the info box the currently active tower type.
		canvas.drawRoundRect(toolTipBox, 10, 10, sPaintTransparentBox);
		canvas.drawBitmap(mBitMapCache.get(gm.getMovableElf().getTower().getImage()), 25, 105, null);
		canvas.drawText("" + gm.getMovableElf().getTower().getName(), 66, 137, sPaintTextWhiteSmallBlack);
		canvas.drawText("" + gm.getMovableElf().getTower().getName(), 65, 135, sPaintTextWhiteSmall);
		canvas.drawText("Damage: " + gm.getMovableElf().getTower().getDamage(), 26, 162, sPaintTextWhiteSmallBlack);
		canvas.drawText("Damage: " + gm.getMovableElf().getTower().getDamage(), 25, 160, sPaintTextWhiteSmall);
		// Speed is shown as a percentage: the tower's level-4 speed value divided by its current
		// attack speed, times 100, cut to an int.
		int speed = (int) (100 * (gm.getMovableElf().getTower().getSpecialByLevel(4) / gm.getMovableElf().getTower().getAttackSpeed()));
		canvas.drawText("Speed: " + speed + "%", 26, 182, sPaintTextWhiteSmallBlack);
		canvas.drawText("Speed: " + speed + "%", 25, 180, sPaintTextWhiteSmall);
		canvas.drawText("Range: " + gm.getMovableElf().getTower().getRange(), 26, 202, sPaintTextWhiteSmallBlack);
		canvas.drawText("Range: " + gm.getMovableElf().getTower().getRange(), 25, 200, sPaintTextWhiteSmall);
		canvas.drawText("'" + gm.getMovableElf().getTower().getDescription() + "'", 26, 222, sPaintTextWhiteSmallBlack);
		canvas.drawText("'" + gm.getMovableElf().getTower().getDescription() + "'", 25, 220, sPaintTextWhiteSmall);
	}

	/**
	 * Draws lives, money, the model's message and the wave time bar along the top edge.
	 */
	private void drawStatisticsText(Canvas canvas) {
		canvas.drawBitmap(mBitMapCache.get(R.drawable.heart), 20, 4, null);
		canvas.drawText("" + gm.getLife(), 46, 22, sPaintTextWhiteSmall);
		canvas.drawText("" + gm.getLife(), 45, 20, sPaintTextWhiteSmallBlack);
		canvas.drawBitmap(mBitMapCache.get(R.drawable.money), 95, 4, null);
		canvas.drawText("" + gm.getMoney(), 121, 22, sPaintTextWhiteSmall);
		canvas.drawText("" + gm.getMoney(), 120, 20, sPaintTextWhiteSmallBlack);	
		canvas.drawText(gm.getMsg(), 301, 22, sPaintTextWhiteSmall);
		canvas.drawText(gm.getMsg(), 300, 20, sPaintTextWhiteSmallBlack);
		// Updated only while time is below the spawn time of the level's last enemy. For example,
		// time 50 of 200 gives 50*255/200, which is 63.
		if (gm.getTime() < gm.getOrcBarrack().getLastOrcTime(gm.getLevel())) {
			progress = ((int) ((gm.getTime() * 255) / gm.getOrcBarrack().getLastOrcTime(gm.getLevel())));
		}

		canvas.drawBitmap(mBitMapCache.get(R.drawable.clock), 193, 5, null);

		// One paint is recoloured for the frame and the fill. The same paint is used for enemy
		// health bars, so each use sets its colour first.
		healthBarPaint.setARGB(255, 0, 0, 0);
		canvas.drawRect(217, 11, 217 + 56, 11 + 5, healthBarPaint);

		healthBarPaint.setARGB(255, 255, 155, 00);
		// The fill ends at progress*52/255 + 220. Progress 63 ends it at x 232; progress 0 still
		// leaves a 2-pixel stub from 218 to 220.
		canvas.drawRect(218, 12, (progress * 52 / 255) + 220, 12 + 3, healthBarPaint);
	
	}

	/**
	 * Draws the selected tower's range and three upgrade panels (damage, speed, range) plus sell.
	 * Each panel shows the next level's value with the current value in parentheses and the next
	 * cost. A red overlay marks a maxed path or a cost above the current money.
	 */
	private void drawUpgradeWindow(Canvas canvas) {
		// The range circle is centred on the tile that holds the tower's position. For example,
		// with 32-pixel tiles an x of 70 snaps to 64 and gets a centre of 80.
		canvas.drawCircle(((gm.getGameTileSize() * ((int) gm.getSelectedElf().getX() / gm.getGameTileSize())) + gm.getGameTileSize() / 2), ((gm.getGameTileSize() * ((int) gm.getSelectedElf().getY() / gm.getGameTileSize())) + gm.getGameTileSize() / 2), gm.getSelectedElf().getRange(), rangeIndicationPaint);
		canvas.drawBitmap(mBitMapCache.get(R.drawable.upgradewindow), 98, 60, null);

		String damage;
		String cost;
		// Damage panel: the next value and cost are for current level + 1; "Max" replaces both
		// once canUpgrade is false.
		if (gm.getSelectedElf().canUpgrade(1)) {
			damage = "" + gm.getSelectedElf().getDamageByLevel(gm.getSelectedElf().getLevel(1) + 1);
			cost = "" + gm.getSelectedElf().getUpgradeCost(gm.getSelectedElf().getLevel(1) + 1);
			if (gm.getSelectedElf().getUpgradeCost(gm.getSelectedElf().getLevel(1) + 1) > gm.getMoney()) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.upgradewindowred), 99, 60, null);
			}
		} else {
			damage = "Max";
			cost = "Max";
			canvas.drawBitmap(mBitMapCache.get(R.drawable.upgradewindowred), 99, 60, null);
		}

		// Path levels 1 to 3 get their own level icon; any other level shows the fourth icon.
		if (gm.getSelectedElf().getLevel(1) == 1) {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.upgrade1), 210, 70, null);
		} else {
			if (gm.getSelectedElf().getLevel(1) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.upgrade2), 210, 70, null);
			} else {
				if (gm.getSelectedElf().getLevel(1) == 3) {
					canvas.drawBitmap(mBitMapCache.get(R.drawable.upgrade3), 210, 70, null);
				} else {
					canvas.drawBitmap(mBitMapCache.get(R.drawable.upgrade4), 210, 70, null);
				}
			}
		}

		// Reused string variables: damage and cost are overwritten by each panel before it is
		// drawn.
		canvas.drawText("Damage: " + damage + " (" + gm.getSelectedElf().getDamage() + ")", 115, 110, sPaintTextWhiteSmall);

		canvas.drawBitmap(mBitMapCache.get(R.drawable.money), 125, 113, null);
		canvas.drawText("" + cost, 150, 130, sPaintTextWhiteSmall);

		// Speed panel at x 241, the same rules as the damage panel but for path 2.
		if (gm.getSelectedElf().canUpgrade(2)) {
			// The next speed is shown as a percentage: the level-4 value over the value for the
			// next path-2 level, times 100.
			int speed = (int) (100 * (gm.getSelectedElf().getSpecialByLevel(4) / gm.getSelectedElf().getSpecialByLevel(gm.getSelectedElf().getLevel(2) + 1)));
			damage = "" + speed + "%";
			cost = "" + gm.getSelectedElf().getUpgradeCost(gm.getSelectedElf().getLevel(2) + 1);
			if (gm.getSelectedElf().getUpgradeCost(gm.getSelectedElf().getLevel(2) + 1) > gm.getMoney()) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.upgradewindowred), 241, 60, null);
			}
		} else {
			damage = "Max";
			cost = "Max";
			canvas.drawBitmap(mBitMapCache.get(R.drawable.upgradewindowred), 241, 60, null);
		}

		if (gm.getSelectedElf().getLevel(2) == 1) {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.upgrade1), 352, 70, null);
		} else {
			if (gm.getSelectedElf().getLevel(2) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.upgrade2), 352, 70, null);
			} else {
				if (gm.getSelectedElf().getLevel(2) == 3) {
					canvas.drawBitmap(mBitMapCache.get(R.drawable.upgrade3), 352, 70, null);
				} else {
					canvas.drawBitmap(mBitMapCache.get(R.drawable.upgrade4), 352, 70, null);
				}
			}
		}

		// Current speed uses the tower's present attack speed, in the same way as the tooltip.
		int currentSpeed = (int) (100 * (gm.getSelectedElf().getSpecialByLevel(4) / gm.getSelectedElf().getAttackSpeed()));
		canvas.drawText("Speed: " + damage + " (" + currentSpeed + "%)", 258, 110, sPaintTextWhiteSmall);

		canvas.drawBitmap(mBitMapCache.get(R.drawable.money), 268, 113, null);
		canvas.drawText("" + cost, 293, 130, sPaintTextWhiteSmall);

		// Range panel in the lower left, for path 3; the variable named damage holds the next
		// range here.
		if (gm.getSelectedElf().canUpgrade(3)) {
			damage = "" + gm.getSelectedElf().getRangeByLevel(gm.getSelectedElf().getLevel(3) + 1);
			cost = "" + gm.getSelectedElf().getUpgradeCost(gm.getSelectedElf().getLevel(3) + 1);
			if (gm.getSelectedElf().getUpgradeCost(gm.getSelectedElf().getLevel(3) + 1) > gm.getMoney()) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.upgradewindowred), 99, 145, null);
			}
		} else {
			damage = "Max";
			cost = "Max";
			canvas.drawBitmap(mBitMapCache.get(R.drawable.upgradewindowred), 99, 145, null);
		}
		if (gm.getSelectedElf().getLevel(3) == 1) {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.upgrade1), 210, 155, null);
		} else {
			if (gm.getSelectedElf().getLevel(3) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.upgrade2), 210, 155, null);
			} else {
				if (gm.getSelectedElf().getLevel(3) == 3) {
					canvas.drawBitmap(mBitMapCache.get(R.drawable.upgrade3), 210, 155, null);
				} else {
					canvas.drawBitmap(mBitMapCache.get(R.drawable.upgrade4), 210, 155, null);
				}
			}
		}

		canvas.drawText("Range: " + damage + " (" + gm.getSelectedElf().getRange() + ")", 115, 185, sPaintTextWhiteSmall);

		canvas.drawBitmap(mBitMapCache.get(R.drawable.money), 125, 189, null);
		canvas.drawText("" + cost, 150, 205, sPaintTextWhiteSmall);
		// The sell label sits in the lower-right panel, whose box (233, 135) is the sell target in
		// onTouchEvent.
		canvas.drawText("Sell (" + gm.getSelectedElf().getSellPrice() + ")", 278, 190, sPaintTextWhiteSmall);
	}

	/**
	 * Build preview snapped to the grid: tile origin = tileSize * (pixel / tileSize). It also
	 * shades the tile's row and column, marks occupied tiles, and colours the range circle by
	 * whether the model would accept the tower there.
	 */
	private void drawCurrentTower(Canvas canvas) {
		canvas.drawBitmap(mBitMapCache.get(gm.getMovableElf().getTower().getImage()), (gm.getGameTileSize() * ((int) gm.getMovableElf().getTower().getX() / gm.getGameTileSize())),
				(gm.getGameTileSize() * ((int) gm.getMovableElf().getTower().getY() / gm.getGameTileSize())), null);

		// A faint band across the whole row, ending 16 pixels short of a 480-pixel width.
		canvas.drawRect(0, (gm.getGameTileSize() * ((int) gm.getMovableElf().getTower().getY() / gm.getGameTileSize())), 480 - 16, (gm.getGameTileSize() * ((int) gm.getMovableElf().getTower()
				.getY() / gm.getGameTileSize())) + gm.getGameTileSize(), gridpaint2);

		// A faint band down the column, stopping 58 pixels above a 320-pixel height, about where
		// the button strip starts.
		canvas.drawRect((gm.getGameTileSize() * ((int) gm.getMovableElf().getTower().getX() / gm.getGameTileSize())), 0, (gm.getGameTileSize() * ((int) gm.getMovableElf().getTower().getX()
				/ gm.getGameTileSize())) + gm.getGameTileSize(), 320 - 58, gridpaint2);

		// Occupied tiles come from the model as tile indexes and are scaled to pixels.
		for (Point p : gm.getOccupiedTilePositions()) {
			canvas.drawRect(p.x * gm.getGameTileSize(), p.y * gm.getGameTileSize(), (p.x + 1) * gm.getGameTileSize(), (p.y + 1) * gm.getGameTileSize(), gridpaint);
		}

		// Draw a circle of tower range around the center of the tower tile,
		// green if the tower can be placed there and red otherwise.
		if (gm.canAddTower(gm.getMovableElf().getTower())) {
			canvas.drawCircle(((gm.getGameTileSize() * ((int) gm.getMovableElf().getTower().getX() / gm.getGameTileSize())) + gm.getGameTileSize() / 2),
					((gm.getGameTileSize() * ((int) gm.getMovableElf().getTower().getY() / gm.getGameTileSize())) + gm.getGameTileSize() / 2),
					gm.getMovableElf().getTower().getRange(), rangeIndicationPaint);
		} else {
			canvas.drawCircle(((gm.getGameTileSize() * ((int) gm.getMovableElf().getTower().getX() / gm.getGameTileSize())) + gm.getGameTileSize() / 2),
					((gm.getGameTileSize() * ((int) gm.getMovableElf().getTower().getY() / gm.getGameTileSize())) + gm.getGameTileSize() / 2),
					gm.getMovableElf().getTower().getRange(), noRangeIndicationPaint);
		}
	}

	/**
	 * Draws the six tower buttons, then speed and menu. Each tower button has a paper background,
	 * red when its template cost exceeds the money, plus an icon and a price with a shadow.
	 * Backgrounds start 5 pixels left and above the touch boxes, and fire (x 205) comes before
	 * tesla (x 254).
	 */
	private void drawButtons(Canvas canvas) {
		//Normal tower.
		if (mTowerNormal.getCost() > gm.getMoney()) {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paperred), 5, 265, null);
		} else {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper), 5, 265, null);
		}
		canvas.drawBitmap(mBitMapCache.get(R.drawable.elfarcher), 5 + 10, 265+10, null);
	    canvas.drawBitmap(mBitMapCache.get(R.drawable.money), 20 +15, 277+18, null);
	    canvas.drawText("" + mTowerNormal.getCost(), 26 + 15, 277+35, sPaintTextWhiteSmallBlack);
	    canvas.drawText("" + mTowerNormal.getCost(),  25 +15, 275+35, sPaintTextWhiteSmallYellow);
		//Air tower.
		if (mTowerAir.getCost() > gm.getMoney()) {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paperred), 56, 265, null);
		} else {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper), 56, 265, null);
		}
		canvas.drawBitmap(mBitMapCache.get(R.drawable.tower_air), 56 + 10, 265+10, null);
	    canvas.drawBitmap(mBitMapCache.get(R.drawable.money), 71 +15, 277+18, null);
	    canvas.drawText("" + mTowerAir.getCost(), 77 +15, 277+35, sPaintTextWhiteSmallBlack);
	    canvas.drawText("" + mTowerAir.getCost(), 76 +15, 275+35, sPaintTextWhiteSmallYellow);

		//Ice tower.
		if (mTowerIce.getCost() > gm.getMoney()) {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paperred), 107, 265, null);
		} else {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper), 107, 265, null);
		}
		canvas.drawBitmap(mBitMapCache.get(R.drawable.tower_ice), 107 + 10, 265+10, null);
	    canvas.drawBitmap(mBitMapCache.get(R.drawable.money), 122 +15, 277+18, null);
	    canvas.drawText("" + mTowerIce.getCost(), 128 +15, 277+35, sPaintTextWhiteSmallBlack);
	    canvas.drawText("" + mTowerIce.getCost(), 127 +15, 275+35, sPaintTextWhiteSmallYellow);
	
		//AOE tower.
		if (mTowerAOE.getCost() > gm.getMoney()) {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paperred), 156, 265, null);
		} else {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper), 156, 265, null);
		}
		canvas.drawBitmap(mBitMapCache.get(R.drawable.tower_aoe), 156 + 10, 265+10, null);
	    canvas.drawBitmap(mBitMapCache.get(R.drawable.money), 171 +15, 277+18, null);
	    canvas.drawText("" + mTowerAOE.getCost(), 177 +15, 277+35, sPaintTextWhiteSmallBlack);
	    canvas.drawText("" + mTowerAOE.getCost(), 176 +15, 275+35, sPaintTextWhiteSmallYellow);
		
		// The same unlock total as in touchRightButtonsEvent, recomputed on every frame.
		int total1 = 0;
		for (int i = 0; i < player.getProgress().size() - 1; i++) {
			total1 = total1 + player.getProgress().get(i);
	
		}
		//Tesla tower.
		if (mTowerTesla.getCost() > gm.getMoney()) {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paperred), 254, 265, null);
		} else {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper), 254, 265, null);
		}
		// A locked tesla button gets the red background whatever the money, and the lock picture
		// is laid over it after the price.
		if (total1 < 55) {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paperred), 254, 265, null);
		} 
		canvas.drawBitmap(mBitMapCache.get(R.drawable.tower_tesla), 254+10, 265+10, null);
	    canvas.drawBitmap(mBitMapCache.get(R.drawable.money), 269 +15, 277+18, null);
	    canvas.drawText("" + mTowerTesla.getCost(), 275 +15, 277+35, sPaintTextWhiteSmallBlack);
	    canvas.drawText("" + mTowerTesla.getCost(), 274 +15, 275+35, sPaintTextWhiteSmallYellow);
		if (total1 < 55) {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.locked), 254, 265, null);
		}
	
		
		int total2 = 0;
		for (int i = 0; i < player.getProgress().size() - 1; i++) {
			total2 = total2 + player.getProgress().get(i);
	
		}
		//Fire tower.
		if (mTowerFire.getCost() > gm.getMoney()) {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paperred), 205, 265, null);
		} else {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paper), 205, 265, null);
		}
		if (total2 < 25) {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.paperred), 205, 265, null);
		} 
	
		canvas.drawBitmap(mBitMapCache.get(R.drawable.tower_fire), 205+10, 265+10, null);
	    canvas.drawBitmap(mBitMapCache.get(R.drawable.money), 220 +15, 277+18, null);
	    canvas.drawText("" + mTowerFire.getCost(), 226 +15, 277+35, sPaintTextWhiteSmallBlack);
	    canvas.drawText("" + mTowerFire.getCost(), 225 +15, 275+35, sPaintTextWhiteSmallYellow);
		if (total2 < 25) {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.locked), 205, 265, null);
		}
		
		// The speed picture follows the model flag that the speed button toggles.
		if(!gm.getSpeedPressed()){
			canvas.drawBitmap(mBitMapCache.get(R.drawable.fast), 320, 270, null);
		} else {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.fast_pressed), 320, 270, null);
		}

		// The menu button looks pressed from the moment it pauses until Resume clears the flag.
		if(!gm.getMenuPressed()){
			canvas.drawBitmap(mBitMapCache.get(R.drawable.menu), 385, 270, null);
		} else {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.menu_pressed), 385, 270, null);
		}
		
	}

	/**
	 * Draws each projectile; Tesla projectiles first paint their path segments with their own
	 * paint and then their bitmap.
	 */
	private void drawProjectiles(Canvas canvas) {
		Projectile p;
		int size = gm.getProjectiles().size();
		for (int i = 0; i < size; i++) {
			p=gm.getProjectiles().get(i);
			Bitmap bitmapOrg = mBitMapCache.get(gm.getProjectiles().get(i).getProjImage());
			if(p instanceof ProjTesla){
				for(Path path : ((ProjTesla) p).getGraphics()){
					canvas.drawPath(path, ((ProjTesla) p).getPaint());
				}
			}
			
			
				
			// With an identity matrix, createBitmap keeps the image's size and orientation; the
			// result is drawn at the projectile's integer position.
			Matrix matrix = new Matrix();
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);
			canvas.drawBitmap(resizedBitmap, (int) p.getX(), (int) p.getY(), null);
		}

	}

	/**
	 * Draws each tower at its stored position, with three small stars at y offsets 5, 12 and 19,
	 * one for each upgrade path.
	 */
	private void drawTowers(Canvas canvas) {
		Tower t;
		int size = gm.getElfList().size();
		for (int i = 0; i < size; i++) {
			t=gm.getElfList().get(i);
			canvas.drawBitmap(mBitMapCache.get(t.getImage()), (int)t.getX(), (int)t.getY(), null);
			// Levels 1, 2 and 3 map to empty, half and full blue stars; any other level shows the
			// yellow star.
			if (t.getLevel(1) == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.blue_star_empty), (int) t.getX(), (int) t.getY()+5, null);
			} else if (t.getLevel(1) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.blue_star_half), (int) t.getX(), (int) t.getY()+5, null);
			} else if (t.getLevel(1) == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.blue_star), (int) t.getX(), (int) t.getY()+5, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.small_star_yellow), (int) t.getX(), (int) t.getY()+5, null);
			}
	
			if (t.getLevel(2) == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.blue_star_empty), (int) t.getX(), (int) t.getY()+12, null);
			} else if (t.getLevel(2) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.blue_star_half), (int) t.getX(), (int) t.getY()+12, null);
			} else if (t.getLevel(2) == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.blue_star), (int) t.getX(), (int) t.getY()+12, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.small_star_yellow), (int) t.getX(), (int) t.getY()+12, null);
			}
	
			if (t.getLevel(3) == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.blue_star_empty), (int) t.getX(), (int) t.getY()+19, null);
			} else if (t.getLevel(3) == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.blue_star_half), (int) t.getX(), (int) t.getY()+19, null);
			} else if (t.getLevel(3) == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.blue_star), (int) t.getX(), (int) t.getY()+19, null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.small_star_yellow), (int) t.getX(), (int) t.getY()+19, null);
			}
		}
	}

	/**
	 * Draws enemies with a health bar, status icons and body. The shared alpha paint is set at the
	 * start of every iteration, so no enemy's fade carries over to the next one.
	 */
	private void drawMobs(Canvas canvas) {
		// Walks the list backwards, so enemies earlier in the list are drawn later and sit on top.
		for (int i = gm.getOrcs().size() - 1; i >= 0; i--) {
			Enemy o = gm.getOrcs().get(i);
			int mOffset;
			int mOffset2;
			// Both branches set the same 5-pixel offsets.
			if (o.getType() == 1) {
				mOffset = 5;
				mOffset2 = 5;
			} else {
				mOffset = 5;
				mOffset2 = 5;
			}

			// A dying enemy fades with its death animation. For example, a counter of 10 of 20
			// gives alpha 127.
			if (o.isDead()) {
				sMobPaint.setAlpha((int) ((255 * o.mAnimation) / o.mAnimationDeath));
			} else {
				sMobPaint.setAlpha(255);
				if (o.getMaxHealth() > o.getHealth()) {
					// The bar shows only when the enemy is hurt. At 50 of 100 health the ratio is
					// 127, so the bar is coloured red 128, green 127.
					int hpRatio = (int) (255.0 * o.getHealth() / o.getMaxHealth());
					healthBarPaint.setARGB(255, 0, 0, 0);
					canvas.drawRect(mOffset2 + (((float) o.getX() - 3.0f)), ((float) o.getY() - 6.0f) - mOffset, mOffset2 + (((float) o.getX() + 22.0f)), ((float) o.getY() - 1.0f) - mOffset, healthBarPaint);

					healthBarPaint.setARGB(255, 255 - hpRatio, hpRatio, 00);
					// The fill width is ratio*21/255; ratio 127 gives 10 pixels past the enemy's
					// x, plus the offset.
					canvas.drawRect(mOffset2 + (((float) o.getX() - 2.0f)), ((float) o.getY() - 5.0f) - mOffset, mOffset2 + ((float) (o.getX() + (hpRatio * 21 / 255))),
							((float) o.getY() - 2.0f) - mOffset, healthBarPaint);
					
				}
			}

			// Critical hits show an icon and the hit amount above the enemy.
			if (o.getCritDot()) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.crit), (int) o.getX(), ((int) o.getY()) -23, sMobPaint);
	
				canvas.drawText("" + o.getCritDamage(), ((int) o.getX())+10, ((int) o.getY())-7, sPaintTextWhiteSmallBlack);
				
			}
			
			// The animation frame is drawn first and the enemy's own image over it.
			canvas.drawBitmap(mBitMapCache.get(o.getAnimationImage()), (int) o.getX(), (int) o.getY(), sMobPaint);
			canvas.drawBitmap(mBitMapCache.get(o.getMobImage()), (int) o.getX(), (int) o.getY(), sMobPaint);

			if (o.getDotIce()) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.slow_effect), (int) o.getX(), ((int) o.getY())-18, sMobPaint);
			}
			if (o.getTeslaDot()) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.tesla_stun), ((int) o.getX()), ((int) o.getY()) -23, sMobPaint);
			}
			if (o.getDot()) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.fire_dot), (int) o.getX(), ((int) o.getY())-23, sMobPaint);
			}

		}
	}

	/**
	 * Paints the map for worlds 1 to 3; any other world value leaves the canvas as it was.
	 */
	private void drawBackground(Canvas canvas) {
		if (gm.getWorld() == 1) {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.map1), 0, 0, null);
		} else {
			if (gm.getWorld() == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.map2), 0, 0, null);
			} else {
				if (gm.getWorld() == 3) {
					canvas.drawBitmap(mBitMapCache.get(R.drawable.map3), 0, 0, null);
				}
			}
		}
		// On level 0, the help picture and the three hints show in fixed time windows; the window
		// bounds are exclusive, so time 130 itself shows no hint.
		if (gm.getLevel() == 0 && gm.getTime() < 70) {
			canvas.drawBitmap(mBitMapCache.get(R.drawable.firstlevelhelp), 0, 0, null);

		}

		if (gm.getLevel() == 0 && gm.getTime() > 130 && gm.getTime() < 160) {
			canvas.drawText("Remember:  It is better to upgrade than mass build!", 81, 247, sPaintTextWhiteSmallBlack);
		}

		if (gm.getLevel() == 0 && gm.getTime() > 200 && gm.getTime() < 230) {
			canvas.drawText("Hint:  Upgrading speed is very important!", 81, 247, sPaintTextWhiteSmallBlack);
		}

		if (gm.getLevel() == 0 && gm.getTime() > 260 && gm.getTime() < 290) {
			canvas.drawText("Hint: Save money and try to reach max levels on upgrades!", 71, 247, sPaintTextWhiteSmallBlack);
		}

		// The path coordinates come from two parallel lists read by the same index, so the y list
		// needs at least as many entries as the x list.
		int size2 = gm.getXpath().size();
		for (int i = 0; i < size2; i++) {
			// The last path tile always gets the road end picture; the others use the current
			// world's road tile.
			if (i == (size2 - 1)) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.roadend), gm.getXpath().get(i), gm.getYpath().get(i), null);
			} else if (gm.getWorld() == 1) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.road), gm.getXpath().get(i), gm.getYpath().get(i), null);
			} else if (gm.getWorld() == 2) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.raod2), gm.getXpath().get(i), gm.getYpath().get(i), null);
			} else if (gm.getWorld() == 3) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.road3), gm.getXpath().get(i), gm.getYpath().get(i), null);
			}
		}
	}

	/**
	 * Floats each killed enemy's reward upward. The text is drawn black one pixel lower right and
	 * green on top, rising by the enemy's animation counter.
	 */
	private void drawRewardsAfterDeadMob(Canvas canvas) {
	
		for (int i = 0; i < gm.getRewardAfterDeath().size(); i++) {
			Enemy m = gm.getRewardAfterDeath().get(i);

			canvas.drawText("" + m.getReward(), (int) m.getX() + 1, ((int) m.getY() - m.getRewAni()) + 1, sMoneyAfterDeadBg);
			canvas.drawText("" + m.getReward(), (int) m.getX(), (int) m.getY() - m.getRewAni(), sMoneyAfterDead);
			m.incRewAni();
			// Once the counter passes 12 the entry is removed; stepping i back keeps the element
			// that shifted into this index from being skipped.
			if (m.getRewAni() > 12) {
				gm.getRewardAfterDeath().remove(m);
				i--;
			}
		}

	}

	
	/**
	 * Draws explosion effects: area projectiles show three clouds at their own positions, and all
	 * other projectiles draw their own image.
	 */
	private void drawExplForProj(Canvas canvas) {
		Projectile p;
		for (int i = 0; i < gm.getExplosionProjectile().size(); i++) {
			p = gm.getExplosionProjectile().get(i);
			if (p instanceof ProjAOE) {
				canvas.drawBitmap(mBitMapCache.get(R.drawable.cloud), (int) ((ProjAOE) p).getCloud1x(), (int) ((ProjAOE) p).getCloud1y(), null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.cloud), (int) ((ProjAOE) p).getCloud2x(), (int) ((ProjAOE) p).getCloud2y(), null);
				canvas.drawBitmap(mBitMapCache.get(R.drawable.cloud), (int) ((ProjAOE) p).getCloud3x(), (int) ((ProjAOE) p).getCloud3y(), null);
			} else {
				canvas.drawBitmap(mBitMapCache.get(p.getProjImage()), (int) p.getX(), (int) p.getY(), null);
			
			}
		}
	}
	

	/**
	 * Configures the static paints that every draw uses. The paints are static, so every view
	 * instance applies the same settings to the same objects.
	 */
	private void setupPaint() {

		sMoneyAfterDead.setARGB(255, 0, 255, 00);
		sMoneyAfterDead.setTextSize(14);
		// The bold sans-serif face is created once for each paint; the values are identical.
		Typeface fontd = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		sMoneyAfterDead.setTypeface(fontd);
		sMoneyAfterDeadBg.setARGB(255, 0, 0, 00);
		sMoneyAfterDeadBg.setTextSize(14);
		Typeface fonta = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		sMoneyAfterDeadBg.setTypeface(fonta);

		mBtnPaint.setARGB(255, 50, 50, 50);
		
		
		sPaintText.setTextSize(16);
		Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		sPaintText.setTypeface(font);
		sPaintText.setAntiAlias(true);
		
		sPaintTextWhite.setTextSize(16);
		sPaintTextWhite.setARGB(255, 255, 255, 255);
		Typeface font2 = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		sPaintTextWhite.setTypeface(font2);
		sPaintTextWhite.setAntiAlias(true);
		
		sPaintTextWhiteSmall.setTextSize(12);
		sPaintTextWhiteSmall.setARGB(255, 255, 255, 255);
		Typeface fontsmall = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		sPaintTextWhiteSmall.setTypeface(fontsmall);
		sPaintTextWhiteSmall.setAntiAlias(true);
		
		sPaintTextWhiteSmallBlack.setTextSize(12);
		sPaintTextWhiteSmallBlack.setARGB(255, 0, 0, 0);
		Typeface fontsmall2 = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		sPaintTextWhiteSmallBlack.setTypeface(fontsmall2);
		sPaintTextWhiteSmallBlack.setAntiAlias(true);
		
		sPaintTextWhiteSmallYellow.setTextSize(12);
		sPaintTextWhiteSmallYellow.setARGB(255, 255, 255, 0);
		Typeface fontsmall3 = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		sPaintTextWhiteSmallYellow.setTypeface(fontsmall3);
		sPaintTextWhiteSmallYellow.setAntiAlias(true);
		
		
		
		
		sPaintTextBlack.setTextSize(16);
		sPaintTextBlack.setARGB(255, 0, 0, 0);
		Typeface font3 = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		sPaintTextBlack.setTypeface(font3);
		sPaintTextBlack.setAntiAlias(true);
	

		// Translucent dark fill for the tooltip box.
		sPaintTransparentBox.setARGB(230, 51, 51, 51);

		sPaintBtnBox.setARGB(255, 51, 51, 51);

		sPaintBoxText.setARGB(255, 255, 255, 255);
		sPaintBoxText.setTextSize(14);

		sPaintBoxGreen.setTextSize(16);

		sPaintBoxGreen.setARGB(255, 20, 190, 30);
		sPaintBoxGreen.setTypeface(font3);
		sPaintBoxGreen.setAntiAlias(true);

		sPaintBoxRed.setTextSize(16);

		sPaintBoxRed.setARGB(255, 255, 30, 20);
		sPaintBoxRed.setTypeface(font3);
		sPaintBoxRed.setAntiAlias(true);

		boxTextPaintTitle.setARGB(255, 255, 255, 255);
		boxTextPaintTitle.setTextSize(22);

		sPaintLine.setARGB(255, 255, 255, 00);
		sPaintLine.setStrokeWidth(5);

		// Draw the ranges.
		rangeIndicationPaint.setARGB(80, 80, 255, 80);
		rangeIndicationPaint.setStyle(Paint.Style.FILL);

		noRangeIndicationPaint.setARGB(80, 255, 0, 0);
		noRangeIndicationPaint.setStyle(Paint.Style.FILL);

		gridpaint.setARGB(50, 255, 0, 0);
		gridpaint.setStyle(Paint.Style.FILL);

		gridpaint2.setARGB(20, 0, 00, 00);
		gridpaint2.setStyle(Paint.Style.FILL);

		// Paint used for the enemy health bars and the time bar.
		healthBarPaint.setStyle(Paint.Style.FILL);

		snowPaint.setARGB(255, 159, 182, 205);
		borderPaint.setARGB(255, 00, 00, 00);
		borderPaint.setStyle(Paint.Style.STROKE);

	}

	/**
	 * Size and format changes need no handling, because the draw code uses fixed pixel positions.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		

	}

	/**
	 * Starts drawing whenever a surface appears. The dependency on setGameModel comes from using
	 * mGameThread here.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	
		// A Java thread can only be started once, so a thread that is not alive (never started or
		// already finished) is replaced with a new one on the same model.
		if (!mGameThread.isAlive()) {
			mGameThread = new GameThread(this, gm);
		}
		// surfaceDestroyed released the bitmaps, so a surface that comes back decodes them again.
		if (mBitMapCache == null) {
			fillBitmapCache();
		}
		// Sets the running flag before start, so the new thread sees it from its first pass.
		mGameThread.setRunning(true);
				
		mGameThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Pauses first, so play does not continue when the surface returns.
		gm.setState(gm.statePaused());
		// Stop the game thread and wait for it to finish.
		boolean retry = true;
		mGameThread.setRunning(false);
		// Joins until the thread really ends, retrying on interrupts, so the model is not
		// serialized while the thread still uses it.
		while (retry) {
			try {
				mGameThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}

		try {

			// Saves the model in the same way as the menu exits, so leaving through a surface loss
			// keeps progress too.
			f_out = getContext().openFileOutput("mathsave1.ser", 0);
			obj_out = new ObjectOutputStream(f_out);
			obj_out.writeObject(gm);
			obj_out.close();
		} catch (FileNotFoundException e) {
		} catch (IOException ioex) {
			ioex.printStackTrace();

		}

		// Releases the decoded bitmaps; surfaceCreated decodes them again.
		mBitMapCache = null;
	}

}
