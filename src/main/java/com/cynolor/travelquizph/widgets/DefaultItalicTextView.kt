/*
 * A text view set in the Poppins Italic asset font.
 */
package com.cynolor.travelquizph.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

class DefaultItalicTextView : TextView {

    /**
     * This initializer runs after the super call and before the constructor body, so the typeface
     * is ready when setTypeface uses it.
     */
    private val italicTypeface = Typeface.createFromAsset(context.getAssets(),
        "fonts/Poppins-Italic.ttf");

    constructor(context:Context, attrs:AttributeSet? = null) : super(context, attrs) {
        setTypeface(italicTypeface, Typeface.NORMAL)
    }
}
