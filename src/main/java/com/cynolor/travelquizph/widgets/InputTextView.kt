/*
 * An input key cell for a TableRow, styled entirely in its constructor. It uses the
 * DKDisplayPatrol asset font, a keySizeInput size with keyMargin on all sides, an opaque rounded
 * background and centered white text sized from textSizeInput.
 */
package com.cynolor.travelquizph.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TableRow
import android.widget.TextView
import com.cynolor.travelquizph.R

class InputTextView : TextView {

    constructor(context:Context, attrs:AttributeSet? = null) : super(context, attrs) {

        val typeface = Typeface.createFromAsset(context.getAssets(),
            "fonts/DKDisplayPatrol.otf");

        // These are TableRow.LayoutParams, so the weight, sizes and margins apply only under a
        // TableRow parent; the WRAP_CONTENT values are overwritten below.
        val inputTextViewParams=TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
            TableRow.LayoutParams.WRAP_CONTENT)
        // A weight of 1 lets the cells in one row share any spare width equally on top of the
        // fixed width set next.
        inputTextViewParams.weight=1f

        inputTextViewParams.width = resources.getDimensionPixelSize(R.dimen.keySizeInput)
        inputTextViewParams.height = resources.getDimensionPixelSize(R.dimen.keySizeInput)

        inputTextViewParams.rightMargin = resources.getDimensionPixelSize(R.dimen.keyMargin)
        inputTextViewParams.leftMargin = resources.getDimensionPixelSize(R.dimen.keyMargin)
        inputTextViewParams.topMargin = resources.getDimensionPixelSize(R.dimen.keyMargin)
        inputTextViewParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.keyMargin)

        val backgroundGradientRadius = GradientDrawable()
        // The fill is fully opaque, unlike AnswerTextView's translucent one, so the white text
        // stays readable.
        backgroundGradientRadius.setColor(Color.rgb(0, 53, 70))
        // The corner radius is parsed from a string resource; a non-numeric value makes toFloat
        // throw during construction.
        val cornerRad = resources.getString(R.string.string_key_corner_rad).toFloat()
        backgroundGradientRadius.cornerRadius = cornerRad

        layoutParams = inputTextViewParams

        gravity = Gravity.CENTER
        background = backgroundGradientRadius
        // COMPLEX_UNIT_PX because getDimension already returns pixels, so no second density
        // scaling is applied.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.textSizeInput))
        setTypeface(typeface, Typeface.NORMAL)
        setTextColor(Color.WHITE)

    }
}
