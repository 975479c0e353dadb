/*
 * A homing shot that deals its fixed damage to its single target, and after it explodes, advances
 * its explosion timer in game time using the model's speed multiplier.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;

public class ProjNormal extends Projectile implements Serializable {

	public static final long serialVersionUID = 1L;

	private GameModel gm;

	/**
	 * Static and public, so every ProjNormal reports this same explosion time, and changing it
	 * changes all of them.
	 */
	public static float mExplosionTime = 0.1f;

	public ProjNormal(Enemy pTarget, Tower tower, GameModel gamemodel, int pLane) {
		super(tower, gamemodel, pTarget);
		gm = gamemodel;
		this.pLane = pLane;
	}

	@Override
	public void inflictDmg() {
		getTarget().takeDamage(getDamage());
	}

	@Override
	public int getProjImage() {
		return R.drawable.proj_normal;
	}

	@Override
	protected void updateAnimation(float timeDelta) {
		if (mExploded) {
			mExplAnimation += timeDelta * gm.getSpeedMulti();
		}
	}

	@Override
	public float getExplosionTime() {
		return mExplosionTime;
	}
}
