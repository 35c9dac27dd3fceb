package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * Záznam partie: engine s pozicí, historie (výchozí pozice a tahy), hodiny,
 * hráči a zápis tahů. Pozorovatelé dostanou po tahu jeho {@link BoardMove}, po
 * jiné změně {@code null}.
 */
public final class MoveFormatter extends Observable {
    private static final char[] PIECE_LETTERS = { 'P', 'N', 'B', 'R', 'Q', 'K' };

    private final Settings settings;
    final Engine engine;
    /** Výchozí pozice a tahy; index je číslo pozice v záznamu. */
    private final List<GameEvent> events = new ArrayList<GameEvent>();
    /** Zápis tahu, kterým pozice vznikla. */
    private final List<String> texts = new ArrayList<String>();
    /** Zbývající čas (ms, černý a bílý) v okamžiku vzniku pozice. */
    private final List<long[]> clockLog = new ArrayList<long[]>();
    /** Tagy načtené partie. */
    private final Map<String, String> tags = new LinkedHashMap<String, String>();
    private final SelectionObservable[] clockTexts = { new SelectionObservable(), new SelectionObservable() };
    private int ply;
    private int rootPly;
    private String rootFen;
    private GameSettings setup;
    private Sides sides;
    private long[] remaining = { -1, -1 };
    private long lastTick = System.currentTimeMillis();
    private boolean timeout;
    private int delay;
    private long lastChange;
    private boolean editing;
    /** Number of moves of the loaded game, whose result tag holds while they stand. */
    private int loadedMoves;

    MoveFormatter(Settings settings) {
        this.settings = settings;
        this.engine = EngineRegistry.lookup(EngineRegistry.engineName).create();
    }

    /** Starts a new game from the initial position. */
    final void newGame(GameSettings gameSettings) {
        startRecord(gameSettings, null);
        tags.clear();
        changed(null);
    }

    /**
     * Loads a game; its moves are made under the rules.
     *
     * @return why a move could not be made, {@code null} when all were made
     */
    final MoveResult load(GameEntry entry) {
        GameSettings loaded;
        if (entry.white != null && entry.black != null) {
            loaded = new GameSettings(entry.gameType, entry.whiteClock, entry.blackClock,
                    entry.secsPerMove, entry.white, entry.black);
        } else {
            loaded = new GameSettings(GameType.Classical, -1, -1, 0, sides.getWhiteType(), sides.getBlackType());
        }
        MoveResult result = null;
        try {
            startRecord(loaded, entry.fen);
        } catch (IllegalArgumentException e) {
            startRecord(loaded, null);
            result = MoveResult.INVALID_INPUT;
        }
        tags.clear();
        tags.putAll(entry.tags);
        loadedMoves = entry.moves.size();
        for (int i = 0; i < entry.moves.size() && result == null; i++) {
            BoardMove move = entry.moves.get(i);
            String text = san(move);
            result = engine.applyMove(move);
            if (result == null) {
                record(move, text, i < entry.clocks.size() ? entry.clocks.get(i).intValue() : -1);
            }
        }
        if (entry.ply >= 0 && entry.ply < events.size()) {
            navigate(entry.ply);
        }
        changed(null);
        return result;
    }

    private void startRecord(GameSettings gameSettings, String fen) {
        editing = false;
        setup = gameSettings;
        sides = new Sides(gameSettings.getWhiteSide(), gameSettings.getBlackSide());
        remaining = new long[] { gameSettings.getBlackClock() * 1000L, gameSettings.getWhiteClock() * 1000L };
        if (gameSettings.getBlackClock() < 0) {
            remaining[0] = -1;
        }
        if (gameSettings.getWhiteClock() < 0) {
            remaining[1] = -1;
        }
        setRoot(fen);
        timeout = false;
        lastTick = System.currentTimeMillis();
        updateClockTexts();
    }

    /** Sets the engine to the starting position and clears the history. */
    private void setRoot(String fen) {
        if (fen == null) {
            engine.start();
        } else {
            PgnFile.setUp(engine, fen);
        }
        rootFen = fen;
        rootPly = engine.getPly();
        events.clear();
        texts.clear();
        clockLog.clear();
        events.add(new GameEvent(EventType.START, fen));
        texts.add(MessageBundle.getBundle().getString("label_start"));
        clockLog.add(remaining.clone());
        ply = 0;
    }

