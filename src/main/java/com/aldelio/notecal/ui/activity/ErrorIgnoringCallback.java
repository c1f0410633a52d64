/*
 * Fail callback for the drawer-menu load that drops the error, leaving the drawer list as it was.
 */
package com.aldelio.notecal.ui.activity;

import org.jdeferred.FailCallback;

class ErrorIgnoringCallback implements FailCallback<Throwable> {
    final NavigationDrawerToggle drawerToggle;

    ErrorIgnoringCallback(NavigationDrawerToggle drawerToggle) {
        this.drawerToggle = drawerToggle;
    }

    @Override
    public void onFail(Throwable error) {
    }
}
