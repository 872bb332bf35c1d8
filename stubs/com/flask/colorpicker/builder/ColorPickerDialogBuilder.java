package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;

import unnamed.ColorChangeListener;

/** SKELETON */
public class ColorPickerDialogBuilder {
    Context context;
    public static ColorPickerDialogBuilder a(Context context) { ColorPickerDialogBuilder b = new ColorPickerDialogBuilder(); b.context = context; return b; }
    public ColorPickerDialogBuilder b(int color) { return this; }
    public ColorPickerDialogBuilder a(ColorPickerView.WHEEL_TYPE type) { return this; }
    public ColorPickerDialogBuilder a(int density) { return this; }
    public ColorPickerDialogBuilder a(ColorChangeListener l) { return this; }
    public ColorPickerDialogBuilder a(String text, ColorPickerClickListener l) { return this; }
    public ColorPickerDialogBuilder a(String text, DialogInterface.OnClickListener l) { return this; }
    public ColorPickerDialogBuilder b(boolean show) { return this; }
    public ColorPickerDialogBuilder c(int color) { return this; }
    public AlertDialog b() { return new AlertDialog.Builder(context).create(); }
}
