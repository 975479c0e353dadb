/*
 * Holds the whole state of one tower-defense game: towers, enemies, projectiles, money, lives,
 * level and run state. initialize builds the set of blocked tiles from tower footprints, the
 * level's path cells and a border around the 16 by 9 play grid. On its first run, initialize also
 * turns path cells into pixel points and parses the wave XML into the barrack. updateModel then
 * advances one frame in a fixed order: time, loss check, spawning, win check, tower cleanup and
 * firing, projectiles, explosions and enemies. buildTower, canAddTower and removeElf keep the
 * blocked-tile set in step with the tower list, so initialize must run first.
 */
package com.soltanor.papertdlite;

import android.content.Context;
import android.graphics.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GameModel implements Serializable {
	private static final long serialVersionUID = 1L;

	// Initiating variables
	private List<Tower> towers = new ArrayList<Tower>();

	/**
	 * Live enemies. An entry leaves this list when it reaches the last checkpoint or when its
	 * death animation drops below zero.
	 */
	private List<Enemy> sOrcs = new ArrayList<Enemy>();

	private int world = 1;

	// Paths
	private LevelPath levelPath;

	/**
	 * Cell indices for the current level, each encoding column * 9 + row. For example, 23 gives
	 * row 23 % 9 = 5 and column 2, which is pixel (58, 145).
	 */
	private List<Integer> currentPath;
	private List<Integer> xPath = new ArrayList<Integer>();
	private List<Integer> yPath = new ArrayList<Integer>();
	/**
	 * Gets every enemy whose reward has been paid. Nothing in this class ever removes entries.
	 */
	private List<Enemy> rewardAfterDeath = new ArrayList<Enemy>();

	// Projectiles
	private List<Projectile> explosionProjectile = new ArrayList<Projectile>();
	/**
	 * Projectiles in flight. On collision they move to explosionProjectile, except ProjTesla,
	 * which is simply dropped.
	 */
	private List<Projectile> sProjectiles = new ArrayList<Projectile>();

	// Gold and level
	private int money = 400;
	/**
	 * One-based level. getLevel returns level - 1 to index the path list and the barrack.
	 */
	private int level = 1;
	/**
	 * Player lives. Enemies reaching the end subtract from this, and at zero or below the next
	 * update switches to game over.
	 */
	private int life = 30;

	// Choosing soldiers
	private List<String> sChoosenSoldiers;

	// Saving choosensSoldiers
	public List<String> sChoosenSoldiersSaved;

	private Tower mSelectedElf = null;

	private OrcBarrack mOrcBarrack = new OrcBarrack(this);

	/**
	 * Serialized so that a restored game does not append the path points again or re-read the
	 * waves in initialize.
	 */
	private boolean parsed = false;

	// Different states
	private final int STATE_RUNNING = 1;
	private final int STATE_GAMEOVER = 2;
	private final int STATE_WIN = 3;
	private final int STATE_PAUSED = 4;

	/**
	 * updateModel does nothing unless this equals STATE_RUNNING.
	 */
	private int GAME_STATE = STATE_RUNNING;

	/**
	 * Scales only the game clock in thetime. Objects still receive the raw timeDelta.
	 */
	private float GAME_SPEED_MULTIPLIER = 1.25f;

	private boolean speedPressed = false;
	private boolean menuPressed = false;
	private String theMsg = "";

	/**
	 * Not serialized, so it is null after restoring until initialize rebuilds it from towers and
	 * the path.
	 */
	private transient HashSet<Point> sOccupiedTilePositions;

	private boolean mShowTooltip = false;
	private boolean mAllowBuild = false;

	private boolean mWaitingToBuild = true;

	private float thetime = 0;
	/**
	 * Set once the barrack reports its last mob. The win check needs this flag as well as an empty
	 * enemy list.
	 */
	private boolean mCreatedLastWave = false;

	/**
	 * Pixels per tile.
	 */
	private final int GAME_TILE_SIZE = 29;

	private MovableElf mMovableElf;

	/**
	 * Must run after construction and after deserialization, before any placement call, because it
	 * creates sOccupiedTilePositions.
	 */
	public void initialize(Context context) {

		sOccupiedTilePositions = new HashSet<Point>();
		// Re-blocks each tower's width by height footprint, starting at the tile its pixel
		// position divides down to.
		for (Tower elf : towers) {
			for (int i = 0; i < elf.getWidth(); ++i) {
				for (int j = 0; j < elf.getHeight(); ++j) {
					sOccupiedTilePositions.add(new Point((int) elf.getX()
							/ getGameTileSize() + i, (int) elf.getY()
							/ getGameTileSize() + j));
				}
			}
		}

		boolean first = true;

		levelPath = new LevelPath();
		currentPath = levelPath.getPaths().get(getLevel());
		
		int size = currentPath.size();

		// Visits consecutive pairs of points, so a path with fewer than two points adds nothing.
		// The first point is recorded once, then each pair adds its second point, so xPath ends up
		// holding every point once.
		for (int i = 0; i < size - 1; i++) {
			
			int checkp = currentPath.get(i);
			int pathY = checkp%9;
			int pathX = 0;
			// Repeated subtraction of 9 computes (checkp - row) / 9, the column.
			int xCount = checkp - pathY;
			
			while (xCount != 0) {
				xCount -= 9;
				pathX++;
			}

			pathY *= getGameTileSize();
			pathX *= getGameTileSize();

			if (!parsed && first) {

				xPath.add(pathX);
				yPath.add(pathY);
				first = false;
			}

			// pathX and pathY are multiples of 29, so every pixel of the block divides to the same
			// tile. The double loop therefore blocks one tile.
			for (int x = 0; x < getGameTileSize(); ++x) {
				for (int y = 0; y < getGameTileSize(); ++y) {
					sOccupiedTilePositions.add(new Point((x + pathX)
							/ getGameTileSize(), (y + pathY) / getGameTileSize()));
				}
			}

			checkp = currentPath.get(i+1);
			pathY = checkp%9;
			pathX = 0;
			xCount = checkp - pathY;
			
			while (xCount != 0) {
				xCount -= 9;
				pathX++;
			}

			pathY *= getGameTileSize();
			pathX *= getGameTileSize();

			if (!parsed) {
				xPath.add(pathX);
				yPath.add(pathY);
			}

			for (int x = 0; x < getGameTileSize(); ++x) {
				for (int y = 0; y < getGameTileSize(); ++y) {
					sOccupiedTilePositions.add(new Point((x + pathX)
							/ getGameTileSize(), (y + pathY) / getGameTileSize()));
				}
			}
		}

		// add space for X coordinates
		for (int i = -1; i < 19; i++) {
			sOccupiedTilePositions.add(new Point(i, -2));
			sOccupiedTilePositions.add(new Point(i, -1));

			sOccupiedTilePositions.add(new Point(i, 9));
			sOccupiedTilePositions.add(new Point(i, 10));
			sOccupiedTilePositions.add(new Point(i, 11));
		}

		// add space for Y coordinates
		for (int i = -1; i < 9; i++) {
			sOccupiedTilePositions.add(new Point(-2, i));
			sOccupiedTilePositions.add(new Point(-1, i));

			sOccupiedTilePositions.add(new Point(16, i));
			sOccupiedTilePositions.add(new Point(17, i));
			sOccupiedTilePositions.add(new Point(18, i));
			sOccupiedTilePositions.add(new Point(19, i));
		}

		// If parsing throws, the exception is dropped and mOrcBarrack keeps its constructed
		// instance. parsed still becomes true, so parsing is not retried.
		if (!parsed) {

			try {

				SAXParserFactory spf = SAXParserFactory.newInstance();
				// ParsingXML matches on localName, which only a namespace aware parser fills in.
				spf.setNamespaceAware(true);
				SAXParser sp = spf.newSAXParser();

				XMLReader xr = sp.getXMLReader();
				ParsingXML myParsingXML = new ParsingXML(this, mOrcBarrack);
				xr.setContentHandler(myParsingXML);

				xr.parse(new InputSource(context.getResources().openRawResource(
						R.raw.example)));

				mOrcBarrack = myParsingXML.getParsedData();

			} catch (Exception e) {

			}
			parsed = true;
		}

		// Calls init on every ProjTesla still in flight, which includes ones restored with a saved
		// game.
		for (int i = 0; i < getProjectiles().size(); i++) {
			Projectile p = getProjectiles().get(i);
			if (p instanceof ProjTesla) {
				((ProjTesla) p).init();
			}
		}
	}

	public void setWorld(int w) {
		world = w;

	}

	public int getWorld() {
		return world;
	}

	public String getMsg() {
		return theMsg;
	}

	public void setMsg(String s) {
		theMsg = s;
	}

	public List<Projectile> getExplosionProjectile() {
		return explosionProjectile;
	}

	public OrcBarrack getOrcBarrack() {
		return mOrcBarrack;
	}

	public int getTime() {
		return (int) thetime;
	}

	public void setMenuPressed(boolean b) {
		menuPressed = b;
	}

	public boolean getMenuPressed() {
		return menuPressed;
	}

	public void setSpeedPressed(boolean b) {
		speedPressed = b;
	}

	public boolean getSpeedPressed() {
		return speedPressed;
	}

	public List<Enemy> getRewardAfterDeath() {
		return rewardAfterDeath;
	}

	public int getLife() {
		return life;
	}

	public List<Integer> getXpath() {
		return xPath;
	}

	public List<Integer> getYpath() {
		return yPath;
	}

	public LevelPath getLevelPath() {
		return levelPath;
	}

	public void setSelectedElf(Tower e) {
		mSelectedElf = e;
	}

	public Tower getSelectedElf() {
		return mSelectedElf;
	}

	public void setMoney(int m) {
		money = m;
	}

	public int getMoney() {
		return money;
	}

	public void setChoosenSoldiers(List<String> s) {
		sChoosenSoldiers = s;
	}

	public List<String> getChoosenSoldiers() {
		return sChoosenSoldiers;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level-1;
	}

	public int getLevelNormal() {

		return level;
	}

	public List<Projectile> getProjectiles() {
		return sProjectiles;
	}

	public List<Enemy> getOrcs() {
		return sOrcs;
	}

	public float getSpeedMulti() {
		return GAME_SPEED_MULTIPLIER;
	}

	public void setSpeedMulti(float s) {
		GAME_SPEED_MULTIPLIER = s;
	}

	public HashSet<Point> getOccupiedTilePositions() {
		return sOccupiedTilePositions;
	}

	public int getGameTileSize() {
		return GAME_TILE_SIZE;
	}

	public void setWaitingToBuild(boolean wtb) {
		mWaitingToBuild = wtb;
	}

	public boolean getWaitingToBuild() {
		return mWaitingToBuild;
	}

	public boolean getAllowBuild() {
		return mAllowBuild;
	}

	public void setAllowBuild(boolean ab) {
		mAllowBuild = ab;
	}

	public MovableElf getMovableElf() {
		return mMovableElf;
	}

	public void setMovableElf(MovableElf melf) {
		mMovableElf = melf;
	}

	public boolean getShowTooltip() {
		return mShowTooltip;
	}

	public void setShowTooltip(boolean stt) {
		mShowTooltip = stt;
	}

	public List<Tower> getElfList() {
		return towers;
	}

	public void setState(int currentState) {
		GAME_STATE = currentState;
	}

	public int getState() {
		return GAME_STATE;
	}

	public int stateRunning() {
		return STATE_RUNNING;
	}

	public int stateGameOver() {
		return STATE_GAMEOVER;
	}

	public int stateWin() {
		return STATE_WIN;
	}

	public int statePaused() {
		return STATE_PAUSED;
	}

	/**
	 * Steps run in this order within one frame. Because the win check comes before the enemy loop,
	 * the frame that removes the last enemy declares the win only on the next call.
	 */
	public void updateModel(float timeDelta) {

		if (GAME_STATE == STATE_RUNNING) {

			thetime += getSpeedMulti() * timeDelta;

			if (life <= 0) {
				mShowTooltip = false;
				GAME_STATE = STATE_GAMEOVER;
				return;
			}

			if (mMovableElf != null) {
				mMovableElf.update(timeDelta);
			}

			// The barrack may return null when no enemy is due this frame.
			Enemy newOrc = mOrcBarrack.sendOutOrc(getLevel(), timeDelta);
			if (newOrc != null) {
				sOrcs.add(newOrc);

				if (mOrcBarrack.getLastMobSent()) {
					mCreatedLastWave = true;
				}
			}

			if (sOrcs.isEmpty() && mCreatedLastWave) {
				mShowTooltip = false;
				GAME_STATE = STATE_WIN;
				return;
			}

			// Frees the tiles of each destroyed tower before dropping it from the list. Lowering
			// the bound by removed and stepping i back keeps the scan on the element that shifted
			// into slot i.
			int removed = 0;

			int size = towers.size();
			for (int i = 0; i < size - removed; ++i) {
				Tower tower = towers.get(i);
				if (tower.getIDied()) {
					removeElf(tower);
					towers.remove(i);
					removed++;
					i--;
				}
			}
			size = towers.size();
			for (int i = 0; i < size; ++i) {
				Tower elf = towers.get(i);
				elf.update(timeDelta);
				
				Projectile newProjectile = null;
				// Towers still update without enemies, but they are only asked for a projectile
				// when an enemy exists.
				if (!sOrcs.isEmpty()) {
					newProjectile = elf.getNextProjectile();
				}
				if (newProjectile != null) {
					sProjectiles.add(newProjectile);
				}

			}

			size = sProjectiles.size();

			removed = 0;
			// Removed projectiles shift later ones down, so the same bound-and-index adjustment as
			// the tower loop applies.
			for (int i = 0; i < size - removed; ++i) {
				Projectile p = sProjectiles.get(i);
				p.update(timeDelta);
				if (p.hasCollided(timeDelta)) {
					p.inflictDmg();
					p.setExploded(true);
					if (!(p instanceof ProjTesla)) {
						explosionProjectile.add(p);
					}
					sProjectiles.remove(p);
					removed++;
					i--;
				}
			}

			// An explosion stays in the list until its animation counter passes its explosion
			// time.
			for (int i = 0; i < explosionProjectile.size(); i++) {
				Projectile p = explosionProjectile.get(i);
				p.update(timeDelta);

				if (p.getExplAnimation() > p.getExplosionTime()) {
					explosionProjectile.remove(p);
					i--;
				}
			}

			size = sOrcs.size();

			removed = 0;

			for (int j = 0; j < size - removed; ++j) {
				Enemy orc = sOrcs.get(j);
				orc.update(timeDelta);

				// An enemy removed here still goes through the death checks below in the same
				// pass.
				if (orc.hasReachedLastCheckpoint()) {
					life -= orc.getTakeDamage();
					sOrcs.remove(orc);
					removed++;
					j--;
				}

				// isEnabled makes the reward pay once; mAnimationDeath starts the death animation,
				// and the enemy is removed once it drops below zero.
				if (orc.isDead() && orc.isEnabled()) {
					orc.mAnimation = orc.mAnimationDeath;
					orc.setStopWalking(true);
					setMoney(getMoney() + orc.getReward());
					rewardAfterDeath.add(orc);
					orc.setEnabled(false);
				}

				// An enemy that already left at the path's end is not counted a second time.
				if (orc.isDead() && orc.mAnimation < 0 && sOrcs.remove(orc)) {
					removed++;
					j--;
				}
			}
		}
	}

	/**
	 * Coordinates are set first because canAddTower reads the pixel position. Tile (3, 2) becomes
	 * pixel (87, 58). A rejected tower keeps these coordinates but is not added.
	 */
	public void buildTower(Tower tower, int x, int y) {
		tower.setCoordinates(new Coordinate(getGameTileSize() * x, getGameTileSize() * y));

		if (canAddTower(tower)) {
			towers.add(tower);

			for (int i = 0; i < tower.getWidth(); ++i) {
				for (int j = 0; j < tower.getHeight(); ++j) {
					sOccupiedTilePositions.add(new Point(x + i, y + j));
				}
			}
		}
	}

	/**
	 * Unblocks each tile of the tower's footprint, found by dividing its pixel position by the
	 * tile size.
	 */
	public void removeElf(Tower t) {

		int tx = (int) (t.getX() / getGameTileSize());
		int ty = (int) (t.getY() / getGameTileSize());

		for (int i = 0; i < t.getWidth(); ++i) {
			for (int j = 0; j < t.getHeight(); ++j) {

				if (sOccupiedTilePositions.contains(new Point(tx + i, ty + j))) {
					sOccupiedTilePositions.remove(new Point(tx + i, ty + j));
				}
			}
		}
	}

	/**
	 * Rejects the tower if any footprint tile is blocked. A 2-wide tower at column 15 reaches
	 * column 16, which the border blocks.
	 */
	public boolean canAddTower(Tower elf) {
		int ty = (int) (elf.getY() / getGameTileSize());
		int tx = (int) (elf.getX() / getGameTileSize());

		for (int i = 0; i < elf.getWidth(); ++i) {
			for (int j = 0; j < elf.getHeight(); ++j) {
				if (sOccupiedTilePositions.contains(new Point(tx + i, ty + j))) {
					return false;
				}
			}
		}

		return true;
	}

	public void release() {

	}
}
