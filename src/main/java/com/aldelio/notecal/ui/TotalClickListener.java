/*
 * Holds a watcher and a fixed sum. On each click it fetches the callback from the watcher's
 * listener reference at that moment, so a callback set after creation still receives the click.
 */
package com.aldelio.notecal.ui;

import android.view.View;

import com.aldelio.notecal.ui.view.ClickListenerBase;

/**
 * Click handler for the total. It reports the sum fixed at creation, with index 0, to the editor
 * callback.
 */
class TotalClickListener extends ClickListenerBase {
	final ExpressionWatcher watcher;
	final double value;
	
	TotalClickListener(ExpressionWatcher watcher, double value) {
		super();
		
		this.watcher = watcher;
		this.value = value;
	}
	
	@Override
	public void onClick(View view) {
		// If the callback is null, the click does nothing.
		EditorCallback callback = watcher.listener.get();
		
		if (null != callback)
			callback.onResultClick(0, value);
	}
}
