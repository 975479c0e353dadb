/*
 * A flying enemy with 40 health, speed 30 and reward 10. Its animation frame is always the empty
 * drawable.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;

public class EnemyAir extends Enemy implements Serializable {
 public static final long serialVersionUID = 1L;
 public int life = 1;

	public EnemyAir(int pOrcType, int pLane, double pEntrance, GameModel gamemodel) {
		super(pOrcType, pLane, pEntrance, gamemodel);
		air = true;
		// Must follow the super constructor, which stores the game model that setLane reads to
		// place the enemy on its current path checkpoint and pick the incoming message.
		setLane(pLane);
		setEntrance(pEntrance);
		setSpeed(30.0f);
		setMaxSpeed(30.0f);
		setHealth(40);
		setMaxHealth(40);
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
		return R.drawable.enemy_air;
	}
	
	@Override
	public int getAnimationImage() {
		return R.drawable.empty;
	}

 }
