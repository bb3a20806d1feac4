/*
 * Pushes the view's current fileList into its fileAdapter, and skips the refresh while no adapter
 * exists yet.
 */
package com.ixneren.reader.ui;

class IntelligentFileRefreshTask implements Runnable {

	final IntelligentFileContentView view;

	IntelligentFileRefreshTask(IntelligentFileContentView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.fileAdapter != null) {
			view.fileAdapter.setItems(view.fileList);
		}
	}
}
