/*
 * Defines the fixed set of color themes for the app's screens, each bundling colors for the action
 * bar, side menu header, editor, line-number gutter, surrounding frame and keypad buttons. Each
 * constant passes small holder objects to the constructor, which copies their values into flat
 * final fields and resolves the display name through CalcNoteApplication.getStringResource when
 * the enum class is first initialized. apply() copies every color into PreferencesManager under a
 * matching PreferenceKey, so code that reads preferences sees a theme only after apply() runs. The
 * getters return the same values straight from the constant and do not depend on apply().
 */
package com.aldelio.notecal.model;

import android.graphics.Color;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.PreferenceKey;
import com.aldelio.notecal.PreferencesManager;

/**
 * Each constant is one selectable theme whose colors are fixed at class initialization, so adding
 * a theme means adding a constant with a matching theme string resource and all six holder
 * objects.
 */
public enum Theme
{
	/**
	 * Argument order is name resource, then ActionBar, SideMenu, Editor, LineNumber, Frame and
	 * Button. The action bar text, side menu text and editor background share one color here and
	 * in every other constant. DEFAULT is the only constant whose button border (189,189,189)
	 * differs from its editor background.
	 */
	DEFAULT(R.string.theme_default, new ActionBar(Color.rgb(2, 136, 209), Color.rgb(255, 255, 255)), new SideMenu(Color.rgb(1, 87, 155), Color.rgb(255, 255, 255)), new Editor(Color.rgb(255, 255, 255), Color.rgb(33, 33, 33), Color.rgb(33,33,33), Color.argb(128, 0, 176, 255)), new LineNumber(Color.rgb(238, 238, 238), Color.rgb(160, 0, 0)), new Frame(Color.rgb(224, 224, 224), Color.rgb(2, 136, 209)), new Button(Color.rgb(0, 0, 0), Color.rgb(255, 255, 255), Color.rgb(207, 216, 220), Color.rgb(189, 189, 189), Color.rgb(51, 181, 229))),
	/**
	 * From here on, every constant's button border color equals its own editor background. The
	 * primary button background equals the line-number gutter background, for example
	 * (252,228,236) in this one.
	 */
	PINK(R.string.theme_pink, new ActionBar(Color.rgb(236, 64, 122), Color.rgb(254, 242, 246)), new SideMenu(Color.rgb(216, 27, 96), Color.rgb(254, 242, 246)), new Editor(Color.rgb(254, 242, 246), Color.rgb(33, 33, 33), Color.rgb(33,33,33), Color.argb(128, 245, 0, 87)), new LineNumber(Color.rgb(252, 228, 236), Color.rgb(173, 20, 87)), new Frame(Color.rgb(248, 187, 208), Color.rgb(233, 30, 99)), new Button(Color.rgb(0, 0, 0), Color.rgb(252, 228, 236), Color.rgb(246, 165, 193), Color.rgb(254, 242, 246), Color.rgb(240, 98, 146))),
	PURPLE(R.string.theme_purple, new ActionBar(Color.rgb(171, 71, 188), Color.rgb(249, 242, 250)), new SideMenu(Color.rgb(142, 36, 170), Color.rgb(249, 242, 250)), new Editor(Color.rgb(249, 242, 250), Color.rgb(33, 33, 33), Color.rgb(33,33,33), Color.argb(128, 213, 0, 249)), new LineNumber(Color.rgb(243, 229, 245), Color.rgb(106, 27, 154)), new Frame(Color.rgb(225, 190, 231), Color.rgb(156, 39, 176)), new Button(Color.rgb(0, 0, 0), Color.rgb(243, 229, 245), Color.rgb(216, 169, 224), Color.rgb(249, 242, 250), Color.rgb(186, 104, 200))),
	BLUE(R.string.theme_blue, new ActionBar(Color.rgb(66, 165, 245), Color.rgb(241, 249, 254)), new SideMenu(Color.rgb(30, 136, 229), Color.rgb(241, 249, 254)), new Editor(Color.rgb(241, 249, 254), Color.rgb(33, 33, 33), Color.rgb(33,33,33), Color.argb(128, 41, 121, 255)), new LineNumber(Color.rgb(227, 242, 253), Color.rgb(21, 101, 192)), new Frame(Color.rgb(187, 222, 251), Color.rgb(33, 150, 243)), new Button(Color.rgb(0, 0, 0), Color.rgb(227, 242, 253), Color.rgb(166, 212, 250), Color.rgb(241, 249, 254), Color.rgb(100, 181, 246))),
	TEAL(R.string.theme_teal, new ActionBar(Color.rgb(38, 166, 154), Color.rgb(240, 249, 248)), new SideMenu(Color.rgb(0, 137, 123), Color.rgb(240, 249, 248)), new Editor(Color.rgb(240, 249, 248), Color.rgb(33, 33, 33), Color.rgb(33,33,33), Color.argb(128, 29, 233, 182)), new LineNumber(Color.rgb(224, 242, 241), Color.rgb(0, 105, 92)), new Frame(Color.rgb(178, 223, 219), Color.rgb(0, 150, 136)), new Button(Color.rgb(0, 0, 0), Color.rgb(224, 242, 241), Color.rgb(153, 213, 208), Color.rgb(240, 249, 248), Color.rgb(77, 182, 172))),
	GREEN(R.string.theme_green, new ActionBar(Color.rgb(102, 187, 106), Color.rgb(244, 250, 244)), new SideMenu(Color.rgb(67, 160, 71), Color.rgb(244, 250, 244)), new Editor(Color.rgb(244, 250, 244), Color.rgb(33, 33, 33), Color.rgb(33,33,33), Color.argb(128, 0, 230, 118)), new LineNumber(Color.rgb(232, 245, 233), Color.rgb(46, 125, 50)), new Frame(Color.rgb(200, 230, 201), Color.rgb(76, 175, 80)), new Button(Color.rgb(0, 0, 0), Color.rgb(232, 245, 233), Color.rgb(183, 222, 184), Color.rgb(244, 250, 244), Color.rgb(129, 199, 132))),
	LIGHT_GREEN(R.string.theme_light_green, new ActionBar(Color.rgb(156, 204, 101), Color.rgb(248, 252, 244)), new SideMenu(Color.rgb(124, 179, 66), Color.rgb(248, 252, 244)), new Editor(Color.rgb(248, 252, 244), Color.rgb(33, 33, 33), Color.rgb(33,33,33), Color.argb(128, 118, 255, 3)), new LineNumber(Color.rgb(241, 248, 233), Color.rgb(85, 139, 47)), new Frame(Color.rgb(220, 237, 200), Color.rgb(139, 195, 74)), new Button(Color.rgb(0, 0, 0), Color.rgb(241, 248, 233), Color.rgb(209, 231, 183), Color.rgb(248, 252, 244), Color.rgb(174, 213, 129))),
	LIME(R.string.theme_lime, new ActionBar(Color.rgb(212, 225, 87), Color.rgb(252, 253, 243)), new SideMenu(Color.rgb(192, 202, 51), Color.rgb(252, 253, 243)), new Editor(Color.rgb(252, 253, 243), Color.rgb(33, 33, 33), Color.rgb(33,33,33), Color.argb(128, 198, 255, 0)), new LineNumber(Color.rgb(249, 251, 231), Color.rgb(158, 157, 36)), new Frame(Color.rgb(240, 244, 195), Color.rgb(205, 220, 57)), new Button(Color.rgb(0, 0, 0), Color.rgb(249, 251, 231), Color.rgb(235, 241, 176), Color.rgb(252, 253, 243), Color.rgb(220, 231, 117))),
	ORANGE(R.string.theme_orange, new ActionBar(Color.rgb(255, 167, 38), Color.rgb(255, 249, 240)), new SideMenu(Color.rgb(251, 140, 0), Color.rgb(255, 249, 240)), new Editor(Color.rgb(255, 249, 240), Color.rgb(33, 33, 33), Color.rgb(33,33,33), Color.argb(128, 255, 145, 0)), new LineNumber(Color.rgb(255, 243, 224), Color.rgb(239, 108, 0)), new Frame(Color.rgb(255, 224, 178), Color.rgb(255, 152, 0)), new Button(Color.rgb(0, 0, 0), Color.rgb(255, 243, 224), Color.rgb(255, 214, 153), Color.rgb(255, 249, 240), Color.rgb(255, 183, 77))),
	BROWN(R.string.theme_brown, new ActionBar(Color.rgb(141, 110, 99), Color.rgb(247, 245, 244)), new SideMenu(Color.rgb(109, 76, 65), Color.rgb(247, 245, 244)), new Editor(Color.rgb(247, 245, 244), Color.rgb(33, 33, 33), Color.rgb(33,33,33), Color.argb(128, 121, 85, 72)), new LineNumber(Color.rgb(239, 235, 233), Color.rgb(78, 52, 46)), new Frame(Color.rgb(215, 204, 200), Color.rgb(121, 85, 72)), new Button(Color.rgb(0, 0, 0), Color.rgb(239, 235, 233), Color.rgb(202, 187, 182), Color.rgb(247, 245, 244), Color.rgb(161, 136, 127)));

