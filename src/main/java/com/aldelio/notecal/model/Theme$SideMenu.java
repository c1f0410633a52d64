package com.aldelio.notecal.model;

/**
 * Side menu header colors, background first and then text. Both are ints, so order matters.
 */
class Theme$SideMenu {
	final int sideMenuHeaderBackgroundColor;
	final int sideMenuHeaderTextColor;

	public Theme$SideMenu(int sideMenuHeaderBackgroundColor, int sideMenuHeaderTextColor) {
		this.sideMenuHeaderBackgroundColor = sideMenuHeaderBackgroundColor;
		this.sideMenuHeaderTextColor = sideMenuHeaderTextColor;
	}
}
