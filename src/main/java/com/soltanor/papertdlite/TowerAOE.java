/*
 * Builds a tower whose stats come from four-entry tables indexed by level minus one, so levels 1
 * to 4 are the valid range for each stat. The constructor loads the level-1 entries into the
 * inherited fields. Upgrade raises one stat (type 1 damage, 2 cooldown, 3 range) or all three
 * (type 4) and reloads the matching table entry. Each shoot call scans the model's getOrcs list
 * for living ground units inside range, lets firstMob pick one, and wraps it in a ProjAOE that
 * carries this tower's lane and a fixed 50. When nothing qualifies, shoot returns null, so callers
 * must check for it.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;
import java.util.ArrayList;

public class TowerAOE extends Tower implements Serializable
{
	public static final long serialVersionUID = 1L;
	/**
	 * Per-level tables where index 0 is level 1, so a damage upgrade to level 3 reads sDamage[2] =
	 * 80.
	 */
	public static final int[] sDamage = {15, 30, 80, 200};
	public static final float[] sCoolDown = {3.0f, 2.0f, 1.0f, 0.5f};
	public static final int[] sRange = {50, 60, 70, 80};
	/**
	 * Indexed by upgrade type minus one, not by level, so the combined type 4 upgrade costs 700.
	 */
	public static final int[] sUpgradeCost = {130, 160, 360, 700};
	private Enemy mTarget;
	private boolean setLaneOnce = false;
	/**
	 * Lane index handed to each projectile; it starts at 1 and changes only through setLane.
	 */
	private int pLane = 1;
	
	private GameModel gm;
	
	public TowerAOE(int pX, int pY, GameModel gamemodel)
	{
		super(pX, pY, gamemodel);
		gm = gamemodel;
		this.setLife(1);
		this.setCoolDown(sCoolDown[0]);
		this.setCost(70);
		this.setName("Splash Tower");
		this.setType(1);
		this.setDescription("Damages several units, but only ground");
		this.setImage(R.drawable.tower_aoe);
		this.setDamage(sDamage[0]);
		this.setRange(sRange[0]);
	}
	
	@Override
	public boolean upgrade(int type)
	{
		boolean status = false;
		// When canUpgrade refuses, no level or stat changes and false is returned.
		if(!canUpgrade(type))
		{
			return status;
		}
		else
		{
			status = true;
			if(type == 1)
			{
				this.incLevel(type);
				int newLvl = getLevel(type);
				this.setDamage(sDamage[newLvl - 1]);
			}
			else if(type == 2)
			{
				this.incLevel(type);
				int newLvl = getLevel(type);
				this.setCoolDown(sCoolDown[newLvl - 1]);
			}
			else if(type == 3)
			{
				this.incLevel(type);
				int newLvl = getLevel(type);
				this.setRange(sRange[newLvl - 1]);
			}
			else if(type == 4)
			{
				// All three levels go up, but every stat then reads its table at stat 1's new
				// level; with damage at level 1 and range at level 2, range is set to sRange[1] =
				// 60 while its level becomes 3.
				this.incLevel(1);
				this.incLevel(2);
				this.incLevel(3);
				int newLvl = getLevel(1);
				this.setDamage(sDamage[newLvl - 1]);
				this.setCoolDown(sCoolDown[newLvl - 1]);
				this.setRange(sRange[newLvl - 1]);
			}
		}
		return status;
	}
	
	@Override
	public int getDamageByLevel(int level)
	{
		// A level outside 1..4 throws ArrayIndexOutOfBoundsException.
		return sDamage[level - 1];
	}
	
	@Override
	public float getSpecialByLevel(int level)
	{
		return sCoolDown[level - 1];
	}
	
	@Override
	public int getRangeByLevel(int level)
	{
		return sRange[level - 1];
	}
	
	@Override
	public int getUpgradeCost(int type)
	{
		return sUpgradeCost[type - 1];
	}
	
	private void setTarget(Enemy pTarget)
	{
		mTarget = pTarget;
	}
	
	public Enemy getTarget()
	{
		return mTarget;
	}
	
	public int getLane()
	{
		return pLane;
	}
	
	public void setLane(int pLane)
	{
		// Maps multiples of 45 to lanes 0 to 4, e.g. 135 gives 2; any other value leaves the lane
		// unchanged.
		if(pLane == 45)
		{
			this.pLane = 0;
		}
		else if(pLane == 90)
		{
			this.pLane = 1;
		}
        else if(pLane == 135)
        {
        	this.pLane = 2;
        }
        else if(pLane == 180)
        {
        	this.pLane = 3;
        }
        else if(pLane == 225)
        {
        	this.pLane = 4;
        }
	}
	
	@Override
	public Projectile shoot()
	{
        double distance;
    	Enemy m;
    	ArrayList<Enemy> mobsInSight = new ArrayList<Enemy>();	// make list of potential targets
    	for(int i = 0; i < gm.getOrcs().size(); i++)
		{
			m = gm.getOrcs().get(i);
			distance = Coordinate.getDistance(this.getCoordinates(), m.getCoordinates());
			// The distance test is strict, so a unit exactly 50 away from a level-1 tower is
			// skipped.
			if((distance < this.getRange()) && (!m.isDead()) && (!m.getAir()))	// if mob is in range and alive and not a flyer
			{
				mobsInSight.add(m);
			}
		}
		if(!mobsInSight.isEmpty())			// if a mob is in our range, target and shoot
		{
			Enemy t = this.firstMob(mobsInSight);	// pick the target among them
			return createProjectile(t);	// create the projectile
		}
		return null;
	}
	
	@Override
	public Projectile createProjectile(Enemy pTarget)
	{
		return new ProjAOE(pTarget, this, gm, this.getLane(), 50);
	}
}
