package net.selvobex.sachy;

import java.util.List;

abstract interface Player
{
  public abstract String getName();
  
  /**
   * The settings come in with each call rather than being held by the player.
   */
  public abstract BoardState chooseMove(Defaults options);
  
  public abstract List getMoves();
  
  public abstract void reset();
}
