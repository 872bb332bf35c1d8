package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** SKELETON */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
