/*
 * Fires a homing projectile that steers toward the center of its target enemy every frame and
 * records its trail as a yellow stroked Path for drawing. updatePosition moves it, and hasCollided
 * checks for a hit. On a hit, inflictDmg deals damage and may set the target's tesla flag. The
 * Path, Paint and path list are transient, so init() rebuilds them after the object is
 * deserialized.
 */
package com.soltanor.papertdlite;

import android.graphics.Paint;
import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class ProjTesla extends Projectile implements Serializable {
	
	public static final long serialVersionUID = 1L;
	private GameModel gm;
	private Enemy mTarget;
	public static float mExplosionTime = 0.1f;
	/**
	 * Transient, so this is null after deserialization until init() runs.
	 */
	private transient Path mPath;
	private transient Paint mPaint;
	private transient ArrayList<Path> mGraphics;
	Random random = new Random();
	

	public ProjTesla(Enemy pTarget, Tower tower, GameModel gamemodel, int pLane) {
		super(tower, gamemodel, pTarget);
		gm = gamemodel;
		mTarget = pTarget;
		this.pLane = pLane;

		mGraphics = new ArrayList<Path>();
		mPath = new Path();
    	mPaint = new Paint();
    	mPaint.setDither(true);
    	mPaint.setColor(0xFFFFFF00);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(3f);
		// A zero-length segment at the spawn point anchors the trail, so later lineTo calls extend
		// it from there.
		mPath.moveTo((float)getX(), (float)getY());
		mPath.lineTo((float)getX(), (float)getY());
		mGraphics.add(mPath);
	}
	
	public void init() {
		mGraphics = new ArrayList<Path>();
		mPath = new Path();
    	mPaint = new Paint();
    	mPaint.setDither(true);
    	mPaint.setColor(0xFFFFFF00);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(3f);
		mPath.moveTo((float)getX(), (float)getY());
		mPath.lineTo((float)getX(), (float)getY());
		mGraphics.add(mPath);
	}
	
	public Path getPath() {
		return mPath;
	}
	
	public ArrayList<Path> getGraphics() {
		return mGraphics;
	}
	
	public Paint getPaint() {
		return mPaint;
	}

	@Override
	public boolean hasCollided(float timeDelta) {
		Coordinate targetCoordinate = new Coordinate(
				mTarget.getX() + (mTarget.getWidth() / 2),
				mTarget.getY() + (mTarget.getHeight() / 2));
		
		double distance = Coordinate.getDistance(getCoordinates(), targetCoordinate);
		boolean hit = false;
		// A hit counts when the gap is shorter than speedMulti*speed*timeDelta; for example, speed
		// 100, multi 1 and delta 0.05 give a threshold of 5 units.
		if (distance < gm.getSpeedMulti() * getSpeed() * timeDelta) {
			hit = true;
			mPath.lineTo((float)getX(), (float)getY());
			mGraphics.add(mPath);
		}
		return hit;
	}

	@Override
	public void updatePosition(float timeDelta) {	
		float generalSpeed = 2f * timeDelta;

		Coordinate targetCoordinate = new Coordinate(
				mTarget.getX() + (mTarget.getWidth() / 2),
				mTarget.getY() + (mTarget.getHeight() / 2));
		// The angle is recomputed each frame, so the projectile follows a moving target.
		setAngle(Coordinate.getAngle(getX(), getY(), targetCoordinate.getX(), targetCoordinate.getY()));
		// The step is 2*timeDelta*speedMulti*speed along the angle; with speed 100, multi 1 and
		// delta 0.05 it moves 10 units.
		setX(getX() + generalSpeed * gm.getSpeedMulti() * (getSpeed() * Math.cos(getAngle())));
		setY(getY() - generalSpeed * gm.getSpeedMulti() * (getSpeed() * Math.sin(getAngle())));
		mPath.lineTo((float)getX(), (float)getY());
	}

	@Override
	public void inflictDmg() {
		getTarget().takeDamage(getDamage());
		if (!getTarget().getTeslaDot()) {
			// nextInt(100)+1 ranges over 1..100, so this passes 20% of the time, and only for a
			// target whose flag is still off.
			if (random.nextInt(100) + 1 <= 20) {
				getTarget().setTeslaDot(true);
			}
		}
	}

	@Override
	public int getProjImage() {
		return R.drawable.empty;
	}

	public void setBoolExpl(Boolean b) {
		startExpl = b;
	}

	@Override
	protected void updateAnimation(float timeDelta) {
		// The explosion timer advances only after the explosion, scaled by game speed.
		if (mExploded) {
			mExplAnimation += gm.getSpeedMulti() * timeDelta;
		}
	}

	@Override
	public float getExplosionTime() {
		return mExplosionTime;
	}

}
