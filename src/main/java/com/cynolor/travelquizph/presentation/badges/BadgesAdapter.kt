/*
 * Fills a RecyclerView grid with one cell per badge. Each badge picture is loaded from device
 * storage, and each region name is looked up through the adapter's own BadgesPresenter. That
 * presenter never has a view attached and serves only data lookups. Taps on a cell are passed to
 * the listener supplied by the caller.
 */
package com.cynolor.travelquizph.presentation.badges

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.data.Badge
import com.cynolor.travelquizph.utils.FileSavingHelper
import com.cynolor.travelquizph.utils.GlideImageLoader

class BadgesAdapter (private val context: Context, private val badges: List<Badge>, private val listener: BadgesContract.OnItemClickListener): RecyclerView.Adapter<BadgesAdapter.ViewHolder>() {
    private var presenter: BadgesPresenter
    private var filePath: String

    init {
        presenter = BadgesPresenter()
        filePath = ""
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BadgesAdapter.ViewHolder {
        // Refreshes filePath each time a holder is created, and every binding uses the value read
        // last. RecyclerView always creates a holder before binding one, so the empty starting
        // value is replaced before any image loads.
        this.filePath = presenter.getFilePath()
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_badge, viewGroup, false)
        return BadgesAdapter.ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return badges.size
    }

    override fun onBindViewHolder(viewHolder: BadgesAdapter.ViewHolder, position: Int) {

        // Locked badges show the "badge_0_default" image from the same folder instead of their own
        // picture.
        if(badges[position].isUnlock) {
            // context must be an Activity or this cast throws. The !! on the drawable throws if
            // the image cannot be loaded from storage.
            val drawable = FileSavingHelper.loadImageFromStorage(context as Activity, filePath, badges[position].image)
            GlideImageLoader(context).loadDrawable(drawable!!, viewHolder.imgBadge)
        }else{
            val drawable = FileSavingHelper.loadImageFromStorage(context as Activity, filePath, "badge_0_default")
            GlideImageLoader(context).loadDrawable(drawable!!, viewHolder.imgBadge)
        }
        viewHolder.txtRegion.text = presenter.getRegion(badges[position].regionId).name
        viewHolder.bind(badges[position], listener)
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        var imgBadge: ImageView = itemView.findViewById(R.id.imgBadge)
        var txtRegion: TextView = itemView.findViewById(R.id.txtRegion)

        init {
            // With recycling off, holders are not reused from the pool, so new ones are created as
            // cells come into view.
            setIsRecyclable(false)
        }

        internal fun bind(badge: Badge, listener: BadgesContract.OnItemClickListener) {
            // Replaces any earlier click listener, so a holder reports the badge it was last bound
            // to.
            itemView.setOnClickListener {
                listener.onItemClick(badge)
            }
        }
    }
}
