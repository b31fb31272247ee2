/*
 * A centered black label showing a single apostrophe in the DKDisplayPatrol asset font, with no
 * background or fixed size.
 */
package com.cynolor.travelquizph.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.cynolor.travelquizph.R

class ApostropheTextView : TextView {

    constructor(context:Context, attrs:AttributeSet? = null) : super(context, attrs) {

        val typeface = Typeface.createFromAsset(context.getAssets(),
            "fonts/DKDisplayPatrol.otf");

        gravity = Gravity.CENTER
        // Uses the same textSizeAnswer pixel size as AnswerTextView, so the glyph matches the
        // answer letters.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textSizeAnswer))
        text = "'"
        setTypeface(typeface, Typeface.NORMAL)
        setTextColor(Color.BLACK)
    }
}
