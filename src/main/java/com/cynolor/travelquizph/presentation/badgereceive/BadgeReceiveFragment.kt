/*
 * Shows the badge earned for a region and lets the player go back to a map or open the badge's
 * details. The presenter is attached in onAttach and detached in onDetach. onViewCreated plays a
 * sound and asks the presenter for the badge, which comes back through showBadgeReceive. The
 * region id comes from the arguments and is passed with each click. The presenter answers with
 * goToMapRegion or showBadgeDetails.
 */
package com.cynolor.travelquizph.presentation.badgereceive

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.data.Badge
import com.cynolor.travelquizph.data.Region
import com.cynolor.travelquizph.presentation.badgedetails.BadgeDetailsFragment
import com.cynolor.travelquizph.presentation.mapregions.luzon.LuzonFragment
import com.cynolor.travelquizph.presentation.mapregions.mindanao.MindanaoFragment
import com.cynolor.travelquizph.presentation.mapregions.visayas.VisayasFragment
import com.cynolor.travelquizph.utils.FileSavingHelper
import com.cynolor.travelquizph.utils.FragmentHelper
import com.cynolor.travelquizph.utils.GlideImageLoader
import com.cynolor.travelquizph.widgets.BalooBhaijaanTextView
import com.cynolor.travelquizph.widgets.UnispaceTextView

/**
 * Shown after the last level of a region: the region's badge is earned.
 */
class BadgeReceiveFragment : Fragment(), BadgeReceiveContract.View {

    private val presenter = BadgeReceivePresenter()
    /**
     * Stays at 1 only when the fragment has no arguments; a bundle without regionId gives 0 from
     * getInt.
     */
    private var regionId = 1
    /**
     * Folder the badge image is loaded from; filled in onViewCreated.
     */
    private var filePath = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            regionId = arguments!!.getInt("regionId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(
            R.layout.fragment_badge_receive, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before getBadge, which shows the badge image from this folder.
        filePath = presenter.getFilePath()
        presenter.playSound(requireContext(), "sounds/sound_unlock_badge.mp3")
        presenter.getBadge(regionId)

        view.findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            presenter.playSound(requireContext(), "sounds/sound_button.mp3")
            presenter.onBack(regionId)
        }

        view.findViewById<ImageView>(R.id.imgBadge).setOnClickListener {
            presenter.onClickBadge(regionId)
        }
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    override fun showBadgeReceive(badge: Badge, region: Region) {
        // Loads the file named by badge.image from filePath. The !! on the drawable and on the
        // view throw if the image is missing or the view is already gone.
        val drawable = FileSavingHelper.loadImageFromStorage(requireActivity(), filePath, badge.image)
        GlideImageLoader(requireContext()).loadDrawable(drawable!!, view!!.findViewById<ImageView>(R.id.imgBadge))
        // Both names are upper-cased using the device's default locale.
        view!!.findViewById<BalooBhaijaanTextView>(R.id.txtBadgeName).text = badge.name.toUpperCase()
        view!!.findViewById<UnispaceTextView>(R.id.txtRegion).text = region.name.toUpperCase()
    }

    override fun goToMapRegion(islandId: Int) {
        // Island ids 1, 2 and 3 open the Luzon, Visayas and Mindanao maps, each replacing this
        // screen under its own tag; any other id leaves the screen as it is.
        when (islandId) {
            1 -> FragmentHelper.replaceFragmentExit(requireActivity(), LuzonFragment(), "luzon")
            2 -> FragmentHelper.replaceFragmentExit(requireActivity(), VisayasFragment(), "visayas")
            3 -> FragmentHelper.replaceFragmentExit(requireActivity(), MindanaoFragment(), "mindanao")
        }
    }

    override fun showBadgeDetails(badgeId: Int) {
        // The details screen reads its badge from the badgeId argument. It is opened with show
        // under its tag instead of replacing this fragment.
        val bundle = Bundle()
        bundle.putInt("badgeId", badgeId)

        val fragment = BadgeDetailsFragment()
        fragment.arguments = bundle
        fragment.show(requireActivity().supportFragmentManager, "badgedetailsdialog")
    }
}
