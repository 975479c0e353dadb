package com.soltanor.papertdlite;

import java.io.Serializable;
import java.util.Random;

/**
 * Base for enemies that walk the model's path point by point. update runs the animation, the four
 * timed effects and then movement, once per frame.
 */
public abstract class Enemy extends Unit implements Serializable {
	/** 
	 * @uml.property  name="mEntrance"
	 */
	private double mEntrance;
	/** 
	 * @uml.property  name="mMaxHealth"
	 */
	private int mMaxHealth;
	/** 
	 * @uml.property  name="mMaxSpeed"
	 */
	private double mMaxSpeed;
	
	/** 
	 * @uml.property  name="pLane"
	 */
	private int pLane;

	/** 
	 * @uml.property  name="mCoolDownLeft"
	 */
	// time left until the enemy can attack again
	private float mCoolDownLeft;
	/** 
	 * @uml.property  name="mCoolDown"
	 */
	// how long it takes for the enemy to attack the tower
	private float mCoolDown;
	/** 
	 * @uml.property  name="mAngle"
	 */
	// direction the mob is pointing
	private double mAngle;
		
	/** 
	 * @uml.property  name="mType"
	 */
	// enemy type
	private int mType;
	/** 
	 * @uml.property  name="mHealth"
	 */
	// current actual health points
	private int mHealth;

	/** 
	 * @uml.property  name="mDistanceWalked"
	 */
	// how far an enemy walked, used by isBefore
	private double mDistanceWalked;
	/** 
	 * @uml.property  name="mReward"
	 */
	// the reward given to the player after the enemy has been killed
	private int mReward;
	/** 
	 * @uml.property  name="mAnimation"
	 */
	// counter for the running animation
	public float mAnimation;
	/** 
	 * @uml.property  name="mSpeed"
	 */
	// current walking speed
	private double mSpeed;
	/** 
	 * @uml.property  name="mSpeedY"
	 */
	private double mSpeedY;
	/** 
	 * @uml.property  name="mSpeedX"
	 */
	private double mSpeedX;
	/** 
	 * @uml.property  name="mEnabled"
	 */
	private boolean mEnabled = true;
	/** 
	 * @uml.property  name="mReachedLast"
	 */
	// set once the final point of the path has been reached
	private boolean mReachedLast = false;
	
	protected boolean air = false;
	Random generator = new Random();
	private String msg = "";
	/** 
	 * @uml.property  name="mCheckpoint"
	 */
	private int mCheckpoint = 0;
	/**
	 * Values for mType. toString labels ORC as "Boss".
	 */
	public static final int ORC = 0;
	public static final int AIR = 1;
	public static final int FAST = 2;
	public static final int NORMAL = 3;
	public static final int IMMUNE = 4;
	public static final long serialVersionUID = 1L;
	/**
	 * Length of one walk cycle. updateAnimation wraps the counter by this amount, and the boss
	 * frame tables split it into eighths.
	 */
	private final float mAnimationWalk = 1.2f;
	public final float mAnimationDeath = 0.8f;
	
	/** 
	 * @uml.property  name="gm"
	 */
	private GameModel gm;
	
	/**
	 * Only the game model is kept here. Subclasses apply lane, entrance and stats themselves, and
	 * the model's path must exist first because setLane reads it.
	 */
	public Enemy(int pOrcType, int pLane, double pEntrance, GameModel gamemodel) {
		super();
		gm = gamemodel;
		mCheckpoint = 0; // as we start at the first map part we start at the first point to walk against
	}
	
	public float getAnimationWalk() {
		return mAnimationWalk;
	}
	  /**
	 * @param pAnimation 
	 * @uml.property  name="mAnimation"
	 */
	public void setAnimation(float pAnimation) {
		   mAnimation = pAnimation;
		   
	    }
	  /**
	 * @param pCoolDown 
	 * @uml.property  name="mCoolDownLeft"
	 */
	public void setCoolDownLeft(int pCoolDown) {
		   mCoolDownLeft = pCoolDown;
	    }
	  
