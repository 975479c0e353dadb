/*
 * Area projectile whose hit damages every enemy within mAoe of its target, scaled by distance. It
 * then plays a three-cloud explosion that starts at the target's position.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;

public class ProjAOE extends Projectile implements Serializable{
	public static final long serialVersionUID = 1L;

	private GameModel gm;
	private Enemy mTarget;
	private int mAoe;
	
	public static float mExplosionTime = 0.65f;
	
	private double cloud1x;
	private double cloud2x;
	private double cloud3x;
	private double cloud1y;
	private double cloud2y;
	private double cloud3y;

	public ProjAOE(Enemy pTarget, Tower tower, GameModel gamemodel, int pLane, int pAoe) {
		super(tower, gamemodel, pTarget);
		gm = gamemodel;
		mTarget = pTarget;
		this.pLane = pLane;
		mAoe = pAoe;
	}
	
	public int getRadius() {
		return mAoe;
	}

	@Override
	public void inflictDmg() {
		for (Enemy m : gm.getOrcs()) {
			double distance = Coordinate.getDistance(mTarget.getCoordinates(), m.getCoordinates());
			if (distance <= mAoe) {
				// Damage falls linearly from full at the centre to half at the edge. With tower
				// damage 40 and radius 100, an enemy 50 away takes 40*(1-0.25)=30 and one 100 away
				// takes 20, truncated to int.
				m.takeDamage((int) (mTower.getDamage()*(1-((distance/mAoe)/2))));
			}
		}

		// All three clouds start on the target's current point; updateAnimation spreads them
		// apart.
		cloud1x = mTarget.getX();
		cloud2x = mTarget.getX();
		cloud3x = mTarget.getX();

		cloud1y = mTarget.getY();
		cloud2y = mTarget.getY();
		cloud3y = mTarget.getY();
	}
	
	public double getCloud1x() {
		return cloud1x;
	}
	
	public double getCloud2x() {
		return cloud2x;
	}
	
	public double getCloud3x() {
		return cloud3x;
	}
	
	public double getCloud1y() {
		return cloud1y;
	}
	
	public double getCloud2y() {
		return cloud2y;
	}
	
	public double getCloud3y() {
		return cloud3y;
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
		return R.drawable.proj_aoe;
	}
	
	public void setBoolExpl(Boolean b) {
		startExpl = b;
	}

	@Override
	protected void updateAnimation(float timeDelta) {
		if(mExploded) {
			mExplAnimation +=timeDelta*gm.getSpeedMulti();
			// Each frame moves cloud1 left, cloud2 right and cloud3 toward smaller y by the
			// accumulated explosion time, so they speed up as the explosion goes on.
			cloud1x -= mExplAnimation*3*gm.getSpeedMulti();
			cloud2x += mExplAnimation*3*gm.getSpeedMulti();
			cloud3y -= mExplAnimation*3*gm.getSpeedMulti();
		}
	}

	@Override
	public float getExplosionTime() {
		return mExplosionTime;
	}
	
}
