package net.selvobex.sachy;

import java.awt.Font;

public final class UiFont {

    private static final Font font;

    static {
		Font resource;
		// load font, or find fallback
		if ((resource = Font.decode(StringTable.decode("PESUUwnOvvWOPWRWj"))) == null) {
			System.err.println(StringTable
					.decode("7YJOXdgsUegsDB}JewwpjwwUuB}JevWwDWK@@"));
			resource = Font.decode(null);
		}
		// cache decoded font
		font = resource;
    }

    /**
     * Accessor for the cached font.
     * @return the Java Font instance.
     */
    static Font getFont() {
    	return font;
    }

}
