/*
 * A text view set in the Poppins Regular asset font.
 */
package com.cynolor.travelquizph.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

class DefaultTextView : TextView {

    /**
     * This initializer runs after the super call and before the constructor body, so the typeface
     * exists when setTypeface needs it.
     */
    private val normalTypeface = Typeface.createFromAsset(context.getAssets(),
        "fonts/Poppins-Regular.ttf");

    constructor(context:Context, attrs:AttributeSet? = null) : super(context, attrs) {
        setTypeface(normalTypeface, Typeface.NORMAL)
    }
}
