package net.selvobex.sachy;

/**
 * This class uses static cache. Move instances are created once 
 * and shared.
 *
 */
final class Move
{
	private final Square from;
	private final Square to;
	private final PieceType pieceType;
	private final int direction;
	private final int distance;
	private final int rankDelta;
	/**
	 * Indexed [piece type ordinal][from index][to index] and filled once below. The same arguments
	 * always return the same instance, so callers compare moves with ==.
	 */
	private static Move[][][] moveTable = new Move[PieceType.copyValues().length][64][64];
	
	static
	{
		// generate ALL possible moves
		for(int p=0; p<PieceType.copyValues().length; ++p)
		{
			for(int fF=0; fF<8; ++fF)
			{
				for(int fR=0; fR<8; ++fR)
				{
					for(int tF=0; tF<8; ++tF)
					{
						for(int tR=0; tR<8; ++tR)
						{
							Square from = Square.at(fF, fR);
							Square to = Square.at(tF, tR);
							moveTable[p][from.getIndex()][to.getIndex()] = new Move(from, to, PieceType.copyValues()[p]);
						}
					}
				}
			}
		}
	}
	
	private Move(Square from, Square to, PieceType pieceType)
	{
		this.from = from;
		this.to = to;
		this.pieceType = pieceType;
		this.direction = computeDirection();
		// Euclidean length, truncated: a knight step (1,2) gives sqrt(5) = 2.23 -> 2, and a
		// 3-square diagonal gives sqrt(18) = 4.24 -> 4.
		this.distance = (int) Math.sqrt((from.getFile() - to.getFile()) * (from.getFile() - to.getFile()) +
				(from.getRank() - to.getRank()) * (from.getRank() - to.getRank()));
		// Difference of the squares' getControl values, not of their ranks.
		this.rankDelta = to.getControl() - from.getControl();
	}
	
	public static Move queenMove(Square from, Square to)
	{
		// Uses the queen entry whatever piece actually moves.
		return moveTable[PieceType.queen.ordinal()][from.getIndex()][to.getIndex()];
	}

	public static Move typedMove(PieceType pieceType, Square from, Square to)
	{
		return moveTable[pieceType.ordinal()][from.getIndex()][to.getIndex()];
	}
	
	public final Square getFrom()
	{
		return from;
	}
	public final Square getTo()
	{
		return to;
	}
	public final PieceType getPieceType()
	{
		return pieceType;
	}
	public final int getDirection()
	{
		return direction;
	}
	public final int getDistance()
	{
		return distance;
	}
	final int getRankDelta()
	{
		return rankDelta;
	}

	/**
	 * Returns -1 for from == to and for knight jumps, otherwise 1..8 grouped by the signs of the
	 * file and rank change. Any other target still gets a code.
	 */
	private int computeDirection()
	{
		if(from == to) return -1;
		// Must run before the file/rank tests, or a knight jump would fall into one of the
		// diagonal codes.
		for(int i : Board.allDirections)
		{
			if(to == from.getKnightMoves()[i])
				return -1;
		}
		if(from.getFile() == to.getFile())
		{
			if(from.getRank() > to.getRank()) return 8; else return 4;
		}
		else if(from.getFile() > to.getFile())
		{
			if(from.getRank() == to.getRank()) return 6; 
			else if(from.getRank() > to.getRank()) return 7; 
			else return 5;
		}
		else
		{
			if(from.getRank() == to.getRank()) return 2; 
			else if(from.getRank() > to.getRank()) return 1; 
			else return 3;
		}
	}
	
	public final String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append(StringTable.decode("=><@@")).append(from.getFile()).append(StringTable.decode("FC<@@")).
		append(from.getRank()).append(StringTable.decode("CC&@@")).append(StringTable.decode("H{K@@")).append(StringTable.decode("G><@@")).
		append(to.getFile()).append(StringTable.decode("CC<@@")).append(to.getRank()).append(StringTable.decode("=C&@@"));
		return builder.toString();
	}
}
