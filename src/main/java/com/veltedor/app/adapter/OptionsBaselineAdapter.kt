/*
 * Binds each ImpactMeasurementQuestion to a row with its text, five option labels and five icons.
 * Tapping an icon stores a one-based answer from 1 to 5 in SelectedOptionId, where 0 means
 * unanswered. The tap also fades the other icons through changeImgView and recounts the answers in
 * onSelectionMade. On each bind, restoreIconAlpha sets icon alpha directly from SelectedOptionId,
 * so a recycled row does not keep another question's faded icons. Callers read the answers back
 * from the same list through getList.
 */
package com.veltedor.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.ImageLoader
import com.veltedor.app.R
import com.veltedor.app.activity.ShowNextListener
import com.veltedor.core.model.ImpactMeasurementQuestion

/**
 * One row per question, each rated with five icons. The listener gets showNext(true) once every
 * question has an answer.
 */
class OptionsBaselineAdapter(
    val options: ArrayList<ImpactMeasurementQuestion>,
    val context: Context?,
    val imageLoader: ImageLoader,
    val listener: ShowNextListener?
) :
    RecyclerView.Adapter<OptionsBaselineAdapter.ViewHolder>() {

    /**
     * The number of questions answered (SelectedOptionId set), counted again on each tap.
     */
    private var selectionsMade = 0

    // Counts answered questions and shows next once every question has an answer
    private fun onSelectionMade()
    {
        val s = options.size

        // Recounting instead of incrementing keeps a changed answer from counting twice. For
        // example, with three questions, tapping two icons on the first question and one on the
        // second gives 2, not 3.
        selectionsMade = options.count { it.SelectedOptionId != 0 }

        // Once all are answered, every later tap calls showNext(true) again. An empty list never
        // fires it because no row can be tapped.
        if(s == selectionsMade)
        {
            if (listener != null) {
                listener.showNext(true)
                 }


        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view: View = LayoutInflater.from(context).inflate(
            R.layout
                .onboard_impact_options_view,
            parent,
            false
        )
        return ViewHolder(view)
    }

    /**
     * Returns the list the click handlers write into, so a caller reads each SelectedOptionId from
     * it.
     */
    fun getList(): ArrayList<ImpactMeasurementQuestion> {
        return options
    }

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * Animates linearly to 0.4 alpha with no delay, the same value restoreIconAlpha uses for
     * unselected icons.
     */
    fun fadeOutIcon(image: ImageView)
    {
        val animator: ViewPropertyAnimator = image.animate()
        animator.interpolator = LinearInterpolator()
        animator.alpha(0.4f)
        animator.startDelay = 0
        animator.start()
    }

    /**
     * Animates linearly back to full opacity with no delay.
     */
    fun fadeInIcon(image: ImageView)
    {
        val animator: ViewPropertyAnimator = image.animate()
        animator.interpolator = LinearInterpolator()
        animator.alpha(1f)
        animator.startDelay = 0
        animator.start()
    }

    /**
     * selected is a zero-based icon index passed as a string, "0" for very sad through "4" for
     * very happy, one lower than the stored SelectedOptionId. The icon whose index matches fades
     * in and the other four fade out. A value outside "0" to "4" fades all five.
     */
    fun changeImgView(selected: String, holder: ViewHolder) {
        if (selected == '0'.toString()) {

            fadeInIcon(holder.tvVerySadIcon)
        } else {
            fadeOutIcon(holder.tvVerySadIcon)
        }
        if (selected == '1'.toString()) {
            fadeInIcon(holder.tvSadIcon)
        } else {
            fadeOutIcon(holder.tvSadIcon)
        }
        if (selected == '2'.toString()) {
            fadeInIcon(holder.tvNeutralIcon)
        } else {
            fadeOutIcon(holder.tvNeutralIcon)
        }
        if (selected == '3'.toString()) {
            fadeInIcon(holder.tvHappyIcon)
        } else {
            fadeOutIcon(holder.tvHappyIcon)
        }
        if (selected == '4'.toString()) {
            fadeInIcon(holder.tvVeryHappyIcon)
        } else {
            fadeOutIcon(holder.tvVeryHappyIcon)
        }

    }

    // Sets each icon's alpha from the saved answer, so a reused row shows this question's state
    private fun restoreIconAlpha(holder: ViewHolder, question: ImpactMeasurementQuestion) {
        // A list index i here corresponds to SelectedOptionId i + 1.
        val icons = listOf(holder.tvVerySadIcon, holder.tvSadIcon, holder.tvNeutralIcon, holder.tvHappyIcon, holder.tvVeryHappyIcon)
        icons.forEachIndexed { i, icon ->
            icon.animate().cancel()
            // An unanswered question shows all icons at full alpha. For example, SelectedOptionId
            // 3 matches i = 2, so the neutral icon stays at 1 and the other four get 0.4.
            icon.alpha = if (question.SelectedOptionId == 0 || question.SelectedOptionId == i + 1) 1f else 0.4f
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        var question = options[position]

        holder.tvTitle?.text = options[position].Text
        // Every row gets the same background, since selection here is shown through icon alpha
        // rather than row colour.
        holder.itemView?.setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                R.color.bg_semi_transparent_row
            )
        )
        // Each question needs at least five Options, with indices 0 to 4 mapping left to right
        // onto the very sad through very happy labels.
        holder.tvVerySadText.text = question.Options[0].Text
        holder.tvSadText.text = question.Options[1].Text
        holder.tvNeutralText.text = question.Options[2].Text
        holder.tvHappyText.text = question.Options[3].Text
        holder.tvVeryHappyText.text = question.Options[4].Text
        restoreIconAlpha(holder, question)

        // Each handler stores the one-based answer, passes the zero-based index to changeImgView,
        // and then recounts. The position used is the one captured when the row was bound.
        holder.tvVerySadIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                options[position].SelectedOptionId = 1
                changeImgView("0", holder)
                onSelectionMade()


            }
        })
        holder.tvSadIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                options[position].SelectedOptionId = 2
                changeImgView("1", holder)
                onSelectionMade()

            }
        })
        holder.tvNeutralIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                options[position].SelectedOptionId = 3
                changeImgView("2", holder)
                onSelectionMade()

            }
        })
        holder.tvHappyIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                options[position].SelectedOptionId = 4
                changeImgView("3", holder)
                onSelectionMade()

            }
        })
        holder.tvVeryHappyIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                options[position].SelectedOptionId = 5
                changeImgView("4", holder)
                onSelectionMade()

            }
        })
    }

    /**
     * Looks up the title, the five labels and the five icons once per inflated row so that binds
     * can reuse them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle = view.findViewById<TextView>(R.id.card_view_text)

        val tvVerySadText = view.findViewById<TextView>(R.id.veryUnhappyText)
        val tvSadText = view.findViewById<TextView>(R.id.unhappyText)
        val tvNeutralText = view.findViewById<TextView>(R.id.neutralText)
        val tvHappyText = view.findViewById<TextView>(R.id.happyText)
        val tvVeryHappyText = view.findViewById<TextView>(R.id.veryHappyText)

        val tvVerySadIcon =
            view.findViewById<ImageView>(R.id.veryUnhappyIcon)
        val tvSadIcon = view.findViewById<ImageView>(R.id.unhappyIcon)
        val tvNeutralIcon = view.findViewById<ImageView>(R.id.neutralIcon)
        val tvHappyIcon = view.findViewById<ImageView>(R.id.happyIcon)
        val tvVeryHappyIcon =
            view.findViewById<ImageView>(R.id.veryHappyIcon)
    }
}
