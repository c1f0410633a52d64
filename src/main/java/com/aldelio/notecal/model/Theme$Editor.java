package com.aldelio.notecal.model;

/**
 * Editor colors. In every preset the ruled line color is passed with alpha and the others are
 * opaque.
 */
class Theme$Editor {
	final int editorBackgroundColor;
	final int editorTextColor;
	final int editorNegativeTextColor;
	final int editorRuledLineColor;

	public Theme$Editor(int editorBackgroundColor, int editorTextColor, int editorNegativeTextColor, int editorRuledLineColor) {
		this.editorBackgroundColor = editorBackgroundColor;
		this.editorTextColor = editorTextColor;
		this.editorNegativeTextColor = editorNegativeTextColor;
		this.editorRuledLineColor = editorRuledLineColor;
	}
}
