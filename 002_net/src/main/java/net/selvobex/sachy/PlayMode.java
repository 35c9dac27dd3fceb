package net.selvobex.sachy;

/***************************************************************************
 *   Associates play modes with an internal representation.
 *   @file PlayMode.java
 ***************************************************************************/
public enum PlayMode {

	/** The computer's move. */
	TahPocitace(0),
	/** Advice on the next move. */
	Poradit(1),
	/** Speculation. */
	Spekulace(0);
	
	
	/** The mode's numeric value. */
	private final int value;
	
	

	/****************************************
	 *  CONSTRUCTOR
	 ****************************************/
	/**	Constructor for enumeration PlayMode. */
	PlayMode(int value) {
		this.value = value;
	} // end constructor
	
	
	/****************************************
	 *  GETTER
	 ****************************************/
	/** @return the mode's numeric value. */
	public final int getValue() {
		// TahPocitace and Spekulace both return 0, so this value cannot tell them apart; compare
		// the constants themselves when that matters.
		return value;
	}
} // end enum
