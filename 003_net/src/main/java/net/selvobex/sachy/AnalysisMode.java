package net.selvobex.sachy;

/**
 * Kind of computation a search is started for; GameState keeps it from the last reset.
 */
public enum AnalysisMode
{
	TahPocitace, Poradit, Spekulace
}
