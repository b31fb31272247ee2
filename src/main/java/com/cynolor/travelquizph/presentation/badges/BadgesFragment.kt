/*
 * Shows every badge in a four-column grid and handles the back button, the share button and badge
 * taps. The fragment creates its BadgesPresenter on construction, attaches itself in onAttach and
 * detaches in onDetach. In return the presenter calls goToMainScreen and showShareIntent.
 * showBadges passes badge data from the presenter into a new BadgesAdapter, and taps come back
 * through an anonymous OnItemClickListener. Sharing shows a progress overlay, then captures and
 * shares the badge layout after a delay. onPause hides the overlay again.
 */
package com.cynolor.travelquizph.presentation.badges

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.data.Badge
import com.cynolor.travelquizph.presentation.badgedetails.BadgeDetailsFragment
import com.cynolor.travelquizph.presentation.startscreen.StartScreenFragment
import com.cynolor.travelquizph.utils.FragmentHelper
import com.cynolor.travelquizph.utils.ScreenshotHelper

class BadgesFragment: Fragment(), BadgesContract.View {

    private var presenter: BadgesPresenter
    private var badgesAdapter: BadgesAdapter? = null

    init {
        presenter = BadgesPresenter()
    }

    /**
     * Attaching here ensures the presenter has this view before the button handlers set in
     * onViewCreated can call onBackPressed or onShareClick.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_badges, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after inflation because showBadges finds the RecyclerView through the fragment's
        // view, which is null until onCreateView returns.
        showBadges()

        view.findViewById<ImageView>(R.id.btnBack)
            .setOnClickListener{
                presenter.playSound(context!!, "sounds/sound_button.mp3")
                presenter.onBackPressed()
            }

        view.findViewById<ImageView>(R.id.btnShare)
            .setOnClickListener{
                presenter.playSound(context!!, "sounds/sound_button.mp3")
                presenter.onShareClick()
            }
    }

    override fun onPause() {
        super.onPause()
        // Hides the overlay that showShareIntent made visible, so it does not stay on screen after
        // the share chooser takes over.
        view!!.findViewById<RelativeLayout>(R.id.progressDialog).visibility = View.GONE
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    /**
     * Builds a new adapter on each call and replaces any earlier one on the RecyclerView.
     */
    override fun showBadges() {
        val badges = presenter.getBadges()

        badgesAdapter = BadgesAdapter(this.context!!,badges, object: BadgesContract.OnItemClickListener{
            override fun onItemClick(badge: Badge) {
                // An unlocked badge opens a details dialog that gets the badge id through its
                // arguments bundle. A locked badge plays the button sound and shows a hint toast
                // instead.
                if(badge.isUnlock) {
                    // Create the fragment and show it as a dialog.
                    val bundle = Bundle()
                    bundle.putInt("badgeId", badge.id)
                    val newFragment = BadgeDetailsFragment()
                    newFragment.arguments = bundle
                    newFragment.show(activity!!.supportFragmentManager, "badgedetailsdialog")
                }else{
                    presenter.playSound(context!!, "sounds/sound_button.mp3")
                    Toast.makeText(context, "Complete all levels in this region to obtain this badge.", Toast.LENGTH_SHORT).show()
                }
            }
        }
        )

        // Tells RecyclerView that changes to its items do not change its own size.
        view!!.findViewById<RecyclerView>(R.id.recyclerViewBadges).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.recyclerViewBadges).adapter = badgesAdapter
        view!!.findViewById<RecyclerView>(R.id.recyclerViewBadges).layoutManager = GridLayoutManager(context, 4)
    }

    override fun goToMainScreen() {
        FragmentHelper.replaceFragmentExit(activity!!, StartScreenFragment(), "startscreen")
    }

    override fun showShareIntent() {
        Toast.makeText(context!!, "Taking screenshot. Please wait...", Toast.LENGTH_LONG).show()
        view!!.findViewById<RelativeLayout>(R.id.progressDialog).visibility = View.VISIBLE

        // The capture of relativeLayoutBadges runs 1000 ms later on the main thread, after the
        // progress overlay has been made visible, unless the screen has been left by then.
        Handler().postDelayed({
            if (view == null) return@postDelayed
            val screenshot = ScreenshotHelper.getScreenshot(view!!.findViewById<RelativeLayout>(R.id.relativeLayoutBadges))
            ScreenshotHelper.shareScreenshot(activity!!, screenshot)
        }, 1000)
    }

}
