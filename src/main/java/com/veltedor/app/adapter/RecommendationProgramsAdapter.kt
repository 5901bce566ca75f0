/*
 * Shows each Program as a row with its title, short description and an icon loaded through the
 * Volley ImageLoader, and lets the user toggle rows in and out of a selection of program ids.
 * onBindViewHolder paints each row's background from selectedIds. The row's click listener updates
 * both the list and the background, so the two stay in step without a rebind.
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
import com.veltedor.core.model.Program

class RecommendationProgramsAdapter(val options: List<Program>, val context: Context, val imageLoader: ImageLoader) : RecyclerView.Adapter<RecommendationProgramsAdapter.ViewHolder>() {

    /**
     * Returns the same list object as selectedIds, not a copy, so callers see later clicks and can
     * also change the selection.
     */
    val selection: MutableList<Long>
        get() = selectedIds

    var selectedIds: MutableList<Long> = mutableListOf()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle:TextView? = view.findViewById(R.id.tv_option_title)
        val tvDescription:TextView? = view.findViewById(R.id.tv_option_description)
        val ivIcon:NetworkImageView? = view.findViewById(R.id.iv_option_icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.onboard_experience_options_view, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount() = options.size

    /**
     * Holders are recycled, so the background is set in both branches; otherwise a reused row
     * could keep the previous item's highlight.
     */
    override fun onBindViewHolder(holder: RecommendationProgramsAdapter.ViewHolder, position: Int) {

        holder.tvTitle?.text = options[position].title
        holder.itemView.tag
        holder.tvDescription?.text = options[position].shortDescription
        holder.ivIcon?.setImageUrl(options[position].iconUrl, imageLoader)

        if (isSelected(options[position].id)) {
            holder.itemView?.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_semi_transparent_row_lighter))
        } else {
            holder.itemView?.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_semi_transparent_row))
        }

        // Toggles membership: an id is added only when absent, so clicks never store it twice. The
        // listener uses the position captured at this bind.
        holder.itemView?.setOnClickListener { v ->
            if (!isSelected(options[position].id)) { // Checking to select
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_semi_transparent_row_lighter))
                selectedIds.add(options[position].id)
            } else {
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_semi_transparent_row))
                selectedIds.remove(options[position].id)
            }
        }
    }

    fun isSelected(id: Long): Boolean {
        return selectedIds.contains(id)
    }
}
