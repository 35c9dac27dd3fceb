package net.selvobex.sachy;

/**
 * PieceSquareEvaluator computes a margin from a square's file
 * and the side's pawn table, relative to the pawn start rank.
 */
final class PieceSquareEvaluator extends PassedPawnEvaluator
{
      public PieceSquareEvaluator(Board board)
      {
            super(board);
      }

	@Override
	final int getMargin(Square square, Side side)
	{
		int file, ordinal;
		// Edge files start at 50, others at 40. This is shifted by the pawn-table gain from the
		// start rank to this rank, signed by side.
		return ((file=square.getFile())==0 || file==7 ? 50 : 40)
			+side.getDirection()*(
				pawnTable[(ordinal=side.ordinal())][square.getRank()]
				              -this.pawnTable[ordinal][side.getPawnStartRank()]);
	}
}
