/*
 * Shows subscribed sessions in a RecyclerView, with one inflated session_row_view row per item.
 * The constructor builds two tinted favourite icons once, and every row shares them.
 * onBindViewHolder fills a recycled holder from the session at its position, and each branch sets
 * its views both ways so nothing carries over from the row the holder showed before. Row taps and
 * favourite taps go out through one optional listener. setData swaps the backing list and redraws
 * all rows.
 */
package com.veltedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedor.app.R;
import com.veltedor.app.model.SubscribedSessionView;
import com.veltedor.app.util.TimeFormatter;

import java.util.List;

public class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.SessionViewHolder> {

    private final LayoutInflater mLayoutInflater;
    /**
     * The caller's list itself is kept, not a copy, so outside changes appear only after a notify
     * call.
     */
    private List<SubscribedSessionView> mSessionList;
    private final Context mContext;

    /**
     * These two drawables are created once and set on every row, so changing one changes them all.
     */
    private Drawable mUnfavouriteDrawable;
    private Drawable mFavouriteDrawable;
    private OnSessionFavoriteChangeListener mFavoriteChangeListener;

    public SessionAdapter(Context context, List<SubscribedSessionView> sessionList) {
        mLayoutInflater = LayoutInflater.from(context);
        mSessionList = sessionList;
        mContext = context;

        // This must run after mContext is assigned above, because generateTintedFavouriteIcon
        // reads the context's resources and theme.
        mUnfavouriteDrawable = generateTintedFavouriteIcon(R.drawable.ic_action_unfavorite);
        mFavouriteDrawable = generateTintedFavouriteIcon(R.drawable.ic_action_favorite);

    }

    @SuppressLint("NewApi")
    private Drawable generateTintedFavouriteIcon(final int drawableResId) {
        // mutate() gives this drawable its own state, so the tint below does not spread to other
        // drawables loaded from the same resource.
        VectorDrawableCompat icon = (VectorDrawableCompat)VectorDrawableCompat
                .create(mContext.getResources(),
                drawableResId,
                mContext.getTheme()).mutate();

            icon.setTint(ResourcesCompat.getColor(mContext.getResources(),
                    R.color.bg_session_favorite, mContext.getTheme()));

        return icon;
    }

