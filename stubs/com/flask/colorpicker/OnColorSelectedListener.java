// Stands in for the colour picker library's OnColorSelectedListener: told the colour a touch on ColorPickerView picked.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
