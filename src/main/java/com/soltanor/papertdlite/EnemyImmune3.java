package com.soltanor.papertdlite;

import java.io.Serializable;

/**
 * Enemy that TowerIce does not slow, with 280 health, speed 25 and a reward of 18.
 */
public class EnemyImmune3 extends Enemy implements Serializable {

	public static final long serialVersionUID = 1L;

	public int life = 1;

	public EnemyImmune3(int pOrcType, int pLane, double pEntrance, GameModel model) {
		super(pOrcType, pLane, pEntrance, model);

		setLane(pLane);
		setEntrance(pEntrance);

		setSpeed(25);
		setMaxSpeed(25);
		setHealth(280);
		setMaxHealth(280);
		setReward(18);
		setSize(37);
		setCoolDown(3);
		setCoolDownLeft(3);
		setAnimation(getAnimationWalk());
	}


	/**
	 * Lives the player loses when this enemy reaches the last checkpoint; GameModel subtracts it,
	 * so each one costs 1.
	 */
	@Override
	public int getTakeDamage() {
		return life;
	}

	@Override
	public int getMobImage() {
		return R.drawable.enemy_immune3;
	}

	@Override
	public int getAnimationImage() {
		
		 // Picks a frame from eight equal bands of the walk value; the full value and the lowest
		 // band both show walk_zero.
		 return (mAnimation >= 8 * getAnimationWalk() / 8) ? R.drawable.walk_zero
					: (mAnimation >= 7 * getAnimationWalk() / 8) ? R.drawable.walk_one
							: (mAnimation >= 6 * getAnimationWalk() / 8) ? R.drawable.walk_two
									: (mAnimation >= 5 * getAnimationWalk() / 8) ? R.drawable.walk_one
											: (mAnimation >= 4 * getAnimationWalk() / 8) ? R.drawable.walk_zero
													: (mAnimation >= 3 * getAnimationWalk() / 8) ? R.drawable.walk_three
															: (mAnimation >= 2 * getAnimationWalk() / 8) ? R.drawable.walk_four
																	: (mAnimation >= 1 * getAnimationWalk() / 8) ? R.drawable.walk_three
																			: R.drawable.walk_zero;
	}
	
}
