package net.selvobex.sachy;

public class KingThreatEvaluator extends ThreatEvaluator
{
    public KingThreatEvaluator(final Board board, final int mode)
    {
        // A penalty of 50 is charged on the first capture of every exchange sequence.
        super(board, 50, mode);
    }
}
