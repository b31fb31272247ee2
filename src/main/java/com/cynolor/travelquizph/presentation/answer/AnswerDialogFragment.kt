/*
 * Shows a non-cancelable dialog after a correct answer, with the answer's picture, a caption built
 * from the answer text and both clues, then moves the player on when Continue is tapped.
 * onViewCreated asks AnswerPresenter to load the answer, which also saves the coin reward and the
 * region's next level. The Continue tap asks the presenter which screen comes next, and it calls
 * back into one of the show or goTo methods here. The presenter holds this fragment as its view
 * only between onAttach and onDetach.
 */
package com.cynolor.travelquizph.presentation.answer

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
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.data.GameProgress
import com.cynolor.travelquizph.data.Quiz
import com.cynolor.travelquizph.presentation.badgereceive.BadgeReceiveFragment
import com.cynolor.travelquizph.presentation.interstitialad.InterstitialAdFragment
import com.cynolor.travelquizph.presentation.mapislands.MapIslandsFragment
import com.cynolor.travelquizph.presentation.mapregions.luzon.LuzonFragment
import com.cynolor.travelquizph.presentation.mapregions.mindanao.MindanaoFragment
import com.cynolor.travelquizph.presentation.mapregions.visayas.VisayasFragment
import com.cynolor.travelquizph.presentation.quiz.QuizFragment
import com.cynolor.travelquizph.presentation.ratedialog.RateDialogFragment
import com.cynolor.travelquizph.presentation.regionunlock.RegionUnlockFragment
import com.cynolor.travelquizph.utils.FragmentHelper
import com.cynolor.travelquizph.utils.GlideImageLoader

import kotlinx.android.synthetic.main.dialog_answer.*
import kotlinx.android.synthetic.main.dialog_answer.view.*

class AnswerDialogFragment : DialogFragment(), AnswerContract.View {

  private val presenter = AnswerPresenter()

  // Falls back to 1 when no arguments are given, and is passed on to the quiz, unlock and badge
  // screens this dialog opens.
  private var regionId = 1

