/*
 * A text view set in the Poppins Bold Italic asset font.
 */
package com.cynolor.travelquizph.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

class DefaultBoldItalicTextView : TextView {

    /**
     * This initializer runs after the super call and before the constructor body, so the typeface
     * is ready when setTypeface uses it.
     */
    private val boldItalicTypeface = Typeface.createFromAsset(context.getAssets(),
        "fonts/Poppins-BoldItalic.ttf");

    constructor(context:Context, attrs:AttributeSet? = null) : super(context, attrs) {
        setTypeface(boldItalicTypeface, Typeface.NORMAL)
    }
}
