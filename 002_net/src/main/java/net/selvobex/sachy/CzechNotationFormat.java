package net.selvobex.sachy;

import java.io.File;
import java.io.IOException;
import java.util.List;

///Cesky notace.
public final class CzechNotationFormat extends GameFormat {
	
	public static final String NAME;

	static {
		NAME = StringTable.decode("11vws");
	}
	
	private static final CzechNotationFormat INSTANCE = new CzechNotationFormat();
	
	///Pismena pro vsechny figury krome pesce (necesky razeno).
	public static final char[] PIECE_LETTERS = new char[] {'D', 'J', 'K', 'S', 'V'};
	
	/**
	 * Index-aligned with PIECE_LETTERS. Those letters must stay in ascending order because
	 * MoveParser looks them up with Arrays.binarySearch.
	 */
	static final PieceKind[] PIECE_TYPES = 
		new PieceKind[] {PieceKind.queen, PieceKind.knight, PieceKind.king, PieceKind.bishop,
			PieceKind.rook};
	
	private CzechNotationFormat() { }
	
	///Navrati implicitni instanci tohoto formatu.
	public static CzechNotationFormat getInstance() {
		return INSTANCE;
	}

	@Override
	public final List load(File file, Settings settings) 
			throws IOException, ParseException {
		return parseRecords(file, settings, ParseStyle.PRVNI_RADEK, new MoveParser());
	}

	@Override
	public final void save(File file, Settings settings, GameModel history, 
			int mask) {
		// This format is load-only.
		throw new UnsupportedOperationException();
	}

	@Override
	public final String getDisplayName() {
		return NAME;
	}

	@Override
	public final String getExtension() {
		return NAME;
	}

}
