package net.selvobex.sachy;

import java.util.Collections;
import java.util.List;
import java.util.Observable;

/**
 * Stav výpočtu enginu: tah počítače nebo rada. Hodnoty se čtou z běžícího
 * výpočtu při {@link #refresh()}; pozorovatelé dostanou pořadové číslo změny,
 * 0 po zahájení výpočtu.
 */
public final class GameState extends Observable {
    private TurnKind kind;
    private Analysis analysis;
    private Engine engine;
    /** Pozice záznamu, pro kterou se počítá. */
    private int ply;
    private boolean active;
    /** Výpočet zastavil uživatel. */
    private boolean waiting;
    private boolean ended;
    private boolean complete;
    private boolean initializing;
    private int progress;
    private BoardMove move = BoardMove.NONE;
    private List moveList;
    private List variation = Collections.emptyList();
    /**
     * Sequence number passed to observers. reset sets it to 0 before notifying, so every new
     * computation is announced as 0.
     */
    private int changes;

    GameState() {
    }

    /** Zahájí nový výpočet. */
    final void reset(TurnKind kind, Analysis analysis, Engine engine, int ply) {
        this.kind = kind;
        this.analysis = analysis;
        this.engine = engine;
        this.ply = ply;
        active = true;
        waiting = false;
        ended = false;
        complete = false;
        initializing = false;
        progress = 0;
        move = BoardMove.NONE;
        moveList = null;
        variation = Collections.emptyList();
        changes = 0;
        // Observers receive 0 here, which marks the start of a computation.
        notifyChange();
    }

    /** Načte stav běžícího výpočtu a ohlásí změnu. */
    final void refresh() {
        // Nothing is read before the first reset or after consume or finish.
        if (!active || analysis == null) {
            return;
        }
        boolean changed = false;
        BoardMove best = analysis.getBestMove();
        // Compared with equals, so an equal but new move object does not count as a change.
        if (!best.equals(move)) {
            move = best;
            changed = true;
        }
        List moves = analysis.getMoves();
        // A null list from the analysis keeps the previous one. The engine's variation is fetched
        // only when the move list changes.
        if (moves != null && !moves.equals(moveList)) {
            moveList = moves;
            variation = engine.getMoves();
            changed = true;
        }
        int percent = analysis.getProgress();
        boolean isEnded = analysis.isEnded();
        boolean isComplete = analysis.isComplete();
        // The initializing flag comes from analysis.isChanged().
        boolean isInitializing = analysis.isChanged();
        // Any difference among progress and the three flags gives one notification, not one per
        // value.
        if (percent != progress || isEnded != ended || isComplete != complete || isInitializing != initializing) {
            progress = percent;
            ended = isEnded;
            complete = isComplete;
            initializing = isInitializing;
            changed = true;
        }
        if (changed) {
            notifyChange();
        }
    }

    /** Výsledek byl použit. */
    final void consume() {
        active = false;
        notifyChange();
    }

    /** Zastaví výpočet na přání uživatele. */
    final void stop() {
        // Asks the analysis to stop only once. Calls while already waiting, or when inactive, do
        // nothing.
        if (active && !waiting) {
            analysis.stop();
            waiting = true;
            notifyChange();
        }
    }

    /** Ukončí výpočet bez použití výsledku. */
    final void finish() {
        // The analysis is stopped even if the state is already inactive, e.g. after consume.
        // Observers are notified only if it was active.
        if (analysis != null) {
            analysis.stop();
        }
        if (active) {
            active = false;
            waiting = false;
            notifyChange();
        }
    }

    private void notifyChange() {
        // Observable.notifyObservers does nothing unless the changed flag is set, and it clears
        // the flag afterwards.
        setChanged();
        // Post-increment, so observers see 0, 1, 2, ... in notification order.
        notifyObservers(Integer.valueOf(changes++));
    }

    public final boolean isActive() {
        return active;
    }

    /** Výpočet skončil a má tah. */
    public final boolean isReady() {
        // Ready needs all three: still active, the analysis has ended, and a real move was found.
        return active && ended && !move.equals(BoardMove.NONE);
    }

    public final boolean isWaiting() {
        return waiting;
    }

    /** Výpočet skončil. */
    public final boolean isPending() {
        return ended;
    }

    /** Výpočet nenašel tah. */
    public final boolean isFinished() {
        return move.equals(BoardMove.NONE);
    }

    public final boolean isDone() {
        return complete;
    }

    public final boolean isInitializing() {
        // Reports initializing only while the computation is active.
        return active && initializing;
    }

    /** Neprobíhá výpočet, seznamy se nemění. */
    public final boolean isSuspended() {
        return !active;
    }

    public final TurnKind getKind() {
        return kind;
    }

    public final BoardMove getMove() {
        return move;
    }

    public final int getPly() {
        return ply;
    }

    /** Ohodnocené tahy výchozí pozice. */
    public final List getMoveList() {
        return moveList;
    }

    /** Hlavní varianta. */
    final List getVariation() {
        return variation;
    }

    /** Styl zápisu: pozice záznamu, od které se tahy zapisují. */
    public final Object getNotationStyle() {
        return Integer.valueOf(ply);
    }

    /** Postup v procentech, -2 po zastavení. */
    final int getProgress() {
        return progress;
    }
}
