/*
 * Shows one of three drawables (default, selected, pressed) as the Fresco placeholder image and
 * moves through them on taps. The drawables come from the SelectableImageView styleable attributes
 * or from the setters, and setOnTouchAnimation installs the tap handling. touchCounter is shared
 * by the touch listener and the two load methods. The first release of an opaque touch shows the
 * selected drawable and calls onSelectedCallback. Each later release shows the pressed drawable
 * and calls onPressedCallback, until loadImageView resets the view to default.
 */
package com.cynolor.travelquizph.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.cynolor.travelquizph.R

/**
 * Custom image view that can be touched
 */

class SelectableImageView(context: Context, attrs: AttributeSet? = null): SimpleDraweeView(context, attrs)
{
    /**
     * Holds 0 while the default drawable shows and 1 once selected; the touch listener reads it to
     * decide what a release does.
     */
    private var touchCounter = 0
    private var genericHierarchy: GenericDraweeHierarchy? = null
    private var drawableDefault: Drawable? = null
    private var drawableSelected: Drawable? = null
    private var drawablePressed: Drawable? = null

    init
    {
        // A zero fade makes each placeholder swap appear at once instead of cross-fading.
        genericHierarchy = GenericDraweeHierarchyBuilder.newInstance(resources).setFadeDuration(0).build()

        val attr = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.SelectableImageView,
                0, 0
        )

        try
        {
            drawableDefault = attr.getDrawable(R.styleable.SelectableImageView_sivDefault)
            drawableSelected = attr.getDrawable(R.styleable.SelectableImageView_sivSelected)
            drawablePressed = attr.getDrawable(R.styleable.SelectableImageView_sivPressed)
        }
        finally
        {
            attr.recycle()
        }

        // This must be assigned before any setPlaceholderImage call, since those calls go through
        // this hierarchy; the default placeholder is applied only if the attribute was given.
        hierarchy = genericHierarchy
        if (drawableDefault != null)
        {
            hierarchy.setPlaceholderImage(drawableDefault!!)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setOnTouchAnimation(onSelectedCallback: () -> Unit, onPressedCallback: () -> Unit)
    {
        // The drawing cache must be on so that v.drawingCache holds the rendered view for the
        // per-touch pixel test.
        isDrawingCacheEnabled = true
        setOnTouchListener(object : View.OnTouchListener
        {
            override fun onTouch(v: View, event: MotionEvent): Boolean
            {
                val bitmap = Bitmap.createBitmap(v.drawingCache)
                // A gesture may move or lift outside the view; the pixel only matters on DOWN, always inside.
                val touch = bitmap.getPixel(event.x.toInt().coerceIn(0, bitmap.width - 1), event.y.toInt().coerceIn(0, bitmap.height - 1))

                when (event.action)
                {
                    MotionEvent.ACTION_DOWN ->
                    {
                        // Not consuming DOWN on a fully transparent pixel stops the rest of that
                        // gesture from reaching this listener, so touches there never select or
                        // press.
                        if (touch == Color.TRANSPARENT)
                            return false
                    }

                    MotionEvent.ACTION_UP ->
                    {
                        // Example: the first release moves 0 to 1 and shows the selected drawable,
                        // while every later release keeps 1, shows the pressed drawable and fires
                        // onPressedCallback again.
                        if (touchCounter == 0)
                        {
                            ++touchCounter
                            hierarchy.setPlaceholderImage(drawableSelected!!)
                            onSelectedCallback()
                        }
                        else if (touchCounter == 1)
                        {
                            hierarchy.setPlaceholderImage(drawablePressed!!)
                            onPressedCallback()
                        }
                    }
                }

                return true
            }

        })
    }

    fun setDefaultDrawable(drawableDefault: Drawable)
    {
        this.drawableDefault = drawableDefault
        loadImageView()
    }

    fun setSelectedDrawable(drawableSelected: Drawable)
    {
        this.drawableSelected = drawableSelected
    }

    fun setPressedDrawable(drawablePressed: Drawable)
    {
        this.drawablePressed = drawablePressed
    }

    // puts the drawable default to the placeholderImage
    fun loadImageView()
    {
        touchCounter = 0
        hierarchy.setPlaceholderImage(drawableDefault!!)
    }

    // puts the drawable selected to the placeholderImage
    fun loadAsSelectedImageView()
    {
        // This restores the selected state directly, so the next release goes to pressed;
        // drawableSelected must already be set or the !! throws.
        touchCounter = 1
        hierarchy.setPlaceholderImage(drawableSelected!!)
    }
}
