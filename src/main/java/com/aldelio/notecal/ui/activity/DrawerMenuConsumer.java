package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.ui.adapter.DrawerAdapter;
import com.aldelio.notecal.ui.adapter.DrawerItem;

import org.jdeferred.DoneCallback;

import java.util.List;

class DrawerMenuConsumer implements DoneCallback<List<DrawerItem>> {
    final NavigationDrawerToggle holder;

    DrawerMenuConsumer(NavigationDrawerToggle holder) {
        this.holder = holder;
    }

    /**
     * Replaces the drawer adapter on every load. The activity receives both adapter callbacks and
     * item clicks.
     */
    @Override
    public void onDone(List<DrawerItem> arg0) {
        this.holder.activity.drawerMenuAdapter = new DrawerAdapter(this.holder.activity);
        this.holder.activity.drawerMenuAdapter.setItems(arg0);
        this.holder.activity.drawerMenuAdapter.setListener(this.holder.activity);
        this.holder.activity.listDrawerMenu.setAdapter(this.holder.activity.drawerMenuAdapter);
        this.holder.activity.listDrawerMenu.setOnItemClickListener(this.holder.activity);
    }
}
