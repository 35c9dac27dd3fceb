package net.selvobex.sachy;

/**
 * A game file that cannot be read: the message names the line.
 */
public final class ParseException extends Exception {
    public ParseException(PgnReader reader, String message) {
        // The line number is taken when the exception is built, so build it before the reader
        // moves to the next line.
        super(String.format(MessageBundle.getBundle().getString("text_parse_line"), Integer.valueOf(reader.getLine()), message));
    }
}
