/*
 * Presenter contract: attachView binds a view of type V, and detachView releases it.
 */
package com.cynolor.travelquizph

interface BasePresenter<V>{

    fun attachView(view: V)

    fun detachView()
}
