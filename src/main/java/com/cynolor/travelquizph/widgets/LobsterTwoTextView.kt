/*
 * A text view whose constructor applies the LobsterTwo-Bold font from the app assets, loading a
 * new Typeface for each instance.
 */
package com.cynolor.travelquizph.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

class LobsterTwoTextView: TextView {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val typeface = Typeface.createFromAsset(context.assets, "fonts/LobsterTwo-Bold.ttf")
        setTypeface(typeface, Typeface.NORMAL)
    }
}
