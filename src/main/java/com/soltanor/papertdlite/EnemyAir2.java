/*
 * A flying enemy with 100 health, speed 30 and reward 10. getAnimationImage always returns the
 * empty drawable, so there are no walk frames.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;

public class EnemyAir2 extends Enemy implements Serializable {
 public static final long serialVersionUID = 1L;
 public int life = 1;

	public EnemyAir2(int pOrcType, int pLane, double pEntrance, GameModel gamemodel) {
		super(pOrcType, pLane, pEntrance, gamemodel);
		// getAir returns this flag, and the base constructor leaves it false, so it must be set
		// here for this enemy to count as airborne.
		air = true;
		setLane(pLane);
		setEntrance(pEntrance);
		setSpeed(30.0);
		setMaxSpeed(30.0);
		setHealth(100);
		setMaxHealth(100);
		setReward(10);
		setSize(37);
		setCoolDown(3f);
		setCoolDownLeft(3);
		setAnimation(getAnimationWalk());
		
	}
	
	@Override
	public int getTakeDamage() {
		return life;
	}

	@Override
	public int getMobImage() {
		return R.drawable.enemy_air2;
	}
	
	@Override
	public int getAnimationImage() {
		return R.drawable.empty;
	}

 }
