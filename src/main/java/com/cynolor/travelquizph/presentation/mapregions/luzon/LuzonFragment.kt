/*
 * Shows the Luzon region map and lets the user pick a region to play. The fragment attaches its
 * presenter in onAttach and detaches it in onDetach. onViewCreated asks the presenter for the
 * regions, and loadRegionImages takes them to set up the map. It fills a key-to-view map, loads
 * each view's default, selected and pressed images from storage by a composed file name,
 * highlights the current region and installs touch handlers. A tap on a locked current region
 * opens an unlock dialog with request code 1, and onActivityResult then reloads that region's
 * images; selectedRegion is the state both paths share.
 */
package com.cynolor.travelquizph.presentation.mapregions.luzon

import android.annotation.SuppressLint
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

import java.util.Locale

class LuzonFragment: Fragment(), MapRegionsContract.View {

    /**
     * Set only when an unlocked region is tapped; goToQuizFragment passes whatever value was last
     * stored here as the "regionId" argument.
     */
    private var regionId = 0
    private val presenter = LuzonPresenter()
    /**
     * Keys are the lowercase region keys from populateLists; they are matched case-insensitively
     * against Region.key and also form part of each image file name.
     */
    val selectableViewList = mutableMapOf<String, SelectableImageView>()
    /**
     * Key of the highlighted region. It is empty until loadRegionImages finds the current region
     * or the user taps one, and it is read by the tap handler and onActivityResult.
     */
    var selectedRegion: String = ""
    /**
     * Storage directory passed to every FileSavingHelper.loadImageFromStorage call in this
     * fragment.
     */
    private var filePath: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attached here, before onViewCreated makes its first presenter calls.
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_luzon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned before getRegions so that any image loading that request leads to already has
        // the directory.
        filePath = presenter.getFilePath()

        presenter.getRegions()

