/*
 * Loads images into image views through Glide, from a URL, a drawable already in memory or a
 * resource id. Only the URL path takes an optional loading view. The request's listener hides that
 * view on success and on failure alike.
 */
package com.cynolor.travelquizph.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Puts images into image views through Glide.
 */
class GlideImageLoader(private val context: Context) {

    /**
     * The loading view, when given, shows until the image is in or has failed.
     */
    fun load(url: String, imageView: ImageView, loadingView: View? = null) {
        loadingView?.visibility = View.VISIBLE
        Glide.with(context)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?,
                                          isFirstResource: Boolean): Boolean {
                    loadingView?.visibility = View.GONE
                    // Returning false leaves Glide to handle the failure on the target as usual;
                    // the listener only hides the loading view.
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                             dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    loadingView?.visibility = View.GONE
                    // Returning false lets Glide still put the resource into the image view; true
                    // would mean the listener had done that itself.
                    return false
                }
            })
            .into(imageView)
    }

    fun loadDrawable(drawable: Drawable, imageView: ImageView) {
        Glide.with(context).load(drawable).into(imageView)
    }

    fun loadResourceDrawable(resId: Int, imageView: ImageView) {
        Glide.with(context).load(resId).into(imageView)
    }
}
