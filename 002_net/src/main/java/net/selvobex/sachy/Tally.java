package net.selvobex.sachy;

final class Tally
{
  long total;
  
  int turns;
  
  public Tally(int turns, long total)
  {
    this.total = total;
    this.turns = turns;
  }
  
  protected final Tally copy() {
    return new Tally(turns, total);
  }
  
  /**
   * The argument is cast without a type check, so it must be a Tally.
   */
  public final boolean equals(Object o) {
    if ((((Tally)o).turns == turns) && (((Tally)o).total == total)) {
      return true;
    }
    return false;
  }
  
  /**
   * Equal tallies have equal turns, so hashing by turns alone agrees with equals.
   */
  public final int hashCode() {
    return turns;
  }
  
  protected final Object clone() {
    return copy();
  }
}