        view.findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            presenter.playSound(context!!, "sounds/sound_button.mp3")
            presenter.onBackPressed()
        }

        view.findViewById<ImageView>(R.id.btnShop).setOnClickListener {
            presenter.onBtnStoreClick()
        }
    }


    @SuppressWarnings("deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the unlock dialog started from showUnlockDialog
        if (requestCode == 1) {
            // Only an OK result changes anything; any other result code leaves the map as it was.
            if (resultCode == Activity.RESULT_OK) {
                // Linear scan for the entry whose key equals selectedRegion; it stays null if no
                // key matches.
                var region: Map.Entry<String, SelectableImageView>? = null

                selectableViewList.forEach {
                    if (it.key == selectedRegion)
                        region = it
                }

                // Images are swapped only if the presenter now reports the region unlocked, for
                // example "region_luzon_ilocos_default_unlocked" for key ilocos. In every OK case
                // the region is re-highlighted below.
                if (presenter.isRegionUnlock(selectedRegion)) {
                    region!!.value.setDefaultDrawable(
                        FileSavingHelper.loadImageFromStorage(
                            requireActivity(),
                            filePath,
                            "region_luzon_" + region!!.key + "_default_" + "unlocked"
                        )!!
                    )

                    region!!.value.setSelectedDrawable(
                        FileSavingHelper.loadImageFromStorage(
                            requireActivity(),
                            filePath,
                            "region_luzon_" + region!!.key + "_selected_" + "unlocked"
                        )!!
                    )

                    region!!.value.setPressedDrawable(
                        FileSavingHelper.loadImageFromStorage(
                            requireActivity(),
                            filePath,
                            "region_luzon_" + region!!.key + "_pressed_" + "unlocked"
                        )!!
                    )
                }

                region!!.value.loadAsSelectedImageView()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Started here and cancelled in onPause, so the compass animates only while the fragment
        // is resumed.
        val compass = view!!.findViewById<ImageView>(R.id.imgCompassArrow)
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

    @SuppressLint("SetTextI18n")
    override fun loadRegionImages(regions: List<Region>, currentRegionId: Int) {
        // Reassigns the same eight keys each time, so repeated calls overwrite entries rather than
        // adding new ones.
        populateLists()

        // Looks only at the last region in the list. For example, at currentLevel 11 the name and
        // progress labels are hidden and the default label is shown instead.
        if (regions[regions.size - 1].currentLevel > 10) {
            view!!.findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected).visibility = View.GONE
            view!!.findViewById<DefaultTextView>(R.id.txtRegionProgress).visibility = View.GONE
            view!!.findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelectedDefault).visibility = View.VISIBLE
        }

        regions.forEach { region ->
            var mapRegionType = "locked"
            selectableViewList.forEach {
                // Comparison is case-insensitive, so a Region key "NCR" still matches the map key
                // "ncr".
                if (region.key!!.toLowerCase() == it.key.toLowerCase()) {
                    if (region.isUnlock)
                        mapRegionType = "unlocked"

                    it.value.setDefaultDrawable(
                        FileSavingHelper.loadImageFromStorage(
                            requireActivity(),
                            filePath,
                            "region_luzon_" + it.key + "_default_" + mapRegionType
                        )!!
                    )

                    it.value.setSelectedDrawable(
                        FileSavingHelper.loadImageFromStorage(
                            requireActivity(),
                            filePath,
                            "region_luzon_" + it.key + "_selected_" + mapRegionType
                        )!!
                    )

                    it.value.setPressedDrawable(
                        FileSavingHelper.loadImageFromStorage(
                            requireActivity(),
                            filePath,
                            "region_luzon_" + it.key + "_pressed_" + mapRegionType
                        )!!
                    )

                    // The progress label shows currentLevel minus one. For example, currentLevel 4
                    // with 10 quizzes gives "3 of 10".
                    if (region.id == currentRegionId) {
                        it.value.loadAsSelectedImageView()
                        view!!.findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected).text = region.name!!.toUpperCase(
                            Locale.getDefault())
                        view!!.findViewById<DefaultTextView>(R.id.txtRegionProgress).text = "${region.currentLevel - 1}" +
                                " of ${presenter.getTotalQuiz(region.id)}"
                        selectedRegion = it.key

                        // For ncr and car the label shows the uppercased key instead of the name;
                        // this equals check is case-sensitive, unlike the matching above.
                        if (region.key.equals("ncr") || region.key.equals("car"))
                            view!!.findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected).text = region.key.toUpperCase(
                                Locale.getDefault())
                    }
                }
            }
        }

        selectableViewList.forEach {
            // Two lambdas are passed: the first updates the highlight and labels, and the second
            // acts on the chosen region.
            it.value.setOnTouchAnimation({
                presenter.playSound(context!!, "sounds/sound_button.mp3")

                // The previously highlighted view is returned to its plain image before the labels
                // switch to the tapped region.
                selectableViewList.forEach { item ->
                    if (item.key == selectedRegion)
                        item.value.loadImageView()
                }

                regions.forEach { region ->
                    if (it.key.toLowerCase() == region.key!!.toLowerCase()) {
                        view!!.findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected).visibility = View.VISIBLE
                        view!!.findViewById<DefaultTextView>(R.id.txtRegionProgress).visibility = View.VISIBLE
                        view!!.findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelectedDefault).visibility = View.GONE
                        view!!.findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected).text = region.name!!.toUpperCase(
                            Locale.getDefault())
                        view!!.findViewById<DefaultTextView>(R.id.txtRegionProgress).text = "${region.currentLevel - 1}" +
                                " of ${presenter.getTotalQuiz(region.id)}"

                        // The second lambda reads selectedRegion for its unlock check, so it sees
                        // whatever value this assignment last stored.
                        selectedRegion = it.key
                        if (region.key.equals("ncr") || region.key.equals("car"))
                            view!!.findViewById<BalooBhaijaanTextView>(R.id.txtRegionSelected).text = region.key.toUpperCase(Locale.getDefault())
                    }
                }

            }, {
                regions.forEach { region ->
                    if (it.key.toLowerCase() == region.key!!.toLowerCase()) {

                        // The unlock test uses selectedRegion rather than the tapped entry's key
                        // directly.
                        if (presenter.isRegionUnlock(selectedRegion)) {
                            regionId = region.id
                            presenter.onRegionClick(regionId)
                        } else {
                            // A locked current region opens the unlock dialog. A locked later
                            // region shows a toast that names the region whose id is one lower;
                            // for example, tapping id 5 names region 4.
                            if (region.id == currentRegionId) {
                                showUnlockDialog(region.id)
                            } else {
                                val prevRegion = presenter.getRegion(region.id - 1)

                                var mRegionName = prevRegion.name

                                // Same ncr/car rule as the labels: the uppercased key replaces the
                                // name in the toast.
                                if (prevRegion.key.equals("ncr") || prevRegion.key.equals("car"))
                                    mRegionName = prevRegion.key.toUpperCase()

                                showToastMessage("You need to pass Level 10 on $mRegionName to unlock this region.")
                            }
                        }

                        // The view is re-selected after 100 ms on a Handler bound to the calling
                        // thread's looper.
                        Handler().postDelayed({
                            it.value.loadAsSelectedImageView()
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

    override fun goToQuizFragment() {
        val bundle = Bundle()
        // Sends the id stored by the last unlocked-region tap.
        bundle.putInt("regionId", regionId)

        val quizFragment = QuizFragment()
        quizFragment.arguments = bundle

        FragmentHelper.replaceFragmentEnter(requireActivity(), quizFragment, "quiz")
    }

    override fun goBackFragment() {
        // Back navigation replaces this fragment with a new MapIslandsFragment under the tag
        // "mapislands".
        FragmentHelper.replaceFragmentExit(requireActivity(), MapIslandsFragment(), "mapislands")
    }

    override fun showStoreDialogFragment() {
        val storeDialogFragment = StoreDialogFragment()
        // Shown on the activity's fragment manager with the tag "storedialog".
        storeDialogFragment.show(requireActivity().supportFragmentManager, "storedialog")
    }


    /**
     * Binds each lowercase key to its layout view. These keys must match Region.key
     * case-insensitively and the names of the stored images.
     */
    private fun populateLists() {
        selectableViewList["ncr"] = view!!.findViewById(R.id.imgANcr)
        selectableViewList["ilocos"] = view!!.findViewById(R.id.imgBIlocos)
        selectableViewList["car"] = view!!.findViewById(R.id.imgCCar)
        selectableViewList["cagayan"] = view!!.findViewById(R.id.imgDCagayan)
        selectableViewList["central"] = view!!.findViewById(R.id.imgECentral)
        selectableViewList["calabarzon"] = view!!.findViewById(R.id.imgFCalabarzon)
        selectableViewList["mimaropa"] = view!!.findViewById(R.id.imgGMimaropa)
        selectableViewList["bicol"] = view!!.findViewById(R.id.imgHBicol)
    }

    fun showUnlockDialog(regionId: Int) {
        val bundle = Bundle()
        // The dialog receives the kind "region" and the id of the region to unlock.
        bundle.putString("type", "region")
        bundle.putInt("instanceId", regionId)

        val unlockDialog = UnlockDialogFragment()
        // Request code 1 is the value onActivityResult checks for before reloading the region's
        // images.
        unlockDialog.setTargetFragment(this@LuzonFragment, 1)

        unlockDialog.arguments = bundle
        unlockDialog.show(requireActivity().supportFragmentManager, "unlockdialog")
    }

}
