package com.aldelio.notecal.model;

/**
 * Button-area colors in order: text, primary, secondary, border, swipe. All are ints, so swapped
 * arguments still compile.
 */
class Theme$Button {
	final int buttonTextColor;
	final int primaryButtonBackgroundColor;
	final int secondaryButtonBackgroundColor;
	final int buttonBorderColor;
	final int swipeEffectColor;

	public Theme$Button(int buttonTextColor, int primaryButtonBackgroundColor, int secondaryButtonBackgroundColor, int buttonBorderColor, int swipeEffectColor) {
		this.buttonTextColor = buttonTextColor;
		this.primaryButtonBackgroundColor = primaryButtonBackgroundColor;
		this.secondaryButtonBackgroundColor = secondaryButtonBackgroundColor;
		this.buttonBorderColor = buttonBorderColor;
		this.swipeEffectColor = swipeEffectColor;
	}
}
