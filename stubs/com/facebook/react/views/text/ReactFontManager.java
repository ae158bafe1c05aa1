package com.facebook.react.views.text;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for React Native's font registry (no renderer here): keeps the typefaces set by family and style. */
public class ReactFontManager {

    private static ReactFontManager instance;

    private final Map<String, Typeface> typefaces = new HashMap<>();

    public static ReactFontManager getInstance() {
        if (instance == null) {
            instance = new ReactFontManager();
        }
        return instance;
    }

    public void setTypeface(String fontFamilyName, int style, Typeface typeface) {
        typefaces.put(fontFamilyName + "/" + style, typeface);
    }
}