	public boolean getAir() {
		return air;
	}
	
	/**
	 * Moves the target to the next path point. At the last index it instead marks the path
	 * finished and stops walking, so updatePosition calls tryToHit from then on.
	 */
	public void setDirection() {
		if(mCheckpoint == gm.getXpath().size() - 1) {
			// final point on path reached
			mReachedLast = true;
			stopwalking = true;
		}
		else
			mCheckpoint++;
	}
	public String getMsg() {
		return msg;
	}
	/**
	 * Places the enemy on the path point at mCheckpoint, which is the first one for a new enemy.
	 * Values 1 to 10 choose the wave message, 9 clears it, and any other value leaves it
	 * unchanged.
	 */
	public void setLane(int lane) {
		pLane = lane;
		super.setCoordinates(new Coordinate(gm.getXpath().get(mCheckpoint), gm.getYpath().get(mCheckpoint)));
		// a value of 0 leaves the current message unchanged
		if(lane == 1)
			msg = " ** Normal incoming ** ";
		else if(lane == 2)
			msg = " ** Fast incoming ** ";
		else if(lane == 3)
			msg = " ** Strong incoming ** ";
		else if(lane == 4)
			msg = " ** Air incoming ** ";
		else if(lane == 5)
			msg = " ** Immune incoming ** ";
		else if(lane == 6)
			msg = " ** Mini-boss incoming ** ";
		else if(lane == 7)
			msg = " ** Boss incoming ** ";
		else if(lane == 8)
			msg = " ** Mixed incoming ** ";
		else if(lane == 9)
			msg = "";
		else if(lane == 10)
			msg = " ** Flying Boss incoming ** ";
	}
	  /**
	 * @return
	 * @uml.property  name="pLane"
	 */
	public int getLane() {
		return pLane;
	}
	  /**
	 * @return
	 * @uml.property  name="mEntrance"
	 */
	public double getEntrance() {
		return mEntrance;
	}
	  /**
	 * @param pEntrance 
	 * @uml.property  name="mEntrance"
	 */
	public void setEntrance(double pEntrance) {
		   mEntrance = pEntrance;
	    }

		private boolean fireDot = false;
		private int ticks = 0;
		private float fireDotTimer = 2f;
		private boolean iceDot;
		private float iceDotTimer = 3f;
		private boolean teslaDot;
		private float teslaDotTimer = 3f;
		private boolean critDot;
		private float critDotTimer = 1f;
		private boolean showCrit;
		private int critDamage;
	
		/**
		 * While active, keeps showCrit on until the timer drops below zero, then resets the timer
		 * to 1 for the next crit. The timer is scaled by the game speed multiplier, so at
		 * multiplier 2 this takes about half a second.
		 */
		public void critDot(float timeDelta) {
		
			if(critDot) {
				critDotTimer -= gm.getSpeedMulti() * timeDelta;
				showCrit = true;
			}
			if(critDot && critDotTimer < 0) {
				critDotTimer = 1f;
				showCrit = false;
				critDot = false;
			}	
		}	
		
		public boolean getShowCrit() {
			return showCrit;
		}

		public void setCritDot(boolean b) {
			critDot = b;
		}

		public boolean getCritDot() {
			return critDot;
		}

		/**
		 * Holds the enemy still for 3 scaled seconds, then clears stopwalking and resets the
		 * timer.
		 */
		public void teslaDot(float timeDelta) {
			if(teslaDot) {
				teslaDotTimer -= gm.getSpeedMulti() * timeDelta;
				stopwalking = true;
			}
			if(teslaDot && teslaDotTimer < 0) {
				teslaDotTimer = 3f;
				stopwalking = false;
				teslaDot = false;
			}
		}

		/**
		 * @param b 
		 * @uml.property  name="teslaDot"
		 */
		public void setTeslaDot(boolean b) {
			teslaDot = b;
		}

		/**
		 * @return
		 * @uml.property  name="teslaDot"
		 */
		public boolean getTeslaDot() {
			return teslaDot;
		}

