/*
 * Callback that receives the current step number as an integer.
 */
package com.veltedor.app.activity

interface UpdateProgressBar {
    fun updateProgress(currentStep: Int)
}
