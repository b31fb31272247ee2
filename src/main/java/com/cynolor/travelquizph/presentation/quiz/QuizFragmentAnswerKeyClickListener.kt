/*
 * Handles a tap on a filled answer slot. It sends the letter back to the input key whose id
 * matches the slot, restores that key's background, empties the slot and lowers the fragment's
 * count of filled slots.
 */
package com.cynolor.travelquizph.presentation.quiz

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.cynolor.travelquizph.widgets.AnswerTextView

class QuizFragmentAnswerKeyClickListener(
    private val key: AnswerTextView,
    private val quizFragment: QuizFragment,
    private val gradient: GradientDrawable
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Empty slots and slots whose text is blue are ignored.
        if(key.text.toString() != "" && (key.currentTextColor != Color.BLUE)) {

            quizFragment.presenter.playSound(quizFragment.context!!, "sounds/sound_pop_out.mp3")
            for(i in 0 until quizFragment.inputKeys.size) {
                if(quizFragment.inputKeys[i].id != -1) {
                    if (quizFragment.inputKeys[i].id == key.id) {
                        quizFragment.inputKeys[i].text = key.text
                        quizFragment.inputKeys[i].background = gradient
                        // Once the slot's id becomes -1, no later input key can match it, because
                        // input keys with id -1 are skipped.
                        key.id = -1
                        key.text = ""
                    }
                }
            }

            quizFragment.clickCounter--
        }

    }
}
