/*
 * Drives level 1 of world 1 through the real activity under Robolectric, touching the game view at
 * fixed screen points and checking the model's state, the save files and which screen is shown.
 * Each test starts from openLevelOne, which launches the activity, opens the level from the map
 * and keeps the map's model, so the view and the model are one game. Saves are read back by file
 * name: mathsave1.ser holds the game model and psave2.ser the player with its stars.
 */
package com.soltanor.papertdlite;

import static com.soltanor.papertdlite.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Speed, pause, the win and game-over screens, sharing, saving, resuming and leaving, on level 1
 * opened from the map.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {

	private MainActivity activity;
	private GameView view;
	private GameModel model;

	@Before
	public void openLevelOne() throws Exception {
		activity = launch();
		GamePreview preview = (GamePreview) shown(activity);
		view = openLevel(activity, 1);
		// The map preview's gm is the model the opened game view plays, so changes made to it show
		// up in the view's menus.
		model = preview.gm;
	}

	/**
	 * Lets enemies in at the end of the path until the lives are down by n.
	 */
	private void loseLives(int n) {
		// Each enemy is placed on the last path point with its checkpoint at the last index, so
		// updating lets it in at once. The loop of 10 ms updates runs at most 2 * n times and
		// stops as soon as no enemy is left.
		List<Integer> xs = model.getXpath();
		int last = xs.size() - 1;
		for (int i = 0; i < n; i++) {
			Enemy enemy = new EnemyNormal(0, 1, 0, model);
			enemy.setCheckpoint(last);
			enemy.setCoordinates(new Coordinate(xs.get(last), model.getYpath().get(last)));
			model.getOrcs().add(enemy);
		}
		for (int i = 0; i < 2 * n && !model.getOrcs().isEmpty(); i++) {
			model.updateModel(0.01f);
		}
	}

	/**
	 * Six Normal towers beside level 1's path, where they see much of it: enough to stop its whole
	 * wave.
	 */
	private void defend() {
		// A tile (col, row) is touched at its centre, col * 29 + 14 and row * 29 + 14, so tile (7,
		// 2) is dragged to (217, 72). Button x 20 builds a Normal tower.
		int[][] tiles = {{7, 2}, {7, 3}, {8, 3}, {10, 4}, {11, 5}, {4, 2}};
		for (int[] tile : tiles) {
			drag(view, 20, tile[0] * 29 + 14, tile[1] * 29 + 14);
		}
	}

	/**
	 * The pause, win and game-over menus are chosen with only an ACTION_UP at the entry's point.
	 */
	private void release(float x, float y) {
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	private Player savedPlayer() throws Exception {
		return (Player) read(activity, "psave2.ser");
	}

	@Test
	public void theSpeedButtonTogglesTheGameSpeed() {
		// (340, 290) is the speed button. The first press sets the multiplier to 3, and the second
		// sets it to 1.25.
		touch(view, MotionEvent.ACTION_DOWN, 340, 290);
		assertEquals(3f, model.getSpeedMulti(), 0);
		touch(view, MotionEvent.ACTION_DOWN, 340, 290);
		assertEquals(1.25f, model.getSpeedMulti(), 0);
	}

	@Test
	public void theMenuButtonPausesAndResumeGoesOn() {
		// (420, 290) is the menu button and pauses on press. Releasing at (200, 130), the resume
		// entry, runs the game again and clears the menu-pressed flag.
		touch(view, MotionEvent.ACTION_DOWN, 420, 290);
		assertEquals(model.statePaused(), model.getState());
		release(200, 130);
		assertEquals(model.stateRunning(), model.getState());
		assertFalse(model.getMenuPressed());
	}

	@Test
	public void theBackAndMenuKeysPauseWithoutLeaving() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(model.statePaused(), model.getState());
		assertFalse(activity.isFinishing());
		// Setting the state back to running lets the menu key's pause be seen on its own.
		model.setState(model.stateRunning());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(model.statePaused(), model.getState());
	}

	@Test
	public void anIncomingCallPauses() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The phone state change alone pauses the model, with no touch.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertEquals(model.statePaused(), model.getState());
	}

	@Test
	public void thePauseMenuGoesBackToTheMapWithTheGameSaved() throws Exception {
		touch(view, MotionEvent.ACTION_DOWN, 420, 290);
		// (200, 170) on the pause menu goes back to the map. The layout holds the preview and the
		// ad banner again, and mathsave1.ser holds level 1.
		release(200, 170);
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof GamePreview);
		assertTrue(layout.getChildAt(1) instanceof AdView);
		assertEquals(1, ((GameModel) read(activity, "mathsave1.ser")).getLevelNormal());
	}

	@Test
	public void thePauseMenuSavesAndExits() throws Exception {
		touch(view, MotionEvent.ACTION_DOWN, 420, 290);
		// (200, 200) finishes the activity, and the model is saved in its paused state.
		release(200, 200);
		assertTrue(activity.isFinishing());
		assertEquals(model.statePaused(), ((GameModel) read(activity, "mathsave1.ser")).getState());
	}

	@Test
	public void saveAndNextKeepsTheStarsAndOpensTheNextLevelOnTheMap() throws Exception {
		// With defend's six towers, 300 seconds of play end in a win with all 30 lives kept.
		defend();
		play(model, 300);
		assertEquals(model.stateWin(), model.getState());
		assertEquals(30, model.getLife());
		// (200, 170) on the win screen saves and goes to the map. The 30 lives are stored as 3
		// stars for level 1, at index 0, and the model is saved in its win state.
		release(200, 170);
		assertEquals(3, (int) savedPlayer().getProgress().get(0));
		assertEquals(model.stateWin(), ((GameModel) read(activity, "mathsave1.ser")).getState());
		GamePreview map = (GamePreview) shown(activity);
		// Opens the next level as a player would, with world 1's picture and then tile 2 at (120,
		// 110).
		tap(map, 80, 150);
		touch(map, MotionEvent.ACTION_DOWN, 120, 110);
		assertEquals(2, map.gm.getLevelNormal());
		assertNotNull(awaitGame(activity));
	}

	@Test
	public void starsComeFromTheLivesLeftAndOnlyABetterScoreIsKept() throws Exception {
		// Each row is the total of lives lost so far and the stars expected from 30 lives: 0 lost
		// gives 3, 1 to 15 give 2, and 16 gives 1.
		int[][] livesLostAndStars = {{0, 3}, {1, 2}, {15, 2}, {16, 1}};
		int lost = 0;
		for (int[] row : livesLostAndStars) {
			// A fresh Player each round scores every row on its own, not against an earlier better
			// result.
			view.setPlayer(new Player());
			model.setState(model.stateRunning());
			// The model keeps its lives between rows, so only the difference is lost. Going from 1
			// to 15, for example, loses 14 more.
			loseLives(row[0] - lost);
			lost = row[0];
			// Forces the win and picks (200, 200) so the stars are written to psave2.ser.
			model.setState(model.stateWin());
			release(200, 200);
			assertEquals("lives " + model.getLife(), row[1], (int) savedPlayer().getProgress().get(0));
		}
		// The player already holds 3 stars, so the win with 16 lives lost (1 star) saves 3 again:
		// the worse score does not replace the better one.
		view.setPlayer(playerWith(3));
		release(200, 200);
		assertEquals(3, (int) savedPlayer().getProgress().get(0));
	}

	@Test
	public void theWinScreenSharesTheLevelWorldAndStars() {
		defend();
		play(model, 300);
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The share request is checked through what it prints, so System.out is captured and
		// restored in finally even if the release throws.
		System.setOut(new PrintStream(printed, true));
		try {
			// (400, 160) is the share entry of the win screen.
			release(400, 160);
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString(), printed.toString().contains("caption=I just beat level 1 in world 1 and earned 3/3 stars :)"));
		assertTrue(printed.toString().contains("POST me/feed"));
	}

	@Test
	public void gameOverLeadsBackToTheMapOrSavesAndExits() throws Exception {
		// With no towers, the wave takes all 30 lives and play stops at game over before 300
		// seconds.
		play(model, 300);
		assertEquals(0, model.getLife());
		assertEquals(model.stateGameOver(), model.getState());
		// (200, 170) on the game-over screen goes to the map and saves the model in its game-over
		// state.
		release(200, 170);
		assertTrue(shown(activity) instanceof GamePreview);
		assertEquals(model.stateGameOver(), ((GameModel) read(activity, "mathsave1.ser")).getState());
		// The game is shown again the way the map hands one on, so the other entry can be checked:
		// (200, 200) finishes the activity.
		view = show(activity, model, new Player());
		release(200, 200);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aResumedGameHasItsTowersEnemiesMoneyAndPathAndPlaysOn() throws Exception {
		// (130, 72) snaps to tile (4, 2) at (116, 58). With 8 seconds of play the saved game has a
		// tower, enemies and spent money.
		drag(view, 20, 130, 72);
		play(model, 8);
		int enemies = model.getOrcs().size();
		touch(view, MotionEvent.ACTION_DOWN, 420, 290);
		release(200, 200);

		// The second launch reads the save. (160, 180) on the saved-game offer resumes it, and
		// gmsaved is the model read from mathsave1.ser.
		MainActivity again = launch();
		GamePreview preview = (GamePreview) shown(again);
		tap(preview, 160, 180);
		GameView resumed = (GameView) shown(again);
		GameModel saved = preview.gmsaved;
		assertEquals(1, saved.getElfList().size());
		assertEquals(enemies, saved.getOrcs().size());
		assertEquals(model.getMoney(), saved.getMoney());
		assertEquals(model.getXpath(), saved.getXpath());
		// Releasing at the resume entry sets the loaded game running.
		touch(resumed, MotionEvent.ACTION_UP, 200, 130);
		assertEquals(saved.stateRunning(), saved.getState());
		double x = saved.getOrcs().get(0).getX();
		double y = saved.getOrcs().get(0).getY();
		saved.updateModel(0.1f);
		// One 0.1 s update must move the first enemy, which shows as a change in x + y.
		assertNotEquals(x + y, saved.getOrcs().get(0).getX() + saved.getOrcs().get(0).getY(), 0.01);
		// The loaded tower still holds its tile, so a new tower at (116, 58) is refused.
		assertFalse(saved.canAddTower(new TowerNormal(116, 58, saved)));
	}

	@Test
	public void theGameRunsWhileTheSurfaceIsThereAndWhenItGoesPausesAndIsSaved() throws Exception {
		// Creating the surface starts the game. The main looper is idled until the model's time
		// reaches 1, or for at most 100 rounds.
		surfaceCreated(view);
		for (int i = 0; i < 100 && model.getTime() < 1; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(model.getTime() >= 1);
		// Destroying the surface pauses the model and writes mathsave1.ser.
		surfaceDestroyed(view);
		assertEquals(model.statePaused(), model.getState());
		assertEquals(model.statePaused(), ((GameModel) read(activity, "mathsave1.ser")).getState());
		// Draws once with a surface present, then destroys it in finally even if drawing throws.
		surfaceCreated(view);
		try {
			view.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
		} finally {
			surfaceDestroyed(view);
		}
	}
}
