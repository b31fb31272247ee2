/*
 * Applies the UnispaceBold asset font to a plain TextView each time one is constructed.
 */
package com.cynolor.travelquizph.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

class UnispaceTextView(context: Context, attrs: AttributeSet? = null): TextView(context, attrs)
{
    init
    {
        val typeface = Typeface.createFromAsset(context.assets, "fonts/UnispaceBold.ttf")
        setTypeface(typeface, Typeface.NORMAL)
    }
}
