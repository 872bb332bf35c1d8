package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Stand-in for the QuadFlask colour picker library, not served here: the dialog's OK listener. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
