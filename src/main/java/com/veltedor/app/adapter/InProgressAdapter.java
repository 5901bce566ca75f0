/*
 * Supplies a RecyclerView with rows for subscribed programs that are in progress. Each row shows a
 * title, a description, a completion ring and count, an icon, an optional up-next session and an
 * offline download badge. Each holder inflates a row once and binds its views through ButterKnife.
 * onBindViewHolder then refills those views from the list entry at each position. Taps on the row
 * or on the up-next block go to the listener from setOnSessionSelectedListener. That listener must
 * be set before any tap, because the click lambdas call it without checking for null.
 */
package com.veltedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.veltedor.app.R;
import com.veltedor.app.model.SessionDetails;
import com.veltedor.app.model.SubscribedProgramView;
import com.veltedor.app.util.TimeFormatter;
import com.veltedor.app.widget.CircularProgressView;

import java.util.List;

public class InProgressAdapter extends RecyclerView.Adapter<InProgressAdapter.ProgramViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<SubscribedProgramView> mProgramList;
    private OnSessionSelectedListener mOnSessionSelectedListener;
    private ImageLoader mImageLoader;

    public InProgressAdapter(Context context, List<SubscribedProgramView> programList, ImageLoader imageLoader) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mProgramList = programList;
        this.mContext = context;
        this.mImageLoader = imageLoader;
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params be resolved against it.
        View view = mLayoutInflater.inflate(R.layout.in_progress_row_view, parent, false);
        return new ProgramViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProgramViewHolder holder, int position) {

        final SubscribedProgramView program = mProgramList.get(position);

        holder.mTextViewTitle.setText(program.getTitle());
        holder.mTextViewDescription.setText(program.getShortDescription());

        // Casting to float before dividing avoids integer division. For example, 3 of 8 sessions
        // gives 0.375 * 100 = 37.5 rather than 0.
        float completionPercentage = ((float) program.getCompletedSessionCount() / program.getSessionCount()) * 100;
        holder.mCircularProgressView.setProgress(completionPercentage);

        // The format string receives the completed count first, then the total, for example 3 and
        // 8.
        holder.mTextViewProgress.setText(mContext.getString(
                R.string.format_in_progress,
                program.getCompletedSessionCount(),
                program.getSessionCount())
        );

        holder.mNetworkImageView.setImageUrl(program.getIconUrl(), mImageLoader);

        // The lambda captures this row's program. Rebinding a recycled holder replaces the
        // listener with one for the new item.
        holder.mRelativeLayoutProgram.setOnClickListener(v -> mOnSessionSelectedListener.onProgramSelected(program));

        // Both branches set the visibility of the up-next views on every bind. This matters
        // because a recycled holder may still carry the visibility left by a previous program.
        if (program.getNextSessionTitle() != null) {
            holder.mTextViewUpNext.setVisibility(View.VISIBLE);
            holder.mLinearLayoutUpNext.setVisibility(View.VISIBLE);

            holder.mLinearLayoutUpNext.setOnClickListener(v -> mOnSessionSelectedListener.onSessionSelected(program.getSessionDetails()));

            holder.mTextViewSessionTitle.setText(program.getNextSessionTitle());
            // The stored duration is in seconds and is multiplied by 1000 before formatting; for
            // example, 90 seconds is passed as 90000.
            holder.mTextViewDuration.setText(TimeFormatter.formatSecondsToTime(program.getNextSessionDurationInSeconds() * 1000));
        } else {
            holder.mLinearLayoutUpNext.setVisibility(View.GONE);
            holder.mTextViewUpNext.setVisibility(View.GONE);
        }

        // All sessions downloaded shows the complete icon, some downloaded shows the partial icon,
        // and none hides the badge. INVISIBLE still keeps the badge's space in the layout. Because
        // equality is tested first, a program with zero sessions and zero downloads takes the
        // complete branch.
        if (program.getDownloadedSessions() == program.getSessionCount()) {
            holder.mImageViewDownloadStatus.setVisibility(View.VISIBLE);
            holder.mImageViewDownloadStatus.setContentDescription(mContext.getString(R.string.desc_avail_offline));
            holder.mImageViewDownloadStatus.setImageResource(R.drawable.ic_download_complete);
        } else if (program.getDownloadedSessions() > 0) {
            holder.mImageViewDownloadStatus.setVisibility(View.VISIBLE);
            holder.mImageViewDownloadStatus.setContentDescription(mContext.getString(R.string.desc_partially_avail_offline));
            holder.mImageViewDownloadStatus.setImageResource(R.drawable.ic_program_download_incomplete);
        } else {
            holder.mImageViewDownloadStatus.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so RecyclerView never asks onBindViewHolder for a
        // position while the list is null.
        return mProgramList == null ? 0 : mProgramList.size();
    }

    public void setData(List<SubscribedProgramView> programList) {
        mProgramList = programList;
        // The list is kept by reference. notifyDataSetChanged makes RecyclerView rebind every
        // visible row from it.
        notifyDataSetChanged();
    }

    public void setOnSessionSelectedListener(OnSessionSelectedListener onSessionSelectedListener) {
        mOnSessionSelectedListener = onSessionSelectedListener;
    }

    /**
     * Fields are package-visible so the binding class in this package can assign and clear them.
     */
    static class ProgramViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.relativeLayoutProgram)
        RelativeLayout mRelativeLayoutProgram;

        @BindView(R.id.imageViewIcon)
        NetworkImageView mNetworkImageView;

        @BindView(R.id.textViewTitle)
        TextView mTextViewTitle;

        @BindView(R.id.textViewDescription)
        TextView mTextViewDescription;

        @BindView(R.id.circularProgressView)
        CircularProgressView mCircularProgressView;

        @BindView(R.id.textViewProgress)
        TextView mTextViewProgress;

        @BindView(R.id.textViewUpNext)
        TextView mTextViewUpNext;

        @BindView(R.id.textViewSessionTitle)
        TextView mTextViewSessionTitle;

        @BindView(R.id.textViewDuration)
        TextView mTextViewDuration;

        @BindView(R.id.linearLayoutUpNext)
        LinearLayout mLinearLayoutUpNext;

        @BindView(R.id.imageViewDownloadStatus)
        ImageView mImageViewDownloadStatus;

        ProgramViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onSessionSelected receives the up-next session's details when the up-next block is tapped.
     * onProgramSelected receives the whole program when the row is tapped.
     */
    public interface OnSessionSelectedListener {
        void onSessionSelected(SessionDetails details);

        void onProgramSelected(SubscribedProgramView program);
    }
}
