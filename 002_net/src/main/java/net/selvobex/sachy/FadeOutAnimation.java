package net.selvobex.sachy;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

final class FadeOutAnimation implements ActionListener {

	private final Window window;

	private final Timer timer;

	private int step;

	private Runnable onFinish;

	/**
	 * The timer fires every 20 ms with no initial delay, so construction starts the fade.
	 */
	FadeOutAnimation( final Window wnd, final Runnable onFinish0 ) {

		window = wnd;
		onFinish = onFinish0;

		timer = new Timer( 20, this );
		timer.setInitialDelay( 0 );
		timer.start();
	}

	@Override
	public final void actionPerformed( ActionEvent actionEvent ) {
		step++;

		// Example: with fadeSteps 10, opacity drops by 0.1 per tick and the window is disposed on
		// the tenth tick.
		final float opacityStep = 1.0F / DialogObserver.fadeSteps;
		final float opacity = 1.0F - opacityStep * step;

		// If fadeSteps is 0 the step is infinite and opacity negative, so the first tick ends the
		// fade.
		if ( step == DialogObserver.fadeSteps || opacity < 0.0F ) {
			// Animation has ended: do final clean-up
			timer.stop();
			window.dispose();
			if ( onFinish != null ) {
				onFinish.run();
			}

			DialogObserver.clearActiveAnimation( null );
			return;
		}

		DialogObserver.setOpacity( window, opacity );
	}

	final boolean hasOnFinish() {
		return onFinish != null;
	}

	final void setOnFinish( final Runnable onFinish0 ) {
		onFinish = onFinish0;
	}
}
