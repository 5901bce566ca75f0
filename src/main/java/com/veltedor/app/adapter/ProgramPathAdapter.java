/*
 * Feeds a sectioned, collapsible list of program sessions, grouping consecutive rows by module id
 * under a module-title header. Rows come from a list of program details, with an optional parallel
 * list of subscribed-session data that is matched to it purely by index and supplies last-played
 * times and favourite ids. Taps on a row or on its favourite button go to a single listener,
 * together with the program item and its subscribed counterpart, if any. When built with a session
 * id other than -1, the adapter also selects that session once through the listener, after
 * subscribed data arrives and a listener is set.
 */
package com.veltedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.veltedor.app.R;
import com.veltedor.app.model.ProgramDetailsView;
import com.veltedor.app.model.SubscribedSessionView;
import com.veltedor.app.util.CollapsibleSectionAdapter;
import com.veltedor.app.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class ProgramPathAdapter extends CollapsibleSectionAdapter<ProgramPathAdapter.HeaderViewHolder,
        ProgramPathAdapter.ViewHolder> {

    private static final String TAG = "ProgramPathAdapter";

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private OnProgramPathSelectionListener mSelectionListener;
    /**
     * Owned copy of the rows; setData replaces its contents rather than the list itself.
     */
    private List<ProgramDetailsView> mData = new ArrayList<>();
    /**
     * Kept by reference, not copied, and indexed in step with mData; null until setSubscribedData
     * is called.
     */
    private List<SubscribedSessionView> mSubscribedData;
    /**
     * Tinted once in the constructor and shared by every row's favourite button.
     */
    private final Drawable mUnfavouriteDrawable;
    private final Drawable mFavouriteDrawable;
    /**
     * True while a redirect to redirectSessionId is still pending; it is reset once the listener
     * has been told.
     */
    private boolean isSessionRedirect;
    private Long redirectSessionId;
    /**
     * Row matching redirectSessionId and its index, found either while binding or by the scan in
     * setSubscribedData.
     */
    private ProgramDetailsView redirectProgram;
    private int redirectProgramPos;


    /**
     * The caller's list is copied, so later changes to it are not seen, and a null list leaves the
     * adapter empty; passing -1 as the session id turns the redirect off.
     */
    public ProgramPathAdapter(Context context, List<ProgramDetailsView> data, long redirectSessionId) {
        mContext = context;

        if (data != null) {
            mData.addAll(data);
        }

        if (redirectSessionId != -1) {
            this.redirectSessionId = redirectSessionId;
            isSessionRedirect = true;
        }
        mLayoutInflater = LayoutInflater.from(mContext);
        notifyDataSetChanged();

        // Both drawables are built after mContext is set, since generateTintedFavouriteIcon reads
        // its resources and theme.
        mUnfavouriteDrawable = generateTintedFavouriteIcon(R.drawable.ic_action_unfavorite);
        mFavouriteDrawable = generateTintedFavouriteIcon(R.drawable.ic_action_favorite);
    }

    @SuppressLint("NewApi")
    private Drawable generateTintedFavouriteIcon(int resId) {
        // mutate() gives this drawable its own state, so the tint below does not change other
        // drawables loaded from the same resource.
        VectorDrawableCompat drawableLarge = (VectorDrawableCompat) VectorDrawableCompat.create(mContext.getResources(), resId, mContext.getTheme()).mutate();
        drawableLarge.setTint(ResourcesCompat.getColor(mContext.getResources(), R.color.bg_session_favorite, mContext.getTheme()));
        return drawableLarge;
    }

    @Override
    protected boolean isInNewSection(int position) {
        // A section begins at the first row or wherever the module id differs from the previous
        // row; for module ids 5, 5, 7, new sections start at positions 0 and 2.
        return (position == 0) || (mData.get(position-1).getModuleId() != mData.get(position).getModuleId());
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int dataType) {
        View view = mLayoutInflater.inflate(R.layout.session_row_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = mLayoutInflater.inflate(R.layout.path_module_header_row, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int headerPosition) {
        // The header text is the module title of the data row at headerPosition.
        String title = mData.get(headerPosition).getModuleTitle();
        viewHolder.mTextViewTitle.setText(title);
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder viewHolder, int dataPosition) {
        final ProgramDetailsView item = mData.get(dataPosition);

        // The listener captures dataPosition at bind time, so a tap reports the row as it was when
        // bound.
        viewHolder.mLinearLayoutRow.setOnClickListener(view -> ProgramPathAdapter.this.notifyOnSelected(dataPosition));

        viewHolder.mTextViewTitle.setText(item.getSessionTitle());
        viewHolder.mTextViewProgramTitle.setText(mContext.getString(R.string.format_program_path, item.getTitle(), item.getModuleTitle()));
        viewHolder.mTextViewDescription.setText(item.getSessionDescription());
        // The duration is stored in seconds and multiplied by 1000 before formatting, so 90
        // becomes 90000.
        viewHolder.mTextViewDuration.setText(TimeFormatter.formatSecondsToTime(item.getSessionDurationSeconds() * 1000));
        viewHolder.mImageViewMeditationType.setImageResource(getSmallDrawableResIdForSessionType(item.getSessionType()));
        // Unknown session types yield -1, which becomes an empty label instead of a string lookup.
        int typeResId = getStringResIdForSessionType(item.getSessionType());
        viewHolder.mTextViewMeditationType.setText(typeResId == -1 ? "" : mContext.getText(typeResId));
        viewHolder.mTextViewOfflineStatus.setText(Formatter.formatFileSize(mContext, item.getSessionSize()));

        // Defaults of 0 mean no last-played date and not a favourite, which is what a row shows
        // when subscribed data is absent or shorter than mData.
        long mLastPlayed = 0;
        long mFavouriteId = 0;

        if (mSubscribedData != null) {
            // Subscribed entries are matched to rows by index only; a missing entry is logged and
            // the row keeps the defaults.
            if (dataPosition >= 0 && dataPosition < mSubscribedData.size()) {
                mLastPlayed = mSubscribedData.get(dataPosition).getSessionLastPlayed();
                mFavouriteId = mSubscribedData.get(dataPosition).getFavoriteId();
            }
            else {
                Crashlytics.log(Log.ERROR, TAG, "mSubscribedData.get(position) -> IndexOutOfBoundsException");
            }
        }

        // set status
        if (item.getOfflineStatus() == 1) {
            viewHolder.mImageViewOfflineStatus.setImageResource(R.drawable.ic_session_download_queued);
        }
        else if (item.getOfflineStatus() == 3) {
            viewHolder.mImageViewOfflineStatus.setImageResource(R.drawable.ic_download_complete);
        }
        else if (item.getOfflineStatus() == -1) {
            viewHolder.mImageViewOfflineStatus.setImageResource(R.drawable.ic_session_download_error);
        }
        else {
            viewHolder.mImageViewOfflineStatus.setImageResource(R.drawable.ic_download_available);
        }

        // Both branches set visibility because a recycled row may still carry the state of an
        // earlier item.
        if (mLastPlayed > 0) {
            viewHolder.mTextViewLastPlayed.setVisibility(View.VISIBLE);
            viewHolder.mImageViewDateLastPlayed.setVisibility(View.VISIBLE);

            viewHolder.mTextViewLastPlayed.setText(TimeFormatter.formatToRelativeTime(mContext, mLastPlayed));
        }
        else {
            viewHolder.mTextViewLastPlayed.setVisibility(View.GONE);
            viewHolder.mImageViewDateLastPlayed.setVisibility(View.GONE);
        }

        // The favourite button is only shown when subscribed data is present
        if (mSubscribedData != null && mSubscribedData.size() > 0) {

            viewHolder.mImageButtonFavorite.setVisibility(View.VISIBLE);

            // A favourite id of 0 means not favourited, so the button offers to add it (true);
            // otherwise it offers to remove it (false).
            if (mFavouriteId == 0) {
                viewHolder.mImageButtonFavorite.setImageDrawable(mUnfavouriteDrawable);
                viewHolder.mImageButtonFavorite.setContentDescription(mContext.getString(R.string.desc_favorite_session));
                viewHolder.mImageButtonFavorite.setOnClickListener(v ->
                        ProgramPathAdapter.this.notifyOnFavoriteChange(dataPosition, true));
            } else {
                viewHolder.mImageButtonFavorite.setImageDrawable(mFavouriteDrawable);
                viewHolder.mImageButtonFavorite.setContentDescription(mContext.getString(R.string.desc_unfavorite_session));
                viewHolder.mImageButtonFavorite.setOnClickListener(v ->
                        ProgramPathAdapter.this.notifyOnFavoriteChange(dataPosition, false));
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift.
            viewHolder.mImageButtonFavorite.setVisibility(View.INVISIBLE);
        }

        // Binding the target row records it, so setSubscribedData can redirect without scanning
        // mData.
        if (isSessionRedirect && redirectSessionId == item.getSessionId()) {
            redirectProgram = item;
            redirectProgramPos = dataPosition;
        }

    }

    /**
     * Pairs the tapped row with the subscribed entry at the same index, or with null when that
     * list is missing or too short; nothing happens without a listener.
     */
    private void notifyOnSelected(int position) {
        if (mSelectionListener != null) {
            ProgramDetailsView item = mData.get(position);

            SubscribedSessionView subscribedItem = mSubscribedData == null || position >= mSubscribedData.size()
                    ? null : mSubscribedData.get(position);

            mSelectionListener.onSessionSelected(item, subscribedItem);
        }
    }

    /**
     * Uses the same lookup as notifyOnSelected; isFavourite carries the requested new state, not
     * the current one.
     */
    private void notifyOnFavoriteChange(int position, boolean isFavourite) {
        if (mSelectionListener != null) {
            ProgramDetailsView item = mData.get(position);
            SubscribedSessionView subscribedItem = mSubscribedData == null || position >= mSubscribedData.size()
                    ? null : mSubscribedData.get(position);
            mSelectionListener.onSessionFavoriteChange(item, subscribedItem, isFavourite);
        }
    }

    public void setProgramPathSelectionListener(OnProgramPathSelectionListener listener) {
        mSelectionListener = listener;
    }

    @Override
    public int getDataSetCount() {
        return mData.size();
    }

    @Override
    public int getDataSetItemViewType(int position) {
        // Every row uses the same single view type.
        return 0;
    }

    @Override
    public PathDataItem getDataSetItem(int position) {
        // Builds a fresh pair on each call; subscribed data is attached only when both lists have
        // the same size.
        PathDataItem item = new PathDataItem();

        if (mSubscribedData != null && mSubscribedData.size() == mData.size()) {
            // With equal sizes, each pair must share module id and session id, otherwise the lists
            // are out of order and an exception is thrown; with unequal sizes no check is made and
            // the subscribed view stays null.
            if (mSubscribedData.get(position).getModuleId() != mData.get(position).getModuleId() ||
                    mSubscribedData.get(position).getId() != mData.get(position).getSessionId()) {
                throw new IllegalStateException("Subscribed data set must match base data set in size and order");
            }
            item.mSubscribedSessionView = mSubscribedData.get(position);
        }
        item.mProgramDetailsView = mData.get(position);

        return item;
    }

    /**
     * data must not be null, since its size is read first; its contents are copied into mData and
     * the headers are then recomputed.
     */
    public void setData(List<ProgramDetailsView> data) {

        if (data.size() > 0) {
            Crashlytics.log("Setting data with count (" + data.size() + ") - session = " + data.get(0).getSessionTitle());
        }

        mData.clear();
        mData.addAll(data);
        notifyUpdateHeaders();
    }

    public void setSubscribedData(List<SubscribedSessionView> subscribedData) {

        if (subscribedData != null && subscribedData.size() > 0) {
            Crashlytics.log("Setting SubscribedData with count (" + subscribedData.size() + ")");
        }
        // Stored before the redirect check so the subscribed item picked below comes from the new
        // list.
        mSubscribedData = subscribedData;

        // The target row may not have been bound yet, so it is also looked up in mData.
        if (isSessionRedirect && redirectProgram == null) {
            // Scans for the first row whose session id matches; if none matches, the redirect
            // stays pending for a later call.
            for (int i = 0; i < mData.size(); i++) {
                if (redirectSessionId == mData.get(i).getSessionId()) {
                    redirectProgram = mData.get(i);
                    redirectProgramPos = i;
                    break;
                }
            }
        }

        // The redirect fires once, on the first subscribed-data update after the target row has
        // been found and a listener set, using the program and position found for it.
        if (isSessionRedirect && redirectProgram != null && mSelectionListener != null) {

            // Uses the same index pairing as notifyOnSelected, so a subscribed list that does not
            // reach redirectProgramPos yields null.
            SubscribedSessionView subscribedItem = mSubscribedData == null || redirectProgramPos >= mSubscribedData.size()
                    ? null : mSubscribedData.get(redirectProgramPos);
            mSelectionListener.onSessionSelected(redirectProgram, subscribedItem);
            // Cleared only after delivery, so a call made before a listener is set leaves the
            // redirect pending.
            isSessionRedirect = false;
        }

        notifyUpdateHeaders();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewTitle) TextView mTextViewTitle;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linearLayoutRow) LinearLayout mLinearLayoutRow;
        @BindView(R.id.textViewTitle) TextView mTextViewTitle;
        @BindView(R.id.textViewProgramTitle) TextView mTextViewProgramTitle;
        @BindView(R.id.textViewDescription) TextView mTextViewDescription;
        @BindView(R.id.textViewDuration) TextView mTextViewDuration;
        @BindView(R.id.imageButtonFavorite) ImageButton mImageButtonFavorite;
        @BindView(R.id.textViewLastPlayed) TextView mTextViewLastPlayed;
        @BindView(R.id.imageViewDateLastPlayed) ImageView mImageViewDateLastPlayed;
        @BindView(R.id.imageViewMeditationType) ImageView mImageViewMeditationType;
        @BindView(R.id.textViewMeditationType) TextView mTextViewMeditationType;
        @BindView(R.id.imageViewOfflineStatus) ImageView mImageViewOfflineStatus;
        @BindView(R.id.textViewOfflineStatus) TextView mTextViewOfflineStatus;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Pair returned by getDataSetItem, which is the only place its fields are set.
     */
    public static class PathDataItem {
        private ProgramDetailsView mProgramDetailsView;
        private SubscribedSessionView mSubscribedSessionView;

        @Nullable
        public SubscribedSessionView getSubscribedSessionView() {
            return mSubscribedSessionView;
        }

        @NonNull
        public ProgramDetailsView getProgramDetailsView() {
            return mProgramDetailsView;
        }
    }

    @DrawableRes
    public int getSmallDrawableResIdForSessionType(long sessionType) {
        if (sessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_MEDITATION) {
            return R.drawable.ic_meditation_session_small;
        }
        else if (sessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_ACTIVITY) {
            return R.drawable.ic_activity_session_small;
        }
        else if (sessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_LESSON) {
            return R.drawable.ic_lesson_session_small;
        }
        else {
            return -1;
        }
    }

    @StringRes
    public int getStringResIdForSessionType(long sessionType) {

        if (sessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_MEDITATION) {
            return R.string.label_session_type_meditation;
        }
        else if (sessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_ACTIVITY) {
            return R.string.label_session_type_activity;
        }
        else if (sessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_LESSON) {
            return R.string.label_session_type_lesson;
        }
        else {
            return -1;
        }
    }

    /**
     * Receives row taps and favourite toggles; subscribedView may be null whenever no subscribed
     * entry exists at that index.
     */
    public interface OnProgramPathSelectionListener {
        void onSessionSelected(ProgramDetailsView pathView, SubscribedSessionView subscribedView);
        void onSessionFavoriteChange(ProgramDetailsView pathView, SubscribedSessionView subscribedView, boolean isFavourite);
    }
}
