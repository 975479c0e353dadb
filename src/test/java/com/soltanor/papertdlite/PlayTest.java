/*
 * Tests level 1 opened from the map: waves along the path, building by dragging from the button
 * bar, target rules, cooldowns, projectile effects, upgrades and selling. Some tests touch the
 * view at fixed points as a player would. Others call the model, towers and projectiles directly,
 * placing enemies with at and towers with built so each scene is exact. A 60-money Normal tower
 * leaves 340, so level 1 starts with 400 money and 30 lives.
 */
package com.soltanor.papertdlite;

import static com.soltanor.papertdlite.Screens.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;

import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Waves, building, fighting, upgrading and selling on level 1, opened from the map.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	private MainActivity activity;
	private GameView view;
	private GameModel model;

	@Before
	public void openLevelOne() throws Exception {
		activity = launch();
		GamePreview preview = (GamePreview) shown(activity);
		view = openLevel(activity, 1);
		model = preview.gm;
	}

	/**
	 * Adding the enemy to the model's list is what makes towers see it as a target.
	 */
	private Enemy at(Enemy enemy, double x, double y) {
		enemy.setCoordinates(new Coordinate(x, y));
		model.getOrcs().add(enemy);
		return enemy;
	}

	/**
	 * Counts the calls to built, so each tower takes the next tile in its list.
	 */
	private int builtTowers = 0;

	/**
	 * Builds the tower on the next free tile around (40, 70).
	 */
	private Tower built(Tower tower) {
		// Tile (1, 2) lies at (29, 58), and all six tiles sit near the enemies placed at (40, 70).
		// A test can call built at most six times before the index runs past the list.
		int[][] tiles = {{1, 2}, {0, 2}, {2, 2}, {1, 4}, {0, 4}, {2, 4}};
		model.buildTower(tower, tiles[builtTowers][0], tiles[builtTowers][1]);
		builtTowers++;
		return tower;
	}

	/**
	 * Every nextInt returns 0, so the fire and tesla rolls come out the same each run. The tests
	 * expect this to give the crit and the stun.
	 */
	private static Random alwaysLucky() {
		return new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		};
	}

	@Test
	public void theWaveWalksThePathAndEachEnemyAtItsEndCostsALife() {
		// Updates until the first enemy appears, then checks that it starts within 2 pixels of the
		// first path point.
		while (model.getOrcs().isEmpty()) {
			model.updateModel(0.05f);
		}
		Enemy first = model.getOrcs().get(0);
		assertEquals(model.getXpath().get(0), first.getX(), 2);
		assertEquals(model.getYpath().get(0), first.getY(), 2);
		// The enemy leaves the list at the last path point, and one of the 30 lives is lost.
		while (model.getOrcs().contains(first)) {
			model.updateModel(0.05f);
		}
		int last = model.getXpath().size() - 1;
		assertEquals(model.getXpath().get(last), first.getX(), 2);
		assertEquals(model.getYpath().get(last), first.getY(), 2);
		assertEquals(29, model.getLife());
	}

	@Test
	public void everyLevelHasAPathAndAWaveThatCostsAllLivesUndefended() {
		for (int level = 1; level <= 37; level++) {
			// The world is derived from the level, so level 13 gives 12 / 12 + 1 = world 2.
			GameModel game = newModel(activity, (level - 1) / 12 + 1, level);
			assertFalse("path of level " + level, game.getXpath().isEmpty());
			// A last send time above 0 shows the level's wave has enemies.
			assertTrue("wave of level " + level, game.getOrcBarrack().getLastOrcTime(game.getLevel()) > 0);
			play(game, 300);
			assertEquals("lives left undefended on level " + level, game.stateGameOver(), game.getState());
		}
	}

	@Test
	public void anOrcWhoseTextComesInPiecesIsReadAsOneEnemy() throws Exception {
		// Feeds SAX events by hand so the orc's text arrives in two characters calls, "FA2 1" and
		// " 3.5". The handler must join them to read the type and the time 3.5.
		ParsingXML handler = new ParsingXML(model, new OrcBarrack(model));
		AttributesImpl wave = new AttributesImpl();
		wave.addAttribute("", "wavenumber", "wavenumber", "CDATA", "" + model.getLevel());
		handler.startElement("", "wave", "wave", wave);
		handler.startElement("", "orc", "orc", new AttributesImpl());
		char[] text = "FA2 1 3.5".toCharArray();
		handler.characters(text, 0, 5);
		handler.characters(text, 5, 4);
		handler.endElement("", "orc", "orc");
		handler.endElement("", "wave", "wave");
		OrcBarrack barrack = handler.getParsedData();
		assertEquals(3.5, barrack.getLastOrcTime(model.getLevel()), 0);
		// After one call with 4, the next call returns the FA2 enemy as an EnemyFast2, and the
		// barrack reports its last mob sent.
		barrack.sendOutOrc(model.getLevel(), 4);
		assertTrue(barrack.sendOutOrc(model.getLevel(), 0) instanceof EnemyFast2);
		assertTrue(barrack.getLastMobSent());
	}

	@Test
	public void aTowerDraggedOntoAFreeTileIsBuiltThereAndPaid() {
		// (43, 72) snaps to tile (1, 2) at (29, 58). The 60 cost leaves 340, and the dragged tower
		// is cleared.
		drag(view, 20, 43, 72);
		assertEquals(1, model.getElfList().size());
		Tower tower = model.getElfList().get(0);
		assertTrue(tower instanceof TowerNormal);
		assertEquals(29, tower.getX(), 0);
		assertEquals(58, tower.getY(), 0);
		assertEquals(340, model.getMoney());
		assertNull(model.getMovableElf());
	}

	@Test
	public void buildingIsRefusedOnPathTowerAndBorderTilesAndWhenUnaffordable() {
		// In turn: (72, 101) on the path and (470, 50) at the border are refused, (43, 72) is
		// built, and (50, 80) falls on the same tile (1, 2) and is refused, so only one tower is
		// paid.
		drag(view, 20, 72, 101);
		drag(view, 20, 470, 50);
		drag(view, 20, 43, 72);
		drag(view, 20, 50, 80);
		assertEquals(1, model.getElfList().size());
		assertEquals(340, model.getMoney());
		// 59 is one short of the tower's 60, so nothing is built and nothing is taken.
		model.setMoney(59);
		drag(view, 20, 43, 130);
		assertEquals(1, model.getElfList().size());
		assertEquals(59, model.getMoney());
	}

	@Test
	public void fireNeedsTwentyFiveStarsAndTeslaFiftyFive() {
		// Eight 3-star levels give 24 stars, one short of what the fire button at x 230 needs. A
		// ninth level with 1 star makes 25.
		view.setPlayer(playerWith(3, 3, 3, 3, 3, 3, 3, 3));
		touch(view, MotionEvent.ACTION_DOWN, 230, 290);
		assertNull(model.getMovableElf());
		view.setPlayer(playerWith(3, 3, 3, 3, 3, 3, 3, 3, 1));
		touch(view, MotionEvent.ACTION_DOWN, 230, 290);
		assertTrue(model.getMovableElf().getTower() instanceof TowerFire);
		touch(view, MotionEvent.ACTION_UP, 230, 290);
		touch(view, MotionEvent.ACTION_DOWN, 280, 290);
		assertNull(model.getMovableElf());
		// 18 levels at 3 stars and one at 1 give 55 stars, which unlock the tesla button at x 280
		// where 25 did not.
		view.setPlayer(playerWith(3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 1));
		touch(view, MotionEvent.ACTION_DOWN, 280, 290);
		assertTrue(model.getMovableElf().getTower() instanceof TowerTesla);
	}

	@Test
	public void towersBesideThePathKillAnEnemyForItsReward() {
		// Two towers cost 120 of 400, leaving 280. In 20 seconds one enemy dies for 5, and no life
		// is lost.
		drag(view, 20, 43, 72);
		drag(view, 20, 130, 72);
		play(model, 20);
		assertEquals(280 + 5, model.getMoney());
		assertEquals(30, model.getLife());
	}

	@Test
	public void upgradesAreChargedUntilMaxAndSellingPaysAndFreesTheTile() {
		drag(view, 20, 43, 72);
		Tower tower = model.getElfList().get(0);
		// Enough money for every upgrade. Touching the tower at (40, 65) selects it.
		model.setMoney(2000);
		touch(view, MotionEvent.ACTION_DOWN, 40, 65);
		assertSame(tower, model.getSelectedElf());
		// Four presses on damage at (150, 90) charge only three times, 160, 260 and 300, ending at
		// level 4 and 90 damage. The fourth press is neither applied nor charged.
		for (int i = 0; i < 4; i++) {
			touch(view, MotionEvent.ACTION_DOWN, 150, 90);
		}
		assertEquals(4, tower.getLevel(1));
		assertEquals(90, tower.getDamage());
		assertEquals(2000 - 160 - 260 - 300, model.getMoney());
		// (300, 90) raises attack speed to 2.0 and (150, 170) raises range to 80, each for 160:
		// 2000 - 720 - 320 = 960.
		touch(view, MotionEvent.ACTION_DOWN, 300, 90);
		assertEquals(2.0f, tower.getAttackSpeed(), 0);
		touch(view, MotionEvent.ACTION_DOWN, 150, 170);
		assertEquals(80, tower.getRange());
		assertEquals(960, model.getMoney());
		touch(view, MotionEvent.ACTION_DOWN, 300, 170);
		// Selling at (300, 170) returns half of all paid: the 60 to build plus 1040 in upgrades
		// make 1100, and 1100 / 2 = 550 gives 1510.
		assertEquals(960 + (60 + 160 + 260 + 300 + 160 + 160) / 2, model.getMoney());
		assertNull(model.getSelectedElf());
		// The sold tower leaves the list on the next update, and its tile at (29, 58) can be built
		// on again.
		model.updateModel(0.05f);
		assertTrue(model.getElfList().isEmpty());
		assertTrue(model.canAddTower(new TowerNormal(29, 58, model)));
	}

	@Test
	public void eachTowerShootsOnlyTheEnemiesItIsMadeFor() {
		// The air tower has no shot at a ground enemy.
		Enemy ground = at(new EnemyNormal(0, 1, 0, model), 40, 70);
		assertNull(built(new TowerAir(0, 0, model)).getNextProjectile());
		// A flyer beside the ground enemy is targeted even with the ground enemy still there.
		Enemy flyer = at(new EnemyAir(10, 4, 0, model), 45, 75);
		assertSame(flyer, built(new TowerAir(0, 0, model)).getNextProjectile().getTarget());
		// With only the flyer left, the AOE tower has no shot.
		model.getOrcs().remove(ground);
		assertNull(built(new TowerAOE(0, 0, model)).getNextProjectile());
		model.getOrcs().clear();
		// The ice tower skips an immune enemy and one already iced.
		at(new EnemyImmune(9, 5, 0, model), 40, 70);
		at(new EnemyNormal(0, 1, 0, model), 40, 70).setDotIce(true);
		assertNull(built(new TowerIce(0, 0, model)).getNextProjectile());
		at(new EnemyNormal(0, 1, 0, model), 40, 70);
		// The Normal tower targets the enemy that was updated 0.1 s rather than the fresh one
		// beside it.
		Enemy ahead = new EnemyNormal(0, 1, 0, model);
		ahead.update(0.1f);
		at(ahead, 45, 70);
		assertSame(ahead, built(new TowerNormal(0, 0, model)).getNextProjectile().getTarget());
		model.getOrcs().clear();
		// An enemy at (300, 200) is out of reach of the tower at tile (2, 4), so it has no shot.
		at(new EnemyNormal(0, 1, 0, model), 300, 200);
		assertNull(built(new TowerNormal(0, 0, model)).getNextProjectile());
	}

	@Test
	public void aTowerWaitsOutItsCooldownBetweenShots() {
		// A tank with 1500 health survives the shot and stays a target.
		at(new EnemyTank6(24, 3, 0, model), 40, 70);
		Tower tower = built(new TowerNormal(0, 0, model));
		assertNotNull(tower.getNextProjectile());
		// One second after a shot the tower is still cooling down. Three more seconds, divided by
		// the speed multiplier, bring it past its cooldown.
		tower.update(1f);
		assertNull(tower.getNextProjectile());
		tower.update(3f / model.getSpeedMulti());
		assertNotNull(tower.getNextProjectile());
	}

	@Test
	public void projectilesDealTheirDamageAndEffects() {
		Tower tower = built(new TowerNormal(0, 0, model));
		Enemy target = at(new EnemyTank6(24, 3, 0, model), 40, 70);
		// A Normal hit takes 15 of the tank's 1500 health.
		new ProjNormal(target, tower, model, 1).inflictDmg();
		assertEquals(1500 - 15, target.getHealth());

		Enemy slowed = at(new EnemyNormal(0, 1, 0, model), 40, 70);
		new ProjIce(slowed, new TowerIce(0, 0, model), model, 1).inflictDmg();
		slowed.update(0.05f);
		// After one update, the iced enemy moves at 0.6 of speed 25, which is 15.
		assertEquals(25 * 0.6, slowed.getSpeed(), 0.001);

		Enemy near = at(new EnemyTank6(24, 3, 0, model), 65, 70);
		Enemy far = at(new EnemyTank6(24, 3, 0, model), 100, 70);
		// With splash radius 50 around the target at (40, 70), the target takes the full 15 and
		// near, 25 away, takes 15 cut by a quarter, (int) 11.25 = 11. Far, 60 away, is not hit.
		new ProjAOE(target, new TowerAOE(0, 0, model), model, 1, 50).inflictDmg();
		assertEquals(1500 - 15 - 15, target.getHealth());
		assertEquals(1500 - (int) (15 * (1 - 0.25)), near.getHealth());
		assertEquals(1500, far.getHealth());

		Enemy burning = at(new EnemyTank6(24, 3, 0, model), 40, 70);
		ProjFire fire = new ProjFire(burning, new TowerFire(0, 0, model), model, 1);
		// With the lucky roll the fire hit deals 30, double 15, and sets a crit burn. Three ticks
		// of just over 2 seconds each, scaled by speed, then take 15 more.
		fire.random = alwaysLucky();
		fire.inflictDmg();
		assertEquals(1500 - 30, burning.getHealth());
		assertTrue(burning.getCritDot());
		for (int i = 0; i < 3; i++) {
			burning.fireDot(2f / model.getSpeedMulti() + 0.01f);
		}
		assertEquals(1500 - 30 - 15, burning.getHealth());

		Enemy stunned = at(new EnemyTank6(24, 3, 0, model), 40, 70);
		ProjTesla tesla = new ProjTesla(stunned, new TowerTesla(0, 0, model), model, 1);
		// With the lucky roll the tesla hit deals 12 and stuns, so half a second later the enemy
		// is still at x 40.
		tesla.random = alwaysLucky();
		tesla.inflictDmg();
		stunned.update(0.5f);
		assertEquals(40, stunned.getX(), 0);
		assertEquals(1500 - 12, stunned.getHealth());
	}

	@Test
	public void livesAtZeroEndTheGame() {
		List<Integer> xs = model.getXpath();
		for (int i = 0; i < 6; i++) {
			// Six bosses at the last path point, with their checkpoint at its index, reach the end
			// within 1 second and take all 30 lives.
			Enemy boss = at(new EnemyBoss(11, 7, 0, model), xs.get(xs.size() - 1), model.getYpath().get(xs.size() - 1));
			boss.setCheckpoint(xs.size() - 1);
		}
		play(model, 1);
		assertEquals(0, model.getLife());
		assertEquals(model.stateGameOver(), model.getState());
	}
}
