/*
 * Lists catalogue programs in a RecyclerView. Each row shows a title, a description, module and
 * session counts, an icon and a download badge. onCreateViewHolder inflates the single row layout,
 * and ProgramViewHolder binds its views. onBindViewHolder refills them from the current list entry
 * and routes row taps through onProgramSelected to an optional listener. setData replaces the list
 * and refreshes all rows.
 */
package com.veltedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.veltedor.app.R;
import com.veltedor.app.model.ProgramFilterView;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.util.MergeableAdapter;

import java.util.List;
import java.util.Locale;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ProgramViewHolder> implements MergeableAdapter {
    private final LayoutInflater mLayoutInflater;

    private List<ProgramFilterView> mProgramList;
    private OnProgramClickedListener mOnProgramClickedListener;
    private SelectedMember mSelectedMember;
    private ImageLoader mImageLoader;

    public ProgramAdapter(Context context, List<ProgramFilterView> programList, ImageLoader imageLoader) {
        mLayoutInflater = LayoutInflater.from(context);
        mProgramList = programList;
        mSelectedMember = SelectedMember.getInstance();
        mImageLoader = imageLoader;
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.program_row_view, parent, false);
        return new ProgramViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProgramViewHolder holder, int position) {
        final ProgramFilterView program = mProgramList.get(position);
        // The tap goes through onProgramSelected, which ignores it if no listener has been set.
        holder.mRelativeLayoutRow.setOnClickListener((v) -> onProgramSelected(program));

        holder.mTextViewTitle.setText(program.getTitle());
        holder.mTextViewDescription.setText(program.getShortDescription());
        // Counts are formatted with the default locale, so the digits follow that locale's
        // numbering instead of always being ASCII.
        holder.mTextViewModuleCount.setText(String.format(Locale.getDefault(), "%d", program.getModuleCount()));
        holder.mTextViewSessionCount.setText(String.format(Locale.getDefault(), "%d", program.getSessionCount()));
        holder.mNetworkImageView.setImageUrl(program.getIconUrl(), mImageLoader);

        // This uses the same three-way badge as the in-progress list, without setting a content
        // description: all sessions downloaded, some downloaded, or none. INVISIBLE keeps the
        // badge's space in the layout. Zero sessions with zero downloads takes the complete
        // branch.
        if (program.getDownloadedSessions() == program.getSessionCount()) {
            holder.mImageViewDownloadStatus.setVisibility(View.VISIBLE);
            holder.mImageViewDownloadStatus.setImageResource(R.drawable.ic_download_complete);
        } else if (program.getDownloadedSessions() > 0) {
            holder.mImageViewDownloadStatus.setVisibility(View.VISIBLE);
            holder.mImageViewDownloadStatus.setImageResource(R.drawable.ic_program_download_incomplete);
        } else {
            holder.mImageViewDownloadStatus.setVisibility(View.INVISIBLE);
        }
    }

    private void onProgramSelected(ProgramFilterView program) {
        if (mOnProgramClickedListener != null) {
            mOnProgramClickedListener.onProgramClicked(program);
        }
    }

    @Override
    public int getItemCount() {
        // Unlike InProgressAdapter, this has no null check, so any list passed to the constructor
        // or to setData must not be null.
        return mProgramList.size();
    }

    public void setData(List<ProgramFilterView> programList) {
        // The list is kept by reference, and notifyDataSetChanged makes every visible row rebind
        // from it.
        mProgramList = programList;
        mSelectedMember = SelectedMember.getInstance();
        notifyDataSetChanged();
    }

    public void setOnProgramClickedListener(OnProgramClickedListener listener) {
        mOnProgramClickedListener = listener;
    }

    @Override
    public int getMaxUsedViewTypes() {
        // Matches the single row layout, since onCreateViewHolder ignores viewType.
        return 1;
    }

    /**
     * ButterKnife binds the views in the constructor. The fields stay package-visible so the
     * binding class can assign them.
     */
    static class ProgramViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.relativeLayoutRow)
        RelativeLayout mRelativeLayoutRow;

        @BindView(R.id.textViewTitle)
        TextView mTextViewTitle;

        @BindView(R.id.textViewDescription)
        TextView mTextViewDescription;

        @BindView(R.id.textViewModuleCount)
        TextView mTextViewModuleCount;

        @BindView(R.id.textViewSessionCount)
        TextView mTextViewSessionCount;

        @BindView(R.id.imageViewIcon)
        NetworkImageView mNetworkImageView;

        @BindView(R.id.imageViewDownloadStatus)
        ImageView mImageViewDownloadStatus;

        ProgramViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with the program from the tapped row.
     */
    public interface OnProgramClickedListener {
        void onProgramClicked(ProgramFilterView program);
    }
}