    @Override
    public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.session_row_view, parent, false);
        return new SessionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SessionViewHolder holder, int position) {
        // The session is captured by the click lambdas below, so a tap reports the item bound here
        // even after the list changes.
        final SubscribedSessionView session = mSessionList.get(position);

        holder.mLinearLayoutRow.setOnClickListener(v -> notifyOnSelected(session));

        holder.mTextViewTitle.setText(session.getTitle());
        holder.mTextViewProgramTitle.setText(mContext.getString(R.string.format_program_path, session.getProgramTitle(), session.getModuleTitle()));
        holder.mTextViewDescription.setText(session.getDescription());
        holder.mTextViewDuration.setText(session.getFormattedDuration());
        holder.mImageViewMeditationType.setImageResource(getSmallDrawableResIdForSessionType(session.getSessionType()));
        final int sessionTypeResId = getStringResIdForSessionType(session.getSessionType());
        // An unknown type yields -1, and the label is then left empty instead of looking up an
        // invalid resource.
        holder.mTextViewMeditationType.setText(sessionTypeResId != -1 ? mContext.getString(sessionTypeResId) : "");
        // The size is formatted as a human-readable byte count with units, following the context's
        // locale.
        holder.mTextViewOfflineStatus.setText(Formatter.formatFileSize(mContext, session.getSize()));
        // Offline status picks the icon and its spoken description together: 1 queued, 3 complete,
        // -1 error, and any other value download-available.
        if (session.getOfflineStatus() == 1) {
            holder.mImageViewOfflineStatus.setImageResource(R.drawable.ic_session_download_queued);
            holder.mImageViewOfflineStatus.setContentDescription(mContext.getString(R.string.desc_queued_for_download));
        } else if (session.getOfflineStatus() == 3) {
            holder.mImageViewOfflineStatus.setImageResource(R.drawable.ic_download_complete);
            holder.mImageViewOfflineStatus.setContentDescription(mContext.getString(R.string.desc_avail_offline));
        } else if (session.getOfflineStatus() == -1) {
            holder.mImageViewOfflineStatus.setImageResource(R.drawable.ic_session_download_error);
            holder.mImageViewOfflineStatus.setContentDescription(mContext.getString(R.string.desc_download_error));
        } else {
            holder.mImageViewOfflineStatus.setImageResource(R.drawable.ic_download_available);
            holder.mImageViewOfflineStatus.setContentDescription(mContext.getString(R.string.desc_download_available));
        }

        // A favorite id of 0 marks the session as not a favorite, so a tap asks to favorite it
        // (true); otherwise a tap asks to unfavorite it (false).
        if (session.getFavoriteId() == 0) {
            tintFavoriteIcon();
            holder.mImageButtonFavorite.setImageDrawable(mUnfavouriteDrawable);
            holder.mImageButtonFavorite.setContentDescription(mContext.getString(R.string.desc_favorite_session));
            holder.mImageButtonFavorite.setOnClickListener(v -> notifyOnCheckChanged(session, true));
        } else {
            holder.mImageButtonFavorite.setImageDrawable(mFavouriteDrawable);
            holder.mImageButtonFavorite.setContentDescription(mContext.getString(R.string.desc_unfavorite_session));
            holder.mImageButtonFavorite.setOnClickListener(v -> notifyOnCheckChanged(session, false));
        }

        final long sessionLastPlayed = session.getSessionLastPlayed();
        // Only a positive timestamp counts as played. INVISIBLE hides the date but keeps its
        // space, so the row layout does not shift between played and unplayed sessions.
        if (sessionLastPlayed > 0) {
            holder.mTextViewLastPlayed.setVisibility(View.VISIBLE);
            holder.mImageViewDateLastPlayed.setVisibility(View.VISIBLE);

            holder.mTextViewLastPlayed.setText(TimeFormatter.formatToRelativeTime(mContext, sessionLastPlayed));
        } else {
            holder.mTextViewLastPlayed.setVisibility(View.INVISIBLE);
            holder.mImageViewDateLastPlayed.setVisibility(View.INVISIBLE);
        }

    }

    // No-op; the favourite icons are tinted once in the constructor.
    private void tintFavoriteIcon(){
    }

    /**
     * Both notify methods do nothing when no listener is set, so taps before
     * setSessionFavoriteChangeListener are dropped.
     */
    private void notifyOnSelected(SubscribedSessionView session) {
        if (mFavoriteChangeListener != null) {
            mFavoriteChangeListener.onSessionSelected(session);
        }
    }

    private void notifyOnCheckChanged(SubscribedSessionView session, boolean isFavorite){
        if (mFavoriteChangeListener != null){
            mFavoriteChangeListener.onSessionFavoriteChange(session, isFavorite);
        }
    }

    public void setSessionFavoriteChangeListener(OnSessionFavoriteChangeListener favoriteChangeListener)
    {
        this.mFavoriteChangeListener = favoriteChangeListener;
    }

    @Override
    public int getItemCount() {
        return mSessionList.size();
    }

    /**
     * Replaces the list wholesale and rebinds every row, with no per-item change animation.
     */
    public void setData(List<SubscribedSessionView> sessionList) {

        mSessionList = sessionList;
        notifyDataSetChanged();

    }

    /**
     * Maps a session type constant to its small icon; any other type returns -1.
     */
    @DrawableRes
    public int getSmallDrawableResIdForSessionType(long sessionType) {

        if (sessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_MEDITATION) {
            return R.drawable.ic_meditation_session_small;
        } else if (sessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_ACTIVITY) {
            return R.drawable.ic_activity_session_small;
        } else if (sessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_LESSON) {
            return R.drawable.ic_lesson_session_small;
        }

        return -1;
    }

    /**
     * Same mapping as the drawable lookup but for the type label; -1 for an unrecognised type,
     * which onBindViewHolder turns into empty text.
     */
    @StringRes
    public int getStringResIdForSessionType(long sessionType) {

        if (sessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_MEDITATION) {
            return R.string.label_session_type_meditation;
        } else if (sessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_ACTIVITY) {
            return R.string.label_session_type_activity;
        } else if (sessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_LESSON) {
            return R.string.label_session_type_lesson;
        }

        return -1;
    }

    /**
     * Holds one row's views so binding does not search the view tree again on every scroll.
     */
    static class SessionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linearLayoutRow) LinearLayout mLinearLayoutRow;
        @BindView(R.id.textViewTitle) TextView mTextViewTitle;
        @BindView(R.id.textViewProgramTitle) TextView mTextViewProgramTitle;
        @BindView(R.id.textViewDescription) TextView mTextViewDescription;
        @BindView(R.id.textViewDuration) TextView mTextViewDuration;
        @BindView(R.id.imageButtonFavorite) ImageButton mImageButtonFavorite;
        @BindView(R.id.imageViewDateLastPlayed) ImageView mImageViewDateLastPlayed;
        @BindView(R.id.textViewLastPlayed) TextView mTextViewLastPlayed;
        @BindView(R.id.imageViewMeditationType) ImageView mImageViewMeditationType;
        @BindView(R.id.textViewMeditationType) TextView mTextViewMeditationType;
        @BindView(R.id.imageViewOfflineStatus) ImageView mImageViewOfflineStatus;
        @BindView(R.id.textViewOfflineStatus) TextView mTextViewOfflineStatus;


        public SessionViewHolder(View view) {

            super(view);

            // ButterKnife fills the annotated fields from this row's view at holder creation, so a
            // missing id fails here rather than later during binding.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives row taps (onSessionSelected) and favourite toggles; isFavorite is the requested new
     * state, not the current one.
     */
    public interface OnSessionFavoriteChangeListener {
        void onSessionFavoriteChange(SubscribedSessionView session, boolean isFavorite);
        void onSessionSelected(SubscribedSessionView sessionId);
    }

}
