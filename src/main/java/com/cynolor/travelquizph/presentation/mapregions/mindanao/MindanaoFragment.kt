/*
 * Shows the Mindanao region map as six SelectableImageView tiles and forwards taps to a
 * MindanaoPresenter under MapRegionsContract. The presenter is attached in onAttach and detached
 * in onDetach. onViewCreated reads the image folder path before asking for regions, and
 * loadRegionImages then loads each tile's drawables from that folder. State shared across
 * callbacks is selectedRegion, the key of the highlighted tile, and regionId, the id handed to the
 * quiz screen. The unlock dialog reports back through onActivityResult with request code 1, which
 * refreshes the highlighted tile's images.
 */
package com.cynolor.travelquizph.presentation.mapregions.mindanao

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

class MindanaoFragment : Fragment(), MapRegionsContract.View {
    /**
     * The view is attached here, before onViewCreated makes its first presenter calls.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter.attachView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mindanao, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // filePath must be set before getRegions, because loadRegionImages reads it to build every
        // drawable path.
        filePath = presenter.getFilePath()
        presenter.getRegions()

        // The back button plays the click sound before the presenter handles navigation.
        requireView().findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            presenter.playSound(context!!,"sounds/sound_button.mp3")
            presenter.onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.btnShop).setOnClickListener {
            presenter.onBtnStoreClick()
        }
    }

    /**
     * Holds the id of the last unlocked region tapped, and goToQuizFragment puts it in the quiz
     * arguments, so it is assigned before onRegionClick is called.
     */
    var regionId = 0

    // Request code 1 is the unlock dialog started in showUnlockDialog
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Looks up the tile whose key equals selectedRegion; both later !! uses assume
                // selectedRegion names a key in selectableViewList.
                var selectedRegionView: MutableMap.MutableEntry<String, SelectableImageView>? = null

                for (entry in selectableViewList.entries) {
                    if (entry.key == selectedRegion) {
                        selectedRegionView = entry
                    }
                }

                // The presenter is asked again after the dialog closes, and only an unlocked
                // answer swaps the three drawables to files such as
                // "region_mindanao_davao_default_unlocked".
                if (presenter.isRegionUnlock(selectedRegion)) {
                    selectedRegionView!!.value.setDefaultDrawable(
                        FileSavingHelper.loadImageFromStorage(
                            activity!!,
                            filePath,
                            "region_mindanao_${selectedRegionView.key}_default_" + "unlocked"
                        )!!
                    )
                    selectedRegionView.value.setSelectedDrawable(
                        FileSavingHelper.loadImageFromStorage(
                            activity!!,
                            filePath,
                            "region_mindanao_${selectedRegionView.key}_selected_" + "unlocked"
                        )!!
                    )
                    selectedRegionView.value.setPressedDrawable(
                        FileSavingHelper.loadImageFromStorage(
                            activity!!,
                            filePath,
                            "region_mindanao_${selectedRegionView.key}_pressed_" + "unlocked"
                        )!!
                    )
                }

