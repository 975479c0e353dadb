/*
 * A flying enemy with 250 health, speed 30 and reward 15, using its own mob image and an always
 * empty animation frame.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;

public class EnemyAir3 extends Enemy implements Serializable {
 public static final long serialVersionUID = 1L;
 public int life = 1;

	public EnemyAir3(int pOrcType, int pLane, double pEntrance, GameModel gamemodel) {
		super(pOrcType, pLane, pEntrance, gamemodel);
		air = true;
		setLane(pLane);
		setEntrance(pEntrance);
		setSpeed(30.0);
		setMaxSpeed(30.0);
		setHealth(250);
		setMaxHealth(250);
		setReward(15);
		setSize(37);
		setCoolDown(3f);
		setCoolDownLeft(3);
		// Starts the walk counter at its full 1.2 period. updateAnimation then lowers it by
		// elapsed time times the game speed multiplier, and wraps it while the enemy is alive.
		setAnimation(getAnimationWalk());
		
	}
	
	@Override
	public int getTakeDamage() {
		return life;
	}

	@Override
	public int getMobImage() {
		return R.drawable.enemy_air3;
	}
	
	@Override
	public int getAnimationImage() {
		return R.drawable.empty;
	}

 }
