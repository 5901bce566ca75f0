/*
 * Shows a list of impact questions. Each card holds a title and five answer options, labelled from
 * the question's first five Options, each with its own icon. A tap on an icon stores a 1-based
 * SelectedOptionId (1 to 5) on the question at the bound position. It then calls changeImgView
 * with the 0-based index, which animates the chosen icon to full opacity and the other four to
 * 0.4. Binding sets those opacities immediately from the stored answer. When mCallingView is
 * "session", the option labels are drawn white.
 */
package com.veltedor.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veltedor.app.R;
import com.veltedor.core.model.ImpactMeasurementQuestion;

import java.util.ArrayList;

public class ImpactAdapter extends RecyclerView.Adapter<ImpactAdapter.ExampleViewHolder> {
    private ArrayList<ImpactMeasurementQuestion> mExampleList;
    private Context mContext;
    /**
     * This is compared only against "session" in onBindViewHolder. Any other value, including
     * null, keeps the layout's own label colours.
     */
    private String mCallingView;

    // view holder class
    public class ExampleViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;
        public TextView mVerySadText;
        public TextView mSadText;
        public TextView mNeutralText;
        public TextView mHappyText;
        public TextView mVeryHappyText;

        public ImageView mVerySadIcon;
        public ImageView mSadIcon;
        public ImageView mNeutralIcon;
        public ImageView mHappyIcon;
        public ImageView mVeryHappyIcon;






