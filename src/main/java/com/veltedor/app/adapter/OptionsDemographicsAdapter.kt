/*
 * Shows each DemographicOption as a tappable row and lets any number of them be selected at once,
 * storing the choice in each option's clicked flag. onCreateViewHolder inflates the shared option
 * row layout, and onBindViewHolder fills the title, description and icon, then paints the
 * background from the flag. Each tap flips the flag and repaints the tapped view directly. After
 * every bind and every tap, the listener is told whether at least one option is selected. getList
 * hands back the same list the adapter changes, so callers read the selections straight from the
 * options.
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
import com.veltedor.app.activity.ShowNextListener
import com.veltedor.core.model.DemographicOption

class OptionsDemographicsAdapter(val options: ArrayList<DemographicOption>,
                                 val context: Context?,
                                 val imageLoader: ImageLoader,
                                 val listener: ShowNextListener?)
  : RecyclerView.Adapter<OptionsDemographicsAdapter.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
          ViewHolder(LayoutInflater.from(context).inflate(R.layout.onboard_experience_options_view,
                  parent, false))

  /**
   * Returns the adapter's own list rather than a copy, so its clicked flags reflect every tap made
   * so far.
   */
  fun getList(): ArrayList<DemographicOption> {
    return options
  }

  override fun getItemCount(): Int {
    return options.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    // Runs on every bind, so the listener hears the current state as soon as the first row is
    // drawn, including false when nothing is selected.
    if (null != listener) {
      listener.showNext(options.any { it.clicked })
    }

    holder.tvTitle?.text = options[position].name
    holder.tvDescription?.text = options[position].description
    holder.ivIcon?.setImageUrl(options[position].iconUrl, imageLoader)

    // A recycled row view keeps the colour of its last item, so both branches set the background
    // for the option now shown.
    if (options[position].clicked) {
      holder.itemView?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_semi_transparent_row_lighter))
    } else {
      holder.itemView?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_semi_transparent_row))
    }
    holder.itemView?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {

        // Toggles only this option and leaves the others alone, so several can be selected
        // together; e.g. tapping rows 0 and 2 leaves both flagged and showNext receives true.
        if (!options[position].clicked) {
          view?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_semi_transparent_row_lighter))
          options[position].clicked = true
        } else {
          view?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_semi_transparent_row))
          options[position].clicked = false
        }

        if (null != listener) {
          listener.showNext(options.any { it.clicked })
        }

      }
    })

  }

  class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvTitle: TextView? = view.findViewById(R.id.tv_option_title)
    val tvDescription: TextView? = view.findViewById(R.id.tv_option_description)
    val ivIcon: NetworkImageView? = view.findViewById(R.id.iv_option_icon)
  }

}