		/**
		 * Deals 5 damage each time 2 scaled seconds pass. After 3 ticks, 15 damage in all, the
		 * effect ends and the timer and tick count reset. Calling setDot(true) while the effect is
		 * active does not restart the count.
		 */
		public void fireDot(float timeDelta) {
			if(fireDot)
				fireDotTimer -= gm.getSpeedMulti() * timeDelta;
			if(fireDot && fireDotTimer < 0) {
				takeDamage(5);
				fireDotTimer = 2f;
				ticks++;
			}	
			if(ticks >= 3) {
				fireDot = false;
				fireDotTimer = 2f;
				ticks = 0;
			}
		}

		/**
		 * @param b 
		 * @uml.property  name="fireDot"
		 */
		public void setDot(boolean b) {
			this.fireDot = b;
		}

		/**
		 * @return
		 * @uml.property  name="fireDot"
		 */
		public boolean getDot() {
			return fireDot;
		}	

	/**
	 * Runs every frame, even without ice, and any frame without an active effect resets speed to
	 * max speed. The slowed flag applies the 0.6 factor once per effect, so 30 becomes 18, not
	 * 10.8.
	 */
	public void iceDot(float timeDelta) {
		if(iceDot) {
			iceDotTimer -= gm.getSpeedMulti() * timeDelta;
		}	
		if(iceDot && iceDotTimer > 0) {
			if(slowed == false) {
				setSpeed(getSpeed() * 0.6);
				slowed = true;
			}
		}
		else {
			iceDotTimer = 3f;
			setDotIce(false);
			setSpeed(getMaxSpeed());
			slowed = false;
		}
	}

	/**
	 * @param b 
	 * @uml.property  name="iceDot"
	 */
	public void setDotIce(boolean b) {
		iceDot = b;
	}

	/**
	 * @return
	 * @uml.property  name="iceDot"
	 */
	public boolean getDotIce() {
		return iceDot;
	}

	private int mRewardAnimation = 0;
	public void incRewAni() {
		mRewardAnimation += 1;
	}
	/**
	 * @return
	 * @uml.property  name="mRewardAnimation"
	 */
	public int getRewAni() {
		return mRewardAnimation;
	}
	
	private int mSlowLeft = 0;
	private boolean slowed = false;

	  /**
	 * @param pSpeed 
	 * @uml.property  name="mSpeed"
	 */
	public void setSpeed(double pSpeed) {
		   mSpeed = pSpeed;
	    }
	  /**
	 * @param pMaxSpeed 
	 * @uml.property  name="mMaxSpeed"
	 */
	public void setMaxSpeed(double pMaxSpeed) {
		   mMaxSpeed = pMaxSpeed;
	    }
	  /**
	 * @return
	 * @uml.property  name="mMaxSpeed"
	 */
	public double getMaxSpeed() {
		   return mMaxSpeed;
	    }
	  /**
	 * @param pCheckpoint 
	 * @uml.property  name="mCheckpoint"
	 */
	public void setCheckpoint(int pCheckpoint) {
		   mCheckpoint = pCheckpoint;
	}
	  /**
	 * @return
	 * @uml.property  name="mSpeed"
	 */
	public double getSpeed() {
		   return mSpeed;
	    }
	  
	  /**
	   * Ranks by distance walked. The greater value counts as further along the path.
	   */
	  public boolean isBefore(Enemy pMob) {
		   return (mDistanceWalked > pMob.getDistanceWalked());
	    }
	  
	  /**
	 * @return
	 * @uml.property  name="mDistanceWalked"
	 */
	public double getDistanceWalked() {
		   return mDistanceWalked;
	    }
	  
