/*
 * A text view set in the Poppins Bold asset font.
 */
package com.cynolor.travelquizph.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

class DefaultBoldTextView : TextView {

    /**
     * This initializer runs after the super call and before the constructor body, so the typeface
     * exists when setTypeface needs it.
     */
    private val boldTypeface = Typeface.createFromAsset(context.getAssets(),
        "fonts/Poppins-Bold.ttf");

    constructor(context:Context, attrs:AttributeSet? = null) : super(context, attrs) {
        setTypeface(boldTypeface, Typeface.NORMAL)
    }
}
