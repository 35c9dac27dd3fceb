package net.selvobex.sachy;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

/**
 * Keeps one history of actions and replays it on every board, so all boards show the same
 * position; the cursor marks how far the boards have played.
 */
public abstract class AbstractGame extends Observable implements Observer {
	
	private final GameController[] boards;
	
	private final GameModel history = new GameModel();	//uplna historie akci
	/**
	 * The range is -1 to getCount() - 1; -1 means no entry has been applied yet.
	 */
	private int cursor = -1;	//kde se aktualne nachazime v historii
	
	private final Settings settings;
	private final MoveRecorder recorder;	//zaznamenava partii

	//hlavni konstruktor
	protected AbstractGame(Settings settings0, int count, MoveRecorder recorder0) {
		
		boards = new GameController[count];
		
		settings = settings0;
		recorder = recorder0;
		
	}
	
	/**
	 * Call this once after construction: until loadBoard runs, every board slot is null. The
	 * observer is registered only after all slots are filled.
	 */
	protected final void attach() {
		
		for(int i = 0; i < boards.length; i++) {
			loadBoard(i, settings);
		}
		
		settings.addObserver(this);

		resetState(settings.getSide() == PieceColor.white);
		
	}
	
	protected void detach() {
		settings.deleteObserver(this);
	}
	
	///Barva policka na desce o dane souradnici.
	public static PieceColor squareColor(int x, int y) {
		if(((x + y) % 2) == 0) {
			return PieceColor.white;
		} else {
			return PieceColor.black;
		}
	}
		
	public final BoardPiece getPieceAt(int index, int index2) {
		return boards[PieceColor.black.ordinal()].getPiece(index, index2);
	}

	public GameStatus getStatus() {
		return boards[PieceColor.black.ordinal()].getSettings();
	}

	public final List getMoves() {
		if(isInProgress()) {
			return boards[PieceColor.black.ordinal()].getMoveHistory();
		} else {
			//vracim prazdny seznam
			return Collections.emptyList();
		}
	}

	public final GameResult getResult() {
		// A result is reported only when the cursor is on the last entry; browsing an earlier
		// position gives null.
		if(cursor < getCount() - 1) {
			return null;	//nebylo to zohledneno do vysledku
		} else {
			return history.getResult();
		}
	}

	public final GameSettings getHeaders() {
		return history.getHeaders();
	}

	public final PieceColor getSideToMove() {
		return boards[PieceColor.black.ordinal()].getTurnColor();
	}

	public final GameModel snapshot() {
		return new GameModel(history.getActions(), history.getSavedProperties(), 
				history.getResult(), history.getHeaders());
	}

	public final List getMoveList() {
		return Collections.unmodifiableList(history.getHistory());
	}

	public final int getCursor() {
		return cursor;
	}

	public final int getCount() {
		return history.getHistory().size();
	}
	
	public final int getMoveNumber() {
		//zjistim dle stroje
		return boards[0].getMoveCount();
	}
	
	public final List getMovesFor(int i) {
		return boards[i].getLegalMoves();
	}
	
	public final boolean isCheck() {
		return boards[0].isGameOver();
	}
	
	public final BoardMove getLastMove() {
		return boards[0].getPlayerConfig();
	}
	
	public final CastlingRights getCastlingRights() {
		return boards[0].getGame();
	}
	
	public final int getEpFile() {
		return boards[0].getBoardWidth();
	}
	
	public final int getEpRank() {
		return boards[0].getBoardHeight();
	}
	
	public final BoardPiece getHighlightedPiece() {
		return boards[0].getSelectedPiece();
	}
	
	///Prebiha partie?
	public final boolean isInProgress() {
		// Needs both a running status on the board and no recorded result.
		return getStatus() == GameStatus.PRUBEH &&
				getResult() == null;
	}
	
	public final List getRecordedMoves() {
		if(recorder == null) {
			return null;
		}
		return recorder.getMoves();
	}
	
	public final List getRecordedComments() {
		if(recorder == null) {
			return null;
		}
		return recorder.getComments();
	}
	
	public final List filterRecorded(List in0, int min) {
		if(recorder == null) {
			return null;
		}
		return recorder.filter(in0, min);
	}
	
	///Tvorba stavu z herniho zaznamu.
	protected BoardState createState(int index, Map add) {
		// Entries in add override the engine's own properties with the same key.
		Properties p = settings.getEngines()[index].toProperties();
		p.putAll(add);
		List l = boards[index].loadEntries(p);
		// The current position in FEN is added only when the board asks for lastMove.
		if(l.contains(OptionKeys.lastMove)) {
			//pridam i aktualni pozici
			String s = FenNotation.getInstance().toFen(settings, snapshot(), cursor);
			p.put(OptionKeys.lastMove, s);
		}
		//nacteni zaznamu
		return boards[index].loadRecord(p);
	}

	///Explicitni reset desek.
	protected void resetBoards() {
		for(int i = 0; i < boards.length; i++) {
			boards[i].showHint();
		}
	}
	
