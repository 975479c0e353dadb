package com.soltanor.papertdlite;

import java.io.Serializable;

/**
 * The tower being dragged from a button. Moving it moves the tower, which GameView tests and builds
 * on release.
 */
public class MovableElf extends Unit implements Serializable {

	public static final long serialVersionUID = 1L;

	private Tower mTower;

	public MovableElf(Tower tower, int pX, int pY) {
		mTower = tower;
		setCoordinates(new Coordinate(pX, pY));
	}

	public Tower getTower() {
		return mTower;
	}

	@Override
	public void setX(double pX) {
		super.setX(pX);
		mTower.setX(pX);
	}

	@Override
	public void setY(double pY) {
		super.setY(pY);
		mTower.setY(pY);
	}

	/**
	 * The dragged tower is not built yet, so it neither cools down nor shoots.
	 */
	@Override
	public void update(float timeDelta) {
	}
}
