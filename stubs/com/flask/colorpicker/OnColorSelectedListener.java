package com.flask.colorpicker;

/** Stand-in for the QuadFlask colour picker library, not served here: told of each new selection. */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
