/*
 * Describes one onboarding choice; clicked is the only field that can change after creation.
 */
package com.veltedor.app.model

data class OnboardOption(val title:String, val description: String, val imageURL: String, var clicked: Boolean)
