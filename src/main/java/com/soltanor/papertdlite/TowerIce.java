/*
 * Builds a slowing tower whose stats come from four-entry tables indexed by level minus one. The
 * constructor loads the level-1 entries, and upgrade moves damage, cooldown or range (types 1 to
 * 3), or all three (type 4), to the next entry. Shoot keeps only the living units within range
 * that report getDotIce as false and are not EnemyImmune, EnemyImmune2 or EnemyImmune3. It then
 * lets firstMob pick one of them and fires a ProjIce tagged with this tower's lane. Because
 * already-iced units are excluded, a lone unit that is already iced yields null rather than a
 * second shot.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;
import java.util.ArrayList;

public class TowerIce extends Tower implements Serializable
{
	public static final long serialVersionUID = 1L;
	/**
	 * Index 0 is level 1, so a level-2 tower deals sDamage[1] = 10.
	 */
	public static final int[] sDamage = {5, 10, 25, 55};
	public static final float[] sCoolDown = {4.0f, 3.0f, 2.0f, 1.0f};
	public static final int[] sRange = {60, 70, 80, 90};
	/**
	 * Looked up by upgrade type minus one; a cooldown upgrade (type 2) costs 120.
	 */
	public static final int[] sUpgradeCost = {110, 120, 140, 170};
	private Enemy mTarget;
	private boolean setLaneOnce = false;
	/**
	 * Lane index passed to ProjIce; it stays at 1 until setLane maps a known angle.
	 */
	private int pLane = 1;
	
	private GameModel gm;
	
	public TowerIce(int pX, int pY, GameModel gamemodel)
	{
		super(pX, pY, gamemodel);
		gm = gamemodel;
		this.setLife(1);
		this.setCost(70);
		this.setName("Ice Tower");
		this.setType(1);
		this.setDescription("Slows units by 40%, deals minor damage");
		this.setImage(R.drawable.tower_ice);
		this.setDamage(sDamage[0]);
		this.setCoolDown(sCoolDown[0]);
		this.setRange(sRange[0]);
	}
	
	@Override
	public boolean upgrade(int type)
	{
		boolean status = false;
		// If canUpgrade fails, the tower keeps its levels and stats and false comes back.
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
				// Every stat is refreshed from stat 1's new level, so cooldown at that level drops
				// to the matching sCoolDown entry, e.g. level 4 gives 1.0f.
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
		// Only levels 1 to 4 are valid; any other level throws ArrayIndexOutOfBoundsException.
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
		// Types outside 1 to 4 index past the table and throw.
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
		// For example, 225 becomes lane 4, while 100 matches no branch and leaves the lane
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
			// A unit is dropped as soon as it is out of range, dead or already iced, before the
			// immunity check runs.
			if((distance < this.getRange()) && (!m.isDead()) && (!m.getDotIce())) // if mob is in range and alive and not already slowed
			{
				// The check uses exact class tests, so only these three classes and their
				// subclasses are excluded.
				if (!((m instanceof EnemyImmune) || (m instanceof EnemyImmune2) || (m instanceof EnemyImmune3))) // skip immune mobs
				{
					mobsInSight.add(m);
				}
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
		return new ProjIce(pTarget, this, gm, this.getLane());
	}
}
