/*
 * Fire projectile that hits its target with a chance of a doubled critical hit and marks the
 * target with a damage-over-time flag.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;
import java.util.Random;

public class ProjFire extends Projectile implements Serializable{

	public static final long serialVersionUID = 1L;

	private GameModel gm;
	private Enemy mTarget;
	
	/**
	 * Static, so every fire projectile shares this explosion time.
	 */
	public static float mExplosionTime = 0.1f;
	Random random = new Random();

	public ProjFire(Enemy pTarget, Tower tower, GameModel gamemodel, int pLane) {
		super(tower, gamemodel, pTarget);
		gm = gamemodel;
		mTarget = pTarget;
		this.pLane = pLane;
	}

	@Override
	public void inflictDmg() {
		// 20% chance of a critical hit for double damage
		if (!this.getTarget().getDot()) {
			// nextInt(100)+1 gives 1 to 100, so 20 of the 100 outcomes crit. For example, damage
			// 15 becomes 30, which is recorded as crit damage with the crit flag set.
			int rnd = random.nextInt(100) + 1;
			if (rnd <= 20) {
				getTarget().takeDamage(getDamage() * 2);
				getTarget().setCritDamage(getDamage() * 2);
				getTarget().setCritDot(true);
			} else {
				getTarget().takeDamage(getDamage());
			}
			// The dot flag is set on the first hit; later hits roll the same crit chance without
			// touching it.
			this.getTarget().setDot(true);
		} else {
			int rnd = random.nextInt(100) + 1;
			if (rnd <= 20) {
				getTarget().takeDamage(getDamage() * 2);
				getTarget().setCritDamage(getDamage() * 2);
				getTarget().setCritDot(true);
			} else {
				getTarget().takeDamage(getDamage());
			}
		}
	}

	@Override
	public int getProjImage() {
		if (mExploded) {
			if (mExplAnimation/mExplosionTime <= 0.25f) {

			} else if (mExplAnimation/mExplosionTime <= 0.5f) {

			} else if (mExplAnimation/mExplosionTime <= 0.75f) {

			} else {
			}
		}
		return R.drawable.proj_fire;
	}
	
	public void setBoolExpl(Boolean b) {
		startExpl = b;
	}

	@Override
	protected void updateAnimation(float timeDelta) {
		if(mExploded) {
			mExplAnimation +=timeDelta*gm.getSpeedMulti();
		}
	}

	@Override
	public float getExplosionTime() {
		return mExplosionTime;
	}
	
}
