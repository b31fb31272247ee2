/*
 * Announces the region reached after one is finished and offers two ways on: back to a map, or on
 * to the quiz. The presenter is attached and detached along with the fragment. onViewCreated plays
 * the unlock sound and asks for the name of the region with the next id, which comes back through
 * showRegionUnlock. Both buttons play a click sound and hand control to the presenter, which calls
 * goToRegionMap or goToQuiz.
 */
package com.cynolor.travelquizph.presentation.regionunlock

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.presentation.mapregions.luzon.LuzonFragment
import com.cynolor.travelquizph.presentation.mapregions.mindanao.MindanaoFragment
import com.cynolor.travelquizph.presentation.mapregions.visayas.VisayasFragment
import com.cynolor.travelquizph.presentation.quiz.QuizFragment
import com.cynolor.travelquizph.utils.FragmentHelper
import com.cynolor.travelquizph.widgets.AnimatedImageView
import com.cynolor.travelquizph.widgets.BalooBhaijaanTextView

/**
 * Shown after level 10 of a region: the next region is now the current one.
 */
class RegionUnlockFragment : Fragment(), RegionUnlockContract.View {

    private val presenter = RegionUnlockPresenter()

    // The region just played; the region after it is the one reached.
    private var regionId = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Without arguments the default of 1 stays; a bundle missing the key gives 0.
            regionId = arguments!!.getInt("regionId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(
            R.layout.fragment_region_unlock, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.playSound(requireContext(), "sounds/sound_unlock_region.mp3")
        // Asks for the region one id above the finished one: with regionId 4, the name of region 5
        // is looked up and shown.
        presenter.getRegionName(regionId + 1)

        // The map of the region just played: its images are on the device.
        view.findViewById<AnimatedImageView>(R.id.btnMap).setOnTouchAnimation {
            presenter.playSound(requireContext(), "sounds/sound_button.mp3")
            presenter.onMapClick(regionId)
        }

        view.findViewById<AnimatedImageView>(R.id.btnContinue).setOnTouchAnimation {
            presenter.playSound(requireContext(), "sounds/sound_button.mp3")
            presenter.onContinueClick()
        }
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    override fun showRegionUnlock(regionName: String) {
        // Upper-cased with the device's default locale.
        view!!.findViewById<BalooBhaijaanTextView>(R.id.txtRegionName).text = regionName.toUpperCase()
    }

    override fun goToRegionMap(regionId: Int, islandId: Int) {
        // Only islandId picks the screen: 1, 2 and 3 open the Luzon, Visayas and Mindanao maps;
        // any other value does nothing.
        when (islandId) {
            1 -> FragmentHelper.replaceFragmentExit(requireActivity(), LuzonFragment(), "luzon")
            2 -> FragmentHelper.replaceFragmentExit(requireActivity(), VisayasFragment(), "visayas")
            3 -> FragmentHelper.replaceFragmentExit(requireActivity(), MindanaoFragment(), "mindanao")
        }
    }

    override fun goToQuiz() {
        val bundle = Bundle()
        // The quiz receives this screen's regionId as it arrived, not regionId + 1.
        bundle.putInt("regionId", regionId)

        val fragment = QuizFragment()
        fragment.arguments = bundle

        FragmentHelper.replaceFragmentEnter(requireActivity(), fragment, "quiz")
    }
}
