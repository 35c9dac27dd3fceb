package net.selvobex.sachy;

/**
 * Druh výpočtu: tah počítače nebo rada hráči.
 */
public enum TurnKind {
    /**
     * The order of the constants fixes ordinal() and compareTo, so moving them changes both.
     */
    TahPocitace, Poradit
}
