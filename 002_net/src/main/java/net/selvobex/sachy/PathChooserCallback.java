package net.selvobex.sachy;

final class PathChooserCallback implements Runnable {

	private ChangeableSetting chooser;
	private BrowseActionListener listener;
	
	PathChooserCallback(BrowseActionListener listener, ChangeableSetting chooser) {
		this.listener = listener;
		this.chooser = chooser;
	}
	
	@Override
	public final void run() {
		String s = chooser.getValue();
		// A null value leaves the current path and label unchanged.
		if(s != null) {
			listener.panel.enginePath = s;
			listener.panel.updatePathLabel();
		}
	}

}
