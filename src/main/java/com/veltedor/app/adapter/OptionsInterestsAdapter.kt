/*
 * Shows each TopicOption as a row with a title and icon, where any number of topics can be toggled
 * on or off through their clicked flags. Binding paints the row from its flag. A tap flips the
 * flag, repaints the tapped view and then reports through the nested ShowNextListener whether any
 * topic is selected. getList returns the same list the adapter changes, so the caller reads the
 * chosen topics from it.
 */
package com.veltedor.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NetworkImageView
import com.veltedor.app.R
import com.veltedor.core.model.TopicOption

class OptionsInterestsAdapter(val options: ArrayList<TopicOption>,
                              val context: Context?,
                              val listener: ShowNextListener,
                              val imageLoader: ImageLoader)
  : RecyclerView.Adapter<OptionsInterestsAdapter.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
          ViewHolder(LayoutInflater.from(context).inflate(R.layout.onboard_interests_options_view,
                  parent, false))

  override fun getItemCount(): Int {
    return options.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    holder.tvTitle?.text = options[position].name
    holder.ivIcon?.setImageUrl(options[position].iconUrl, imageLoader)

    // Only selected rows notify the listener at bind time, so a list with nothing selected sends
    // nothing until the first tap. A recycled row view is repainted for the topic it now shows.
    if (options[position].clicked) {
      holder.itemView?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_semi_transparent_row_lighter))
      listener.showNext(options.any { it.clicked })
    } else {
      holder.itemView?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_semi_transparent_row))
    }
    holder.itemView?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {

        // Flips only this topic, so several may be selected; e.g. selecting two topics and then
        // deselecting one still sends true, and deselecting the last sends false.
        if (!options[position].clicked) {
          view?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_semi_transparent_row_lighter))
          options[position].clicked = true
        } else {
          view?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_semi_transparent_row))
          options[position].clicked = false
        }

        listener.showNext(options.any { it.clicked })

      }
    })

  }

  /**
   * Returns the live list rather than a copy, so the clicked flags match the rows as the user left
   * them.
   */
  fun getList(): ArrayList<TopicOption> {
    return options
  }

  /**
   * The ids belong to the interests row layout. Any view that is missing stays null, and the safe
   * calls in onBindViewHolder skip it.
   */
  class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvTitle: TextView? = view.findViewById(R.id.tv_option_interests_title)
    val ivIcon: NetworkImageView? = view.findViewById(R.id.iv_option_interests_icon)
  }

  /**
   * Receives true when at least one topic is selected and false when none is, as computed by any
   * over the clicked flags.
   */
  interface ShowNextListener {
    fun showNext(bool: Boolean)
  }

}
