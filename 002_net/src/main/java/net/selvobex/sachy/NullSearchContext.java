package net.selvobex.sachy;

import java.util.Collections;
import java.util.List;

public final class NullSearchContext extends SearchContext
{
	NullSearchContext(List moves, Side side, int ply, int searchId,
			Move[] previousLine, int initialCount) {
		// Passed ply, searchId and initialCount are ignored. It always uses 0, 0 and 1.
		super(moves, side, 0, 0, previousLine, 1);
	}

	@Override
	final List snapshotLines() 
	{
		return Collections.emptyList();
	}
}
