package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Images of the board: the piece set and the squares of the board, in the
 * sizes the window scales to.
 */
final class ImageCache {
    /** Piece images, keyed {@code <kind>-<color>}. */
    static final String CLASSIC_SET = "pieces";
    /**
     * Square images, keyed by the square name, with the variants
     * {@code -highlight} and {@code -highlight-empty}, and the target mark.
     */
    static final String ALT_SET = "board";

    private ImageCache() {
    }

    /**
     * Any set other than CLASSIC_SET is loaded as the board set. Images are read from
     * /skins/<theme>/<set>/<size>.
     */
    static Map load(String theme, String set, String size) {
        List<String> names = new ArrayList<String>();
        if (CLASSIC_SET.equals(set)) {
            // One key per kind and colour pair, in the form ImageKey.getKey gives.
            for (PieceKind kind : PieceKind.copyValues()) {
                for (PieceColor color : PieceColor.copyValues()) {
                    names.add(new ImageKey(kind, color).getKey());
                }
            }
        } else {
            // 64 squares, each with a plain image and two highlight variants: 192 names.
            for (int file = 0; file < 8; file++) {
                for (int rank = 0; rank < 8; rank++) {
                    String square = MoveFormatter.squareName(file, rank);
                    names.add(square);
                    names.add(square + "-highlight");
                    names.add(square + "-highlight-empty");
                }
            }
            // Ranks 8 and 9 on files 0 to 15 add 32 more names beyond the board.
            for (int file = 0; file < 16; file++) {
                names.add(MoveFormatter.squareName(file, 8));
                names.add(MoveFormatter.squareName(file, 9));
            }
            names.add("target");
        }
        return ThemeLoader.loadImages("/skins/" + theme + "/" + set + "/" + size, names);
    }
}
