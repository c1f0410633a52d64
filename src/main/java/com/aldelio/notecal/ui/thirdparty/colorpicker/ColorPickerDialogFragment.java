/*
 * Edits a ColorPreference's colour in a dialog. onPrepareDialogBuilder builds one ColorModel and
 * hands it to the hue and saturation view, the alpha bar, the swatch and, when enabled, a hex
 * watcher; the model's notifications keep them all in step. Only a positive close writes the
 * model's colour to the shared preferences and updates the preference's display. The neutral
 * button clears the stored colour instead.
 */
package com.aldelio.notecal.ui.thirdparty.colorpicker;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import co.qapps.calc.notecal.R;

import com.aldelio.notecal.PreferencesManager;

/**
 * Picks the colour of a ColorPreference: hue and saturation on a quarter disc, alpha on a bar,
 * the old and new colour in a swatch and, when the preference shows hex, the colour as AARRGGBB
 * text, which is also the only way to a dark colour.
 */
public class ColorPickerDialogFragment extends PreferenceDialogFragmentCompat {

  /**
   * Create a new instance of ColorPickerDialogFragment and
   * store the key of the related Preference
   *
   * @param key The key of the related Preference
   * @return A new instance of ColorPickerDialogFragment
   */
  public static ColorPickerDialogFragment newInstance(String key) {
    final ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
    final Bundle b = new Bundle(1);
    // PreferenceDialogFragmentCompat finds its preference by this key, so the dialog can find it
    // again after being recreated.
    b.putString(ARG_KEY, key);
    fragment.setArguments(b);
    return fragment;
  }

  /**
   * Created anew each time the dialog builder is prepared.
   */
  private ColorModel model;

  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    super.onPrepareDialogBuilder(builder);

    // The stored colour, else the preset one; grey when the preference has neither.
    Integer currentColor = this.getColorPreference().getCurrentColor();
    int initialColor = currentColor != null ? currentColor : Color.GRAY;
    this.model = new ColorModel(initialColor);

    // Inflated without a parent, since the dialog adds the view itself.
    View view = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_color_picker_dialog, null);
    ((HueSatView) view.findViewById(R.id.hue_sat_view)).setModel(this.model);
    ((AlphaView) view.findViewById(R.id.alpha_view)).setModel(this.model);
    SwatchView swatchView = (SwatchView) view.findViewById(R.id.swatch_view);
    swatchView.setOriginalColor(initialColor);
    swatchView.setModel(this.model);

    EditText hexEdit = (EditText) view.findViewById(R.id.edit_hex);
    if (this.getColorPreference().isShowHex()) {
      HexWatcher hexWatcher = new HexWatcher(hexEdit, this.model);
      hexEdit.addTextChangedListener(hexWatcher);
      this.model.addListener(hexWatcher);
    } else {
      // The hidden field has no watcher, so it never changes the model.
      hexEdit.setVisibility(View.GONE);
    }

    // Every view takes its first position from this notification.
    this.model.setColor(initialColor, null);

    if (this.getColorPreference().getLabel() != null) {
      // The fragment is the neutral button's click listener, which leads to onClick.
      builder.setNeutralButton(this.getColorPreference().getLabel(), this);
    }
    builder.setView(view);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The super call records the button. The neutral button is not positive, so onDialogClosed
    // then saves nothing and the cleared state stays.
    super.onClick(dialog, which);
    if (which == DialogInterface.BUTTON_NEUTRAL) {
      // The neutral button removes the stored colour, so the preset one applies again.
      this.getColorPreference().clearColor();
      this.getColorPreference().updateDisplay(this.getColorPreference().getDefaultColor());
    }
  }

  /**
   * Save value
   */
  private void saveValue(int value) {
    // Writes an int under the preference's key; apply updates memory at once and the disk later.
    PreferencesManager.getPreferences().edit().putInt(this.getColorPreference().getKey(), value).apply();
  }

  @Override
  public void onDialogClosed(boolean positiveResult) {
    if (positiveResult) {
      int color = this.model.getColor();
      this.saveValue(color);
      this.getColorPreference().updateDisplay(color);
    }
  }

  private ColorPreference getColorPreference() {
    // The attached preference must be a ColorPreference, or this cast throws.
    return (ColorPreference) this.getPreference();
  }

  /**
   * Keeps the hex text and the model in step. The field accepts hex digits only, and a colour is
   * taken once 6 (opaque RRGGBB) or 8 (AARRGGBB) digits are typed.
   */
  private static class HexWatcher implements TextWatcher, ColorChangeListener {
    private final EditText editText;
    private final ColorModel model;
    /**
     * True while this watcher writes the text itself, so afterTextChanged ignores its own output.
     */
    private boolean updating;

    HexWatcher(EditText editText, ColorModel model) {
      this.editText = editText;
      this.model = model;
    }

    @Override
    public void onColorChanged(ColorModel model) {
      this.updating = true;
      // %08X prints the int as unsigned hex, so 0xFF808080 becomes FF808080.
      this.editText.setText(String.format("%08X", model.getColor()));
      this.updating = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      if (!this.updating && (s.length() == 6 || s.length() == 8)) {
        // Parsed as base 16 into a long, then cut to int: FF808080 gives 0xFF808080, and 808080
        // gets alpha FF added. Other lengths are ignored. Passing this as the sender keeps the
        // model from rewriting the text being typed.
        int color = (int) Long.parseLong(s.toString(), 16);
        this.model.setColor(s.length() == 6 ? color | 0xFF000000 : color, this);
      }
    }
  }
}
