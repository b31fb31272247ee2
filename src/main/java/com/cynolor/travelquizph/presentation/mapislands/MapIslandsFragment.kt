/*
 * Shows a map of three islands as selectable image views, loads each one's default, selected and
 * pressed images from internal storage by name, and routes taps to the presenter. The presenter is
 * attached in onAttach and detached in onDetach. onViewCreated reads the storage path and asks the
 * presenter for the islands; loadIslandImages receives them, fills the view and fragment maps and
 * wires the touch handlers. Touch-down highlights an island and sets selectedIsland and
 * selectedIslandId; touch-up opens a region, starts an asset download, reports no connection, or
 * opens the unlock dialog, whose result returns through onActivityResult with request code 1.
 */
package com.cynolor.travelquizph.presentation.mapislands

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.data.Island
import com.cynolor.travelquizph.presentation.downloadimageassets.DownloadImageAssetsDialogFragment
import com.cynolor.travelquizph.presentation.mapregions.luzon.LuzonFragment
import com.cynolor.travelquizph.presentation.mapregions.mindanao.MindanaoFragment
import com.cynolor.travelquizph.presentation.mapregions.visayas.VisayasFragment
import com.cynolor.travelquizph.presentation.startscreen.StartScreenFragment
import com.cynolor.travelquizph.presentation.store.StoreDialogFragment
import com.cynolor.travelquizph.presentation.unlockdialog.UnlockDialogFragment
import com.cynolor.travelquizph.utils.AnimationHelper
import com.cynolor.travelquizph.utils.ConnectivityHelper
import com.cynolor.travelquizph.utils.DialogHelper
import com.cynolor.travelquizph.utils.FileSavingHelper
import com.cynolor.travelquizph.utils.FragmentHelper
import com.cynolor.travelquizph.widgets.AnimatedImageView
import com.cynolor.travelquizph.widgets.SelectableImageView

import kotlinx.android.synthetic.main.fragment_map_islands.view.*

class MapIslandsFragment : Fragment(), MapIslandsContract.View {

    // Id of the highlighted island: touch-down maps "luzon", "visayas" and "mindanao" to 1, 2 and
    // 3, and loadIslandImages sets it from the island matching currentIslandId.
    var selectedIslandId = 0

    private val presenter: MapIslandsPresenter = MapIslandsPresenter()
    // Keys are lowercase island names set by populateLists; they also build the stored image
    // names, such as map_luzon_default.
    private val selectableViewList: MutableMap<String, SelectableImageView> = mutableMapOf()
    // Region fragment to open for each island key, handed to presenter.onIslandClick on touch-up.
    private val islandFragments: MutableMap<String, Fragment> = mutableMapOf()

    // Key of the highlighted island, compared case-insensitively with the selectableViewList keys
    // to find the view to restore after the unlock dialog.
    var selectedIsland = ""

    // Directory of the stored map images, read in onViewCreated before any image is loaded.
    private var filePath = ""

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Attaching here, before the view exists, makes the presenter usable in onViewCreated.
        presenter.attachView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_map_islands, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // filePath must be set before getIslands, because loading the island images reads from it.
        filePath = presenter.getFilePath()
        presenter.getIslands()

        this.view!!.btnBack.setOnClickListener {
            presenter.playSound(context!!, "sounds/sound_button.mp3")
            presenter.onBackPressed()
        }

