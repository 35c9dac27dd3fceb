package net.selvobex.sachy;

/** Applies one token of a game text to the game being read. */
interface TokenParser {

	/**
	 * Throws ParseException when the token cannot be applied.
	 */
	void parse(PgnTokenizer tokenizer, String token) throws ParseException;
}
