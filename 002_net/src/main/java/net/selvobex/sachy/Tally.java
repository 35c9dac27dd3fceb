package net.selvobex.sachy;

final class Tally
{
  int total;
  
  long turns;
  
  public Tally(int total, long turns)
  {
    this.total = total;
    this.turns = turns;
  }
  
  protected final Tally copy() {
    return new Tally(total, turns);
  }
  
  public final boolean equals(Object o) {
    if ((((Tally)o).turns == turns) && (((Tally)o).total == total)) {
      return true;
    }
    return false;
  }
  
  public final int hashCode() {
    return total;
  }
  
  protected final Object clone() {
    return copy();
  }
}
