package skins;

public final class Skins {

  public static void main(String argv[]) {
  }

  /**
   * Private constructor, so the class cannot be instantiated; main does nothing.
   */
  private Skins() {}
}
