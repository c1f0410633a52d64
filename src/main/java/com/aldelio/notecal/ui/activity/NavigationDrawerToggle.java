/*
 * Drawer toggle that reloads the drawer menu on every open and empties it on close. Opening hides
 * the soft keyboard and runs LoadDrawerMenuTask through an AndroidDeferredManager, with
 * DrawerMenuConsumer installing the result and ErrorIgnoringCallback dropping failures.
 */
package com.aldelio.notecal.ui.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import org.jdeferred.android.AndroidDeferredManager;

class NavigationDrawerToggle extends ActionBarDrawerToggle {
    final CalcNoteActivity activity;

    NavigationDrawerToggle(CalcNoteActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        this.activity.hideSoftKeyboard();

        new AndroidDeferredManager()
                .when(new LoadDrawerMenuTask(this)).done(new DrawerMenuConsumer(this))
                .fail(new ErrorIgnoringCallback(this));

        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // The adapter stays null until the first load completes, so closing before then has
        // nothing to clear.
        if (this.activity.drawerMenuAdapter != null) {
            this.activity.drawerMenuAdapter.clear();
        }

        super.onDrawerClosed(drawerView);
    }
}
