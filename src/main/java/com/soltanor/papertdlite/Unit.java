/*
 * Keeps a unit's position and its square size, and leaves the per-frame step to each subclass.
 * Moves replace the Coordinate object instead of changing it.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;

/**
 * Anything placed on the field: a position and a size, updated once per frame.
 */
public abstract class Unit implements Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * Starts at (0, 0), so getX and getY work before any setCoordinates call. setCoordinates keeps
	 * the given object itself.
	 */
	private Coordinate mCoordinates = new Coordinate(0, 0);
	private int mWidth;
	private int mHeight;

	public void setCoordinates(Coordinate pCoordinates) {
		mCoordinates = pCoordinates;
	}

	public Coordinate getCoordinates() {
		return mCoordinates;
	}

	public double getX() {
		return mCoordinates.getX();
	}

	public double getY() {
		return mCoordinates.getY();
	}

	/**
	 * Builds a new Coordinate that keeps the other axis, so a Coordinate handed out earlier by
	 * getCoordinates does not follow this move.
	 */
	public void setX(double pX) {
		mCoordinates = new Coordinate(pX, mCoordinates.getY());
	}

	public void setY(double pY) {
		mCoordinates = new Coordinate(mCoordinates.getX(), pY);
	}

	/**
	 * Width and height are only set here, and always together, so every unit is square.
	 */
	public void setSize(int pSize) {
		mWidth = pSize;
		mHeight = pSize;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public abstract void update(float timeDelta);
}
