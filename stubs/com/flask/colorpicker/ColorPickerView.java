package com.flask.colorpicker;

/** SKELETON */
public class ColorPickerView {
    public enum WHEEL_TYPE { FLOWER }
}
