/*
 * A ground boss with 1800 health, speed 10 and reward 70. Its walk frame is derived from the
 * inherited animation counter, which counts down from 1.2 and wraps while alive. The constructor
 * runs the base setup first, then fills in the stats.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;

public class EnemyBoss extends Enemy implements Serializable {
 public static final long serialVersionUID = 1L;
 public int life = 5;

	public EnemyBoss(int pOrcType, int pLane, double pEntrance, GameModel gamemodel) {
		super(pOrcType, pLane, pEntrance, gamemodel);
		setLane(pLane);
		setEntrance(pEntrance);
		setSpeed(10.0f);
		setMaxSpeed(10.0f);
		setHealth(1800);
		setMaxHealth(1800);
		setReward(70);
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
		return R.drawable.enemy_boss1;
	}
	
	@Override
	public int getAnimationImage() {
		// The default frame, kept when the counter is under 0.15; this also covers a dead enemy,
		// whose counter keeps falling below zero without wrapping.
		int image = R.drawable.walk_zero;
		// The 1.2 period is split into eighths of 0.15, and the first threshold the counter
		// reaches picks the frame: 0.5 is below 0.6 but at least 0.45, giving walk_three.
		if(mAnimation >= 8*getAnimationWalk()/8)
			image = R.drawable.walk_zero;
		else if(mAnimation >= 7*getAnimationWalk()/8)
			image = R.drawable.walk_one;
		else if(mAnimation >= 6*getAnimationWalk()/8)
			image = R.drawable.walk_two;
		else if(mAnimation >= 5*getAnimationWalk()/8)
			image = R.drawable.walk_one;
		else if(mAnimation >= 4*getAnimationWalk()/8)
			image = R.drawable.walk_zero;
		else if(mAnimation >= 3*getAnimationWalk()/8)
			image = R.drawable.walk_three;
		else if(mAnimation >= 2*getAnimationWalk()/8)
			image = R.drawable.walk_four;
		else if(mAnimation >= 1*getAnimationWalk()/8)
			image = R.drawable.walk_three;
		
		return image;
	}

 }
