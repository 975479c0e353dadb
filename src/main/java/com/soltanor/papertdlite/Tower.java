package com.soltanor.papertdlite;

import java.io.Serializable;
import java.util.List;

/**
 * Base of the six towers: one tile on the field, three upgrade slots (1 damage, 2 speed, 3 range)
 * that each go from level 1 to the four levels of the subclass tables, and a cooldown that runs in
 * game time between shots.
 */
public abstract class Tower extends Unit implements Serializable {

	public static final long serialVersionUID = 1L;

	private static final int MAX_LEVEL = 4;

	private GameModel mModel;
	private int mLife;
	private int mCost;
	private String mName;
	private int mType;
	private String mDescription;
	private int mImage;
	private int mDamage;
	private int mRange;
	private float mCoolDown;
	private float mCoolDownLeft = 0;
	private int[] mLevels = {1, 1, 1};
	private boolean mIDied = false;

	/**
	 * The model may be null for the sample towers GameView keeps to read costs.
	 */
	public Tower(int pX, int pY, GameModel gamemodel) {
		mModel = gamemodel;
		setCoordinates(new Coordinate(pX, pY));
		setSize(1);
	}

	public abstract boolean upgrade(int type);

	public abstract int getDamageByLevel(int level);

	public abstract float getSpecialByLevel(int level);

	public abstract int getRangeByLevel(int level);

	public abstract int getUpgradeCost(int type);

	public abstract Projectile shoot();

	public abstract Projectile createProjectile(Enemy pTarget);

	@Override
	public void update(float timeDelta) {
		mCoolDownLeft -= timeDelta * mModel.getSpeedMulti();
	}

	/**
	 * The projectile of a shot once the cooldown has run out, which starts it again; null while
	 * cooling down or with no target in range.
	 */
	public Projectile getNextProjectile() {
		if (mCoolDownLeft > 0) {
			return null;
		}
		Projectile projectile = shoot();
		if (projectile != null) {
			mCoolDownLeft = mCoolDown;
		}
		return projectile;
	}

	/**
	 * The enemy that has walked furthest.
	 */
	public Enemy firstMob(List<Enemy> pMobs) {
		Enemy first = pMobs.get(0);
		for (Enemy m : pMobs) {
			if (m.isBefore(first)) {
				first = m;
			}
		}
		return first;
	}

	public boolean selectTower(float pX, float pY) {
		int size = mModel.getGameTileSize();
		return pX >= getX() && pX < getX() + size * getWidth() && pY >= getY() && pY < getY() + size * getHeight();
	}

	public int getLevel(int slot) {
		return mLevels[slot - 1];
	}

	public void incLevel(int slot) {
		mLevels[slot - 1]++;
	}

	/**
	 * Slots 1 to 3 while below the top level; 4 needs every slot below it.
	 */
	public boolean canUpgrade(int slot) {
		if (slot == 4) {
			return canUpgrade(1) && canUpgrade(2) && canUpgrade(3);
		}
		return getLevel(slot) < MAX_LEVEL;
	}

	/**
	 * Half of what was paid: the cost and every upgrade level reached.
	 */
	public int getSellPrice() {
		int paid = mCost;
		for (int slot = 1; slot <= 3; slot++) {
			for (int level = 2; level <= getLevel(slot); level++) {
				paid += getUpgradeCost(level);
			}
		}
		return paid / 2;
	}

	/**
	 * The current cooldown between shots.
	 */
	public float getAttackSpeed() {
		return mCoolDown;
	}

	public void setCoolDown(float pCoolDown) {
		mCoolDown = pCoolDown;
	}

	public void setLife(int pLife) {
		mLife = pLife;
	}

	public int getCost() {
		return mCost;
	}

	public void setCost(int pCost) {
		mCost = pCost;
	}

	public String getName() {
		return mName;
	}

	public void setName(String pName) {
		mName = pName;
	}

	public void setType(int pType) {
		mType = pType;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String pDescription) {
		mDescription = pDescription;
	}

	public int getImage() {
		return mImage;
	}

	public void setImage(int pImage) {
		mImage = pImage;
	}

	public int getDamage() {
		return mDamage;
	}

	public void setDamage(int pDamage) {
		mDamage = pDamage;
	}

	public int getRange() {
		return mRange;
	}

	public void setRange(int pRange) {
		mRange = pRange;
	}

	public void setIDied(boolean pIDied) {
		mIDied = pIDied;
	}

	public boolean getIDied() {
		return mIDied;
	}
}
