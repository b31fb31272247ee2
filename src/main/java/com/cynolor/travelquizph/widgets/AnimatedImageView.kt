/*
 * A Fresco SimpleDraweeView that swaps its placeholder image between a default and a pressed
 * drawable resource while it is touched. The constructor reads both resource ids from the
 * aivDefault and aivPressed XML attributes, builds a hierarchy with no fade and shows the default
 * image if one was given. setOnTouchAnimation then wires the swap plus a callback on release, and
 * the two setters replace the ids that later touches use.
 */
package com.cynolor.travelquizph.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.cynolor.travelquizph.R

class AnimatedImageView: SimpleDraweeView {

    private var genericHierarchy: GenericDraweeHierarchy? = null
    private var drawableDefault: Int? = null
    private var drawablePressed: Int? = null

    constructor(context:Context, attrs:AttributeSet? = null) : super(context, attrs) {

        val typeArray = context.theme.obtainStyledAttributes(attrs, R.styleable.AnimatedImageView,0,0)

        try {
            drawableDefault=typeArray.getResourceId(R.styleable.AnimatedImageView_aivDefault, 0)
            drawablePressed=typeArray.getResourceId(R.styleable.AnimatedImageView_aivPressed, 0)
        } finally {
            typeArray.recycle()
        }

        val genericHierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(this.resources)
        // A zero fade makes the press and release swaps appear at once instead of cross-fading.
        genericHierarchyBuilder.setFadeDuration(0)
        genericHierarchy = genericHierarchyBuilder.build()

        this.setHierarchy(genericHierarchy)

        // getResourceId returns 0 when the attribute is absent, so the placeholder is set only
        // when aivDefault was supplied.
        if (drawableDefault != 0) this.hierarchy.setPlaceholderImage(drawableDefault!!)

    }

    @SuppressLint("ClickableViewAccessibility")
    fun setOnTouchAnimation(onFinishCallback:()->Unit) {
        this.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when(event.action){
                    MotionEvent.ACTION_DOWN -> {
                        hierarchy.setPlaceholderImage(drawablePressed!!)
                    }
                    MotionEvent.ACTION_UP -> {
                        hierarchy.setPlaceholderImage(drawableDefault!!)
                        onFinishCallback()
                    }
                    // A parent that takes over the gesture sends CANCEL, not UP.
                    MotionEvent.ACTION_CANCEL -> hierarchy.setPlaceholderImage(drawableDefault!!)
                }
                // Returning true consumes ACTION_DOWN, which is what makes this view receive the
                // later UP and CANCEL events.
                return true
            }
        })
    }

    /**
     * Only the stored id changes; the shown image updates on the next release or cancel.
     */
    fun setDefaultDrawable(drawable:Int) {
        drawableDefault=drawable
    }

    fun setPressedDrawable(drawable:Int) {
        drawablePressed=drawable
    }

}
