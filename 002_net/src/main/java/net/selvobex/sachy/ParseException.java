package net.selvobex.sachy;

/** A game text that cannot be read, with the line and column where it failed. */
public final class ParseException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int line;

	private final int column;

	public ParseException(PgnTokenizer tokenizer, String message) {
		super(message);
		// Without a tokenizer the line is 0, and the message then carries no position.
		this.line = tokenizer == null ? 0 : tokenizer.getLine();
		this.column = tokenizer == null ? 0 : tokenizer.getColumn();
	}

	@Override
	public String getLocalizedMessage() {
		return line > 0 ? line + ":" + column + ": " + getMessage() : getMessage();
	}
}
