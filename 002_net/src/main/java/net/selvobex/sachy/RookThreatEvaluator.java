package net.selvobex.sachy;

public class RookThreatEvaluator extends ThreatEvaluator
{    
    public RookThreatEvaluator(final Board board, final int mode)
    {
        super(board, 5, mode);
    }
}
