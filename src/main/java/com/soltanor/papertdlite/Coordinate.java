package com.soltanor.papertdlite;

import java.io.Serializable;

/**
 * A point on the screen, in pixels.
 */
public class Coordinate implements Serializable {

	public static final long serialVersionUID = 1L;

	private double mX;
	private double mY;

	public Coordinate(double pX, double pY) {
		mX = pX;
		mY = pY;
	}

	public double getX() {
		return mX;
	}

	public double getY() {
		return mY;
	}

	/**
	 * Plain Euclidean distance between the two points.
	 */
	public static double getDistance(Coordinate pFrom, Coordinate pTo) {
		return Math.sqrt((pTo.getX() - pFrom.getX()) * (pTo.getX() - pFrom.getX())
				+ (pTo.getY() - pFrom.getY()) * (pTo.getY() - pFrom.getY()));
	}

	/**
	 * Angle from (x1, y1) towards (x2, y2) for callers that add cos to x and subtract sin from y,
	 * since screen y grows downwards.
	 */
	public static double getAngle(double x1, double y1, double x2, double y2) {
		return Math.atan2(y1 - y2, x2 - x1);
	}
}
