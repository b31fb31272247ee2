/*
 * A fixed-size answer cell for a TableRow, styled entirely in its constructor. It uses the
 * DKDisplayPatrol asset font, a square keySizeAnswer size with keyMargin on all four sides, a
 * translucent white rounded background and centered black text.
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

class AnswerTextView : TextView {

    constructor(context:Context, attrs:AttributeSet? = null) : super(context, attrs) {

        val typeface = Typeface.createFromAsset(context.getAssets(),
            "fonts/DKDisplayPatrol.otf");

        // These are TableRow.LayoutParams, so the sizes and margins take effect only under a
        // TableRow parent; the WRAP_CONTENT values are overwritten just below.
        val answerTextViewParams=TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
            TableRow.LayoutParams.WRAP_CONTENT);

        answerTextViewParams.width = resources.getDimensionPixelSize(R.dimen.keySizeAnswer)
        answerTextViewParams.height = resources.getDimensionPixelSize(R.dimen.keySizeAnswer)

        answerTextViewParams.rightMargin = resources.getDimensionPixelSize(R.dimen.keyMargin)
        answerTextViewParams.leftMargin = resources.getDimensionPixelSize(R.dimen.keyMargin)
        answerTextViewParams.topMargin = resources.getDimensionPixelSize(R.dimen.keyMargin)
        answerTextViewParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.keyMargin)

        val backgroundGradientRadius = GradientDrawable()
        // Alpha 140 of 255 leaves the white fill about 55% opaque.
        backgroundGradientRadius.setColor(Color.argb(140, 255, 255, 255))
        // The corner radius is a string resource parsed here; a non-numeric value makes toFloat
        // throw NumberFormatException during construction.
        val cornerRad = resources.getString(R.string.string_key_corner_rad).toFloat()
        backgroundGradientRadius.cornerRadius = cornerRad

        layoutParams = answerTextViewParams

        gravity = Gravity.CENTER
        background = backgroundGradientRadius
        // COMPLEX_UNIT_PX because getDimension already returns pixels; passing it as sp would
        // scale it twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textSizeAnswer))
        setTypeface(typeface, Typeface.NORMAL)
        setTextColor(Color.BLACK)
    }
}
