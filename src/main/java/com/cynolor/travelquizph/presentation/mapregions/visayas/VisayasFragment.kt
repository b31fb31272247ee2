/*
 * Shows the Visayas region map, where each of four region views gets its drawables from files
 * saved on storage, chosen by whether the region is locked or unlocked. The presenter is attached
 * in onAttach, asked for regions in onViewCreated and answers through loadRegionImages, which
 * fills the view map, applies images and wires touch handlers. Touching a region records its key
 * in selectedRegion and updates the title and progress text; the second handler then opens the
 * quiz, the unlock dialog or a toast. The unlock dialog reports back through onActivityResult with
 * request code 1, which swaps the selected region to its unlocked images.
 */
package com.cynolor.travelquizph.presentation.mapregions.visayas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.data.Region
import com.cynolor.travelquizph.presentation.mapislands.MapIslandsFragment
import com.cynolor.travelquizph.presentation.mapregions.MapRegionsContract
import com.cynolor.travelquizph.presentation.quiz.QuizFragment
import com.cynolor.travelquizph.presentation.store.StoreDialogFragment
import com.cynolor.travelquizph.presentation.unlockdialog.UnlockDialogFragment
import com.cynolor.travelquizph.utils.AnimationHelper
import com.cynolor.travelquizph.utils.FileSavingHelper
import com.cynolor.travelquizph.utils.FragmentHelper
import com.cynolor.travelquizph.widgets.BalooBhaijaanTextView
import com.cynolor.travelquizph.widgets.DefaultTextView
import com.cynolor.travelquizph.widgets.SelectableImageView

class VisayasFragment : Fragment(), MapRegionsContract.View {
    val presenter = VisayasPresenter()
    /**
     * Map key of the highlighted region. It is set by loadRegionImages and the first touch
     * handler, and read by onActivityResult and the unlock check in the second handler.
     */
    var selectedRegion = String()
    /**
     * Keys are the lowercase names from populateLists. Each key is also built into stored image
     * names such as "region_visayas_<key>_<state>_<locked|unlocked>".
     */
    val selectableViewList: MutableMap<String, SelectableImageView> = mutableMapOf()
    /**
     * Set just before presenter.onRegionClick, so that goToQuizFragment can put it into the quiz
     * arguments.
     */
    private var regionId = 0
    private var filePath = ""

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Attaching here, before onViewCreated, gives the presenter its view before getRegions
        // runs.
        presenter.attachView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_visayas, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before getRegions, because loadRegionImages reads filePath to load every
        // drawable.
        filePath = presenter.getFilePath()

        presenter.getRegions()

