/*
 * Shows age options as rows and keeps at most one marked as clicked through taps, with each
 * option's clicked flag stored in the shared options list. Each row's background colour reflects
 * that flag. Whether any option is selected is reported to ShowNextListener after every bind and
 * after every tap. Moving the selection to another row clears the old flag, sets the new one, and
 * calls notifyDataSetChanged, which rebinds and repaints every row.
 */
package com.veltedor.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veltedor.app.R
import com.veltedor.core.model.AgeOptions

class OptionsAgeAdapter(
    val options: ArrayList<AgeOptions>,
    val context: Context?,
    val listener: ShowNextListener
) :
    RecyclerView.Adapter<OptionsAgeAdapter.ViewHolder>() {
    /**
     * The host implements this callback and receives true while at least one option is clicked,
     * false when none are.
     */
    interface ShowNextListener {
        fun showNext(show: Boolean)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view: View = LayoutInflater.from(context).inflate(
            R.layout
                .onboard_age_options_view,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * Returns the same list the adapter mutates, so a caller can read the current clicked flags
     * directly.
     */
    fun getList(): ArrayList<AgeOptions> {
        return options
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This runs on every bind, so after notifyDataSetChanged the listener matches the current
        // selection even before any tap.
        listener.showNext(options.any { it.clicked })
        holder.tvAge?.text = options[position].name
        // Recycled views keep their old colour, so both branches must set it explicitly.
        if (options[position].clicked) {
            holder.itemView?.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.bg_semi_transparent_row_lighter
                )
            )
        } else {
            holder.itemView?.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.bg_semi_transparent_row
                )
            )
        }
        holder.itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // There are three cases. Tapping the selected row deselects it. Tapping another
                // row while one is selected moves the selection. Tapping with nothing selected
                // selects this row.
                if (options.any { it.clicked }) {
                    if (options[position].clicked) {
                        view.setBackgroundColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.bg_semi_transparent_row
                            )
                        )
                        options[position].clicked = false
                    } else {
                        // The enclosing any check guarantees at least one clicked option exists,
                        // so first finds a match here.
                        val oldSelected = options.first { it.clicked }
                        oldSelected.clicked = false
                        options[position].clicked = true
                        // Rebinding all rows repaints the old row back to the darker shade and
                        // gives this row the lighter one, so no direct colour change is needed in
                        // this branch.
                        notifyDataSetChanged()
                    }
                } else {
                    view.setBackgroundColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.bg_semi_transparent_row_lighter
                        )
                    )
                    options[position].clicked = true
                }
                // This is called after the flags change, so the listener sees the state the tap
                // produced.
                listener.showNext(options.any { it.clicked })
            }
        })
    }

   class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvAge = view.findViewById<TextView>(R.id.tv_option_age)
    }
}
