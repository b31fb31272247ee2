/*
 * Runs one quiz screen: a picture with clues, rows of empty answer slots, a keyboard of letter
 * tiles, and paid helpers that remove a decoy, reveal a letter, show the answer or unlock a clue.
 * The presenter drives the screen through the QuizContract.View callbacks. showQuizScreen builds
 * the slots first and the keyboard second, because restoring a saved board writes into the slots
 * by index. Tiles and slots are linked by view ids: each answer letter's tile gets an id from 1
 * upward in answer order, decoys take the ids after that, and a filled slot carries the id of the
 * tile its letter came from. answerLetterIds and randomLetterIds record which ids are still in
 * play, with 0 marking one used up, and saveKeys stores the board through the presenter until
 * goToNextQuiz sets isShowCorrectAnswer.
 */
package com.cynolor.travelquizph.presentation.quiz

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.LevelStartEvent
import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.data.AnswerLetterId
import com.cynolor.travelquizph.data.Quiz
import com.cynolor.travelquizph.data.Region
import com.cynolor.travelquizph.data.source.local.KeyInstanceDL
import com.cynolor.travelquizph.presentation.answer.AnswerDialogFragment
import com.cynolor.travelquizph.presentation.freecoins.FreeCoinsDialogFragment
import com.cynolor.travelquizph.presentation.mapregions.luzon.LuzonFragment
import com.cynolor.travelquizph.presentation.mapregions.mindanao.MindanaoFragment
import com.cynolor.travelquizph.presentation.mapregions.visayas.VisayasFragment
import com.cynolor.travelquizph.presentation.notenoughcoins.NotEnoughCoinsDialogFragment
import com.cynolor.travelquizph.utils.COST_HINT
import com.cynolor.travelquizph.utils.COST_REMOVE_LETTER
import com.cynolor.travelquizph.utils.COST_REVEAL_LETTER
import com.cynolor.travelquizph.utils.COST_SHOW_ANSWER
import com.cynolor.travelquizph.utils.ConnectivityHelper
import com.cynolor.travelquizph.utils.DialogHelper
import com.cynolor.travelquizph.utils.FragmentHelper
import com.cynolor.travelquizph.utils.GlideImageLoader
import com.cynolor.travelquizph.utils.ScreenshotHelper
import com.cynolor.travelquizph.widgets.AnimatedImageView
import com.cynolor.travelquizph.widgets.AnswerTextView
import com.cynolor.travelquizph.widgets.ApostropheTextView
import com.cynolor.travelquizph.widgets.DashTextView
import com.cynolor.travelquizph.widgets.InputTextView
import com.cynolor.travelquizph.widgets.SpaceTextView

import kotlinx.android.synthetic.main.fragment_quiz.*

import java.util.ArrayList
import java.util.Random

class QuizFragment : Fragment(), QuizContract.View {

    val presenter = QuizPresenter()
    private var quiz: Quiz? = null

    /**
     * Island, region and quiz ids start at 1 and are replaced by showQuizScreen; regionId is first
     * read from the arguments in onCreate.
     */
    private var islandId = 1
    private var regionId = 1
    private var quizId = 1

    /**
     * Ids of the tiles carrying the answer's letters, in answer order, so index i belongs to
     * letter i of formattedAnswer; an entry set to 0 has already been revealed.
     */
    private var answerLetterIds: MutableList<Int> = ArrayList()
    /**
     * Ids of the decoy tiles in ascending id order; an entry set to 0 has already been removed by
     * the remove-letter helper.
     */
    private var randomLetterIds: MutableList<Int> = ArrayList()

    /**
     * Number of answer slots currently holding a letter. resetKeys lowers it, fillSavedKeys
     * rebuilds it from storage, and the reveal helper compares it with the slot count to decide
     * when to check the answer.
     */
    var clickCounter = 0
    /**
     * Set once the quiz is solved in goToNextQuiz; it stops onPause from saving a board whose
     * stored state goToNextQuiz has just cleared.
     */
    private var isShowCorrectAnswer = false

    /**
     * One slot per letter of formattedAnswer, in the same order; apostrophes and dashes get marker
     * views that are not added here.
     */
    var answerKeys: MutableList<AnswerTextView> = ArrayList()
    /**
     * Keyboard tiles: 16 of them, or 24 when formattedAnswer has more than 16 letters.
     */
    val inputKeys: MutableList<InputTextView> = ArrayList()

    /**
     * The answer with every '_', '-' and '\'' removed; the keyboard is dealt from it and a full
     * board is checked against it.
     */
    var formattedAnswer: String = ""

    /**
     * The zoom animation in progress, if any; it is cancelled before a new one starts and set back
     * to null when it ends or is cancelled.
     */
    var currentAnimator: Animator? = null

