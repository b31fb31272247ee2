/*
 * Shows one badge in a transparent, full-width dialog, and leaves data lookups and sound decisions
 * to a presenter it owns. The presenter is attached in onAttach and detached in onDetach, so
 * presenter calls made between those two points can reach this view. When the view is created, the
 * fragment plays an opening sound and fetches the image folder path. It then requests the badge
 * whose id came in the "badgeId" argument, and the presenter answers by calling showBadgeDetails.
 * A tap on the root layout, or any pause, closes the dialog.
 */
package com.cynolor.travelquizph.presentation.badgedetails

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.data.Badge
import com.cynolor.travelquizph.data.Region
import com.cynolor.travelquizph.utils.DIALOG_DIM_VALUE
import com.cynolor.travelquizph.utils.FileSavingHelper
import com.cynolor.travelquizph.utils.GlideImageLoader
import com.cynolor.travelquizph.widgets.BalooBhaijaanTextView
import com.cynolor.travelquizph.widgets.DefaultTextView
import com.cynolor.travelquizph.widgets.UnispaceTextView

class BadgeDetailsFragment : DialogFragment(), BadgeDetailsContract.View {
    private val presenter: BadgeDetailsPresenter = BadgeDetailsPresenter()
    /**
     * Folder the badge image is read from; set in onViewCreated before the badge is requested,
     * because showBadgeDetails reads it.
     */
    private var filePath = ""
    /**
     * Stays 0 when there are no arguments or no "badgeId" key, since getInt defaults to 0.
     */
    private var badgeId = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            badgeId = it.getInt("badgeId")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window starts out not focusable; the posted task below clears the flag on a later
        // pass of the main thread's message queue, after this method has returned.
        dialog!!.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )

        Handler().postDelayed(
            { dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) },
            0L
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_badge_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCustomDialogFragment()

        // Must come before getBadgeDetails, which calls straight back into showBadgeDetails and
        // needs filePath already set.
        filePath = presenter.getFilePath()
        presenter.playSound(requireContext(), "sounds/sound_card_open.mp3")
        presenter.getBadgeDetails(badgeId)

        this.view!!.findViewById<RelativeLayout>(R.id.rlBadgeDetails).setOnClickListener {
            presenter.onClickDialog()
        }
    }

    /**
     * Pausing for any reason closes the dialog, after the closing sound if sounds are enabled.
     */
    override fun onPause() {
        super.onPause()
        presenter.playSound(requireContext(), "sounds/sound_card_close.mp3")
        dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    override fun showBadgeDetails(badge: Badge, region: Region) {
        // The result is dereferenced with !! below, so a null drawable throws here.
        val drawable = FileSavingHelper.loadImageFromStorage(requireActivity(), filePath, badge.image)

        // Region and badge names are shown in upper case; the description is shown as stored.
        view!!.findViewById<UnispaceTextView>(R.id.txtRegion).text = region.name.toUpperCase()
        GlideImageLoader(requireContext()).loadDrawable(drawable!!, view!!.findViewById<ImageView>(R.id.imgBadge))
        view!!.findViewById<BalooBhaijaanTextView>(R.id.txtBadgeName).text = badge.name.toUpperCase()
        view!!.findViewById<DefaultTextView>(R.id.txtBadgeDetails).text = badge.description
    }

    override fun hideDialog() {
        dismiss()
    }

    private fun setupCustomDialogFragment() {
        // requestFeature only takes effect before the window's content is set, so it runs first.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setDimAmount(DIALOG_DIM_VALUE)

        // Keep the dialog's system UI flags in line with the host activity
        dialog!!.window!!.decorView.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
    }
}
