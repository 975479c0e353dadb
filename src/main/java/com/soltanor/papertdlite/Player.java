package com.soltanor.papertdlite;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Player implements Serializable {

	public static final long serialVersionUID = 2L;

	private List<Integer> progress = new ArrayList<Integer>();

	public Player() {
		// Creates 37 slots for level indexes 0 to 36, each starting at 0. Any other index throws.
		for (int i = 0; i < 37; i++) {
			progress.add(i, 0);
		}
	}

	public void setStars(int level, int number) {
		//Only increase integer when the highscore is higher
		if (number > progress.get(level)) {
			progress.remove(level); //Remove the old value
			progress.add(level, number); //Add the new value
		}
	}

	public List<Integer> getProgress() {
		return progress;
	}
}
