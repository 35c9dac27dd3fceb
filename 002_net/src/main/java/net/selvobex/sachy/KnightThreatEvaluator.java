package net.selvobex.sachy;

public class KnightThreatEvaluator extends ThreatEvaluator
{
    public KnightThreatEvaluator(final Board board, final int mode)
    {
        // A penalty of 3 is charged on the first capture of every exchange sequence.
        super(board, 3, mode);
    }
}