        this.view!!.btnShop.setOnClickListener {
            presenter.onBtnStoreClick()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the one given to setTargetFragment in showUnlockDialog, so only the
        // unlock dialog's result is handled.
        if (requestCode == 1) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    var selectedView: Map.Entry<String, SelectableImageView>? =
                        null

                    // If no key matches selectedIsland, selectedView stays null and the !! below
                    // throws.
                    selectableViewList.forEach { view ->
                        if (view.key.toLowerCase() == selectedIsland.toLowerCase()) {
                            selectedView = view
                        }
                    }

                    // Only an island the presenter reports as unlocked gets its selected and
                    // pressed drawables swapped for the _unlocked variants; otherwise the current
                    // images are just reselected.
                    if (presenter.isIslandUnlock(selectedIslandId)) {
                        selectedView!!.value.setDefaultDrawable(
                            FileSavingHelper.loadImageFromStorage(
                                activity!!,
                                filePath,
                                "map_${selectedView!!.key}_default"
                            )!!)

                        selectedView!!.value.setSelectedDrawable(
                            FileSavingHelper.loadImageFromStorage(
                                activity!!,
                                filePath,
                                "map_${selectedView!!.key}_selected_unlocked"
                            )!!)

                        selectedView!!.value.setPressedDrawable(
                            FileSavingHelper.loadImageFromStorage(
                                activity!!,
                                filePath,
                                "map_${selectedView!!.key}_pressed_unlocked"
                            )!!)
                    }

                    // Re-highlights the island after the dialog closes, whether or not it was
                    // unlocked.
                    selectedView!!.value.loadAsSelectedImageView()
                }
                Activity.RESULT_CANCELED -> {
                    // On cancel the island only gets its selected look back, with no images
                    // reloaded.
                    Toast.makeText(context, "cancelled", Toast.LENGTH_SHORT).show()

                    selectableViewList.forEach { view ->
                        if (view.key.toLowerCase() == selectedIsland.toLowerCase()) {
                            view.value.loadAsSelectedImageView()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The compass animation starts on each resume and is cancelled in onPause.
        val currentView = view!!.findViewById<ImageView>(R.id.imgCompassArrow)
        AnimationHelper.animateCompass(currentView)
    }

    override fun onPause() {
        super.onPause()

        AnimationHelper.cancelAnimation()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    override fun loadIslandImages(islands: List<Island>, currentIslandId: Int) {
        // Map entries are reassigned by key, so a repeat call replaces the views and creates new
        // region fragments instead of adding entries.
        populateLists()

        // The prompt appears only when currentQuiz is above 265, and the island matching
        // currentIslandId below overwrites it anyway.
        if (presenter.getGameProgress().currentQuiz > 265) {
            view!!.txtHeader.text = getString(R.string.select_island)
        }

        islands.forEach { island ->

            var selectedMode = "locked"

            selectableViewList.forEach { view ->
                if (island.name.toLowerCase() == view.key.toLowerCase()) {

                    //load drawable from internal storage
                    if (island.isUnlock) selectedMode = "unlocked"

                    // Each load is forced non-null, so a missing stored image throws here.
                    view.value.setDefaultDrawable(FileSavingHelper.loadImageFromStorage(
                        activity!!,
                        filePath,
                        "map_${view.key}_default"
                    )!!)

                    view.value.setSelectedDrawable(FileSavingHelper.loadImageFromStorage(
                        activity!!,
                        filePath,
                        "map_${view.key}_selected_$selectedMode"
                    )!!)

                    view.value.setPressedDrawable(FileSavingHelper.loadImageFromStorage(
                        activity!!,
                        filePath,
                        "map_${view.key}_pressed_$selectedMode"
                    )!!)

                    // The island with currentIslandId starts highlighted, with its uppercase name
                    // in the header.
                    if (island.id == currentIslandId) {
                        this@MapIslandsFragment.view!!.txtHeader.text = island.name.toUpperCase()
                        view.value.loadAsSelectedImageView()
                        selectedIsland = view.key
                        selectedIslandId = island.id
                    }
                }
            }
        }

        selectableViewList.forEach { view ->
            view.value.setOnTouchAnimation({
                //onTouchDown
                presenter.playSound(context!!, "sounds/sound_button.mp3")

                // Restores the previously highlighted island to its plain image before the
                // selection moves.
                selectableViewList.forEach { previousView ->
                    if (previousView.key == selectedIsland) previousView.value.loadImageView()
                }

                this@MapIslandsFragment.view!!.txtHeader.text = view.key.toUpperCase()
                selectedIsland = view.key

                // Any other key leaves selectedIslandId unchanged.
                when (selectedIsland.toLowerCase()) {
                    "luzon" -> selectedIslandId = 1
                    "visayas" -> selectedIslandId = 2
                    "mindanao" -> selectedIslandId = 3
                }

            }, {
                //onTouchUp
                islands.forEach { island ->
                    if (view.key.toLowerCase() == island.name.toLowerCase()) {

                        // Uses the id set on touch-down, which belongs to the touched island for
                        // these three keys.
                        if (presenter.isIslandUnlock(selectedIslandId)) {

                            var region = ""
                            // Only ids 2 and 3 get a region name for the download check.
                            when(selectedIslandId) {
                                2 -> region = "map_visayas"
                                3 -> region = "map_mindanao"
                            }

                            val isOnNetwork =
                                ConnectivityHelper.isConnectedToNetwork(context!!)

                            // If the region's assets are not downloaded, the presenter handles
                            // connectivity when offline and the download dialog opens when online;
                            // once downloaded, the island's fragment opens.
                            if (!presenter.isDownloadFinish(region)) {
                                if (!isOnNetwork) {
                                    presenter.onCheckConnectivity()
                                } else {
                                    showDownloadImageAssetsDialog(region)
                                }
                            } else {
                                presenter.onIslandClick(islandFragments[view.key]!!, view.key)
                            }

                        } else {
                            // A locked island that is the current one opens the unlock dialog; any
                            // other locked island shows a toast naming the island whose id is one
                            // lower, so touching id 3 names island 2.
                            if (island.id == currentIslandId) {
                                showUnlockDialog(island.id)
                            } else {
                                val previousIsland = presenter.getIsland(island.id - 1).name
                                showToastMessage("Unlock all regions in $previousIsland to unlock this island.")
                            }
                        }

                        presenter.playSound(context!!, "sounds/sound_splash.mp3")

                        val handler = Handler()
                        // After 100 ms the touched island is highlighted again, whichever branch
                        // above ran.
                        handler.postDelayed({
                            view.value.loadAsSelectedImageView()
                        }, 100)

                    }
                }

            })
        }

    }

    override fun showToastMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun showStoreDialogFragment() {
        val storeDialogFragment = StoreDialogFragment()
        storeDialogFragment.show(activity!!.supportFragmentManager, "storedialog")
    }

    override fun goToRegionsFragment(fragment: Fragment, tag: String) {
        FragmentHelper.replaceFragmentEnter(
            activity!!,
            fragment,
            tag
        )
    }

    // Back leads to a new StartScreenFragment, with "mapislands" as the tag.
    override fun goBackFragment() {
        FragmentHelper.replaceFragmentExit(
            activity!!,
            StartScreenFragment(),
            "mapislands"
        )
    }

    // The category, such as "map_visayas", travels to the dialog under the "category" argument
    // key.
    override fun showDownloadImageAssetsDialog(category: String) {
        val bundle = Bundle()
        bundle.putString("category", category)

        val downloadImageAssetsDialogFragment = DownloadImageAssetsDialogFragment()
        downloadImageAssetsDialogFragment.arguments = bundle
        downloadImageAssetsDialogFragment.show(
            activity!!.supportFragmentManager,
            "downloaddialog"
        )
    }

    // Builds a notice dialog with the no-connection animation shown and a close button that
    // dismisses it; DialogHelper.loadDialog sets its "NO CONNECTION" title.
    override fun showNoConnectionDialog() {
        val dialogLayout =
            LayoutInflater.from(context!!).inflate(R.layout.dialog_notice, null)
        val dialog = Dialog(context!!)

        val txtTitleNotice = dialogLayout.findViewById<TextView>(R.id.txtDialogTitle)
        val txtDescNotice = dialogLayout.findViewById<TextView>(R.id.txtDialogNotice)
        val lottieAnimNoConnection =
            dialogLayout.findViewById<LottieAnimationView>(R.id.lottieAnimViewNoConnection)
        val imgBtnOk = dialogLayout.findViewById<AnimatedImageView>(R.id.btnNoticeClose)

        txtDescNotice.text = "Please turn on your\ninternet connection."
        lottieAnimNoConnection.visibility = View.VISIBLE

        imgBtnOk.setOnTouchAnimation({
            dialog.dismiss()
        })

        DialogHelper.loadDialog(
            activity!!,
            dialogLayout,
            dialog,
            txtTitleNotice,
            "NO CONNECTION",
            false
        )
    }

    // Needs the inflated view, so it runs from loadIslandImages rather than from onAttach.
    private fun populateLists() {
        selectableViewList["luzon"] = view!!.imgLuzon
        selectableViewList["visayas"] = view!!.imgVisayas
        selectableViewList["mindanao"] = view!!.imgMindanao

        islandFragments["luzon"] = LuzonFragment()
        islandFragments["visayas"] = VisayasFragment()
        islandFragments["mindanao"] = MindanaoFragment()
    }

    // Targets this fragment with request code 1 so the result reaches onActivityResult; the
    // arguments give the type "island" and the island id.
    private fun showUnlockDialog(islandId: Int) {
        val dialogBundle = Bundle()
        dialogBundle.putString("type", "island")
        dialogBundle.putInt("instanceId", islandId)

        val unlockDialogFragment = UnlockDialogFragment()
        unlockDialogFragment.setTargetFragment(this@MapIslandsFragment, 1)
        unlockDialogFragment.arguments = dialogBundle
        unlockDialogFragment.show(activity!!.supportFragmentManager, "unlockdialog")
    }

}
