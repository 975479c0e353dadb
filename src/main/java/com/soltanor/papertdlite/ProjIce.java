/*
 * Ice projectile that deals its damage on hit and sets the target's ice damage-over-time flag.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;

public class ProjIce extends Projectile implements Serializable{

	public static final long serialVersionUID = 1L;

	private GameModel gm;
	private Enemy mTarget;
	
	public static float mExplosionTime = 0.1f;

	public ProjIce(Enemy pTarget, Tower tower, GameModel gamemodel, int pLane) {
		super(tower, gamemodel, pTarget);
		gm = gamemodel;
		mTarget = pTarget;
		this.pLane = pLane;
	}

	@Override
	public void inflictDmg() {
		getTarget().takeDamage(getDamage());
		// The flag is only set when clear, so repeated hits leave an active ice effect as it is.
		if (!getTarget().getDotIce()) {
			getTarget().setDotIce(true);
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
		return R.drawable.proj_ice;
	}
	
	public void setBoolExpl(Boolean b) {
		startExpl = b;
	}

	@Override
	protected void updateAnimation(float timeDelta) {
		if(mExploded) {
			// Explosion progress advances with game time scaled by the speed multiplier, as in the
			// other projectiles here.
			mExplAnimation +=timeDelta*gm.getSpeedMulti();
		}
	}

	@Override
	public float getExplosionTime() {
		return mExplosionTime;
	}
	
}