	  /**
	 * @param pType 
	 * @uml.property  name="mType"
	 */
	public void setType(int pType) {
		   mType = pType;
	    }
	  /**
	 * @return
	 * @uml.property  name="mType"
	 */
	public int getType() {
		   return mType;
	    }
	  /**
	 * @param pHealth 
	 * @uml.property  name="mHealth"
	 */
	public void setHealth(int pHealth) {
		   // Also overwrites max health, so a different max must be set afterwards.
		   mHealth = pHealth;
		   mMaxHealth = pHealth;
	    }
	  /**
	 * @return
	 * @uml.property  name="mHealth"
	 */
	public int getHealth() {
		   return mHealth;
	    }
	  /**
	 * @return
	 * @uml.property  name="critDamage"
	 */
	public int getCritDamage() {
		   return critDamage;
	    }
	  /**
	 * @param pDamage 
	 * @uml.property  name="critDamage"
	 */
	public void setCritDamage(int pDamage) {
		   critDamage = pDamage;
	    }
	  /**
	 * subtracts the given damage from the current health
	 * @param pDamage
	 */
	public void takeDamage(int pDamage) {
		   // No lower bound, so health may go negative. isDead treats anything at or below zero as
		   // dead.
		   mHealth -= pDamage;
	    }
	  
	  /**
	 * @param pAngle 
	 * @uml.property  name="mAngle"
	 */
	public void setAngle(double pAngle) {
		   mAngle = pAngle;
	    }
	  /**
	 * @return
	 * @uml.property  name="mAngle"
	 */
	public double getAngle() {
		   return mAngle;
	    }
	  
	  
	  /**
	   * Plain Euclidean distance, not squared. For example, (0,0) to (3,4) gives 5.
	   */
	  public double getDistance(double tx, double ty, double mx, double my) {
			return Math.sqrt((tx-mx)*(tx-mx)+(ty-my)*(ty-my));
		}
	  
	  /**
	   * True when the path point lies within this frame's travel (speed times time times
	   * multiplier), so the enemy switches target instead of overshooting. At speed 30, time 0.05
	   * and multiplier 1, that is 1.5 units.
	   */
	  public boolean reachedCheckpoint(float timeDelta) {
		   double distance = getDistance(getX(), getY(), gm.getXpath().get(mCheckpoint), gm.getYpath().get(mCheckpoint));
		   return (distance <= timeDelta * getSpeed() * gm.getSpeedMulti());
	  }
	  
	  /**
	   * The checkpoint check goes first so the angle below aims at the new target. Returns false
	   * only when the new target's x value is null.
	   */
	  public boolean updatePosition(float timeDelta) {
		   // for last checkpoint positions can be NULL - this ensures that nObjects won't be NULL
		   if(reachedCheckpoint(timeDelta))
			{
				 setDirection();

				 if(gm.getXpath().get(mCheckpoint) == null) {
					 return false;
				 }
		   }
		   // While stopped, by the tesla effect or at the end of the path, the enemy tries to hit
		   // instead of moving.
		   if(stopwalking == false) {
			   updateAngle();
			   mSpeedX = getSpeed() * Math.cos(getAngle());
			   mSpeedY = getSpeed() * Math.sin(getAngle());
			   setX(getX() + gm.getSpeedMulti() * timeDelta * mSpeedX);
			   // The sine term is subtracted, so a positive sine moves the enemy toward smaller y.
			   setY(getY() - gm.getSpeedMulti() * timeDelta * mSpeedY);
			   // Adds the raw speed once per moving frame, not scaled by time, so the value is
			   // only good for comparing enemies through isBefore.
			   mDistanceWalked += mSpeed;
		   }
		   else
			   tryToHit(timeDelta);
		   return true;
	  }
	  
	  private boolean stopwalking = false;
	  public void updateAngle() {
		   // for last checkpoint positions can be NULL - this ensures that no objects won't be NULL
		   setAngle(Coordinate.getAngle(getX(), getY(),
		      gm.getXpath().get(mCheckpoint), gm.getYpath().get(mCheckpoint)));
	    }
	
	  public void setStopWalking(boolean sw) {
		  stopwalking = sw;
	  }
	
	  /**
	   * Empty here; subclasses override it to attack while stopped.
	   */
	  public void tryToHit(float timeDelta) {
	  }
	  