	/**
	 * Localized display name, looked up once when the constant is built and never refreshed, so a
	 * later locale change is not reflected.
	 */
	private final String name;
	/**
	 * Every color field holds a packed ARGB int from Color.rgb or Color.argb. Color.rgb always
	 * gives a fully opaque alpha of 0xFF.
	 */
	private final int actionbarBackgroundColor;
	private final int actionbarTextColor;
	private final int sideMenuHeaderBackgroundColor;
	private final int sideMenuHeaderTextColor;
	private final int editorBackgroundColor;
	private final int editorTextColor;
	/**
	 * Equals editorTextColor in every constant, so negative values currently render in the same
	 * dark gray (33,33,33).
	 */
	private final int editorNegativeTextColor;
	/**
	 * The only translucent color in each theme, with alpha 128. For DEFAULT, Color.argb(128, 0,
	 * 176, 255) packs to 0x8000B0FF, so the ruled lines blend with the editor background.
	 */
	private final int editorRuledLineColor;
	private final int lineNoBackgroundColor;
	private final int lineNoTextColor;
	private final int frameBackgroundColor;
	/**
	 * Supplied by the Frame holder, not by Button, even though it colors part of the keyboard
	 * area.
	 */
	private final int keyboardMenuColor;
	private final int buttonTextColor;
	private final int primaryButtonBackgroundColor;
	private final int secondaryButtonBackgroundColor;
	private final int buttonBorderColor;
	private final int swipeEffectColor;

