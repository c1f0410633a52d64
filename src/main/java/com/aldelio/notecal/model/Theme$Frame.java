package com.aldelio.notecal.model;

/**
 * Frame background first, then keyboard menu color. Both are ints, so order matters.
 */
class Theme$Frame {
	final int frameBackgroundColor;
	final int keyboardMenuColor;

	public Theme$Frame(int frameBackgroundColor, int keyboardMenuColor) {
		this.frameBackgroundColor = frameBackgroundColor;
		this.keyboardMenuColor = keyboardMenuColor;
	}
}