	///Nastaveni herni vlastnosti.
	protected void setProperty(String key, String value) {
		if(value == null) {
			history.getProperties().remove(key);
		} else {
			history.getProperties().put(key, value);
		}
	}
	
	protected void resetState(boolean belyDolu) {
		
		// Resets the cursor, recorder and boards. History entries stay until truncateHistory or
		// replaceHistory.
		history.setLocked(belyDolu);
		
		cursor = -1;
		if(recorder != null) {
			recorder.reset();
		}
		
		for(int i = 0; i < boards.length; i++) {
			boards[i].resetGame();
		}
		
	}
	
	protected void clearPosition() {
		execute(new HistoryEntry(HistoryType.CLEAR, null));
	}
	
	protected void newGame() {
		
		execute(new HistoryEntry(HistoryType.NEW, null));
		
	}

	/**
	 * Each action goes through execute, so it is appended again. The first rejected action stops
	 * the load and returns its error, keeping the entries added so far. Properties, result and
	 * headers are then skipped.
	 */
	protected MoveResult loadState(GameModel hist, boolean lockFromBlack, boolean executeArgument) {
		
		resetState(lockFromBlack);
		
		//sekvencni spusteni historie
		MoveResult err;
		for(Iterator it = hist.getActions().iterator(); it.hasNext();) {
			HistoryEntry e = (HistoryEntry)it.next();
			if((err = execute(e)) != null) {
				return err;
			}
		}
		
		if(executeArgument) {
			for(Iterator it = hist.getSavedProperties().entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry)it.next();
				setProperty((String)e.getKey(), (String)e.getValue());
			}
		}
		
		// After the loop the cursor is already at the last entry. Setting it again also gives -1
		// for an empty history.
		GameResult res;
		if((res = hist.getResult()) != null) {
			history.setResult(res);
		}
		
		//ulozim hlavicky
		history.setHeaders(hist.getHeaders());
		
		//cursor na konec
		cursor = getCount() - 1;
		