    /**
     * Makes a move: under the rules, or while the position is edited, as a
     * placement of a piece.
     */
    final MoveResult checkMove(BoardMove move) {
        if (editing) {
            MoveResult result = engine.checkMove(move);
            if (result == null) {
                changed(null);
            }
            return result;
        }
        String text = san(move);
        MoveResult result = engine.applyMove(move);
        if (result == null) {
            record(move, text, -1);
            changed(move);
        }
        return result;
    }

    /** Adds a made move to the history, dropping the moves after the current position. */
    private void record(BoardMove move, String text, int clockSeconds) {
        while (events.size() > ply + 1) {
            events.remove(events.size() - 1);
            texts.remove(texts.size() - 1);
            clockLog.remove(clockLog.size() - 1);
        }
        int mover = engine.getBoard().opposite().ordinal();
        if (clockSeconds >= 0) {
            remaining[mover] = clockSeconds * 1000L;
        } else if (remaining[mover] >= 0) {
            remaining[mover] += setup.getSecsPerMove() * 1000L;
        }
        events.add(new GameEvent(EventType.MOVE, move));
        texts.add(text);
        clockLog.add(remaining.clone());
        ply++;
        timeout = false;
        lastTick = System.currentTimeMillis();
        updateClockTexts();
    }

    /** Goes to a position of the history. */
    final void setPly(int target) {
        if (navigate(target)) {
            changed(null);
        }
    }

    private boolean navigate(int target) {
        target = Math.max(0, Math.min(target, events.size() - 1));
        if (target == ply) {
            return false;
        }
        while (ply > target) {
            engine.undo();
            ply--;
        }
        while (ply < target) {
            ply++;
            engine.applyMove((BoardMove) events.get(ply).getPayload());
        }
        remaining = clockLog.get(ply).clone();
        lastTick = System.currentTimeMillis();
        updateClockTexts();
        return true;
    }

    /** Drops the moves after the current position. */
    final void trim() {
        if (ply < events.size() - 1) {
            events.subList(ply + 1, events.size()).clear();
            texts.subList(ply + 1, texts.size()).clear();
            clockLog.subList(ply + 1, clockLog.size()).clear();
            changed(null);
        }
    }

    /**
     * Runs the clock of the side to move unless paused.
     *
     * @return whether its time ran out just now
     */
    final boolean tryAdvance(boolean paused) {
        long now = System.currentTimeMillis();
        long elapsed = now - lastTick;
        lastTick = now;
        if (paused || editing || timeout || ply != events.size() - 1
                || engine.getStatus() != GameStatus.PRUBEH) {
            return false;
        }
        PieceColor side = engine.getBoard();
        int index = side.ordinal();
        if (remaining[index] < 0 || (delay == 0 && sides.getType(side) == PlayerType.LocalMachine)) {
            return false;
        }
        remaining[index] -= elapsed;
        if (remaining[index] <= 0) {
            remaining[index] = 0;
            timeout = true;
            lastChange = now;
        }
        updateClockTexts();
        return timeout;
    }

    private void updateClockTexts() {
        for (PieceColor side : PieceColor.copyValues()) {
            long ms = remaining[side.ordinal()];
            clockTexts[side.ordinal()].setValue(ms < 0 ? -1 : (int) ((ms + 999) / 1000));
        }
    }

    final Position getStatus() {
        if (timeout && ply == events.size() - 1) {
            return Position.TIMEOUT;
        }
        return Position.of(engine.getStatus());
    }

    /* ---- editing the position ---- */

    /** Turns position editing on or off; either way the current position becomes the new start. */
    final void setEditing(boolean edit) {
        String fen = PgnFile.toFen(engine);
        setRoot(fen.equals(PgnFile.INITIAL_FEN) ? null : fen);
        timeout = false;
        editing = edit;
        changed(null);
    }

    final boolean isEditing() {
        return editing;
    }

