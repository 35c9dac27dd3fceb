package net.selvobex.sachy;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Reads a plain list of moves in coordinate notation, such as
 * <code>e2-e4</code> or <code>e7xd8D</code>.
 *
 */
public final class MoveListParser extends GameFormat {
   /**
    * The letters for each piece so that they can be recognised when needed,
    * sorted for binary search.
    */
   public static final char[] PIECE_LETTERS = { 'D', 'J', 'K', 'S', 'V' };

   /**
    * The types which correspond to each letter in <code>PIECE_LETTERS</code>,
    * in the same order.
    */
   final static PieceKind[] PIECE_TYPES = { PieceKind.queen, PieceKind.knight, PieceKind.king, PieceKind.bishop,
               PieceKind.rook };

   /**
    * Eager singleton. PIECE_LETTERS must stay sorted for Arrays.binarySearch, and PIECE_TYPES must
    * keep the same order, e.g. index 0 pairs 'D' with queen.
    */
   private static MoveListParser instance = new MoveListParser();

   /**
    * Only the singleton instance is created.
    */
   private MoveListParser() {
   }

   /**
    * Return the parser singleton.
    *
    * @return The parser.
    */
   public static MoveListParser getInstance() {
      return instance;
   }

   /**
    * Read the move list from the specified file.
    *
    * @param databaseFile The file containing the list of moves.
    * @param settings The settings for the database.
    * @return The list read from the file.
    * @throws IOException If the file could not be read.
    * @throws ParseException If the move list is invalid.
    */
   public static List readMoves(File databaseFile, Settings settings) throws IOException, ParseException {
      // Reads in PRVNI_RADEK mode with MoveTextHandler; read and parse failures propagate to the
      // caller.
      return parseGames(databaseFile, settings, ParseMode.PRVNI_RADEK, new MoveTextHandler());
   }
}