	/**
	 * Each holder only carries arguments and is not kept after construction. Because every color
	 * is a plain int, swapping two arguments inside a holder still compiles and silently exchanges
	 * the colors.
	 */
	private Theme(int stringResource, ActionBar actionBar, SideMenu sideMenu, Editor editor, LineNumber lineNumber, Frame frame, Button button) {
		this.name = CalcNoteApplication.getStringResource(stringResource);
		this.actionbarBackgroundColor = actionBar.actionbarBackgroundColor;
		this.actionbarTextColor =  actionBar.actionbarTextColor;
		this.sideMenuHeaderBackgroundColor = sideMenu.sideMenuHeaderBackgroundColor;
		this.sideMenuHeaderTextColor  = sideMenu.sideMenuHeaderTextColor;
		this.editorBackgroundColor = editor.editorBackgroundColor;
		this.editorTextColor = editor.editorTextColor;
		this.editorNegativeTextColor = editor.editorNegativeTextColor;
		this.editorRuledLineColor = editor.editorRuledLineColor;
		this.lineNoBackgroundColor = lineNumber.lineNoBackgroundColor;
		this.lineNoTextColor = lineNumber.lineNoTextColor;
		this.frameBackgroundColor = frame.frameBackgroundColor;
		this.keyboardMenuColor = frame.keyboardMenuColor;
		this.buttonTextColor = button.buttonTextColor;
		this.primaryButtonBackgroundColor = button.primaryButtonBackgroundColor;
		this.secondaryButtonBackgroundColor = button.secondaryButtonBackgroundColor;
		this.buttonBorderColor = button.buttonBorderColor;
		this.swipeEffectColor = button.swipeEffectColor;
	}

