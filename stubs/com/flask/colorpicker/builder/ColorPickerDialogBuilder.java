/*
 * Collects settings, then builds an AlertDialog around one swatch view, with an optional hex field
 * that reselects any colour it can parse. OK reports the view's selection.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Stand-in for the QuadFlask colour picker library, not served here: builds a dialog with the
 * swatch ring, an optional hex field, and OK / cancel buttons.
 */
public class ColorPickerDialogBuilder {
    Context context;
    int initial, density = 8, textColor = Color.BLACK;
    boolean showHex;
    OnColorSelectedListener change;
    String okText, cancelText;
    ColorPickerClickListener ok;
    DialogInterface.OnClickListener cancel;

    public static ColorPickerDialogBuilder with(Context context) { ColorPickerDialogBuilder b = new ColorPickerDialogBuilder(); b.context = context; return b; }
    public ColorPickerDialogBuilder initialColor(int color) { initial = color; return this; }
    /**
     * The type is ignored here, whereas the library uses it to choose how the wheel is drawn.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) { return this; }
    public ColorPickerDialogBuilder density(int density) { this.density = density; return this; }
    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener l) { change = l; return this; }
    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener l) { okText = text; ok = l; return this; }
    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener l) { cancelText = text; cancel = l; return this; }
    public ColorPickerDialogBuilder showColorEdit(boolean show) { showHex = show; return this; }
    public ColorPickerDialogBuilder setColorEditTextColor(int color) { textColor = color; return this; }

    public AlertDialog build() {
        ColorPickerView view = new ColorPickerView(context, density, initial);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(view);
        if (showHex) {
            EditText hex = new EditText(context);
            hex.setTextColor(textColor);
            hex.setText(String.format("#%08X", initial));
            hex.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
                public void onTextChanged(CharSequence s, int a, int b, int c) { }
                public void afterTextChanged(Editable s) {
                    try {
                        int color = Color.parseColor(s.toString());
                        if (color != view.selected) view.select(color);
                    } catch (RuntimeException notAColourYet) { }
                }
            });
            view.hex = hex;
            box.addView(hex);
        }
        view.listener = change;
        return new AlertDialog.Builder(context).setView(box)
                .setPositiveButton(okText, (d, w) -> ok.onClick(d, view.selected, new Integer[]{view.selected}))
                .setNegativeButton(cancelText, cancel).create();
    }
}
