package com.aldelio.notecal.ui.activity;

import org.jdeferred.FailCallback;

/**
 * Takes a Throwable and does nothing with it, so failures pass silently.
 */
class ErrorIgnoringCallback implements FailCallback<Throwable> {
    final NavigationDrawerToggle holder;

    ErrorIgnoringCallback(NavigationDrawerToggle holder) {
        this.holder = holder;
    }

    @Override
    public void onFail(Throwable arg0) {
    }
}
