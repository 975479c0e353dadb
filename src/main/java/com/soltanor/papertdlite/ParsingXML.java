/*
 * SAX handler that fills the given OrcBarrack with the wave whose number matches the model's
 * current level. startElement raises flags and clears the text buffer, characters collects orc
 * text only inside the matching wave, and endElement turns each orc's text into an addOrc call.
 * Closing the matching wave calls addWaveToList, which stores the collected orcs in the barrack.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParsingXML extends DefaultHandler implements Serializable{

	public static final long serialVersionUID = 1L;
	
	private boolean in_game = false;
	private boolean in_wave = false;
	private boolean in_orc = false;

	private String str;
	private String[] mCurrentString;
	private OrcBarrack sOrcBarrack;
	private GameModel gm;
	
	public ParsingXML(GameModel gamemodel, OrcBarrack ob) {
		gm = gamemodel;
		sOrcBarrack = ob;
	}
	
	/**
	 * Returns the same barrack passed to the constructor, filled in place by the callbacks.
	 */
	public OrcBarrack getParsedData() {
		return sOrcBarrack;
	}
	
	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

		if (localName.equals("game")) {
			this.in_game = true;
		} else if (localName.equals("wave")) {
			// wavenumber must be an integer; a missing or non-numeric value makes parseInt throw
			// NumberFormatException and stops the parse.
			String attrValue = atts.getValue("wavenumber");
			int waveNumber = Integer.parseInt(attrValue);
			if (waveNumber == gm.getLevel()) {
				this.in_wave = true;
			}
		} else if (localName.equals("orc")) {
			this.in_orc = true;
			// Clearing the buffer here keeps text from a previous orc out of this one.
			str = "";
		} else if (localName.equals("additionalinfo")) {
			// theinfo is stored whether or not a matching wave is open.
			String attrValue = atts.getValue("theinfo");
			int info = Integer.parseInt(attrValue);
			sOrcBarrack.setExtractedInt(info);
		}

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

		if (localName.equals("game")) {
			this.in_game = false;
		} else if (localName.equals("wave")) {
			// Only the matching wave is stored. Orcs of other waves never reach addOrc because
			// the orc branch below also requires in_wave.
			if (in_wave == true)
				sOrcBarrack.addWaveToList();
			this.in_wave = false;
		} else if (localName.equals("orc")) {
			if (in_wave) {
				// Orc text holds a code, a lane and an entrance separated by single spaces, with
				// nothing before the code. For example "ST2 1 3.5" gives type 4, lane 1 and
				// entrance 3.5.
				mCurrentString = str.split(" ");
				// An unrecognised code keeps the default 0, the same type as NO1.
				int type = 0;
				if (mCurrentString[0].equals("NO1")) {
					type = 0;
				} else if (mCurrentString[0].equals("NO2")) {
					type = 1;
				} else if (mCurrentString[0].equals("NO3")) {
					type = 2;
				} else if (mCurrentString[0].equals("ST1")) {
					type = 3;
				} else if (mCurrentString[0].equals("ST2")) {
					type = 4;
				} else if (mCurrentString[0].equals("ST3")) {
					type = 5;
				} else if (mCurrentString[0].equals("FA1")) {
					type = 6;
				} else if (mCurrentString[0].equals("FA2")) {
					type = 7;
				} else if (mCurrentString[0].equals("FA3")) {
					type = 8;
				} else if (mCurrentString[0].equals("IM1")) {
					type = 9;
				} else if (mCurrentString[0].equals("AI1")) {
					type = 10;
				} else if (mCurrentString[0].equals("BO1")) {
					type = 11;
				} else if (mCurrentString[0].equals("BO2")) {
					type = 12;
				} else if (mCurrentString[0].equals("BO3")) {
					type = 13;
				} else if (mCurrentString[0].equals("AI2")) {
					type = 14;
				} else if (mCurrentString[0].equals("IM2")) {
					type = 15;
				} else if (mCurrentString[0].equals("IM3")) {
					type = 16;
				} else if (mCurrentString[0].equals("AI3")) {
					type = 17;
				} else if (mCurrentString[0].equals("TA1")) {
					type = 18;
				} else if (mCurrentString[0].equals("TA2")) {
					type = 19;
				} else if (mCurrentString[0].equals("TA3")) {
					type = 20;
				} else if (mCurrentString[0].equals("AI4")) {
					type = 21;
				} else if (mCurrentString[0].equals("TA4")) {
					type = 22;
				} else if (mCurrentString[0].equals("TA5")) {
					type = 23;
				} else if (mCurrentString[0].equals("TA6")) {
					type = 24;
				} else if (mCurrentString[0].equals("BO4")) {
					type = 25;
				} else if (mCurrentString[0].equals("BO5")) {
					type = 26;
				}
				// These type values are the codes OrcBarrack.addOrc turns into enemy classes.
				sOrcBarrack.addOrc(type, Integer.parseInt(mCurrentString[1]), Double.parseDouble(mCurrentString[2]));
			}
			// in_orc is cleared for ignored orcs too, so characters stops collecting.
			this.in_orc = false;
		} else if (localName.equals("additionalinfo")) {

		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// The parser may hand one orc's text over in several pieces; endElement reads it whole.
		if (in_orc && in_wave) {
			str = str + new String(ch, start, length);
		}
	}
}
