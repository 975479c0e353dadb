package com.soltanor.papertdlite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Launcher: the world map with an ad banner, led by the saved-game screen when mathsave1.ser holds
 * a game.
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GamePreview gp = new GamePreview(this);
		// A missing or unreadable save leaves the map as the first screen.
		try (FileInputStream fileIn = openFileInput("mathsave1.ser");
				ObjectInputStream objIn = new ObjectInputStream(fileIn)) {
			Object savedObject = objIn.readObject();
			if (savedObject instanceof GameModel) {
				gp.setSavedGameModel((GameModel) savedObject);
				gp.setContext(this);
				gp.setState(GamePreview.STATE_RESUMEGAME);
			}
		} catch (IOException | ClassNotFoundException e) {
		}
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		RelativeLayout rl = new RelativeLayout(this);
		rl.addView(gp);
		rl.addView(adView);
		adView.loadAd(new AdRequest());
		setContentView(rl);
	}
}