        /**
         * Looks up all five labels and icons once for each inflated card. The title turns white
         * here for every caller, while the option labels turn white only for "session".
         */
        public ExampleViewHolder(@NonNull View itemView) {

            super(itemView);
            mTextView = itemView.findViewById(R.id.card_view_text);
            mVerySadText = itemView.findViewById(R.id.veryUnhappyText);
            mSadText = itemView.findViewById(R.id.unhappyText);
            mNeutralText= itemView.findViewById(R.id.neutralText);
            mHappyText= itemView.findViewById(R.id.happyText);
            mVeryHappyText= itemView.findViewById(R.id.veryHappyText);


            mVerySadIcon = itemView.findViewById(R.id.veryUnhappyIcon);
            mSadIcon = itemView.findViewById(R.id.unhappyIcon);
            mNeutralIcon = itemView.findViewById(R.id.neutralIcon);
            mHappyIcon = itemView.findViewById(R.id.happyIcon);
            mVeryHappyIcon = itemView.findViewById(R.id.veryHappyIcon);

            mTextView.setTextColor(Color.parseColor("#FFFFFF"));

        }
    }


    public ImpactAdapter(Context context, ArrayList<ImpactMeasurementQuestion> exampleList, String callingView) {
        mContext = context;
        mExampleList = exampleList;
        mCallingView = callingView;
    }


    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.onboard_impact_options_view, parent, false);

        return new ExampleViewHolder(view);
    }
    /**
     * Animates to 0.4 opacity over 150 ms, the dimmed state for an option that was not chosen.
     */
    public void fadeOutIcon(ImageView view){
        view.animate().alpha(0.4f).setDuration(150).start();
    }
    public void fadeInIcon(ImageView view){
        view.animate().alpha(1).setDuration(150).start();
    }
    /**
     * Cancels any running fade before setting alpha directly. Otherwise a fade started on this
     * view under an earlier binding could finish later and overwrite the state set for the current
     * question.
     */
    private void setIconAlpha(ImageView view, boolean dimmed) {
        view.animate().cancel();
        view.setAlpha(dimmed ? 0.4f : 1f);
    }

     /**
      * Takes a 0-based option index as a string, parses it, fades that icon in and fades the other
      * four out. For "2", the neutral icon goes to 1 and the other four go to 0.4. A value outside
      * 0 to 4 dims all five icons, and a non-numeric string throws NumberFormatException.
      */
     public void changeImgView(String optionSelected, final ExampleViewHolder holder){
         if(Integer.parseInt(optionSelected) == 0){
             fadeInIcon(holder.mVerySadIcon);
         }else{
             fadeOutIcon(holder.mVerySadIcon);
         }
         if(Integer.parseInt(optionSelected) == 1){
             fadeInIcon(holder.mSadIcon);
         }else{
             fadeOutIcon(holder.mSadIcon);
         }
         if(Integer.parseInt(optionSelected) == 2){
             fadeInIcon(holder.mNeutralIcon);
         }else{
             fadeOutIcon(holder.mNeutralIcon);
         }
         if(Integer.parseInt(optionSelected) == 3){
             fadeInIcon(holder.mHappyIcon);
         }else{
             fadeOutIcon(holder.mHappyIcon);
         }
         if(Integer.parseInt(optionSelected) == 4){
             fadeInIcon(holder.mVeryHappyIcon);
         }else{
             fadeOutIcon(holder.mVeryHappyIcon);
         }




       
     }
    @Override
    public void onBindViewHolder(@NonNull final ExampleViewHolder holder, final int position) {

        ImpactMeasurementQuestion currentItem = mExampleList.get(position);
        // Fields are read directly from the question object. Options must hold at least five
        // entries or get(4) throws.
        final String questionTitle = currentItem.Text;


        holder.mVerySadText.setText(currentItem.Options.get(0).Text);
        holder.mSadText.setText(currentItem.Options.get(1).Text);
        holder.mNeutralText.setText(currentItem.Options.get(2).Text);
        holder.mHappyText.setText(currentItem.Options.get(3).Text);
        holder.mVeryHappyText.setText(currentItem.Options.get(4).Text);

        if("session".equals(mCallingView)){
            holder.mVerySadText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mSadText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mNeutralText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mHappyText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mVeryHappyText.setTextColor(Color.parseColor("#FFFFFF"));
        }

        holder.mTextView.setText(questionTitle);

        // Every card gets the semi-transparent row background, whichever view created the adapter.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_semi_transparent_row));

        // Icon opacity follows the stored answer, so a reused card shows no earlier selection.
        int selectedId = currentItem.SelectedOptionId;
        // Ids outside 1 to 5, such as 0, count as unanswered and leave all five icons at full
        // opacity. For SelectedOptionId 3 the index is 2, so the neutral icon stays at 1 and the
        // other four are set to 0.4.
        boolean answered = selectedId >= 1 && selectedId <= 5;
        int selectedIndex = answered ? selectedId - 1 : -1;
        setIconAlpha(holder.mVerySadIcon, answered && selectedIndex != 0);
        setIconAlpha(holder.mSadIcon, answered && selectedIndex != 1);
        setIconAlpha(holder.mNeutralIcon, answered && selectedIndex != 2);
        setIconAlpha(holder.mHappyIcon, answered && selectedIndex != 3);
        setIconAlpha(holder.mVeryHappyIcon, answered && selectedIndex != 4);
        // Each listener writes a 1-based id to the question at the position captured at bind time.
        // It then passes the matching 0-based index to changeImgView, so id 1 pairs with index 0
        // and so on up to id 5 with index 4.
        holder.mVerySadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                mExampleList.get(position).SelectedOptionId = 1;
                changeImgView(String.valueOf(0),holder);

            }
        });

        holder.mSadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExampleList.get(position).SelectedOptionId = 2;
                changeImgView(String.valueOf(1), holder);

            }
        });
        holder.mNeutralIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mExampleList.get(position).SelectedOptionId = 3;
                changeImgView(String.valueOf(2),holder);


            }
        });
        holder.mHappyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mExampleList.get(position).SelectedOptionId = 4;
                changeImgView(String.valueOf(3),holder);


            }
        });
        holder.mVeryHappyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mExampleList.get(position).SelectedOptionId = 5;
                changeImgView(String.valueOf(4),holder);


            }
        });



    }

    @Override
    public int getItemCount() {
        // A null list yields no cards.
        return mExampleList == null ? 0 : mExampleList.size();
    }


}
