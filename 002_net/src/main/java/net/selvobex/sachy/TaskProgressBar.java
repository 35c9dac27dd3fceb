package net.selvobex.sachy;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JProgressBar;

/**
 * Progress indicator for a running search.
 */
abstract class TaskProgressBar extends JProgressBar implements Observer {

    protected SearchStatus source;

    // per-mode flags deciding whether the bar is shown again
    private boolean[] flags = new boolean[] { false, false };

    // start time for controlling 2-second threshold
    private long startTime = 0;

    /**
     * Compared with equals, so any Integer 0 passed as data matches, not only this instance.
     */
    private static final Integer ZERO_MARKER = new Integer(0);

    /**
     * Initializes the progress bar to an invisible,
     * unbound state.
     */
    TaskProgressBar() {
        // Starts hidden; only update makes it visible.
        super(JProgressBar.HORIZONTAL);
        setVisible(false);
        setOpaque(false);
        setForeground(Colors.translucentGray);
        setUI(new SelectionColorUI(this));
    }

    /**
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    @Override
    public void update(Observable observable, Object data) {
        // check state first
        final int state = currentState();
        if (state == -1) {
            // no progress bar
            setVisible(false);
            return;
        }

        boolean visible = true;
        boolean indeterminate = false;
        // Checked after -1 but before -2, so the waiting text shows even when the state reports no
        // change.
        if (source.isWaiting()) {
            // overwrite string - no progress shown while waiting
            setString(Messages.getString(StringDecoder.lookup("FUeL5wxWnhe<@")));
            setValue(0);
            setVisible(true);
            return;
        }
        
        if (state == -2) {
            // no change
            return;
        }

        final int moveCount = source.getMoveCount();
        if(moveCount == 1) {
            // no string in this case
            setString(null);
        } else {    
            setString(Messages.getString(StringDecoder.lookup("vhwUvenWgUwJekWP@"))
                    + StringDecoder.lookup("=j<@@") + moveCount);
        }
        
        // the flag of a mode is kept on the zero marker or while
        // the search is pending, otherwise reset unless at 100
        final boolean noChange = ZERO_MARKER.equals(data);       
        // The mode indexes a two-element array, so getMaxDepth must be 0 or 1 here.
        final int mode = source.getMaxDepth();
        // The first such update in a mode shows the bar and sets the flag. The next one hides it
        // until a normal update below 100 clears the flag.
        if (noChange || (source.isPending() && flags[mode])) {
            // hide when it was already set for this mode
            visible = !flags[mode];
            flags[mode] = true;
        } else if (state != 100) {
            flags[mode] = false;
        }
        
        // after more than 2 seconds at 100, switch to indeterminate
        if(state == 100) {
            // A zero start time means not timing. The first 100 only records the time; a later 100
            // more than 2000 ms after it turns indeterminate.
            if(startTime == 0) {
                startTime = System.currentTimeMillis();
            } else if(System.currentTimeMillis() - 
                    startTime > 2000) {
                indeterminate = true;
            }
        } else {
            // Any state other than 100 restarts the 2-second wait.
            startTime = 0;
        }
        
        // -3 means indeterminate
        if(state == -3) {            
            indeterminate = true;
        }
            
        if (indeterminate) {
            setString(Messages.getString(
                    StringDecoder.lookup("WeJBZwWLcgWL1vn>bdOYivwK@")));
            indeterminate = true;
        }
        
        // update bar
        setVisible(visible);
        setValue(state);
        setIndeterminate(indeterminate);
    }

    /**
     * Returns a state value (0-100 for percentage, -1 for
     * no progress bar, -2 for no change, -3 for indeterminate).
     */
    abstract int currentState();

    /**
     * Binds to the search whose progress is shown.
     */
    final void bindSource(final SearchStatus source) {
        // Must run before the first update, since update reads source without a null check.
        setStringPainted(true);

        this.source = source;
        this.source.addObserver(this);

        // progress bar from 0 to 100
        setMaximum(100);
    }

}