                // Runs whether or not the region became unlocked, so the tile stays shown as
                // selected after the dialog.
                selectedRegionView!!.value.loadAsSelectedImageView()
            }
        }
    }

    /**
     * Created with the fragment instance, so it already exists when onAttach calls attachView.
     */
    val presenter = MindanaoPresenter()
    /**
     * Keys are the lowercase region keys set in populateLists and compared case-insensitively with
     * Region.key.
     */
    val selectableViewList = mutableMapOf<String, SelectableImageView>()
    /**
     * Stays empty until loadRegionImages finds the current region or a tile callback assigns a
     * key.
     */
    var selectedRegion = String()
    private var filePath: String = ""

    override fun onResume() {
        super.onResume()
        // The compass only animates while the fragment is resumed; onPause cancels it.
        AnimationHelper.animateCompass(requireView().findViewById(R.id.imgCompassArrow))
    }

    override fun onPause() {
        super.onPause()
        AnimationHelper.cancelAnimation()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    override fun loadRegionImages(regions: List<Region>, currentRegionId: Int) {
        // Refills the map on every call, and the same six keys overwrite the earlier entries.
        populateLists()

        // When the last region in the list has currentLevel above 10, for example 11, the name and
        // progress texts are hidden and the default caption is shown instead.
        if (regions[regions.size - 1].currentLevel > 10) {
            requireView().findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected)
                .setVisibility(View.GONE)
            requireView().findViewById<DefaultTextView>(R.id.txtRegionProgress)
                .setVisibility(View.GONE)
            requireView().findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelectedDefault)
                .setVisibility(View.VISIBLE)
        }

        for (region: Region in regions) {
            // Reset for each region, so a locked region never inherits "unlocked" from the region
            // before it. File names follow "region_mindanao_<key>_<state>_<status>", e.g. caraga
            // while locked gives "region_mindanao_caraga_pressed_locked".
            var status = "locked"

            for (entry in selectableViewList.entries) {
                if (region.key.toLowerCase() == entry.key.toLowerCase()) {
                    if (region.isUnlock) {
                        status = "unlocked"
                    }

                    entry.value.setDefaultDrawable(
                        FileSavingHelper.loadImageFromStorage(
                            activity!!,
                            filePath,
                            "region_mindanao_${entry.key}_default_$status"
                        )!!
                    )
                    entry.value.setSelectedDrawable(
                        FileSavingHelper.loadImageFromStorage(
                            activity!!,
                            filePath,
                            "region_mindanao_${entry.key}_selected_$status"
                        )!!
                    )
                    entry.value.setPressedDrawable(
                        FileSavingHelper.loadImageFromStorage(
                            activity!!,
                            filePath,
                            "region_mindanao_${entry.key}_pressed_$status"
                        )!!
                    )

                    // Only the region whose id matches currentRegionId starts highlighted.
                    // Progress shows levels cleared as currentLevel minus 1, so currentLevel 4
                    // with a total of 10 quizzes reads "3 of 10".
                    if (region.id == currentRegionId) {
                        entry.value.loadAsSelectedImageView()
                        requireView().findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected)
                            .setText(region.name.toUpperCase())
                        requireView().findViewById<DefaultTextView>(R.id.txtRegionProgress)
                            .setText((region.currentLevel - 1).toString() + " of " + presenter.getTotalQuiz(region.id).toString())
                        selectedRegion = entry.key

                        // The armm region displays its key in capitals, "ARMM", rather than its
                        // name.
                        if (region.key == "armm") {
                            requireView().findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected)
                                .setText(region.key.toUpperCase())
                        }
                    }
                }
            }
        }

        // Registers two callbacks on each tile; both look up this tile's Region again by a
        // case-insensitive key match.
        for (entry in selectableViewList.entries) {
            entry.value.setOnTouchAnimation({
                presenter.playSound(context!!,"sounds/sound_button.mp3")

                // Returns the previously highlighted tile to its normal image before
                // selectedRegion moves to this tile.
                for (before in selectableViewList.entries) {
                    if (before.key == selectedRegion) {
                        before.value.loadImageView()
                    }
                }

                for (region: Region in regions) {
                    if (entry.key.toLowerCase() == region.key.toLowerCase()) {
                        // Shows the name and progress texts again in case the level-10 check hid
                        // them.
                        requireView().findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected)
                            .setVisibility(View.VISIBLE)
                        requireView().findViewById<DefaultTextView>(R.id.txtRegionProgress)
                            .setVisibility(View.VISIBLE)

                        requireView().findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelectedDefault)
                            .setVisibility(View.GONE)

                        requireView().findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected)
                            .setText(region.name.toUpperCase())
                        requireView().findViewById<DefaultTextView>(R.id.txtRegionProgress)
                            .setText((region.currentLevel - 1).toString() + " of " + presenter.getTotalQuiz(region.id).toString())
                        selectedRegion = entry.key

                        if (region.key == "armm") {
                            requireView().findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected)
                                .setText(region.key.toUpperCase())
                        }
                    }
                }
            }, {
                for (region: Region in regions) {
                    if (entry.key.toLowerCase() == region.key.toLowerCase()) {
                        // Unlock status is read for selectedRegion, which the first callback sets
                        // to this tile's key, not for entry.key directly.
                        if (presenter.isRegionUnlock(selectedRegion)) {
                            regionId = region.id
                            presenter.onRegionClick(regionId)
                        } else {
                            // A locked tile opens the unlock dialog only when it is the current
                            // region. Other locked tiles get a toast naming the region with the
                            // preceding id, e.g. tapping id 5 looks up getRegion(4).
                            if (region.id == currentRegionId) {
                                showUnlockDialog(region.id)
                            } else {
                                val pastRegion = presenter.getRegion(region.id - 1)
                                var regionName = pastRegion.name

                                if (pastRegion.key == "armm") {
                                    regionName = pastRegion.key.toUpperCase()
                                }

                                showToastMessage("You need to pass Level 10 on $regionName to unlock this region.")
                            }
                        }

                        // After 100 ms, Handler re-applies the selected image on the looper of the
                        // thread that created it.
                        Handler().postDelayed({
                            entry.value.loadAsSelectedImageView()
                        }, 100)

                        // The splash sound plays on every branch, locked or not.
                        presenter.playSound(context!!,"sounds/sound_splash.mp3")
                    }
                }
            })
        }
    }

    override fun showToastMessage(message: String) {
        // Uses the fragment's context, so it is shown only while that context is available.
        Toast.makeText(this.context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * The quiz screen receives regionId under the key "regionId".
     */
    override fun goToQuizFragment() {
        val newBundle = Bundle()
        newBundle.putInt("regionId", regionId)
        val newFragment = QuizFragment()
        newFragment.arguments = newBundle

        FragmentHelper.replaceFragmentEnter(activity!!, newFragment, "quiz")
    }

    override fun goBackFragment() {
        // Back navigation replaces this screen with a new MapIslandsFragment tagged "mapislands".
        FragmentHelper.replaceFragmentExit(activity!!, MapIslandsFragment(), "mapislands")
    }

    override fun showStoreDialogFragment() {
        val storeDialogFragment = StoreDialogFragment()
        // Shown on the activity's fragment manager under the tag "storedialog".
        storeDialogFragment.show(activity!!.supportFragmentManager, "storedialog")
    }

    private fun populateLists() {
        // Maps each region key to its tile view; keys not listed here are skipped by every loop
        // over regions.
        selectableViewList["zamboanga"] =
            requireView().findViewById<SelectableImageView>(R.id.imgMZamboanga)
        selectableViewList["northmin"] =
            requireView().findViewById<SelectableImageView>(R.id.imgNNorthern)
        selectableViewList["davao"] = requireView().findViewById<SelectableImageView>(R.id.imgODavao)
        selectableViewList["soccsksargen"] =
            requireView().findViewById<SelectableImageView>(R.id.imgPSoccsksargen)
        selectableViewList["caraga"] =
            requireView().findViewById<SelectableImageView>(R.id.imgQCaraga)
        selectableViewList["armm"] = requireView().findViewById<SelectableImageView>(R.id.imgRArmm)
    }

    /**
     * Request code 1 in setTargetFragment matches the check in onActivityResult. The bundle passes
     * type "region" and the region id as instanceId.
     */
    fun showUnlockDialog(regionId: Int) {
        val bundle = Bundle()
        bundle.putString("type", "region")
        bundle.putInt("instanceId", regionId)

        val dialogFragment = UnlockDialogFragment()
        dialogFragment.setTargetFragment(this, 1)
        dialogFragment.arguments = bundle
        dialogFragment.show(activity!!.supportFragmentManager, "unlockdialog")
    }
}