  override fun onAttach(context: Context?) {
    super.onAttach(context)
    presenter.attachView(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (arguments != null) {
      regionId = arguments!!.getInt("regionId")
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The window starts non-focusable and the flag is cleared on the next pass of the main message
    // loop, so the dialog takes focus only after it is shown.
    dialog!!.window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    Handler().postDelayed({
      dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    },0)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.dialog_answer, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupCustomDialogFragment()

    presenter.playSound(requireContext(), "sounds/sound_correct.mp3")

    // This shows the answer and also saves progress, so it runs again every time this view is
    // created.
    presenter.getAnswer(regionId)

    btnContinue.setOnTouchAnimation {
      presenter.playSound(requireContext(), "sounds/sound_button.mp3")
      presenter.onClickContinue(regionId)

      // These checks run after onClickContinue and read the level getAnswer already advanced, so
      // levels 6 and 11 follow the fifth and tenth quizzes of the region.
      if (presenter.getRegion(regionId).currentLevel == 6 ||
          presenter.getRegion(regionId).currentLevel == 11) {
        showInterstitialAd()
      }

      if (presenter.getRegion(regionId).currentLevel == 9 && !presenter.hasRateProvided()) {
        showRateDialog()
      }
    }
  }

  override fun onPause() {
    super.onPause()
    // Any pause closes the dialog, so it never stays open while the app is in the background.
    dismiss()
  }

  override fun onDetach() {
    super.onDetach()
    presenter.detachView()
  }

  override fun showCorrectAnswerDialog(quiz: Quiz) {
    val name = StringBuilder()
    // Underscores become spaces, e.g. BUD_DAJO gives BUD DAJO; other characters are copied
    // unchanged.
    for (i in 0 until quiz.answer.length) {
      if (quiz.answer[i] == '_') {
        name.append(" ")
      } else {
        name.append(quiz.answer[i])
      }
    }

    var caption = ""

    when(quiz.category) {

      "Festival" -> {
        caption = name.toString() + " Festival"
      }

      "Mountain/Volcano" -> {

        // For a mountain, these two answers get no prefix and the next three get a Volcano suffix,
        // e.g. MAYON gives MAYON VOLCANO after upper-casing, while any other answer X gives MT. X.
        if (quiz.answer == "BUD_BONGAO" || quiz.answer == "BUD_DAJO") {
          caption = name.toString()
        } else if (quiz.answer == "TAAL" || quiz.answer == "MAYON" || quiz.answer == "MAHAGNAO") {
          caption = name.toString() + " Volcano"
        } else {
          caption = "Mt. " + name.toString()
        }
      }

      else -> {
        caption = name.toString()
      }
    }


    val imgUrl = quiz.image

    val imageLoader = GlideImageLoader(requireContext())
    imageLoader.load(imgUrl, view!!.imagePic)

    txtAnswer.text = caption.toUpperCase()
    txtAnswerDesc1.text = getString(R.string.string_bullet) + quiz.firstClue
    txtAnswerDesc2.text = getString(R.string.string_bullet) + quiz.secondClue
  }

  override fun showQuizFragment() {
    dismiss()

    val bundle = Bundle()
    bundle.putInt("regionId", regionId)

    val fragment: QuizFragment = QuizFragment()
    fragment.arguments = bundle

    FragmentHelper.replaceFragmentEnter(requireActivity(), fragment, "quiz")
  }

  override fun showRegionUnlockFragment(gameProgress: GameProgress) {
    dismiss()
    // At 266 or more the unlock screen is skipped; a toast is shown and the islands map opens
    // without a regionId.
    if (gameProgress.currentQuiz < 266) {
      val bundle = Bundle()
      bundle.putInt("regionId", regionId)

      val fragment = RegionUnlockFragment()
      fragment.arguments = bundle

      FragmentHelper.replaceFragmentEnter(requireActivity(), fragment, "regionunlock")
    } else {
      Toast.makeText(requireContext(), "Congratulations! You already unlocked all regions.", Toast.LENGTH_SHORT).show()
      FragmentHelper.replaceFragmentEnter(requireActivity(), MapIslandsFragment(), "mapislands")
    }
  }

  override fun showEarnedBadge() {
    dismiss()

    val bundle = Bundle()
    bundle.putInt("regionId", regionId)

    val fragment = BadgeReceiveFragment()
    fragment.arguments = bundle

    FragmentHelper.replaceFragmentEnter(requireActivity(), fragment, "badgereceive")
  }

  override fun showInterstitialAd() {
    // Needs an InterstitialAdFragment already added to the activity under this exact tag, or the
    // non-null cast throws.
    val frag = requireActivity().supportFragmentManager.findFragmentByTag("interstistialad") as InterstitialAdFragment
    frag.showInterstitial()
  }

  override fun goToMapRegions(islandId: Int) {
    dismiss()

    // Island ids other than 1 to 3 open nothing, though the dialog is already dismissed.
    when (islandId) {
      1 -> FragmentHelper.replaceFragmentExit(requireActivity(), LuzonFragment(), "luzon")
      2 -> FragmentHelper.replaceFragmentExit(requireActivity(), VisayasFragment(), "visayas")
      3 -> FragmentHelper.replaceFragmentExit(requireActivity(), MindanaoFragment(), "mindanao")
    }
  }

  override fun showRateDialog() {
    // Added to the activity's fragment manager, so it stands apart from this dialog, which the
    // Continue tap has already dismissed.
    val fragment = RateDialogFragment()
    fragment.show(requireActivity().supportFragmentManager, "ratedialog")
  }

  private fun setupCustomDialogFragment() {
    dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
    dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
    // Back presses and outside touches cannot close it, so Continue is the only way on.
    dialog!!.setCancelable(false)
    dialog!!.setCanceledOnTouchOutside(false)
    dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation

    dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // Copies the activity's system UI flags, so the dialog window shows the same bar state as the
    // screen behind it.
    dialog!!.window!!.decorView.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
  }
}
