/*
 * A flying boss with 2800 health, speed 20 and reward 100. It reuses the enemy_air4 image and
 * always reports the empty drawable as its animation frame.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;

public class EnemyBoss4 extends Enemy implements Serializable {
 public static final long serialVersionUID = 1L;
 public int life = 5;

	public EnemyBoss4(int pOrcType, int pLane, double pEntrance, GameModel gamemodel) {
		super(pOrcType, pLane, pEntrance, gamemodel);
		// Marks this boss as airborne through getAir, unlike the other bosses, which keep the base
		// default of false.
		air = true;
		setLane(pLane);
		setEntrance(pEntrance);
		setSpeed(20.0);
		setMaxSpeed(20.0);
		setHealth(2800);
		setMaxHealth(2800);
		setReward(100);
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
		return R.drawable.enemy_air4;
	}
	
	@Override
	public int getAnimationImage() {
		return R.drawable.empty;
	}

 }
