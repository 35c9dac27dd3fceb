package net.selvobex.sachy;

/***
 * A chess piece, described by immutable attributes:
 * color, type, side and square.
 * 
 * This class uses a static cache. The pieces are created once.
 *
 */
final class Piece
{
	private final PieceType type;
	
	private final Side side;
	
	private final boolean onBoard;
	private final boolean moved;

	private final Square square;

	private final int typeIndex;
	private final int sideIndex;
	private final long hash;
	
	/**
	 * Indexed [moved 0/1][type ordinal][side ordinal][square index]. Every state exists in advance
	 * and is never rebuilt.
	 */
	private static final Piece[][][][] pieceTable = 
		new Piece[2][][][];
	
	static
	{

		for (byte movedIndex = 0; movedIndex < 2; ++ movedIndex)
		{
			pieceTable[movedIndex] = new Piece[PieceType.copyValues().length][][];
			for(byte typeIndex = 0; typeIndex < PieceType.copyValues().length; ++typeIndex)
			{
				pieceTable[movedIndex][typeIndex] = new Piece[Side.getAll().length][];
				for (byte sideIndex = 0; sideIndex < Side.getAll().length; ++sideIndex)
				{
					pieceTable[movedIndex][typeIndex][sideIndex] = 
						new Piece[64];
					for(int file = 0; file < 8; ++file)
					{
						for(int rank = 0; rank < 8; ++rank)
						{
							Square square = Square.at(file, rank);
							pieceTable[movedIndex][typeIndex][sideIndex][square.getIndex()] =
								new Piece(true, movedIndex, typeIndex, sideIndex, square);
						}
					}
				}
			}
		}
	}
	/**
	 * Static blocks run in textual order, so this is created after the table. It is off board,
	 * counts as moved, and its type, side and square are null. onSquare or afterMove on it index
	 * with -1 and throw ArrayIndexOutOfBoundsException.
	 */
	public static final Piece EMPTY =
		new Piece(false, 1, -1, -1, null);
	
	/**
	 * Slot 0 is EMPTY. Each side uses 1..16 plus its row offset: pawns by Sides.indices, knights
	 * 9/10, bishops 11/12, rooks 13/14, queen 15, king 16.
	 */
	public static final Piece[] pieceByIndex = new Piece[33];
	
	static
	{
		pieceByIndex[0] = EMPTY;
		for(Side side : Side.getAll())
		{
			// pawns
			for (int f = 0; f < 8; ++f)
			{
				int index = Sides.indices[f] + side.getRowOffset();
				pieceByIndex[index] = 
					pieceTable[0][PieceType.pawn.ordinal()][side.ordinal()]
					           [Square.at(f, side.getPawnStartRank()).getIndex()];
			}
			// back rank pieces, files 0 to 7
			pieceByIndex[13 + side.getRowOffset()] = 
				pieceTable[0][PieceType.rook.ordinal()][side.ordinal()]
				           [Square.at(0, side.getBackRank()).getIndex()];
			pieceByIndex[9 + side.getRowOffset()] = 
				pieceTable[0][PieceType.knight.ordinal()][side.ordinal()]
				           [Square.at(1, side.getBackRank()).getIndex()];
			pieceByIndex[11 + side.getRowOffset()] = 
				pieceTable[0][PieceType.bishop.ordinal()][side.ordinal()]
				           [Square.at(2, side.getBackRank()).getIndex()];
			pieceByIndex[15 + side.getRowOffset()] = 
				pieceTable[0][PieceType.queen.ordinal()][side.ordinal()]
				           [Square.at(3, side.getBackRank()).getIndex()];
			pieceByIndex[16 + side.getRowOffset()] = 
				pieceTable[0][PieceType.king.ordinal()][side.ordinal()]
				           [Square.at(4, side.getBackRank()).getIndex()];
			pieceByIndex[12 + side.getRowOffset()] = 
				pieceTable[0][PieceType.bishop.ordinal()][side.ordinal()]
				           [Square.at(5, side.getBackRank()).getIndex()];
			pieceByIndex[10 + side.getRowOffset()] = 
				pieceTable[0][PieceType.knight.ordinal()][side.ordinal()]
				           [Square.at(6, side.getBackRank()).getIndex()];
			pieceByIndex[14 + side.getRowOffset()] = 
				pieceTable[0][PieceType.rook.ordinal()][side.ordinal()]
				           [Square.at(7, side.getBackRank()).getIndex()];
		}
	}
	
	private Piece(boolean onBoard, int movedIndex, int typeIndex, int sideIndex, Square square)
	{
		super();
		this.onBoard = onBoard;
		this.moved = (movedIndex != 0);
		this.typeIndex = typeIndex;
		// -1 only comes from EMPTY.
		if(typeIndex == -1)
			this.type = null;
		else 
			this.type = PieceType.copyValues()[typeIndex];
		this.sideIndex = sideIndex;
		if(sideIndex == -1)
			this.side = null;
		else
			this.side = Side.getAll()[sideIndex];
		this.square = square;
		// hashCode is not overridden here, so it is the identity hash. The square is computed in
		// int and wraps before widening to long.
		hash = this.hashCode() * this.hashCode();
	}
	
	public final Piece onSquare(Square sq)
	{
		// Keeps type and side but always returns the moved variant.
		return pieceTable[1][typeIndex][sideIndex][sq.getIndex()];
	}
	
	public final Piece afterMove(Move move)
	{
		// The type comes from the move, not from this piece.
		return pieceTable[1][move.getPieceType().ordinal()][sideIndex][move.getTo().getIndex()];
	}
	

	
	public final PieceType getType() 
	{
		return type;
	}
	public final Side getSide()
	{
		return this.side;
	}

	/**
	 * Whether the piece has moved from its starting square
	 * @return true once it has moved
	 */
	public final boolean isMoved() 
	{
		return moved;
	}

	/**
	 * If the piece is on board or is it stored somewhere else
	 * @return true if the piece is on board
	 */
	public final boolean isOnBoard()
	{
		return onBoard;
	}

	/**
	 * Returns a square to which the piece belongs.
	 * @return a square
	 */
	public final Square getSquare()
	{
		return square;
	}
	
	public final String toString()
	{
		StringBuilder sb = new StringBuilder();
		if (onBoard)
			sb.append(type.toString()).append(StringTable.decode("jjOM@")).append(square.getFile())
				.append(StringTable.decode("=C<@@")).append(square.getRank()).append(StringTable.decode("9v&@@"));
		else
			sb.append(StringTable.decode("CEMLCKK@@"));
		sb.append(StringTable.decode("=SWOMhe03XmA@")).append(onBoard).append(StringTable.decode("OSSwIuOJ1XmA@")).append(moved);
		return sb.toString();
	}
	
	public final long getHash()
	{
		return hash;
	}
}