    var shortAnimationDuration: Int = 0

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt yields 0 when the key is absent; showQuizScreen later overwrites regionId
        // with the loaded region's id.
        arguments?.apply {
            regionId = getInt("regionId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_quiz, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing connection only triggers the presenter's connectivity check; the quiz is
        // requested either way.
        if (!ConnectivityHelper.isConnectedToNetwork(requireContext())) {
            presenter.onCheckConnectivity()
        }

        // Retrieve and cache the system's default "short" animation time.
        shortAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)

        // The listeners set on the next line go only to keys already in inputKeys and answerKeys
        // at that moment, so taps work only on a board built by then.
        presenter.getQuiz(regionId)
        setOnClickListenerOnKeys()
        // Saving right away stores the board as dealt, or rewrites a restored one, before any tap.
        if (!isShowCorrectAnswer) {
            saveKeys()
        }

        btnBack.setOnClickListener {
            presenter.playSound(requireContext(), "sounds/sound_button.mp3")
            presenter.onBackPressed(quizId)
        }

        btnShop.setOnClickListener {
            presenter.onBtnStoreClick()
        }

        // Each paid helper compares the current coin balance with its cost before calling the
        // presenter's handler; with too few coins it takes the not-enough-coins path instead. The
        // coins themselves are deducted inside the confirm handlers of the dialogs below.
        btnDelete.setOnTouchAnimation {
            if (presenter.getProgress().coins < COST_REMOVE_LETTER) {
                presenter.notEnoughClick()
            } else {
                presenter.onDeleteClick()
            }
        }

        btnFill.setOnTouchAnimation {
            if (presenter.getProgress().coins < COST_REVEAL_LETTER) {
                presenter.notEnoughClick()
            } else {
                presenter.onFillClick()
            }
        }

        btnShow.setOnTouchAnimation {
            if (presenter.getProgress().coins < COST_SHOW_ANSWER) {
                presenter.notEnoughClick()
            } else {
                presenter.onShowClick()
            }
        }

        // quiz is set by showQuizScreen and reloaded after each unlock, and the !! throws if a
        // hint is tapped before it is set. An already unlocked hint costs nothing and only shows a
        // toast.
        btnHint1.setOnTouchAnimation {
            if (quiz!!.isFirstClueUnlocked) {
                showToastMessage("First hint already unlocked.")
                presenter.playSound(requireContext(), "sounds/sound_button.mp3")
            } else if (presenter.getProgress().coins < COST_HINT) {
                presenter.notEnoughClick()
            } else {
                presenter.onHint1Click()
            }
        }

        btnHint2.setOnTouchAnimation {
            if (quiz!!.isSecondClueUnlocked) {
                showToastMessage("Second hint already unlocked.")
                presenter.playSound(requireContext(), "sounds/sound_button.mp3")
            } else if (presenter.getProgress().coins < COST_HINT) {
                presenter.notEnoughClick()
            } else {
                presenter.onHint2Click()
            }
        }

        btnShare.setOnTouchAnimation {
            presenter.onShareClick()
        }


        // A null drawable means the picture has not loaded yet, so the tap checks connectivity
        // instead of zooming; zoomImageFromThumb needs a non-null drawable.
        imagePic.setOnClickListener {
            if (imagePic.drawable != null) {
                presenter.playSound(requireContext(), "sounds/sound_button.mp3")
                presenter.onClickQuizImage()
            } else {
                presenter.onCheckConnectivity()
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // Refreshes the label from the presenter's stored balance each time the screen resumes.
        updateCoinsText("${presenter.getProgress().coins}")
    }

    override fun onPause() {
        super.onPause()

        // Hide the progress dialog, which is shown while a screenshot is taken for sharing
        progressDialog.visibility = View.GONE

        // An unsolved board is saved on every pause, so the next visit to the same quiz restores
        // it through fillSavedKeys.
        if (!isShowCorrectAnswer) {
            saveKeys()
        }
    }

    override fun onDetach() {
        super.onDetach()

        presenter.detachView()
    }

    override fun showQuizScreen(quiz: Quiz, region: Region) {
        // Keeps the ids that the rest of the fragment keys its storage by; quizId selects the
        // saved board and the saved answer letter ids.
        val progress = presenter.getProgress()
        this.quiz = quiz
        this.islandId = region.islandId
        this.regionId = region.id
        this.quizId = quiz.id

        txtLevel.text = "LEVEL ${quiz.level}"
        txtCoins.text = "${progress.coins}"
        // The region's name must be non-null here, since the !! throws otherwise.
        txtRegion.text = region.name!!.toUpperCase()
        txtCategory.text = quiz.category
        txtLocation.text = quiz.location
        showClues(quiz)

        val imageLoader = GlideImageLoader(requireContext())

        val image = quiz.image
        imageLoader.load(image, imagePic, imageLoading)

        // The slot rows are built from these words, and the keyboard from formattedAnswer. Both
        // give the same letter count, because '-' and '\'' inside a word become marker views
        // rather than slots.
        val words: List<String> = getAnswerWords(quiz.answer)
        Log.d("wordList", words.toString())

        val layoutParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
            TableLayout.LayoutParams.WRAP_CONTENT)
        // One LayoutParams instance is shared by every slot table added below.
        layoutParams.setMargins(2, 2, 2, 2)
        val tableLayouts: List<TableLayout> = tableLayoutAnswerKeys(words)
        for (layout in tableLayouts) {
            layout.layoutParams = layoutParams
            linearLayoutAnswerKeys.addView(layout)
        }

        // Computed after the slots exist and before the keyboard, because tableLayoutInputKeys may
        // call fillSavedKeys, which writes into answerKeys by index.
        formattedAnswer = getFormattedAnswer(quiz.answer)
        Log.d("wordList", formattedAnswer)

        val inputKeyTableLayout: TableLayout = tableLayoutInputKeys(formattedAnswer)
        relativeLayoutInputKeys.addView(inputKeyTableLayout)
        val layoutParams2 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL)

        inputKeyTableLayout.layoutParams = layoutParams2

        val levelName = "${region.name}: ${region.currentLevel}"
        // Reports a level start to Answers, named after the region and its current level.
        Answers.getInstance().logLevelStart(LevelStartEvent().putLevelName(levelName))
    }

