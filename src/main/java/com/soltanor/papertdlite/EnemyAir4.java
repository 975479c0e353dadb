/*
 * A flying enemy with 400 health, speed 30 and reward 20, shown with the enemy_air4 image and no
 * animation frames.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;

public class EnemyAir4 extends Enemy implements Serializable {
 public static final long serialVersionUID = 1L;
 public int life = 1;

	public EnemyAir4(int pOrcType, int pLane, double pEntrance, GameModel gamemodel) {
		super(pOrcType, pLane, pEntrance, gamemodel);
		air = true;
		setLane(pLane);
		setEntrance(pEntrance);
		setSpeed(30.0);
		// iceDot restores speed to this value when its slow ends, so it matches the starting
		// speed; otherwise an ice hit would permanently change the pace.
		setMaxSpeed(30.0);
		setHealth(400);
		setMaxHealth(400);
		setReward(20);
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