	  /**
	 * @return
	 * @uml.property  name="mCoolDown"
	 */
	public float getCoolDown() {
		   return mCoolDown;
	    }
	
	  /**
	 * @param pCoolDown 
	 * @uml.property  name="mCoolDown"
	 */
	public void setCoolDown(float pCoolDown) {
		   mCoolDown = pCoolDown;
	    }
	  /**
	 * @return
	 * @uml.property  name="mCoolDownLeft"
	 */
	public float getCoolDownLeft() {
		   return mCoolDownLeft;
	    }
	  /**
	 * @return
	 * @uml.property  name="mCoolDownLeft"
	 */
	public boolean isOnCoolDown() {
		   return (mCoolDownLeft > 0);
	    }
	  /**
	 * @param pSpeed 
	 * @uml.property  name="mCoolDownLeft"
	 */
	public void decCoolDownLeft(float pSpeed) {
		   // Subtracts the amount as given, so callers apply any time scaling. The value can go
		   // below zero, which isOnCoolDown treats as ready.
		   mCoolDownLeft -= 1.0f * pSpeed;
	    }
	  
	  /**
	 * used after every hit to reset cooldown of the enemy
	 */
	public void resetCoolDown() {
		   mCoolDownLeft = mCoolDown;
	    }
	  /**
	 * @return
	 * @uml.property  name="mCoolDown"
	 */
	public float getAttackSpeed() {
		   return mCoolDown;
	    }
	  
	  public boolean isSlowed() {
		   return slowed;
	    }

	public abstract int getAnimationImage();

	public abstract int getMobImage();

	public abstract int getTakeDamage();

	/**
	 * @param pMaxHealth 
	 * @uml.property  name="mMaxHealth"
	 */
	public void setMaxHealth(int pMaxHealth) {
		this.mMaxHealth = pMaxHealth;
	}

	/**
	 * @return
	 * @uml.property  name="mMaxHealth"
	 */
	public int getMaxHealth() {
		return this.mMaxHealth;
	}
	
	/**
	 * @param pReward 
	 * @uml.property  name="mReward"
	 */
	public void setReward(int pReward) {
		this.mReward = pReward;
	}
	
	/**
	 * @return
	 * @uml.property  name="mReward"
	 */
	public int getReward() {
		return mReward;
	}
	
	@Override
	public String toString() {
		String res = "";
		switch (mType) {
		case Enemy.ORC:
				res = "Boss";
			break;
		case Enemy.AIR:
			res = "Air";
		break;
		case Enemy.FAST:
				res = "Fast";
			break;
		case Enemy.NORMAL:
				res = "Normal";
			break;
		case Enemy.IMMUNE:
			res = "Immune";
			break;
		default:
			res = "-";
		}
		return res;
	}

	public boolean isDead() {
		   return (mHealth <= 0);
	    }
	
	/**
	 * Counts down in scaled time. While alive, a value below zero wraps by one walk cycle, so 0.05
	 * minus 0.1 gives 1.15. Once dead, it keeps falling below zero.
	 */
	public void updateAnimation(float timeDelta) {
		mAnimation -= gm.getSpeedMulti() * timeDelta;
		// resets the counter as soon as mAnimation goes below 0
		if(!isDead()) {
			if (mAnimation < 0)
				mAnimation += mAnimationWalk;
		}
   }
	
	/**
	 * Order matters: the tesla effect sets stopwalking and the ice effect sets the speed before
	 * movement reads them.
	 */
	@Override
	public void update(float timeDelta) {
		updateAnimation(timeDelta);
		fireDot(timeDelta);
		iceDot(timeDelta);
		teslaDot(timeDelta);
		critDot(timeDelta);
		updatePosition(timeDelta);	
	}
	
	  public void setEnabled(boolean pEnabled) {
		   mEnabled = pEnabled;
	    }
	
	  public boolean isEnabled() {
		   return mEnabled;
	    }
	  
	  public boolean hasReachedLastCheckpoint() {
		  return mReachedLast;
	  }

	
}
