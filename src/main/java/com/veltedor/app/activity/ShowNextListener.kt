/*
 * Single-method callback that receives a flag to show or hide next.
 */
package com.veltedor.app.activity

interface ShowNextListener {
    fun showNext(show: Boolean)
}
