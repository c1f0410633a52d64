package com.aldelio.notecal.ui.activity;

import org.a.g;

/**
 * Takes a Throwable and does nothing with it, so failures pass silently.
 */
class ErrorIgnoringCallback implements g<Throwable> {
    final NavigationDrawerToggle holder;

    ErrorIgnoringCallback(NavigationDrawerToggle holder) {
        this.holder = holder;
    }

    @Override
    public void a(Throwable arg0) {
    }
}
