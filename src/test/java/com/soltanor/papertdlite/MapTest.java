/*
 * Launches the activity under Robolectric and checks the map by drawing it into a 480x320 bitmap
 * and comparing single pixels with fixed colours, within the tolerance of shows. Touches go to the
 * preview at fixed points. A Player written to psave2.ser before launch decides which worlds,
 * tiles and shop items are open. A started level is checked through the preview's gm field, which
 * stays null while none is opened, and through the game view that awaitGame waits for.
 */
package com.soltanor.papertdlite;

import static com.soltanor.papertdlite.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, the world map, the star shop and the level tiles, as the player touches them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	/**
	 * Colours sampled at fixed points to tell screens apart. CHOOSE_WORLD and SAVED_GAME are the
	 * same colour and differ only in where they are sampled.
	 */
	private static final String CHOOSE_WORLD = "#5a4630";
	private static final String SAVED_GAME = "#5a4630";
	private static final String BACKGROUND = "#c9b27c";
	private static final String WORLD_1 = "#e6f0fa";
	private static final String WORLD_2 = "#2e6b2e";
	private static final String WORLD_3 = "#5a8fd0";
	private static final String TILE = "#f4eedc";
	private static final String LOCKED = "#3c3c3c";
	private static final String UNLOCKED = "#2e8b2e";
	private static final String SHOP = "#7d8fa8";

	/**
	 * The player save must exist before launch so the map starts with that player's stars.
	 */
	private static MainActivity launchWith(Player player) throws Exception {
		write(RuntimeEnvironment.getApplication(), "psave2.ser", player);
		return launch();
	}

	/**
	 * A player who cleared the first levels with the given stars each.
	 */
	private static Player cleared(int levels, int stars) {
		Player player = new Player();
		// Levels 0 to levels - 1 get the stars, so cleared(11, 3) gives 33 stars over the first 11
		// levels.
		for (int i = 0; i < levels; i++) {
			player.setStars(i, stars);
		}
		return player;
	}

	/**
	 * Whether touching the world picture at x with this player's stars shows that world's title.
	 */
	private static boolean opens(GamePreview preview, Player player, int x, String title) {
		// Resetting the player and state 2 before each tap lets one preview check several players
		// in a row.
		preview.player = player;
		preview.setState(2);
		tap(preview, x, 150);
		return shows(preview, title, 150, 60);
	}

	@Test
	public void theMapShowsFirstWithTheAdBanner() {
		MainActivity activity = launch();
		// The content's first child is a RelativeLayout holding the map preview and then the ad
		// banner.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout instanceof RelativeLayout);
		assertTrue(layout.getChildAt(0) instanceof GamePreview);
		assertTrue(layout.getChildAt(1) instanceof AdView);
		assertTrue(shows(layout.getChildAt(0), CHOOSE_WORLD, 150, 60));
	}

	@Test
	public void theMapIsDrawnAgainWhenItsSurfaceComesBack() {
		GamePreview preview = (GamePreview) shown(launch());
		// Create, destroy and create again, so the map drawn afterwards comes from the second
		// creation.
		surfaceCreated(preview);
		surfaceDestroyed(preview);
		surfaceCreated(preview);
		try {
			assertTrue(shows(preview, CHOOSE_WORLD, 150, 60));
		} finally {
			surfaceDestroyed(preview);
		}
	}

	@Test
	public void aSavedGameIsOfferedFirstAndNewGoesToTheMap() throws Exception {
		// A model saved in mathsave1.ser makes the map offer it before the world choice.
		write(RuntimeEnvironment.getApplication(), "mathsave1.ser", newModel(RuntimeEnvironment.getApplication(), 1, 1));
		GamePreview preview = (GamePreview) shown(launch());
		assertTrue(shows(preview, SAVED_GAME, 100, 60));
		// (270, 170) picks a new game, which leads to the world choice.
		tap(preview, 270, 170);
		assertTrue(shows(preview, BACKGROUND, 100, 60));
		assertTrue(shows(preview, CHOOSE_WORLD, 150, 60));
	}

	@Test
	public void worldOneShowsItsTilesAndBackLeadsToTheWorldsThenOut() {
		MainActivity activity = launch();
		GamePreview preview = (GamePreview) shown(activity);
		// (80, 150) opens world 1. For a player with no stars, tile 1 at (40, 100) is open and
		// tile 2 at (110, 100) is locked.
		tap(preview, 80, 150);
		assertTrue(shows(preview, WORLD_1, 150, 55));
		assertTrue(shows(preview, TILE, 40, 100));
		assertTrue(shows(preview, LOCKED, 110, 100));
		// (420, 290) is back: first to the world choice, then out of the activity.
		tap(preview, 420, 290);
		assertTrue(shows(preview, CHOOSE_WORLD, 150, 60));
		assertFalse(activity.isFinishing());
		tap(preview, 420, 290);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void worldsTwoAndThreeNeedTheirLastLevelClearedAndEnoughStars() throws Exception {
		// Stars 3+3+3, eight 1s and 3 make 20 with level 12 cleared, which opens world 2. 19
		// stars, or 33 stars without level 12, do not.
		GamePreview preview = (GamePreview) shown(launchWith(playerWith(3, 3, 3, 1, 1, 1, 1, 1, 1, 1, 1, 3)));
		assertTrue(opens(preview, preview.player, 240, WORLD_2));
		assertFalse(opens(preview, playerWith(3, 3, 2, 1, 1, 1, 1, 1, 1, 1, 1, 3), 240, WORLD_2));
		assertFalse(opens(preview, cleared(11, 3), 240, WORLD_2));
		// 24 levels at 2 stars plus one more on levels 1 and 2 give 50 stars with level 24
		// cleared, which opens world 3. 48 stars, or 69 stars without level 24, do not.
		Player fifty = cleared(24, 2);
		fifty.setStars(0, 3);
		fifty.setStars(1, 3);
		assertTrue(opens(preview, fifty, 400, WORLD_3));
		assertFalse(opens(preview, cleared(24, 2), 400, WORLD_3));
		assertFalse(opens(preview, cleared(23, 3), 400, WORLD_3));
	}

	@Test
	public void theStarShopShowsWhatTheStarsHaveUnlockedAndBackReturns() throws Exception {
		// cleared(9, 3) gives 27 stars, which unlocks the item at y 112 but not those at 75 and
		// 185. 57 stars from cleared(19, 3) unlock 75 and 185 but not 225.
		GamePreview preview = (GamePreview) shown(launchWith(cleared(9, 3)));
		tap(preview, 200, 290);
		assertTrue(shows(preview, SHOP, 20, 20));
		assertTrue(shows(preview, LOCKED, 390, 75));
		assertTrue(shows(preview, UNLOCKED, 390, 112));
		assertTrue(shows(preview, LOCKED, 390, 185));
		// Replacing the player field is enough, because the next draw uses the new stars.
		preview.player = cleared(19, 3);
		assertTrue(shows(preview, UNLOCKED, 390, 75));
		assertTrue(shows(preview, UNLOCKED, 390, 185));
		assertTrue(shows(preview, LOCKED, 390, 225));
		tap(preview, 420, 290);
		assertTrue(shows(preview, CHOOSE_WORLD, 150, 60));
	}

	@Test
	public void aTileOpensItsLevelOnceTheOneBeforeIsCleared() throws Exception {
		MainActivity activity = launchWith(cleared(1, 2));
		GamePreview preview = (GamePreview) shown(activity);
		tap(preview, 80, 150);
		// With only level 1 cleared, tile 3 at (190, 110) opens nothing and gm stays null.
		touch(preview, MotionEvent.ACTION_DOWN, 190, 110);
		assertNull(preview.gm);
		// Tile 2 starts loading. A progress dialog shows until awaitGame sees the game view, and
		// it is gone afterwards.
		touch(preview, MotionEvent.ACTION_DOWN, 120, 110);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		assertTrue(loading.isShowing());
		GameView game = awaitGame(activity);
		assertFalse(loading.isShowing());
		assertEquals(2, preview.gm.getLevelNormal());
		assertEquals(1, preview.gm.getWorld());
		assertNotNull(game);
	}

	@Test
	public void onceLevelFiveIsClearedTileSixOpensTheStoreSearchInstead() throws Exception {
		// Tile 6 sits at 30 + 70 * 5 + 20 = 400. Once level 5 is cleared, it starts a store search
		// intent instead of a game, and the map stays shown.
		MainActivity activity = launchWith(cleared(5, 3));
		GamePreview preview = (GamePreview) shown(activity);
		tap(preview, 80, 150);
		touch(preview, MotionEvent.ACTION_DOWN, 400, 110);
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		assertEquals("market://search?q=publisher.example", search.getDataString());
		assertNull(preview.gm);
		assertSame(preview, shown(activity));
	}

	@Test
	public void theSecretLevelNeedsAllOneHundredAndEightStars() throws Exception {
		// 35 levels at 3 stars plus level 36 at 2 make 107 stars. The secret tile at (190, 280) in
		// world 3 opens only after level 36 is raised to 3, making 108.
		Player almost = cleared(35, 3);
		almost.setStars(35, 2);
		MainActivity activity = launchWith(almost);
		GamePreview preview = (GamePreview) shown(activity);
		tap(preview, 400, 150);
		touch(preview, MotionEvent.ACTION_DOWN, 190, 280);
		assertNull(preview.gm);
		preview.player.setStars(35, 3);
		touch(preview, MotionEvent.ACTION_DOWN, 190, 280);
		// The secret tile opens level 37 of world 3.
		assertEquals(37, preview.gm.getLevelNormal());
		assertEquals(3, preview.gm.getWorld());
		assertNotNull(awaitGame(activity));
	}
}
