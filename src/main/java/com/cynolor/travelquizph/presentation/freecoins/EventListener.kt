/*
 * Callback through which the free-coins dialog hands the tweet action to its host activity.
 */
package com.cynolor.travelquizph.presentation.freecoins

interface EventListener {
    fun onClickTwitterListener()
}
