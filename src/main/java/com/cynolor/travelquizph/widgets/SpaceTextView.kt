/*
 * Makes a fixed-size, centered text cell in the DKDisplayPatrol asset font, sized from the answer
 * key dimensions.
 */
package com.cynolor.travelquizph.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.cynolor.travelquizph.R

/**
 * Text view custom class used for spacing.
 */
class SpaceTextView(context: Context, attrs: AttributeSet? = null): TextView(context, attrs)
{
    init
    {
        val typeface = Typeface.createFromAsset(context.assets, "fonts/DKDisplayPatrol.otf")

        // These TableRow params suit a TableRow parent, and the WRAP_CONTENT values are replaced
        // at once by fixed pixel sizes.
        val params = TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT)
        params.width = resources.getDimensionPixelSize(R.dimen.keyWidthSpace)
        params.height = resources.getDimensionPixelSize(R.dimen.keySizeAnswer)

        layoutParams = params

        gravity = Gravity.CENTER
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textSizeAnswer))
        setTypeface(typeface, Typeface.NORMAL)
    }
}
