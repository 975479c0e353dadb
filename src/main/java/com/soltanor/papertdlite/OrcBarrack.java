/*
 * Holds the enemy waves for a level and releases their enemies one at a time by game time. addOrc
 * builds a wave from parsed type, lane and entrance values, and addWaveToList stores it in
 * mTrackWaves. sendOutOrc, called with each time step, hands out the enemies of wave 0 in list
 * order as the scaled clock passes each entrance, so a wave must be stored before sending starts.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrcBarrack implements Serializable{

	public static final long serialVersionUID = 1L;
	
	private GameModel gm;
	private ArrayList<List<Enemy>> mTrackWaves;
	private List<Enemy> mOrcs;
	private int orcNumber;
	private float thetime;
	private boolean lastOrcSent;
	private int extractedInt;
	
	public OrcBarrack(GameModel gamemodel) {
		gm = gamemodel;
		mTrackWaves = new ArrayList<List<Enemy>>();
		mOrcs = new ArrayList<Enemy>();
		orcNumber = 0;
		lastOrcSent = false;
		extractedInt = 0;
	}
	
	public boolean getLastMobSent() {
		return lastOrcSent;
	}
	
	/**
	 * Reads the entrance of the final enemy in wave 0, so it needs at least one stored wave
	 * holding one enemy.
	 */
	public double getLastOrcTime(int level) {
		return mTrackWaves.get(0).get(mTrackWaves.get(0).size()-1).getEntrance();
	}
	
	/**
	 * Maps type codes 0 to 26 onto enemy classes and appends the new enemy to the wave being
	 * built; any other code adds nothing.
	 */
	public void addOrc(int pType, int pLane, double pEntrance) {
		if (pType == 0) {
			mOrcs.add(new EnemyNormal(pType, pLane, pEntrance, gm));
		}
		else if (pType == 1) {
			mOrcs.add(new EnemyNormal2(pType, pLane, pEntrance, gm));
		}
		else if (pType == 2) {
			mOrcs.add(new EnemyNormal3(pType, pLane, pEntrance, gm));
		}
		else if (pType == 3) {
			mOrcs.add(new EnemyStrong(pType, pLane, pEntrance, gm));
		}
		else if (pType == 4) {
			mOrcs.add(new EnemyStrong2(pType, pLane, pEntrance, gm));
		}
		else if (pType == 5) {
			mOrcs.add(new EnemyStrong3(pType, pLane, pEntrance, gm));
		}
		else if (pType == 6) {
			mOrcs.add(new EnemyFast(pType, pLane, pEntrance, gm));
		}
		else if (pType == 7) {
			mOrcs.add(new EnemyFast2(pType, pLane, pEntrance, gm));
		}
		else if (pType == 8) {
			mOrcs.add(new EnemyFast3(pType, pLane, pEntrance, gm));
		}
		else if (pType == 9) {
			mOrcs.add(new EnemyImmune(pType, pLane, pEntrance, gm));
		}
		else if (pType == 10) {
			mOrcs.add(new EnemyAir(pType, pLane, pEntrance, gm));
		}
		else if (pType == 11) {
			mOrcs.add(new EnemyBoss(pType, pLane, pEntrance, gm));
		}
		else if (pType == 12) {
			mOrcs.add(new EnemyBoss2(pType, pLane, pEntrance, gm));
		}
		else if (pType == 13) {
			mOrcs.add(new EnemyBoss3(pType, pLane, pEntrance, gm));
		}
		else if (pType == 14) {
			mOrcs.add(new EnemyAir2(pType, pLane, pEntrance, gm));
		}
		else if (pType == 15) {
			mOrcs.add(new EnemyImmune2(pType, pLane, pEntrance, gm));
		}
		else if (pType == 16) {
			mOrcs.add(new EnemyImmune3(pType, pLane, pEntrance, gm));
		}
		else if (pType == 17) {
			mOrcs.add(new EnemyAir3(pType, pLane, pEntrance, gm));
		}
		else if (pType == 18) {
			mOrcs.add(new EnemyTank(pType, pLane, pEntrance, gm));
		}
		else if (pType == 19) {
			mOrcs.add(new EnemyTank2(pType, pLane, pEntrance, gm));
		}
		else if (pType == 20) {
			mOrcs.add(new EnemyTank3(pType, pLane, pEntrance, gm));
		}
		else if (pType == 21) {
			mOrcs.add(new EnemyAir4(pType, pLane, pEntrance, gm));
		}
		else if (pType == 22) {
			mOrcs.add(new EnemyTank4(pType, pLane, pEntrance, gm));
		}
		else if (pType == 23) {
			mOrcs.add(new EnemyTank5(pType, pLane, pEntrance, gm));
		}
		else if (pType == 24) {
			mOrcs.add(new EnemyTank6(pType, pLane, pEntrance, gm));
		}
		else if (pType == 25) {
			mOrcs.add(new EnemyBoss4(pType, pLane, pEntrance, gm));
		}
		else if (pType == 26) {
			mOrcs.add(new EnemyBoss1(pType, pLane, pEntrance, gm));
		}
	}
	
	public void addWaveToList() {
		// The list itself is stored, so creating a fresh mOrcs keeps later addOrc calls out of the
		// stored wave.
		mTrackWaves.add(mOrcs);
		mOrcs = new ArrayList<Enemy>();
	}

	/**
	 * Returns at most one enemy per call, else null. With entrances 1.0 and 2.5, multiplier 1 and
	 * 0.5 s steps, thetime climbs to 1.5 and the next call releases the first enemy; thetime then
	 * climbs to 3.0 and the second is released, setting lastOrcSent.
	 */
	public Enemy sendOutOrc(int level, float timedelta) {
		Enemy orc = null;
		if (!lastOrcSent) {
			//Check if the orc is allowed to be sent out into the world
			if (thetime > mTrackWaves.get(0).get(orcNumber).getEntrance()) {
				// The cursor moves before the message and release read index orcNumber-1, so after
				// the final enemy it equals the wave size.
				orcNumber++;
				gm.setMsg(mTrackWaves.get(0).get(orcNumber-1).getMsg());
				//If this was the last orc, stop sending more out.
				if (orcNumber >= mTrackWaves.get(0).size()) {
					lastOrcSent=true;
				}
				orc = mTrackWaves.get(0).get(orcNumber-1);
			} else {
				// The clock only advances on calls that release nothing, scaled so a higher speed
				// multiplier brings entrances sooner.
				thetime+=timedelta*gm.getSpeedMulti();
			}
		}

		return orc;
	}
	
	public int getExtractedInt() {
		return extractedInt;
	}
	
	public void setExtractedInt(int extractedInt) {
		this.extractedInt = extractedInt;
	}
}
