package net.selvobex.sachy;

/**
 * Vyjimka vyhazovana pri zjisteni zadani neplatneho tahu - ma chybovou hlasku s aktualnim mistem parovani.
 *
 */
@SuppressWarnings("serial")
public final class InvalidMoveException extends Exception {

	InvalidMoveException(ParseContext context, String message) {
		// The localized format receives line, column and the detail message, in that order.
		super(String.format(Localization.getString(PropertyStore.decodeText("VSLwVSbouYb&wq3o}KYGKHSK=")), context.getLine(), context.getColumn(), message));
	}
}