    /** Empties the board or sets up the initial position for editing. */
    final void setUpBoard(boolean initial) {
        if (initial) {
            engine.start();
        } else {
            engine.redo();
        }
        changed(null);
    }

    /** Sets the move number and the side to move of the edited position. */
    final void setEnginePly(int enginePly) {
        engine.setPly(enginePly);
        changed(null);
    }

    /* ---- queries ---- */

    final int getPly() {
        return ply;
    }

    final int size() {
        return events.size();
    }

    final int getPlyCount() {
        return events.size();
    }

    final List getEvents() {
        return Collections.unmodifiableList(events);
    }

    /** Texts of the history: the start, then each move with its number. */
    final List<String> getMoveTexts() {
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < texts.size(); i++) {
            if (i == 0) {
                result.add(texts.get(0));
            } else {
                int before = rootPly + i - 1;
                result.add((before / 2 + 1) + (before % 2 == 0 ? ". " : "... ") + texts.get(i));
            }
        }
        return result;
    }

    final ImageKey getImageAt(int file, int rank) {
        return engine.getSquare(file, rank);
    }

    final ImageKey getSquare(int file, int rank) {
        return engine.getSquare(file, rank);
    }

    final PieceColor getSideToMove() {
        return engine.getBoard();
    }

    final PieceColor getTurn() {
        return engine.getBoard();
    }

    final PieceColor getSide() {
        return engine.getBoard();
    }

    /** Side to move, whose castling moves the move parsers ask for. */
    final PieceColor getBoard() {
        return engine.getBoard();
    }

    /** Is the side to move played by the machine? */
    final boolean isAutoPlay() {
        return sides.getType(engine.getBoard()) == PlayerType.LocalMachine;
    }

    final List getLegalMoves() {
        return engine.getCaptured();
    }

    /** Ply of the engine: the move number and side to move of the position. */
    final int redo() {
        return engine.getPly();
    }

    /** Number of moves in the history. */
    final int undo() {
        return events.size() - 1;
    }

    /** Moves of a finished game, {@code null} while it goes on. */
    final List getMoves() {
        if (getStatus() == Position.PRUBEH) {
            return null;
        }
        return getCurrentEntry().moves;
    }

    final String getEditionKey() {
        return settings.getEdition();
    }

    final SelectionObservable getClockText(int side) {
        return clockTexts[side];
    }

    final long getLastChange() {
        return lastChange;
    }

    final void setDelay(int delay) {
        this.delay = delay;
    }

    final Sides getSides() {
        return sides;
    }

    final void setSides(Sides newSides) {
        sides = newSides;
        changed(null);
    }

    /** Number of positions in the history; the game menu offers the first and last move beyond one. */
    final int getGameCount() {
        return events.size();
    }

    final GameSettings getGameSettings() {
        return setup.withSides(sides);
    }

    /** The game as it would be saved. */
    final GameEntry getCurrentEntry() {
        GameEntry entry = new GameEntry();
        entry.tags.putAll(tags);
        entry.fen = rootFen;
        for (int i = 1; i < events.size(); i++) {
            entry.moves.add((BoardMove) events.get(i).getPayload());
            long ms = clockLog.get(i)[(rootPly + i) % 2 == 0 ? PieceColor.black.ordinal() : PieceColor.white.ordinal()];
            entry.clocks.add(Integer.valueOf(ms < 0 ? -1 : (int) ((ms + 999) / 1000)));
        }
        entry.ply = ply;
        String result = resultAtEnd();
        if (result != null) {
            entry.tags.put("Result", result);
        } else if (events.size() - 1 != loadedMoves) {
            entry.tags.remove("Result");
        }
        GameSettings current = getGameSettings();
        entry.gameType = current.getGameType();
        entry.whiteClock = current.getWhiteClock();
        entry.blackClock = current.getBlackClock();
        entry.secsPerMove = current.getSecsPerMove();
        entry.white = current.getWhiteSide();
        entry.black = current.getBlackSide();
        return entry;
    }

    /** PGN result of the last position, {@code null} while the game goes on. */
    private String resultAtEnd() {
        int saved = ply;
        navigate(events.size() - 1);
        Position status = getStatus();
        PieceColor side = engine.getBoard();
        navigate(saved);
        switch (status) {
        case MAT:
        case TIMEOUT:
            return side == PieceColor.white ? "0-1" : "1-0";
        case PAT:
        case MALOMAT:
        case TROJ:
            return "1/2-1/2";
        default:
            return null;
        }
    }

    final GameEntry getEntry() {
        return getCurrentEntry();
    }

    final GameEntry getFormat() {
        return getCurrentEntry();
    }

    /* ---- notation ---- */

    /** Name of a square in its image key: file letter and rank digit, 0 and 9 for the strip. */
    static String squareName(int file, int rank) {
        char rankChar = rank == 8 ? '0' : rank == 9 ? '9' : (char) ('8' - rank);
        return "" + (char) ('a' + file) + rankChar;
    }

    /** Texts of moves made one after another from a position of the history. */
    final List formatMoves(List<BoardMove> moves, int atPly) {
        List<String> result = new ArrayList<String>();
        int saved = ply;
        navigate(atPly);
        int made = 0;
        for (BoardMove move : moves) {
            result.add(san(move));
            if (engine.applyMove(move) != null) {
                break;
            }
            made++;
        }
        for (int i = 0; i < made; i++) {
            engine.undo();
        }
        navigate(saved);
        return result;
    }

    final List format(List moves, Object notationStyle) {
        return formatMoves((List<BoardMove>) moves, ((Integer) notationStyle).intValue());
    }

    /** Standard algebraic notation of a move in the current position. */
    final String san(BoardMove move) {
        ImageKey piece = engine.getSquare(move.fromFile, move.fromRank);
        if (piece == null || move.toRank > 7 || move.fromRank > 7) {
            return squareName(move.fromFile, move.fromRank) + "-" + squareName(move.toFile, move.toRank);
        }
        PieceKind kind = piece.getKind();
        StringBuilder text = new StringBuilder();
        boolean capture = engine.getSquare(move.toFile, move.toRank) != null;
        if (kind == PieceKind.king && Math.abs(move.toFile - move.fromFile) == 2) {
            text.append(move.toFile > move.fromFile ? "O-O" : "O-O-O");
        } else if (kind == PieceKind.pawn) {
            if (capture || move.fromFile != move.toFile) {
                text.append((char) ('a' + move.fromFile)).append('x');
            }
            text.append(squareName(move.toFile, move.toRank));
            if (move.toRank == 0 || move.toRank == 7) {
                PieceKind promotion = move.piece == null ? PieceKind.queen : move.piece;
                text.append('=').append(PIECE_LETTERS[promotion.ordinal()]);
            }
        } else {
            text.append(PIECE_LETTERS[kind.ordinal()]);
            boolean sameFile = false;
            boolean sameRank = false;
            boolean other = false;
            for (BoardMove legal : (List<BoardMove>) engine.getCaptured()) {
                if (legal.toFile == move.toFile && legal.toRank == move.toRank
                        && (legal.fromFile != move.fromFile || legal.fromRank != move.fromRank)) {
                    ImageKey otherPiece = engine.getSquare(legal.fromFile, legal.fromRank);
                    if (otherPiece != null && otherPiece.getKind() == kind) {
                        other = true;
                        sameFile |= legal.fromFile == move.fromFile;
                        sameRank |= legal.fromRank == move.fromRank;
                    }
                }
            }
            if (other && (!sameFile || sameRank)) {
                text.append((char) ('a' + move.fromFile));
            }
            if (other && sameFile) {
                text.append((char) ('8' - move.fromRank));
            }
            if (capture) {
                text.append('x');
            }
            text.append(squareName(move.toFile, move.toRank));
        }
        if (engine.applyMove(move.piece == null ? move.withPromotion(PieceKind.queen) : move) == null) {
            if (engine.isInCheck()) {
                text.append(engine.getStatus() == GameStatus.MAT ? '#' : '+');
            }
            engine.undo();
        }
        return text.toString();
    }

    private void changed(Object arg) {
        lastChange = System.currentTimeMillis();
        setChanged();
        notifyObservers(arg);
    }
}
