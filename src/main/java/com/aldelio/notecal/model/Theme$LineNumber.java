package com.aldelio.notecal.model;

/**
 * Line number colors, background first and then text. Both are ints, so order matters.
 */
class Theme$LineNumber {
	final int lineNoBackgroundColor;
	final int lineNoTextColor;

	public Theme$LineNumber(int lineNoBackgroundColor, int lineNoTextColor) {
		this.lineNoBackgroundColor = lineNoBackgroundColor;
		this.lineNoTextColor = lineNoTextColor;
	}
}
