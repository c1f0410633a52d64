/*
 * Done callback for LoadDrawerMenuTask: it builds a fresh DrawerAdapter over the loaded items and
 * wires it into the activity's drawer list, with the activity as both the adapter listener and the
 * item-click listener.
 */
package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.ui.adapter.DrawerAdapter;
import com.aldelio.notecal.ui.adapter.DrawerItem;

import org.jdeferred.DoneCallback;

import java.util.List;

class DrawerMenuConsumer implements DoneCallback<List<DrawerItem>> {
    final NavigationDrawerToggle drawerToggle;

    DrawerMenuConsumer(NavigationDrawerToggle drawerToggle) {
        this.drawerToggle = drawerToggle;
    }

    @Override
    public void onDone(List<DrawerItem> items) {
        // Each drawer open replaces the adapter; NavigationDrawerToggle clears the current one on
        // close.
        this.drawerToggle.activity.drawerMenuAdapter = new DrawerAdapter(this.drawerToggle.activity);
        this.drawerToggle.activity.drawerMenuAdapter.setItems(items);
        this.drawerToggle.activity.drawerMenuAdapter.setListener(this.drawerToggle.activity);
        this.drawerToggle.activity.listDrawerMenu.setAdapter(this.drawerToggle.activity.drawerMenuAdapter);
        this.drawerToggle.activity.listDrawerMenu.setOnItemClickListener(this.drawerToggle.activity);
    }
}
