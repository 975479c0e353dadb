/*
 * Moves a shot from its tower's position toward one enemy, re-aiming at the target's current
 * position on each frame, until a caller finds hasCollided true and sets it exploded; from then on
 * only the subclass animation advances. Damage is copied from the tower when the projectile is
 * built, so a later tower upgrade doesn't change shots already in flight.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;

/**
 * Base of the projectiles: starts at its tower with the tower's damage and homes on its target
 * until it hits, then plays its explosion.
 */
public abstract class Projectile extends Unit implements Serializable {

	public static final long serialVersionUID = 1L;

	protected int pLane;
	protected Tower mTower;
	protected boolean mExploded = false;
	protected float mExplAnimation = 0;
	protected boolean startExpl = false;

	private GameModel mModel;
	private Enemy mTarget;
	private int mDamage;
	private double mSpeed = 150;
	private double mAngle;

	public Projectile(Tower tower, GameModel gamemodel, Enemy pTarget) {
		mTower = tower;
		mModel = gamemodel;
		mTarget = pTarget;
		mDamage = tower.getDamage();
		setCoordinates(tower.getCoordinates());
	}

	public abstract void inflictDmg();

	public abstract int getProjImage();

	protected abstract void updateAnimation(float timeDelta);

	public abstract float getExplosionTime();

	@Override
	public void update(float timeDelta) {
		if (!mExploded) {
			updatePosition(timeDelta);
		}
		updateAnimation(timeDelta);
	}

	public void updatePosition(float timeDelta) {
		setAngle(Coordinate.getAngle(getX(), getY(), mTarget.getX(), mTarget.getY()));
		// For example, with speed 150, timeDelta 0.02 and multiplier 1, the step is 3 px along the
		// angle; y is subtracted because screen y grows downward.
		double step = mSpeed * timeDelta * mModel.getSpeedMulti();
		setX(getX() + step * Math.cos(getAngle()));
		setY(getY() - step * Math.sin(getAngle()));
	}

	/**
	 * True once the target is within this frame's travel.
	 */
	public boolean hasCollided(float timeDelta) {
		// This uses the same step as updatePosition, so with those numbers a target within 3 px
		// counts as hit rather than being stepped past.
		return Coordinate.getDistance(getCoordinates(), mTarget.getCoordinates()) <= mSpeed * timeDelta * mModel.getSpeedMulti();
	}

	public void setExploded(boolean pExploded) {
		mExploded = pExploded;
	}

	public float getExplAnimation() {
		return mExplAnimation;
	}

	public Enemy getTarget() {
		return mTarget;
	}

	public int getDamage() {
		return mDamage;
	}

	public double getSpeed() {
		return mSpeed;
	}

	public double getAngle() {
		return mAngle;
	}

	public void setAngle(double pAngle) {
		mAngle = pAngle;
	}
}
