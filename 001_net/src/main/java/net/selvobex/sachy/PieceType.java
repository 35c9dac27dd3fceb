package net.selvobex.sachy;

enum PieceType
{
  /**
   * The first number is getValue and the second getEndValue. Only the pawn and the king have
   * different values.
   */
  pawn(100, 900),
  knight(300, 300),
  bishop(300, 300),
  rook(500, 500),
  queen(900, 900),
  king(10000, 0);

  /** Pieces a pawn may be promoted to. */
  public static final PieceType[] promotionChoices = new PieceType[]
                                                                  { queen, knight, rook, bishop
  };
  private final int value;
  private final int endValue;

  public static PieceType[] copyValues()
  {
    return values().clone();
  }

  PieceType(int value, int endValue)
  {
    this.value = value;
    this.endValue = endValue;
  }

  public final int getValue()
  {
    return value;
  }

  public final int getEndValue()
  {
    return endValue;
  }
}
