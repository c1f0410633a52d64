/*
 * Receives the model itself, from which the new colour is read.
 */
package com.aldelio.notecal.ui.thirdparty.colorpicker;

/**
 * Told by a ColorModel whenever its colour changes, unless the listener made the change itself.
 */
public interface ColorChangeListener {
    void onColorChanged(ColorModel model);
}
