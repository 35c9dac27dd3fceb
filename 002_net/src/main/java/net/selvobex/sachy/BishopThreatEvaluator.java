package net.selvobex.sachy;

/**
 * The base class subtracts a penalty of 4 from the first capture of every exchange.
 */
public class BishopThreatEvaluator extends ThreatEvaluator
{        
    public BishopThreatEvaluator(final Board board, final int mode)
    {
        // This penalty is charged once per exchange sequence, on its first capture.
        super(board, 4, mode);
    }
}
