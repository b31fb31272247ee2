/*
 * Handles a tap on an input key while answer slots remain free. It plays a sound, raises the
 * fragment's click count, moves the key's letter and id into the first empty answer slot and
 * blanks the key. When the count reaches the number of slots, it joins all slot letters and passes
 * them to the presenter's checkAnswer with the fragment's formatted answer.
 */
package com.cynolor.travelquizph.presentation.quiz

import android.view.View
import com.cynolor.travelquizph.widgets.InputTextView

class QuizFragmentInputKeyClickListener(
    private val key: InputTextView,
    private val quizFragment: QuizFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(key.text.toString() != "" && quizFragment.clickCounter < quizFragment.answerKeys.size) {

            quizFragment.presenter.playSound(quizFragment.context!!, "sounds/sound_pop_in.mp3")
            quizFragment.clickCounter++

            val keyId = key.id
            for (i in 0 until quizFragment.answerKeys.size) {
                if(quizFragment.answerKeys[i].text == "") {
                    quizFragment.answerKeys[i].text = key.text
                    // The loop keeps going past the first empty slot. Later empty slots receive
                    // the now-blank key text, and this check stops them from taking its id.
                    if(quizFragment.answerKeys[i].text != "") {
                        quizFragment.answerKeys[i].id = keyId
                    }
                    key.text = ""
                    key.background = null

                    if(quizFragment.clickCounter == quizFragment.answerKeys.size) {

                        var answerName = ""
                        for (answerKey in quizFragment.answerKeys) {
                            answerName += answerKey.text
                        }

                        quizFragment.presenter.checkAnswer(answerName, quizFragment.formattedAnswer)
                    }
                }
            }
        }
    }
}