		return null;
		
	}
	
	///Provedeni tahu.
	protected MoveResult makeMove(BoardMove m) {
		return execute(new HistoryEntry(HistoryType.MOVE, m));
	}
	
	/**
	 * The cursor must be at least 0, otherwise get(-1) throws. Only the cursor moves back; the
	 * entry stays until the next execute truncates it.
	 */
	protected void undoMove() {
		//undo je povoleno pouze v pripade, ze posledni aktivni zaznam v historii je tahovou akci
		if(((HistoryEntry)history.getHistory().get(cursor)).getType() != HistoryType.MOVE) {
			throw new IllegalStateException(StringTable.decode("xz}WcdMog&WwcZR6&KKBcd}2YDE6x>KB{gRwEKwZ>d}2@"));
		}
		for(int i = 0; i < boards.length; i++) {
			boards[i].stopGame();
		}
		history.setResult(null);
		--cursor;
	}

	///Rucni editace.
	protected MoveResult placePiece(BoardMove p) {
		return execute(new HistoryEntry(HistoryType.EDIT, p));
	}
	
	protected void setMoveNumber(int i) {
		execute(new HistoryEntry(HistoryType.SET_PULTAHU, Integer.valueOf(i)));
	}
	
	protected void setCastlingRights(CastlingRights v) {
		execute(new HistoryEntry(HistoryType.CASTLING_AVAILABILITY, v));
	}
	
	///Nastaveni en passant.
	protected void setEnPassant(int file, int rank) {
		Integer i = BoardUtils.encodeEnPassant(file, rank);
		execute(new HistoryEntry(HistoryType.EP_AVAILABILITY, i));
	}

	protected void setHalfmoveClock(int v) {
		execute(new HistoryEntry(HistoryType.HALFMOVE_DRAW_CLOCK, Integer.valueOf(v)));
	}
	
	protected void setResult(GameResult res) {
		history.setResult(res);
	}
	
	///Posun na dany index v historii. Pokud se pozice zmenila, vrati true.
	protected boolean setCursor(int i) {
		// Clamps the index, e.g. 9 becomes 4 with 5 entries. With an empty history, any index of 0
		// or more becomes -1.
		int l = getCount();
		if(i >= l) {
			i = l - 1;
		} else if(i < 0 && l > 0) {
			i = 0;
		}
		if(cursor == i) {
			return false;
		} else {
			cursor = i;
			// Every board replays from the first entry up to the new cursor.
			for(int s = 0; s < boards.length; s++) {
				replayBoard(s);
			}
			return true;
		}
	}
	
	///Nahrazeni historie.
	protected void replaceHistory(List l) {
		
		// Neither the cursor nor the boards are touched here; callers resync them.
		history.getHistory().clear();
		history.getHistory().addAll(l);
		
	}
	
	///Zahodi zaznamy historie za kurzorem. Vrati true, pokud neco smazal.
	protected boolean truncateHistory() {
		// Removes every entry past the cursor, or all of them when the cursor is -1. The result is
		// cleared because the last entry changes.
		boolean b = false;
		//smazu zaznamy navic
		while(history.getHistory().size() != cursor + 1) {
			if(history.getHistory().size() == 0) {
				System.err.println(StringTable.decode("whW0wedZwvxBuvnggWKsZvO0uvA}@"));
			}
			history.getHistory().remove(history.getHistory().size() - 1);
			history.setResult(null);
			b = true;
		}
		if(recorder != null) {
			recorder.truncate(cursor);
		}
		return b;
	}
	
	protected void setHeaders(GameSettings g) {
		
		history.setHeaders(g);
		
	}
	
	//---observable-observer---
	
	@Override
	public void update(Observable o, Object arg) {
		if(o instanceof Settings) {
			
			// Only the two engine keys reload a board; any other settings change is ignored.
			int index;
			
			if(ChessStrings.ENGINE_PAIRS_A[0].equals(arg)) {
				index = 0;
			} else if(ChessStrings.ENGINE_PAIRS_A[1].equals(arg)) {
				index = 1;
			} else {
				index = -1;
			}
			
			if(index != -1) {
				loadBoard(index, (Settings)o);
			}
			
		}
	}
	
	//---vnitrni logika---
	
	//nacti novou desku
	private void loadBoard(int index, Settings set) {
		
		String c = set.getString(ChessStrings.ENGINE_PAIRS_A[index]);

		// An index beyond the board count is ignored, so a game with fewer boards skips the second
		// engine key.
		if(index < boards.length) {
			
			BoardProvider provider = EngineRegistry.find(c);
			boards[index] = provider.getBoard();
			replayBoard(index);
			
		}
		
	}
	
	//prehraje historii az po kurzor na dane desce
	private MoveResult replayBoard(int index) {
		
		MoveResult err;
		
		int position = 0;
		for (Iterator it = history.getHistory().iterator(); it.hasNext();) {
			HistoryEntry e = (HistoryEntry) it.next();
			// Applies entries 0 through cursor, e.g. three entries for cursor 2; cursor -1 applies
			// none.
			if(position++ > cursor) {
				break;
			}
			if((err = applyAction(e, index)) != null) {
				return err;
			}
		}
		
		return null;
		
	}
	
	//provedeni akce na dane desce
	private MoveResult applyAction(HistoryEntry a, int index) {
		GameController b = boards[index];
		// MOVE is checked against the rules, EDIT is placed without them. Only these two can
		// return an error.
		switch(a.getType()) {
		case NEW: 	// nova hra
			b.saveGame();
			return null;
		case MOVE:	//s pravidly
			return b.startPlayer((BoardMove)a.getArgument());
		case CLEAR:
			b.resetGame();
			return null;
		case EDIT: //bez pravidel
			return b.createPlayer((BoardMove)a.getArgument());
		case SET_PULTAHU:
			b.setMode(((Integer)a.getArgument()).intValue());
			return null;
		case CASTLING_AVAILABILITY:
			b.setGame((CastlingRights)a.getArgument());
			return null;
		case EP_AVAILABILITY:
			Integer v = (Integer)a.getArgument();
			b.movePiece(BoardUtils.enPassantFile(v.intValue()), BoardUtils.enPassantRank(v.intValue()));
			return null;
		case HALFMOVE_DRAW_CLOCK:
			b.setLevel(((Integer)a.getArgument()).intValue());
			return null;
		default: throw new IllegalArgumentException(StringTable.decode("WKWOihWLueOJ5gR6DeOLKvgs5wW+U"));
		}
	}

	//prida novou akci na vsechny desky; pri chybe prehraje drive zpracovane desky znovu
	private MoveResult execute(HistoryEntry a) {
		
		MoveResult err;
		
		for(int i = 0; i < boards.length; i++) {
			// The action reaches every board before it is recorded. If board i rejects it, boards
			// 0 to i-1 replay the unchanged history, which drops the action, and the history stays
			// as it was.
			if((err = applyAction(a, i)) != null) {
				//obnova predchozich desek
				for(int j = 0; j < i; j++) {
					replayBoard(j);
				}
				return err;
			}
		}
		
		// Truncating first discards any entries that could still be redone past the cursor.
		truncateHistory();
		history.getHistory().add(a);
		if(recorder != null) {
			// The recorder gets the cursor before the increment, i.e. the index of the previous
			// entry.
			recorder.record(a, cursor);
		}
		
		++cursor;
		
		//update official result
		GameStatus r = getStatus();
		// The status is read after the action. On MAT or TIMEOUT the side now to move has lost.
		if(r == GameStatus.PRUBEH || r == GameStatus.NELEGAL || r == GameStatus.CHYBI_KRAL) {
			history.setResult(null);
		} else if(r == GameStatus.MAT || r == GameStatus.TIMEOUT) {
			//vyhrava protistrana
			if(getSideToMove() == PieceColor.white) {
				history.setResult(GameResult.win_black);
			} else {
				history.setResult(GameResult.win_white);
			}
		} else {
			//remiza
			history.setResult(GameResult.draw);
		}
		
		return null;
		
	}

}
