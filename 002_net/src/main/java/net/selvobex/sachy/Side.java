package net.selvobex.sachy;

/**
 * Ordinal order is black, white; other code indexes by ordinal and by (ordinal + 1) % 2. Row
 * offsets 0 and 16 shift the slot numbers, so black's king is slot 16 and white's slot 32. White
 * starts on row 7 and promotes on row 0; black does the reverse.
 */
enum Side {
   //cerni
   black(1, 0, 0, 1, 4, 7, 4, Board.blackPawnCaptureDirections, -100000),
   //bili
   white(-1, 16, 7, 6, 3, 0, 8, Board.whitePawnCaptureDirections, 100000);

   private final int direction;
   private final int rowOffset;
   private final int backRank;
   private final int pawnStartRank;
   private final int enPassantRank;
   private final int promotionRank;
   private final int pawnPushDirection;
   private final int[] pawnCaptureDirections;
   private final int value;

   public static Side[] getAll() {
      return values().clone();
   }

   private Side(final int direction, final int rowOffset, final int backRank, final int pawnStartRank, final int enPassantRank, final int promotionRank, int pawnPushDirection, int[] pawnCaptureDirections, int value) {
      this.direction = direction;
      this.rowOffset = rowOffset;
      this.backRank = backRank;
      this.pawnStartRank = pawnStartRank;
      this.enPassantRank = enPassantRank;
      this.promotionRank = promotionRank;
      this.pawnPushDirection = pawnPushDirection;
      this.pawnCaptureDirections = pawnCaptureDirections;
      this.value = value;
   }

   public static Side opposite(Side side) {
      Side[] sides = getAll();
      // Relies on there being exactly two sides.
      return sides[(side.ordinal() + 1) % 2];
   }

   int getDirection() {
      return this.direction;
   }

   int getRowOffset() {
      return this.rowOffset;
   }

   int getBackRank() {
      return this.backRank;
   }

   int getPawnStartRank() {
      return this.pawnStartRank;
   }

   int getPromotionRank() {
      return this.promotionRank;
   }

   int getPawnPushDirection() {
      return this.pawnPushDirection;
   }

   int[] getPawnCaptureDirections() {
      return this.pawnCaptureDirections;
   }

   int getValue() {
      return this.value;
   }

   int getEnPassantRank() {
      return this.enPassantRank;
   }
}