    override fun showToastMessage(message: String) {
        // A message equal to "wrong" in any letter case also plays the wrong-answer sound.
        if (message.toLowerCase() == "Wrong".toLowerCase()) {
            presenter.playSound(requireContext(), "sounds/sound_wrong.mp3")
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun goToMapRegions(islandId: Int) {
        // An island id other than 1, 2 or 3 leaves the screen as it is.
        when (islandId) {
            1 -> FragmentHelper.replaceFragmentExit(requireActivity(), LuzonFragment(), "luzon")
            2 -> FragmentHelper.replaceFragmentExit(requireActivity(), VisayasFragment(), "visayas")
            3 -> FragmentHelper.replaceFragmentExit(requireActivity(), MindanaoFragment(), "mindanao")
        }
    }

    override fun showStoreDialogFragment() {
        val fragment = FreeCoinsDialogFragment()
        fragment.show(requireActivity().supportFragmentManager, "freecoinsdialog")
    }

    /**
     * Clears the solved quiz's stored board and answer letter ids while quizId still names that
     * quiz, then advances quizId. Setting isShowCorrectAnswer keeps onPause from writing the board
     * back.
     */
    override fun goToNextQuiz() {
        clearView()
        presenter.clearAnswerLetterIds(requireContext(), quizId)
        presenter.clearKeyInstances(requireContext(), quizId)

        clickCounter = 0

        quizId++

        isShowCorrectAnswer = true

        // The answer dialog gets the region id under the same "regionId" key that onCreate reads.
        val bundle = Bundle()
        bundle.putInt("regionId", regionId)

        val answerDialogFragment = AnswerDialogFragment()
        answerDialogFragment.arguments = bundle
        answerDialogFragment.show(requireActivity().supportFragmentManager, "answerdialog")
    }

    /**
     * Empties both id lists and detaches the slot rows, the keyboard and every view under
     * quizLayout.
     */
    override fun clearView() {
        answerLetterIds.clear()
        randomLetterIds.clear()

        linearLayoutAnswerKeys.removeAllViews()
        relativeLayoutInputKeys.removeAllViews()
        quizLayout.removeAllViews()
    }

    /**
     * Restores a saved board onto views that showQuizScreen has just built. The saved slot and
     * tile lists are applied by position, so neither may be longer than answerKeys or inputKeys.
     */
    override fun fillSavedKeys() {
        val savedAnswerKeys = presenter.getAnswerKeyInstances(quizId)
        val savedInputKeys = presenter.getInputKeyInstances(quizId)
        val savedAnswerLetterIds: List<AnswerLetterId> = presenter.getAnswerLetterIds(quizId)

        for (i in savedAnswerKeys.indices) {
            answerKeys[i].id = savedAnswerKeys[i].keyId
            answerKeys[i].text = savedAnswerKeys[i].keyValue
            // isHelp marks a letter placed by the reveal helper; blue text is how resetKeys and
            // the reveal helper tell such letters apart from player-placed ones.
            if (savedAnswerKeys[i].isHelp) {
                answerKeys[i].setTextColor(Color.BLUE)
            }
            // Every non-empty saved slot counts as filled, whether its letter was revealed or
            // placed by the player.
            if (savedAnswerKeys[i].keyValue != "") {
                clickCounter++
            }
        }

        for (j in savedInputKeys.indices) {
            inputKeys[j].id = savedInputKeys[j].keyId
            inputKeys[j].text = savedInputKeys[j].keyValue
            // A saved tile with no text had its letter removed, revealed or moved into a slot, so
            // it is drawn without a background.
            if (savedInputKeys[j].keyValue == "") {
                inputKeys[j].background = null
            }
        }

        for (letterID in savedAnswerLetterIds) {
            answerLetterIds.add(letterID.letterId)
        }

        // Decoy ids are rebuilt in id order, as a fresh board lists them, from every stored key id
        // that is not in the stored answer letter ids and is not -1 (a key emptied by a reveal).
        for (keyInstance in savedInputKeys.sortedBy { it.keyId }) {
            // A plain scan of the saved letter ids for each tile; with at most 24 tiles the nested
            // loop stays small.
            var isUsed = false
            for (savedLetterId in savedAnswerLetterIds) {
                if (keyInstance.keyId == savedLetterId.letterId) {
                    isUsed = true
                }
            }
            if (!isUsed && keyInstance.keyId != -1) {
                randomLetterIds.add(keyInstance.keyId)
            }
        }
    }

    /**
     * Confirm removes one decoy tile and charges COST_REMOVE_LETTER for it; cancel only closes the
     * dialog.
     */
    override fun showDeleteDialog() {
        presenter.playSound(requireContext(), "sounds/sound_card_open.mp3")

        val dialogView: View = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_prompt, null)

        val dialog = Dialog(requireContext())

        val txtDialogTitle: TextView = dialogView.findViewById(R.id.txtDialogTitle)
        val txtDialogState1: TextView = dialogView.findViewById(R.id.txtDialogState1)
        val txtDialogState2: TextView = dialogView.findViewById(R.id.txtDialogState2)
        val btnConfirm: AnimatedImageView = dialogView.findViewById(R.id.btnConfirm)
        val btnCancel: AnimatedImageView = dialogView.findViewById(R.id.btnCancel)

        txtDialogState1.text = "Remove a letter?"
        txtDialogState2.text = "It will cost 10 coins."

        btnConfirm.setOnTouchAnimation {
            // Player-placed letters go back to their tiles first, so a decoy sitting in a slot is
            // back on its tile before that tile is cleared.
            resetKeys()
            Log.d("randkeys", randomLetterIds.toString())
            val inputKeyInstances = presenter.getInputKeyInstances(quizId)
            // Decoys flagged isRemoved in storage are zeroed here as well. A board restored by
            // fillSavedKeys still lists them in randomLetterIds, because a removal keeps the
            // tile's id.
            for (keyInstance in inputKeyInstances) {
                if (keyInstance.isRemoved) {
                    for (i in randomLetterIds.indices) {
                        if (keyInstance.keyId == randomLetterIds[i]) {
                            randomLetterIds[i] = 0
                        }
                    }
                }
            }
            Log.d("randkeys", randomLetterIds.toString())

            // count moves past the leading zeros, so at the first non-zero entry it equals that
            // entry's index, and that decoy is cleared, charged and zeroed. Later entries test
            // randomLetterIds[count], which is now 0 and matches no tile id, because dealt ids
            // start at 1 and revealed tiles hold -1. Example: [0, 6, 9] removes tile 6 and leaves
            // [0, 0, 9]; an all-zero list shows "All letters removed." and charges nothing.
            var count = 0
            for (randomLetterId in randomLetterIds) {
                if (randomLetterId == 0) {
                    count++
                    if (count >= randomLetterIds.size) {
                        showToastMessage("All letters removed.")
                    }
                    continue
                }
                Log.d("randkeys", count.toString())
                if (count < randomLetterIds.size) {
                    for (inputKey in inputKeys) {
                        if (randomLetterIds[count] == inputKey.id) {
                            inputKey.text = ""
                            inputKey.background = null

                            // Storing isRemoved is what lets the zeroing pass above skip this
                            // decoy after the board is restored.
                            presenter.updateKeyInstanceOnRemoved(quizId, true, randomLetterIds[count]) // update keyInstance
                            presenter.updateCoins(COST_REMOVE_LETTER, "-")
                            randomLetterIds[count] = 0

                            txtCoins.text = "${presenter.getProgress().coins}"
                            showToastMessage("1 letter removed.")
                        }
                    }
                }
            }
            // The dialog closes whether or not a decoy was found.
            dialog.dismiss()
            presenter.playSound(requireContext(), "sounds/sound_ticket.mp3")
        }

        btnCancel.setOnTouchAnimation {
            dialog.dismiss()
            presenter.playSound(requireContext(), "sounds/sound_card_close.mp3")
        }

        DialogHelper.loadDialog(requireActivity(), dialogView, dialog, txtDialogTitle, "REMOVE LETTER?", false)

    }

    /**
     * Confirm reveals the next unrevealed answer letter into its own slot and charges
     * COST_REVEAL_LETTER; cancel only closes the dialog.
     */
    override fun showFillDialog() {
        presenter.playSound(requireContext(), "sounds/sound_card_open.mp3")

        val dialogView: View = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_prompt, null)

        val dialog = Dialog(requireContext())

        val txtDialogTitle: TextView = dialogView.findViewById(R.id.txtDialogTitle)
        val txtDialogState1: TextView = dialogView.findViewById(R.id.txtDialogState1)
        val txtDialogState2: TextView = dialogView.findViewById(R.id.txtDialogState2)
        val btnConfirm: AnimatedImageView = dialogView.findViewById(R.id.btnConfirm)
        val btnCancel: AnimatedImageView = dialogView.findViewById(R.id.btnCancel)

        txtDialogState1.text = "Reveal correct letter?"
        txtDialogState2.text = "It will cost 10 coins."

        btnConfirm.setOnTouchAnimation {
            // Player-placed letters are returned first, so only blue revealed letters stay in the
            // slots and clickCounter counts just those.
            resetKeys()
            Log.d("anskeys", answerLetterIds.toString())
            val answerKeyInstances = presenter.getAnswerKeyInstances(quizId)
            // Letters revealed earlier are zeroed by their isHelp flag; a restored board may still
            // list their ids in answerLetterIds.
            for (keyInstance in answerKeyInstances) {
                if (keyInstance.isHelp) {
                    for (i in answerLetterIds.indices) {
                        if (keyInstance.keyId == answerLetterIds[i]) {
                            answerLetterIds[i] = 0
                        }
                    }
                }
            }
            Log.d("anskeys", answerLetterIds.toString())

            // As in the remove helper, count skips the leading zeros, so the index of the first
            // unrevealed letter picks both its tile id and its slot, answerKeys[count]. Example:
            // for CAT with C already revealed, [0, 2, 3] moves A from tile 2 into slot 1 and
            // leaves [0, 0, 3].
            var count = 0
            for (answerLetterId in answerLetterIds) {
                if (answerLetterId == 0) {
                    count++
                    continue
                }
                if (count < answerLetterIds.size) {
                    for (inputKey in inputKeys) {
                        val keyId: Int = inputKey.id
                        if (answerLetterIds[count] == inputKey.id) {
                            answerKeys[count].id = keyId
                            answerKeys[count].text = inputKey.text
                            answerKeys[count].setTextColor(Color.BLUE)

                            // The emptied tile gets id -1, which hides it and keeps it out of the
                            // decoy list that fillSavedKeys rebuilds.
                            inputKey.id = -1
                            inputKey.text = ""
                            inputKey.background = null

                            // Both key lists are stored before the letter is flagged as help, and
                            // then the reveal cost is charged.
                            presenter.updateKeyInstances(quizId, inputKeys, answerKeys)
                            presenter.updateKeyInstanceOnFilled(quizId, true, answerLetterIds[count])
                            presenter.updateCoins(COST_REVEAL_LETTER, "-")
                            answerLetterIds[count] = 0

                            txtCoins.text = "${presenter.getProgress().coins}"
                            showToastMessage("1 letter revealed.")

                            // The revealed letter now fills a slot, so it counts toward the
                            // full-board check below.
                            clickCounter++


                        }
                    }
                }
                Log.d("anskeys", clickCounter.toString())
                // Once every answer slot is filled, the concatenated slot text is checked against
                // the stripped answer. The loop ends there: a right answer clears answerLetterIds.
                if (clickCounter == answerKeyInstances.size) {
                    var userFilledAnswer = ""
                    for (answerKey in answerKeys) {
                        userFilledAnswer += answerKey.text
                    }

                    presenter.checkAnswer(userFilledAnswer, formattedAnswer)
                    break
                }
            }
            dialog.dismiss()
            presenter.playSound(requireContext(), "sounds/sound_ticket.mp3")
        }

        btnCancel.setOnTouchAnimation {
            dialog.dismiss()
            presenter.playSound(requireContext(), "sounds/sound_card_close.mp3")
        }

        DialogHelper.loadDialog(requireActivity(), dialogView, dialog, txtDialogTitle, "REVEAL LETTER?", false)

    }