	/**
	 * Writes all 17 color fields, one setInt call per key, fetching the PreferencesManager
	 * singleton for each call. The display name is not stored, so whatever identifies the chosen
	 * theme must be saved separately.
	 */
	public void apply()
	{
		PreferencesManager.getInstance().setInt(PreferenceKey.ACTIONBAR_BACKGROUND_COLOR, this.actionbarBackgroundColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.ACTIONBAR_TEXT_COLOR, this.actionbarTextColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, this.sideMenuHeaderBackgroundColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.SIDE_MENU_HEADER_TEXT_COLOR, this.sideMenuHeaderTextColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.EDITOR_BACKGROUND_COLOR, this.editorBackgroundColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.EDITOR_TEXT_COLOR, this.editorTextColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.EDITOR_NEGATIVE_TEXT_COLOR, this.editorNegativeTextColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.EDITOR_RULED_LINE_COLOR, this.editorRuledLineColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.LINE_NO_BACKGROUND_COLOR, this.lineNoBackgroundColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.LINE_NO_TEXT_COLOR, this.lineNoTextColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.FRAME_BACKGROUND_COLOR, this.frameBackgroundColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.KEYBOARD_MENU_COLOR, this.keyboardMenuColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.BUTTON_TEXT_COLOR, this.buttonTextColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.PRIMARY_BUTTON_BACKGROUND_COLOR, this.primaryButtonBackgroundColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.SECONDARY_BUTTON_BACKGROUND_COLOR, this.secondaryButtonBackgroundColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.BUTTON_BORDER_COLOR, this.buttonBorderColor);
		PreferencesManager.getInstance().setInt(PreferenceKey.SWIPE_EFFECT_COLOR, this.swipeEffectColor);
	}

	/**
	 * Returns the name resolved at class initialization, not a fresh resource lookup.
	 */
	public String getName() {
		return name;
	}

	public int getActionbarBackgroundColor() {
		return actionbarBackgroundColor;
	}

	public int getActionbarTextColor() {
		return actionbarTextColor;
	}

	public int getEditorBackgroundColor() {
		return editorBackgroundColor;
	}

	public int getEditorTextColor() {
		return editorTextColor;
	}

	/**
	 * Distinct getter kept even though its value currently matches getEditorTextColor in every
	 * theme, so callers can color negative results independently.
	 */
	public int getEditorNegativeTextColor() {
		return editorNegativeTextColor;
	}

	public int getLineNoBackgroundColor() {
		return lineNoBackgroundColor;
	}

	public int getLineNoTextColor() {
		return lineNoTextColor;
	}

	/**
	 * Carries alpha 128, so callers drawing lines get partial transparency without applying their
	 * own alpha.
	 */
	public int getEditorRuledLineColor() {
		return editorRuledLineColor;
	}

	public int getPrimaryButtonBackgroundColor() {
		return primaryButtonBackgroundColor;
	}

	public int getSecondaryButtonBackgroundColor() {
		return secondaryButtonBackgroundColor;
	}

	public int getButtonTextColor() {
		return buttonTextColor;
	}

	public int getButtonBorderColor() {
		return buttonBorderColor;
	}

	/**
	 * For DEFAULT this is (51,181,229). In the other themes it is a mid-tone of the theme's hue,
	 * lighter than the action bar color.
	 */
	public int getSwipeEffectColor() {
		return swipeEffectColor;
	}

	public int getFrameBackgroundColor() {
		return frameBackgroundColor;
	}

	/**
	 * Comes from the second argument of the Frame holder.
	 */
	public int getKeyboardMenuColor() {
		return keyboardMenuColor;
	}

	public int getSideMenuHeaderBackgroundColor() {
		return sideMenuHeaderBackgroundColor;
	}

	public int getSideMenuHeaderTextColor() {
		return sideMenuHeaderTextColor;
	}

