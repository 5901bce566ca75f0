/*
 * Shows each ExperienceLevel as a tappable row, and a tap either selects that level or unselects
 * it, moving any earlier selection away. Binding fills the title, description and icon, paints the
 * background from the clicked flag and reports to the listener whether any level is selected.
 * Tapping the selected row again clears it. Tapping another row moves the selection from the old
 * row to the new one and then redraws the whole list so the old row loses its highlight. getList
 * returns the live list so callers can find the chosen level.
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
import com.veltedor.core.model.ExperienceLevel

class OptionsExperienceAdapter(val options: ArrayList<ExperienceLevel>,
                               val context: Context?,
                               val imageLoader: ImageLoader,
                               val listener: ShowNextListener?)
  : RecyclerView.Adapter<OptionsExperienceAdapter.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
          ViewHolder(LayoutInflater.from(context).inflate(R.layout.onboard_experience_options_view,
                  parent, false))

  fun getList(): ArrayList<ExperienceLevel> {
    return options
  }

  override fun getItemCount(): Int {
    return options.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    // Called on every bind, so the listener learns the current state as rows are drawn, including
    // false when no level is chosen.
    if (null != listener) {
      listener.showNext(options.any { it.clicked })
    }

    holder.tvTitle?.text = options[position].name
    holder.tvDescription?.text = options[position].description
    holder.ivIcon?.setImageUrl(options[position].iconUrl, imageLoader)

    if (options[position].clicked) {
      holder.itemView?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_semi_transparent_row_lighter))
    } else {
      holder.itemView?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_semi_transparent_row))
    }
    holder.itemView?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {

        // Only one level can be selected at a time
        if (options.any { it.clicked }) {
          // Tapping the already selected row unselects it and leaves no level chosen, so only this
          // row's view needs repainting.
          if (options[position].clicked) {
            view?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_semi_transparent_row))
            options[position].clicked = false
          } else {
            // first finds the previously selected level; e.g. with level 1 selected, tapping level
            // 3 clears 1 and sets 3. The old row's view is not at hand here, so
            // notifyDataSetChanged rebinds every row and onBindViewHolder repaints both from their
            // flags.
            options.first { it.clicked }.clicked = false
            options[position].clicked = true
            notifyDataSetChanged()
          }

        } else {
          // Nothing was selected yet, so this row becomes the selection and is repainted directly
          // without a full rebind.
          view?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_semi_transparent_row_lighter))
          options[position].clicked = true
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