    override fun showShowDialog() {
        presenter.playSound(requireContext(), "sounds/sound_card_open.mp3")

        val dialogView: View = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_prompt, null)

        val dialog = Dialog(requireContext())

        val txtDialogTitle: TextView = dialogView.findViewById(R.id.txtDialogTitle)
        val txtDialogState1: TextView = dialogView.findViewById(R.id.txtDialogState1)
        val txtDialogState2: TextView = dialogView.findViewById(R.id.txtDialogState2)
        val btnConfirm: AnimatedImageView = dialogView.findViewById(R.id.btnConfirm)
        val btnCancel: AnimatedImageView = dialogView.findViewById(R.id.btnCancel)

        txtDialogState1.text = "Reveal correct answer?"
        txtDialogState2.text = "It will cost 100 coins."

        btnConfirm.setOnTouchAnimation {
            // formattedAnswer is checked against itself, so the attempt matches exactly; the cost
            // is charged after that call and the balance label is refreshed.
            presenter.checkAnswer(formattedAnswer, formattedAnswer)
            presenter.updateCoins(COST_SHOW_ANSWER, "-")
            txtCoins.text = "${presenter.getProgress().coins}"

            dialog.dismiss()
        }

        btnCancel.setOnTouchAnimation {
            dialog.dismiss()
            presenter.playSound(requireContext(), "sounds/sound_card_close.mp3")
        }