	/**
	 * Package-private holder that groups the two action bar arguments so the long constant
	 * declarations stay readable. The field names match Theme's fields, so the constructor copies
	 * them by name.
	 */
	static class ActionBar {
		final int actionbarBackgroundColor;
		final int actionbarTextColor;

		/**
		 * The first argument is the bar background and the second the text drawn on it. Every
		 * constant passes its editor background as the text color.
		 */
		public ActionBar(int actionbarBackgroundColor, int actionbarTextColor) {
			this.actionbarBackgroundColor = actionbarBackgroundColor;
			this.actionbarTextColor = actionbarTextColor;
		}
	}

	/**
	 * Holder for the side menu header. Each constant uses a darker shade of its action bar color
	 * here, paired with the same light text color.
	 */
	static class SideMenu {
		final int sideMenuHeaderBackgroundColor;
		final int sideMenuHeaderTextColor;

		public SideMenu(int sideMenuHeaderBackgroundColor, int sideMenuHeaderTextColor) {
			this.sideMenuHeaderBackgroundColor = sideMenuHeaderBackgroundColor;
			this.sideMenuHeaderTextColor = sideMenuHeaderTextColor;
		}
	}

	/**
	 * Holder for the four editor colors, in the order background, normal text, negative text,
	 * ruled line. Only the last is built with Color.argb in the constants.
	 */
	static class Editor {
		final int editorBackgroundColor;
		final int editorTextColor;
		final int editorNegativeTextColor;
		final int editorRuledLineColor;

		/**
		 * Nothing here checks or derives anything, so the ruled-line color must already carry the
		 * alpha the constant wants.
		 */
		public Editor(int editorBackgroundColor, int editorTextColor, int editorNegativeTextColor, int editorRuledLineColor) {
			this.editorBackgroundColor = editorBackgroundColor;
			this.editorTextColor = editorTextColor;
			this.editorNegativeTextColor = editorNegativeTextColor;
			this.editorRuledLineColor = editorRuledLineColor;
		}
	}

	/**
	 * Holder for the line-number gutter: first a light background, then a dark text color in the
	 * theme's hue, such as (160,0,0) on (238,238,238) for DEFAULT.
	 */
	static class LineNumber {
		final int lineNoBackgroundColor;
		final int lineNoTextColor;

		public LineNumber(int lineNoBackgroundColor, int lineNoTextColor) {
			this.lineNoBackgroundColor = lineNoBackgroundColor;
			this.lineNoTextColor = lineNoTextColor;
		}
	}

	/**
	 * Pairs the frame background with the keyboard menu color. In every constant the second value
	 * is the strongest shade of the theme's hue, for example (2,136,209) in DEFAULT, which matches
	 * its action bar background.
	 */
	static class Frame {
		final int frameBackgroundColor;
		final int keyboardMenuColor;

		public Frame(int frameBackgroundColor, int keyboardMenuColor) {
			this.frameBackgroundColor = frameBackgroundColor;
			this.keyboardMenuColor = keyboardMenuColor;
		}
	}

	/**
	 * Holder for five button colors in the order text, primary background, secondary background,
	 * border, swipe effect. Text is black (0,0,0) in every constant.
	 */
	static class Button {
		final int buttonTextColor;
		final int primaryButtonBackgroundColor;
		final int secondaryButtonBackgroundColor;
		final int buttonBorderColor;
		final int swipeEffectColor;

		/**
		 * Five int parameters of the same type make order mistakes easy. Primary and secondary
		 * backgrounds presumably color two kinds of keys, and the constants give them different
		 * shades for that reason.
		 */
		public Button(int buttonTextColor, int primaryButtonBackgroundColor, int secondaryButtonBackgroundColor, int buttonBorderColor, int swipeEffectColor) {
			this.buttonTextColor = buttonTextColor;
			this.primaryButtonBackgroundColor = primaryButtonBackgroundColor;
			this.secondaryButtonBackgroundColor = secondaryButtonBackgroundColor;
			this.buttonBorderColor = buttonBorderColor;
			this.swipeEffectColor = swipeEffectColor;
		}
	}
}
