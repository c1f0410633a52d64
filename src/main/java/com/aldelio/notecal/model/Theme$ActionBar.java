package com.aldelio.notecal.model;

/**
 * Action bar colors, background first and then text. Both are ints, so order matters.
 */
class Theme$ActionBar {
	final int actionbarBackgroundColor;
	final int actionbarTextColor;

	public Theme$ActionBar(int actionbarBackgroundColor, int actionbarTextColor) {
		this.actionbarBackgroundColor = actionbarBackgroundColor;
		this.actionbarTextColor = actionbarTextColor;
	}
}