        DialogHelper.loadDialog(requireActivity(), dialogView, dialog, txtDialogTitle, "REVEAL ANSWER?", false)

    }

    override fun showHint1Dialog() {
        presenter.playSound(requireContext(), "sounds/sound_card_open.mp3")

        val dialogView: View = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_prompt, null)

        val dialog = Dialog(requireContext())

        val txtDialogTitle: TextView = dialogView.findViewById(R.id.txtDialogTitle)
        val txtDialogState1: TextView = dialogView.findViewById(R.id.txtDialogState1)
        val txtDialogState2: TextView = dialogView.findViewById(R.id.txtDialogState2)
        val btnConfirm: AnimatedImageView = dialogView.findViewById(R.id.btnConfirm)
        val btnCancel: AnimatedImageView = dialogView.findViewById(R.id.btnCancel)

        txtDialogState1.text = "Show first hint?"
        txtDialogState2.text = "It will cost 5 coins."

        btnConfirm.setOnTouchAnimation {
            // The unlock is stored first, and the clue text is taken from the quiz object held
            // before the reload below.
            presenter.unLockHint(quizId, 1)
            presenter.updateCoins(COST_HINT, "-")
            txtDesc1.text = "${this.getString(R.string.string_bullet)}${quiz!!.firstClue}"
            txtCoins.text = "${presenter.getProgress().coins}"

            // Reloads the quiz so that isFirstClueUnlocked is current; the hint button reads this
            // flag to refuse a second purchase.
            quiz = presenter.getCurrentQuiz(regionId)

            dialog.dismiss()
            presenter.playSound(requireContext(), "sounds/sound_ticket.mp3")
        }

        btnCancel.setOnTouchAnimation {
            dialog.dismiss()
            presenter.playSound(requireContext(), "sounds/sound_card_close.mp3")
        }

        DialogHelper.loadDialog(requireActivity(), dialogView, dialog, txtDialogTitle, "SHOW HINT?", false)

    }

    override fun showHint2Dialog() {
        presenter.playSound(requireContext(), "sounds/sound_card_open.mp3")

        val dialogView: View = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_prompt, null)

        val dialog = Dialog(requireContext())

        val txtDialogTitle: TextView = dialogView.findViewById(R.id.txtDialogTitle)
        val txtDialogState1: TextView = dialogView.findViewById(R.id.txtDialogState1)
        val txtDialogState2: TextView = dialogView.findViewById(R.id.txtDialogState2)
        val btnConfirm: AnimatedImageView = dialogView.findViewById(R.id.btnConfirm)
        val btnCancel: AnimatedImageView = dialogView.findViewById(R.id.btnCancel)

        txtDialogState1.text = "Show second hint?"
        txtDialogState2.text = "It will cost 5 coins."

        btnConfirm.setOnTouchAnimation {
            // The second clue follows the same order: store the unlock, charge the cost, show the
            // clue from the quiz held so far.
            presenter.unLockHint(quizId, 2)
            presenter.updateCoins(COST_HINT, "-")
            txtDesc2.text = "${this.getString(R.string.string_bullet)}${quiz!!.secondClue}"
            txtCoins.text = "${presenter.getProgress().coins}"

            // Reloads the quiz so that isSecondClueUnlocked is current for the next tap on the
            // second hint button.
            quiz = presenter.getCurrentQuiz(regionId)

            dialog.dismiss()
            presenter.playSound(requireContext(), "sounds/sound_ticket.mp3")
        }

        btnCancel.setOnTouchAnimation {
            dialog.dismiss()
            presenter.playSound(requireContext(), "sounds/sound_card_close.mp3")
        }

        DialogHelper.loadDialog(requireActivity(), dialogView, dialog, txtDialogTitle, "SHOW HINT?", false)

    }

    override fun showShareDialog() {
        presenter.playSound(requireContext(), "sounds/sound_button.mp3")

        Toast.makeText(requireContext(), "Taking screenshot. Please wait...", Toast.LENGTH_LONG).show()
        // onPause hides this progress indicator again.
        progressDialog.visibility = View.VISIBLE

        // The screenshot is taken one second later on the main thread, after the toast and
        // progress indicator are shown, unless the screen has been left by then.
        Handler().postDelayed({
            if (!isAdded) return@postDelayed
            // The capture covers quizLayout only.
            val screenshot: Bitmap = ScreenshotHelper.getScreenshot(quizLayout)
            ScreenshotHelper.shareScreenshot(requireActivity(), screenshot)
        }, 1000)
    }

    override fun showNotEnoughCoins() {
        val notEnoughCoinsDialogFragment = NotEnoughCoinsDialogFragment()
        notEnoughCoinsDialogFragment.show(requireActivity().supportFragmentManager, "notenoughcoinsdialog")
    }

    override fun updateCoinsText(coins: String) {
        txtCoins.text = coins
    }

    override fun showNoConnectionDialog() {
        presenter.playSound(requireContext(), "sounds/sound_card_open.mp3")

        val dialogView: View = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_notice, null)

        val dialog = Dialog(requireContext())

        val txtDialogTitle: TextView = dialogView.findViewById(R.id.txtDialogTitle)
        val txtDialogNotice: TextView = dialogView.findViewById(R.id.txtDialogNotice)
        val lottieAnimViewNoConnection: LottieAnimationView = dialogView.findViewById(R.id.lottieAnimViewNoConnection)
        val btnCancel: AnimatedImageView = dialogView.findViewById(R.id.btnNoticeClose)

        txtDialogNotice.text = "Please turn on your\ninternet connection."
        // The no-connection animation inside the notice layout is made visible only for this
        // dialog; closing it only dismisses the dialog.
        lottieAnimViewNoConnection.visibility = View.VISIBLE

        btnCancel.setOnTouchAnimation {
            dialog.dismiss()
            presenter.playSound(requireContext(), "sounds/sound_card_close.mp3")
        }

        DialogHelper.loadDialog(requireActivity(), dialogView, dialog, txtDialogTitle, "NO CONNECTION", false)
    }

    override fun zoomImage() {
        // imagePic's drawable is passed as it is; the picture's click handler calls the presenter
        // only when that drawable is non-null.
        zoomImageFromThumb(imagePic, imagePic.drawable)
    }

    /**
     * Shows each clue with a bullet only when it is unlocked, and blanks the field otherwise,
     * clearing any clue shown earlier.
     */
    private fun showClues(quiz: Quiz) {
        if (quiz.isFirstClueUnlocked) {
            txtDesc1.text = this.getString(R.string.string_bullet) + quiz.firstClue
        } else {
            txtDesc1.text = ""
        }
        if (quiz.isSecondClueUnlocked) {
            txtDesc2.text = this.getString(R.string.string_bullet) + quiz.secondClue
        } else {
            txtDesc2.text = ""
        }
    }

    /**
     * Splits the stored answer into display words. '_' ends a word and is dropped, '-' ends a word
     * and stays as its last character, and '\'' stays inside the word. The last word is always
     * added, so an answer ending in '_' or '-' yields an empty final word. Example:
     * "LA-UNION_TOWN" gives ["LA-", "UNION", "TOWN"].
     */
    private fun getAnswerWords(answer: String): List<String> {
        val words: MutableList<String> = ArrayList()
        var word = ""
        for (i in answer.indices) {
            val ch = answer[i]
            when (ch) {
                '_' -> {
                    words.add(word)
                    word = ""
                }
                '\'' -> {
                    word += ch
                }
                '-' -> {
                    word += ch
                    words.add(word)
                    word = ""
                }
                else -> {
                    word += ch
                }
            }
        }
        words.add(word)
        return words
    }

    /**
     * Keeps every character except '_', '-' and '\''; "LA-UNION_TOWN" becomes "LAUNIONTOWN".
     */
    private fun getFormattedAnswer(answer: String): String {
        var formattedAnswer = ""
        for (i in answer.indices) {
            val ch = answer[i]
            if (ch != '_' && ch != '-' && ch != '\'') {
                formattedAnswer += ch
            }
        }
        return formattedAnswer
    }

    /**
     * Lays the words out in up to three centred rows of slots and returns only the tables whose
     * row holds words.
     */
    private fun tableLayoutAnswerKeys(words: List<String>): List<TableLayout> {
        val layout1 = TableLayout(requireContext())
        val layout2 = TableLayout(requireContext())
        val layout3 = TableLayout(requireContext())

        val row1 = TableRow(requireContext())
        val row2 = TableRow(requireContext())
        val row3 = TableRow(requireContext())

        // Create a list of numbers that counts the number of characters per word.
        val charCountList: MutableList<Int> = ArrayList()
        for (word in words) {
            // A word's width is its letters plus half its apostrophes and dashes, rounded down; a
            // single mark adds nothing. Example: "LA-" counts 2.
            var dash = 0
            var char = 0
            for (j in word.indices) {
                val ch = word[j]
                if (ch == '\'' || ch == '-') {
                    dash++
                } else {
                    char++
                }
            }
            if (dash >= 2) {
                char += dash / 2
            }
            charCountList.add(char)
        }
        Log.d("charCountList", charCountList.toString())

        // Segregate the list of character count per word according to the total characters that
        // a row can fit.
        val rowNumMap: MutableMap<Int, Int> = LinkedHashMap()
        // Each word takes its letters plus one cell of gap after it, and a row holds at most 11
        // cells. Example: counts [2, 5, 4] fill row 1 to 2+1+5+1 = 9, then 9+4 = 13 exceeds 11, so
        // the third word starts row 2. A first word longer than 11 lands in row 2 and leaves row 1
        // empty.
        val maxCharRow = 11
        var row = 1
        var totalChar = 0
        for (j in charCountList.indices) {
            totalChar += charCountList[j]
            if (totalChar <= maxCharRow) {
                rowNumMap[j] = row
                totalChar++
            } else {
                row++
                totalChar = charCountList[j] + 1
                rowNumMap[j] = row
            }
        }
        Log.d("charCountList", rowNumMap.toString())

        // Get the number of words that will be in a row.
        var noOfWordsRow1 = 0
        var noOfWordsRow2 = 0
        var noOfWordsRow3 = 0
        // wordsPerRow starts as each row's word count; the layout loop below lowers it as spaces
        // are placed.
        val wordsPerRow: MutableMap<Int, Int> = LinkedHashMap()
        for (j in words.indices) {
            when (rowNumMap[j]) {
                1 -> {
                    noOfWordsRow1++
                    wordsPerRow[1] = noOfWordsRow1
                }
                2 -> {
                    noOfWordsRow2++
                    wordsPerRow[2] = noOfWordsRow2
                }
                3 -> {
                    noOfWordsRow3++
                    wordsPerRow[3] = noOfWordsRow3
                }
            }
        }
        Log.d("wordsPerRow", wordsPerRow.toString())

        // Do the word split based on the rows and words gathered from previous code.
        // Add a space (SpaceTextView) after a word without a dash while the row still
        // has more than one word left.
        for (k in words.indices) {
            // The loop above gives rowNumMap an entry for every word index, so this !! holds.
            when (rowNumMap[k]!!) {
                1 -> {
                    Log.d("charans1", words[k])
                    for (l in 0 until words[k].length) {
                        addAnswerTextView(words[k][l], row1)
                    }
                    var wordsLeft = wordsPerRow[1]!!
                    if (wordsLeft > 1) {
                        Log.d("charans1Size", wordsLeft.toString())
                        // A dashed word is already joined to the next word by its dash marker, so
                        // it gets no space and does not lower the count.
                        if (!words[k].contains('-')) {
                            row1.addView(SpaceTextView(requireContext()))
                            wordsLeft--
                            wordsPerRow[1] = wordsLeft
                        }
                    }
                }
                2 -> {
                    Log.d("charans2", words[k])
                    for (l in 0 until words[k].length) {
                        addAnswerTextView(words[k][l], row2)
                    }
                    var wordsLeft = wordsPerRow[2]!!
                    if (wordsLeft > 1) {
                        Log.d("charans2Size", wordsLeft.toString())
                        if (!words[k].contains('-')) {
                            row2.addView(SpaceTextView(requireContext()))
                            wordsLeft--
                            wordsPerRow[2] = wordsLeft
                        }
                    }
                }
                3 -> {
                    Log.d("charans3", words[k])
                    for (l in 0 until words[k].length) {
                        addAnswerTextView(words[k][l], row3)
                    }
                    var wordsLeft = wordsPerRow[3]!!
                    if (wordsLeft > 1) {
                        Log.d("charans3Size", wordsLeft.toString())
                        if (!words[k].contains('-')) {
                            row3.addView(SpaceTextView(requireContext()))
                            wordsLeft--
                            wordsPerRow[3] = wordsLeft
                        }
                    }
                }
            }
        }

        layout1.addView(row1)
        layout2.addView(row2)
        layout3.addView(row3)

        Log.d("wordsPerRow", noOfWordsRow1.toString())
        Log.d("wordsPerRow", noOfWordsRow2.toString())
        Log.d("wordsPerRow", noOfWordsRow3.toString())

        // Rows without words are left out, which drops an empty row 1 when the first word is too
        // long for it.
        val tableLayouts: MutableList<TableLayout> = ArrayList<TableLayout>()
        if (noOfWordsRow1 != 0)
            tableLayouts.add(layout1)
        if (noOfWordsRow2 != 0)
            tableLayouts.add(layout2)
        if (noOfWordsRow3 != 0)
            tableLayouts.add(layout3)

        return tableLayouts
    }

    private fun addSpaceTextView(rowWordsMap: MutableMap<Int, Int>, row: Int, tableRow: TableRow) {
        // Add a space between words if the row has more than one word.
        if (rowWordsMap[row]!! > 1) {
            tableRow.addView(SpaceTextView(requireContext()))
            rowWordsMap[row] = rowWordsMap[row]!! - 1
        }
    }

    /**
     * Apostrophes and dashes become fixed marker views. Every other character gets an empty slot
     * appended to answerKeys, so the slot order follows the letters of formattedAnswer.
     */
    private fun addAnswerTextView(c: Char, tableRow: TableRow) {
        if (c == '\'') {
            val apostropheTextView = ApostropheTextView(requireContext())
            tableRow.addView(apostropheTextView)
        } else if (c == '-') {
            val dashTextView = DashTextView(requireContext())
            tableRow.addView(dashTextView)
        } else {
            val answerTextView = AnswerTextView(requireContext())
            tableRow.gravity = Gravity.CENTER_HORIZONTAL
            tableRow.addView(answerTextView)
            answerKeys.add(answerTextView)
        }
    }

    /**
     * Builds the keyboard from formattedAnswer, using tile indices 0–7, 8–15 and 16–23 for the
     * three rows. The third row is added only for answers of more than 16 letters, and each answer
     * letter needs its own tile, so an answer may have at most 24 letters.
     */
    private fun tableLayoutInputKeys(answer: String): TableLayout {
        val layout1 = TableLayout(requireContext())

        val row1 = TableRow(requireContext())
        val row2 = TableRow(requireContext())
        val row3 = TableRow(requireContext())

        var noOfKeys = 16
        var noOfKeysPerRow = 8

        // Use three rows of keys for answers longer than 16 letters.
        if (answer.length > 16) {
            noOfKeys = 24
            noOfKeysPerRow = 8
        }

        val r1 = 0
        val r1End = r1 + noOfKeysPerRow - 1

        val r2 = r1 + noOfKeysPerRow
        val r2End = r2 + noOfKeysPerRow - 1

        val r3 = r2 + noOfKeysPerRow
        val r3End = r3 + noOfKeysPerRow - 1

        for (i in 0 until noOfKeys) {
            inputKeys.add(InputTextView(requireContext()))
        }

        for (j in r1..r1End) {
            row1.addView(inputKeys[j])
        }
        layout1.addView(row1)

        for (k in r2..r2End) {
            row2.addView(inputKeys[k])
        }
        layout1.addView(row2)

        if (answer.length > 16) {
            for (l in r3..r3End) {
                row3.addView(inputKeys[l])
            }
            layout1.addView(row3)
        }

        // A quiz with nothing in the key store gets a fresh random deal; otherwise the saved board
        // is restored, which needs answerKeys to be built already.
        if (KeyInstanceDL.getInstance().isEmpty(quizId)) {
            fillInputKeyLetters(answer, inputKeys)
        } else {
            fillSavedKeys()
        }

        return layout1
    }

    /**
     * Deals the answer onto random tiles and fills the rest with random letters, recording the ids
     * in answerLetterIds and randomLetterIds.
     */
    private fun fillInputKeyLetters(answer: String, inputKeys: List<TextView>) {
        //First, generate random numbers to randomly position the letters of the answer.
        val randomNumbers: MutableList<Int> = ArrayList()
        val random = Random()

        // Draws until every index from 0 to size-1 appears once, giving a random order of all
        // tiles; a repeated draw is simply discarded.
        while (randomNumbers.size < inputKeys.size) {
            val randomInt = random.nextInt(inputKeys.size)
            if (!randomNumbers.contains(randomInt)) {
                randomNumbers.add(randomInt)
            }
        }
        for (i in randomNumbers.indices) {
            Log.d("randomInt", "${randomNumbers[i]}")
        }

        // Position the letters of the answer (answer of quiz).
        var index = 1
        for (j in answer.indices) {
            inputKeys[randomNumbers[j]].text = "${answer[j]}"
            inputKeys[randomNumbers[j]].id = index
            answerLetterIds.add(index)
            index++
            Log.d("randomInt", "${answer[j]}")
        }

        // Fill up the remaining slots of the input keys with random letters of the alphabet.
        val alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        for (k in answer.length until inputKeys.size) {
            // Each decoy letter is drawn on its own, so decoys may repeat each other or letters of
            // the answer.
            val letterGenerator = random.nextInt(26)
            inputKeys[randomNumbers[k]].text = "${alphabet[letterGenerator]}"
            inputKeys[randomNumbers[k]].id = index
            randomLetterIds.add(index)
            index++
            Log.d("randomInt", "${alphabet[letterGenerator]}")
        }
    }

    /**
     * Gives each tile and each slot a click listener. All the slot listeners share the one rounded
     * background built here, in rgb(0, 53, 70), whose corner radius is parsed from a string
     * resource; a non-numeric value there throws NumberFormatException.
     */
    private fun setOnClickListenerOnKeys() {
        val drawable: GradientDrawable = GradientDrawable()
        drawable.setColor(Color.rgb(0, 53, 70))
        val cornerRad: Float = this.getString(R.string.string_key_corner_rad).toFloat()
        drawable.cornerRadius = cornerRad

        for (inputKey in inputKeys) {
            inputKey.setOnClickListener(QuizFragmentInputKeyClickListener(inputKey, this))
        }

        for (answerKey in answerKeys) {
            answerKey.setOnClickListener(QuizFragmentAnswerKeyClickListener(answerKey, this, drawable))
        }
    }

    /**
     * Sends every player-placed letter back to its tile. For each non-empty slot whose text is not
     * blue, the tile with the slot's id gets the letter and the rounded background back, and the
     * slot is cleared to id -1. clickCounter drops once for every such slot, whether or not a tile
     * matched. Revealed blue letters stay where they are.
     */
    private fun resetKeys() {
        val drawable: GradientDrawable = GradientDrawable()
        drawable.setColor(Color.rgb(0, 53, 70))
        val cornerRad: Float = this.getString(R.string.string_key_corner_rad).toFloat()
        drawable.cornerRadius = cornerRad

        presenter.getAnswerKeyInstances(quizId)
        for (answerKey in answerKeys) {
            if (answerKey.text.toString() != "") {
                if (answerKey.currentTextColor != Color.BLUE) {
                    for (i in inputKeys.indices) {
                        if (inputKeys[i].id == answerKey.id) {
                            inputKeys[i].text = "${answerKey.text}"
                            if (answerKey.text != "") {
                                inputKeys[i].background = drawable
                            }
                            answerKey.id = -1
                            answerKey.text = ""
                        }
                    }
                    clickCounter--
                }
            }
        }
    }

    /**
     * The first save for a quiz inserts its key instances and later saves update them. The stored
     * answer letter ids are cleared and written again, so storage holds exactly the current list.
     */
    private fun saveKeys() {
        val inputKeyInstances = presenter.getInputKeyInstances(quizId)
        if (inputKeyInstances.isEmpty()) {
            presenter.saveKeyInstances(quizId, inputKeys, answerKeys)
        } else {
            presenter.updateKeyInstances(quizId, inputKeys, answerKeys)
        }
        presenter.clearAnswerLetterIds(requireContext(), quizId)
        presenter.saveAnswerLetterIds(quizId, answerLetterIds)
    }

    private fun zoomImageFromThumb(thumbView: View, imageDrawable: Drawable) {

        // Cancelling first matters: a cancelled zoom-out hides the expanded view in its handler,
        // so that has to happen before the view is made visible below.
        currentAnimator?.cancel()

        // Load the high-resolution "zoomed-in" image.
        val expandedImageView: ImageView = expandedImage
        expandedImageView.setImageDrawable(imageDrawable)

        // Calculate the starting and ending bounds for the zoomed-in image.
        val startBounds = Rect()
        val finalBounds = Rect()
        val globalOffset = Point()

        // The start bounds are the global visible rectangle of the thumbnail, and the
        // final bounds are the global visible rectangle of the container view. Also
        // set the container view's offset as the origin for the bounds, since that's
        // the origin for the positioning animation properties (X, Y).
        thumbView.getGlobalVisibleRect(startBounds)
        quizLayout.getGlobalVisibleRect(finalBounds, globalOffset)
        startBounds.offset(-globalOffset.x, -globalOffset.y)
        finalBounds.offset(-globalOffset.x, -globalOffset.y)

        val startBoundsFloat = RectF(startBounds)
        val finalBoundsFloat = RectF(finalBounds)

        // Adjust the start bounds to be the same aspect ratio as the final bounds using the
        // "center crop" technique. This prevents undesirable stretching during the animation.
        // Also calculate the start scaling factor (the end scaling factor is always 1.0).
        val startScale: Float
        // Example: a 200×100 thumbnail zooming into a 1000×1600 container takes the vertical
        // branch. startScale = 200/1000 = 0.2 and startHeight = 320, so the start bounds grow by
        // 110 above and below. The deltas are truncated to whole pixels.
        if ((finalBoundsFloat.width() / finalBoundsFloat.height() > startBoundsFloat.width() / startBoundsFloat.height())) {
            // Extend start bounds horizontally
            startScale = startBoundsFloat.height() / finalBoundsFloat.height()
            val startWidth: Float = startScale * finalBoundsFloat.width()
            val deltaWidth: Float = (startWidth - startBoundsFloat.width()) / 2
            startBoundsFloat.left -= deltaWidth.toInt()
            startBoundsFloat.right = startBoundsFloat.right + deltaWidth.toInt()
        } else {
            // Extend start bounds vertically
            startScale = startBoundsFloat.width() / finalBoundsFloat.width()
            val startHeight: Float = startScale * finalBoundsFloat.height()
            val deltaHeight: Float = (startHeight - startBoundsFloat.height()) / 2
            startBoundsFloat.top -= deltaHeight.toInt()
            startBoundsFloat.bottom = startBoundsFloat.bottom + deltaHeight.toInt()
        }

        // Hide the thumbnail and show the zoomed-in view. When the animation begins,
        // it will position the zoomed-in view in the place of the thumbnail.
        thumbView.alpha = 0f
        expandedImageView.visibility = View.VISIBLE

        // Set the pivot point for SCALE_X and SCALE_Y transformations to the top-left corner of
        // the zoomed-in view (the default is the center of the view).
        expandedImageView.pivotX = 0f
        expandedImageView.pivotY = 0f

        // Construct and run the parallel animation of the four translation and scale properties
        // (X, Y, SCALE_X, and SCALE_Y).
        currentAnimator = AnimatorSet().apply {
            play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBoundsFloat.left,
                finalBoundsFloat.left))
                .apply {
                    with(ObjectAnimator.ofFloat(expandedImageView, View.Y,
                        startBoundsFloat.top, finalBoundsFloat.top))
                    with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X,
                        startScale, 1f))
                    with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y,
                        startScale, 1f))
                }
            duration = shortAnimationDuration.toLong()
            interpolator = DecelerateInterpolator()
            // Clearing currentAnimator on end or cancel keeps the next cancel() from acting on a
            // finished set.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    currentAnimator = null
                }

                override fun onAnimationCancel(animation: Animator) {
                    currentAnimator = null
                }
            })
            start()
        }

        // Upon clicking the zoomed-in image, it should zoom back down to the original bounds
        // and show the thumbnail instead of the expanded image.
        expandedImageView.setOnClickListener {
            currentAnimator?.cancel()

            // Animate the four positioning/sizing properties in parallel, back to their
            // original values.
            currentAnimator = AnimatorSet().apply {
                play(ObjectAnimator
                    .ofFloat(expandedImageView, View.X, startBoundsFloat.left))
                    .apply {
                        with(ObjectAnimator
                            .ofFloat(expandedImageView,
                                View.Y, startBoundsFloat.top))
                        with(ObjectAnimator
                            .ofFloat(expandedImageView,
                                View.SCALE_X, startScale))
                        with(ObjectAnimator
                            .ofFloat(expandedImageView,
                                View.SCALE_Y, startScale))
                    }
                duration = shortAnimationDuration.toLong()
                interpolator = DecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    // End and cancel both restore the thumbnail and hide the expanded view, so an
                    // interrupted zoom-out still leaves the thumbnail visible.
                    override fun onAnimationEnd(animation: Animator) {
                        thumbView.alpha = 1f
                        expandedImageView.visibility = View.GONE
                        currentAnimator = null
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        thumbView.alpha = 1f
                        expandedImageView.visibility = View.GONE
                        currentAnimator = null
                    }
                })
                start()
            }
        }
    }
}