        //Set Button Functions
        requireView().findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            presenter.playSound(context!!, "sounds/sound_button.mp3")
            presenter.onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.btnShop).setOnClickListener {
            presenter.onBtnStoreClick()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the one given to setTargetFragment in showUnlockDialog.
        when (requestCode) {
            (1) -> when (resultCode) {
                (Activity.RESULT_OK) -> {
                    var region: MutableMap.MutableEntry<String, SelectableImageView>? = null
                    selectableViewList.entries.forEach {
                        if(it.key == selectedRegion) {
                            region = it
                        }
                    }

                    // The three drawables are replaced only when the presenter now reports the
                    // region unlocked; the region is re-highlighted either way.
                    if(presenter.isRegionUnlock(selectedRegion)) {
                        region!!.value.setDefaultDrawable(FileSavingHelper.loadImageFromStorage(activity!!, filePath, "region_visayas_${region!!.key}_default_unlocked")!!)
                        region!!.value.setSelectedDrawable(FileSavingHelper.loadImageFromStorage(activity!!, filePath, "region_visayas_${region!!.key}_selected_unlocked")!!)
                        region!!.value.setPressedDrawable(FileSavingHelper.loadImageFromStorage(activity!!, filePath, "region_visayas_${region!!.key}_pressed_unlocked")!!)
                    }

                    region!!.value.loadAsSelectedImageView()
                }
            }
        }
    }

    override fun loadRegionImages(regions: List<Region>, currentRegionId: Int) {
        // put replaces existing keys, so repeated calls keep exactly four entries.
        populateLists()

        //All regions completed: show the default title
        if(regions[regions.size-1].currentLevel > 10){
            requireView().findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected).visibility = View.GONE
            requireView().findViewById<DefaultTextView>(R.id.txtRegionProgress).visibility = View.GONE
            requireView().findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelectedDefault).visibility = View.VISIBLE
        }

        regions.forEach { region ->
            selectableViewList.entries.forEach { entry ->
                //Load and Update Region Maps
                if (region.key!!.toLowerCase() == entry.key.toLowerCase()) {
                    var imgCondition: String = "locked"

                    if(region.isUnlock)
                        imgCondition = "unlocked"

                    // For example, key "negros" with a locked region loads
                    // "region_visayas_negros_default_locked".
                    entry.value!!.setDefaultDrawable(FileSavingHelper.loadImageFromStorage(activity!!, filePath, "region_visayas_${entry.key}_default_${imgCondition}")!!)
                    entry.value!!.setSelectedDrawable(FileSavingHelper.loadImageFromStorage(activity!!, filePath, "region_visayas_${entry.key}_selected_${imgCondition}")!!)
                    entry.value!!.setPressedDrawable(FileSavingHelper.loadImageFromStorage(activity!!, filePath, "region_visayas_${entry.key}_pressed_$imgCondition")!!)

                    //Show current Region Title
                    if (region.id == currentRegionId) {
                        entry.value!!.loadAsSelectedImageView()
                        requireView().findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected).text = region.name!!.toUpperCase()
                        requireView().findViewById<DefaultTextView>(R.id.txtRegionProgress).text = "${region.currentLevel - 1} of ${presenter.getTotalQuiz(region.id)}"
                        selectedRegion = entry.key
                    }
                }
            }
        }

        selectableViewList.entries.forEach { region ->
            region.value.setOnTouchAnimation({
                presenter.playSound(context!!, "sounds/sound_button.mp3")
                selectableViewList.entries.forEach { before ->
                    if (before.key == selectedRegion) {
                        before.value.loadImageView()
                    }
                }

                regions.forEach {
                    if (region.key.toLowerCase() == it.key!!.toLowerCase()) {
                        //Show current Region Title
                        requireView().findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected).visibility = View.VISIBLE
                        requireView().findViewById<DefaultTextView>(R.id.txtRegionProgress).visibility = View.VISIBLE
                        requireView().findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelectedDefault).visibility = View.GONE

                        requireView().findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected).text = it.name!!.toUpperCase()
                        requireView().findViewById<DefaultTextView>(R.id.txtRegionProgress).text = "${it.currentLevel - 1} of ${presenter.getTotalQuiz(it.id)}"
                        selectedRegion = region.key
                    }
                }
            }, {
                // Second handler: the unlock check uses selectedRegion rather than the touched
                // key, so it relies on selectedRegion already naming this region.
                regions.forEach {
                    if (region.key.toLowerCase() == it.key!!.toLowerCase()) {
                        if (presenter.isRegionUnlock(selectedRegion)) {
                            regionId = it.id
                            presenter.onRegionClick(regionId)
                        } else if (it.id == currentRegionId) {
                            showUnlockDialog(it.id)
                        } else {
                            //Region not yet unlocked
                            val prevRegion = presenter.getRegion(it.id - 1)
                            showToastMessage("You need to pass Level 10 on ${prevRegion.name} to unlock this region.")
                        }
                        // After 100 ms the touched view is shown as selected again.
                        Handler().postDelayed({
                            region.value.loadAsSelectedImageView()
                        }, 100)

                        presenter.playSound(context!!, "sounds/sound_splash.mp3")
                    }
                }
            })
        }
    }

    override fun showToastMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * regionId was stored by the second touch handler just before presenter.onRegionClick.
     */
    override fun goToQuizFragment() {
        //Go to Quiz Fragment
        val bundle = Bundle().apply {
            putInt("regionId", regionId)
        }

        val quizFragment = QuizFragment()
        quizFragment.arguments = bundle

        FragmentHelper.replaceFragmentEnter(
            activity!!,
            quizFragment,
            "quiz"
        )
    }

    override fun goBackFragment() {
        // The island map replaces this fragment rather than being popped from the back stack.
        FragmentHelper.replaceFragmentExit(activity!!, MapIslandsFragment(), "mapislands")
    }

    override fun showStoreDialogFragment() {
        val storeDialogFragment = StoreDialogFragment()
        storeDialogFragment.show(activity!!.supportFragmentManager, "storedialog")
    }

    private fun populateLists() {
        // The four keys must match Region.key values, ignoring case, and the stored image names.
        selectableViewList.put("western", requireView().findViewById<SelectableImageView>(R.id.imgIWestern))
        selectableViewList.put("negros", requireView().findViewById<SelectableImageView>(R.id.imgJNegros))
        selectableViewList.put("centralvis", requireView().findViewById<SelectableImageView>(R.id.imgKCentral))
        selectableViewList.put("eastern", requireView().findViewById<SelectableImageView>(R.id.imgLEastern))
    }

    override fun onResume() {
        super.onResume()

        //Animate the compass arrow
        val compass = requireView().findViewById<ImageView>(R.id.imgCompassArrow)
        // Started in onResume and cancelled in onPause, so the compass runs only while the
        // fragment is in the foreground.
        AnimationHelper.animateCompass(compass)
    }

    override fun onPause() {
        super.onPause()
        AnimationHelper.cancelAnimation()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    /**
     * Setting this fragment as target with request code 1 routes the dialog's result to
     * onActivityResult. The "type" and "instanceId" arguments tell the dialog which region to
     * unlock.
     */
    fun showUnlockDialog(regionId: Int) {
        val unlockRegionFragment = UnlockDialogFragment()
        unlockRegionFragment.setTargetFragment(this, 1)
        unlockRegionFragment.arguments = Bundle().apply {
            putString("type", "region")
            putInt("instanceId", regionId)
        }
        unlockRegionFragment.show(activity!!.supportFragmentManager, "unlockdialog")
    }
}
