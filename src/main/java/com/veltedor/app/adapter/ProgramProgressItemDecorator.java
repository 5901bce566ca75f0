/*
 * Draws a progress path beside the rows of a list whose adapter is a MergeAdapter, touching only
 * rows that come from a ProgramPathAdapter and hold a PathDataItem. getItemOffsets reserves a left
 * gutter for every such row and extra top space above the up-next row. onDraw paints a background
 * behind those rows, and onDrawOver then draws, on top of the children, the up-next header, the
 * line segments joining rows and a circle marker for each row. All three read the session and
 * module pair stored by setUpNextSession, which stays 0 and 0 until that method is called. Any
 * other adapter type makes the MergeAdapter casts throw ClassCastException.
 */
package com.veltedor.app.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.veltedor.app.R;
import com.veltedor.app.util.MergeAdapter;

/**
 * Stateful decoration: one Paint and one inflated header view are reused for every row and every
 * frame, so each drawing block sets colour, alpha and style again before it draws.
 */
public class ProgramProgressItemDecorator extends RecyclerView.ItemDecoration {
    private final Drawable mPlayIcon;
    private final Drawable mTickIcon;
    private final Paint mPaint;
    /**
     * Width of the whole left gutter in pixels; its midpoint is the x position of every path line.
     */
    private final int mTotalPathSpace;
    private final int mPathPadding;
    private final int mPathIconSize;
    private final int mDrawablePaddingTop;
    /**
     * Left inset given to each path row, which is the gutter width minus the icon padding.
     */
    private final int mLeftOffset;
    private final int mActiveProgressColor;
    private final int mInActiveProgressColor;
    private final int mRowBackgroundColor;
    /**
     * Header that is never attached to the hierarchy; it is measured in getItemOffsets and drawn
     * by hand in onDrawOver above the up-next row.
     */
    private final View mHeaderLayout;

    /**
     * Together with mUpNextModuleId this marks the up-next row; a row matches only when both its
     * session id and its module id are equal to these values.
     */
    private long mUpNextSessionId;
    private long mUpNextModuleId;

    public ProgramProgressItemDecorator(Context context, RecyclerView recyclerView) {
        mTotalPathSpace =
                context.getResources().getDimensionPixelSize(R.dimen.padding_path_total);
        mPathPadding = context.getResources().getDimensionPixelSize(R.dimen.padding_path);
        mPathIconSize = context.getResources().getDimensionPixelSize(R.dimen.path_icon_size);
        mDrawablePaddingTop = context.getResources()
                .getDimensionPixelSize(R.dimen.path_icon_top_padding);
        // For example, a 48 px gutter and 8 px padding give a 40 px left inset.
        mLeftOffset = mTotalPathSpace - mPathPadding;

        mPlayIcon = VectorDrawableCompat.create(context.getResources(),
                R.drawable.ic_play_small, null);
        mTickIcon = VectorDrawableCompat.create(context.getResources(),
                R.drawable.ic_tick, null);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mActiveProgressColor = ResourcesCompat.getColor(context.getResources(),
                R.color.progress_indicator, null);
        mInActiveProgressColor = ResourcesCompat.getColor(context.getResources(),
                R.color.inactive_progress_indicator, null);
        mRowBackgroundColor = ResourcesCompat.getColor(context.getResources(),
                R.color.bg_white_row, null);

        // The stroke width sets the thickness of the lines and circle outlines, and it also insets
        // the play and tick icon bounds inside their circles.
        mPaint.setStrokeWidth(
                context.getResources().getDimensionPixelSize(R.dimen.path_width)
        );

        // The RecyclerView is passed only to supply layout params; attachToRoot is false, so the
        // view is drawn manually and never added as a child.
        mHeaderLayout = LayoutInflater.from(context).inflate(R.layout.up_next_header_row,
                recyclerView, false);
    }

    /**
     * Nothing here invalidates the list, so a new pair changes offsets and drawing only on the
     * next layout and draw pass.
     */
    public void setUpNextSession(long sessionId, long moduleId) {
        mUpNextSessionId = sessionId;
        mUpNextModuleId = moduleId;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        MergeAdapter mergeAdapter = (MergeAdapter) parent.getAdapter();

        // The header is measured again on every call so that its height follows the current parent
        // size; AT_MOST lets it wrap its content up to the parent bounds.
        mHeaderLayout.measure(
                View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.AT_MOST)
        );

        // Rows from other adapters, and rows of this adapter that are not PathDataItem, are
        // skipped, so their outRect keeps its incoming values.
        if (mergeAdapter.getAdapterForPosition(position) instanceof ProgramPathAdapter) {
            ProgramPathAdapter programPathAdapter = (ProgramPathAdapter) mergeAdapter
                    .getAdapterForPosition(position);

            int adjustedPosition = mergeAdapter.getDirectAdapterPosition(position);

            if (programPathAdapter.getItem(adjustedPosition) instanceof ProgramPathAdapter.PathDataItem) {
                ProgramPathAdapter.PathDataItem dataItem =
                        (ProgramPathAdapter.PathDataItem) programPathAdapter.getItem(adjustedPosition);

                if ((dataItem.getProgramDetailsView().getSessionId() == mUpNextSessionId) &&
                        (dataItem.getProgramDetailsView().getModuleId() == mUpNextModuleId)) {
                    // The top inset equal to the header height leaves a gap, and onDrawOver paints
                    // the header into it.
                    outRect.set(mLeftOffset, mHeaderLayout.getMeasuredHeight(), 0, 0);
                } else {
                    outRect.set(mLeftOffset, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        MergeAdapter mergeAdapter = (MergeAdapter) parent.getAdapter();

        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            // The background is filled only for PathDataItem rows, since only they are shifted
            // right to leave the gutter.
            if (mergeAdapter.getAdapterForPosition(position) instanceof ProgramPathAdapter) {
                if (((ProgramPathAdapter) mergeAdapter.getAdapterForPosition(position))
                        .getItem(mergeAdapter.getDirectAdapterPosition(position)) instanceof ProgramPathAdapter.PathDataItem) {
                    mPaint.setColor(mRowBackgroundColor);
                    mPaint.setStyle(Paint.Style.FILL);

                    // The rectangle starts at the parent's left padding, so it also covers the
                    // gutter. translationY is added so the fill follows a row while it animates.
                    c.drawRect(parent.getPaddingLeft(), Math.round(child.getTop() + child.getTranslationY()),
                            child.getRight(), Math.round(child.getBottom() + child.getTranslationY()), mPaint);
                }
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        MergeAdapter mergeAdapter = (MergeAdapter) parent.getAdapter();


        final int childCount = parent.getChildCount();

        // Carries across loop iterations in child index order: once a row is unplayed or is the
        // up-next row, later rows in this pass no longer treat their neighbours as completed.
        boolean isUpNextFound = false;

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            if (mergeAdapter.getAdapterForPosition(position) instanceof ProgramPathAdapter) {
                ProgramPathAdapter programPathAdapter = (ProgramPathAdapter) mergeAdapter
                        .getAdapterForPosition(position);

                int adjustedPosition = mergeAdapter.getDirectAdapterPosition(position);

                if (programPathAdapter.getItem(adjustedPosition) instanceof ProgramPathAdapter.PathDataItem) {
                    ProgramPathAdapter.PathDataItem dataItem =
                            (ProgramPathAdapter.PathDataItem) programPathAdapter.getItem(adjustedPosition);

                    // The casts assume getPreviousDataSetItem and getNextDataSetItem return a
                    // PathDataItem or null; null is handled below.
                    ProgramPathAdapter.PathDataItem previousItem =
                            (ProgramPathAdapter.PathDataItem) programPathAdapter.getPreviousDataSetItem(adjustedPosition);

                    ProgramPathAdapter.PathDataItem nextItem =
                            (ProgramPathAdapter.PathDataItem) programPathAdapter.getNextDataSetItem(adjustedPosition);

                    boolean isPreviousCompleted = false, isNextCompleted = false;

                    // The segment above this row is active only when the previous item has been
                    // played (last played above 0) and no unplayed or up-next row has come before
                    // it in this pass.
                    if (previousItem != null) {
                        if ((previousItem.getSubscribedSessionView() != null) &&
                                (previousItem.getSubscribedSessionView().getSessionLastPlayed() > 0) &&
                                !isUpNextFound) {
                            isPreviousCompleted = true;
                        }
                    }

                    if (nextItem != null) {
                        boolean isNextSessionCompleted = false;

                        if (!isUpNextFound) {
                            // Because && binds tighter than ||, this reads as (next is subscribed
                            // and played) or (next is the up-next row).
                            if ((nextItem.getSubscribedSessionView() != null) &&
                                    (nextItem.getSubscribedSessionView().getSessionLastPlayed() > 0) ||
                                    (nextItem.getProgramDetailsView().getSessionId() == mUpNextSessionId) &&
                                            nextItem.getProgramDetailsView().getModuleId() == mUpNextModuleId) {
                                isNextSessionCompleted = true;
                            }
                        }

                        // The segment below is active only when the next row is played or up-next
                        // and this row is itself played and not up-next. For example, a played row
                        // followed by the up-next row draws an active line into the up-next
                        // marker.
                        if (isNextSessionCompleted) {
                            boolean isLastCompleted = false;

                            if ((dataItem.getProgramDetailsView().getSessionId() == mUpNextSessionId) &&
                                    (dataItem.getProgramDetailsView().getModuleId() == mUpNextModuleId)) {
                                isLastCompleted = false;
                            } else if (dataItem.getSubscribedSessionView() != null) {
                                if (dataItem.getSubscribedSessionView().getSessionLastPlayed() > 0) {
                                    isLastCompleted = true;
                                }
                            }

                            isNextCompleted = isLastCompleted;

                        }
                    }

                    // Because && binds tighter than ||, this reads as (subscribed and never
                    // played) or (up-next row). The flag is set only after the neighbours are
                    // judged, so it changes later rows and not this one.
                    if ((dataItem.getSubscribedSessionView() != null) &&
                            (dataItem.getSubscribedSessionView().getSessionLastPlayed() == 0) ||
                            ((dataItem.getProgramDetailsView().getSessionId() == mUpNextSessionId) &&
                                    dataItem.getProgramDetailsView().getModuleId() == mUpNextModuleId)) {
                        // set up next flag
                        isUpNextFound = true;
                    }

                    // Stays 0 for ordinary rows; for the up-next row it becomes the negative
                    // header height, so its active top segment also runs up through the header.
                    int upNextOffset = 0;

                    if ((dataItem.getProgramDetailsView().getSessionId() == mUpNextSessionId) &&
                            (dataItem.getProgramDetailsView().getModuleId() == mUpNextModuleId)) {

                        upNextOffset = -mHeaderLayout.getMeasuredHeight();

                        c.save();
                        // Moves the origin to the header's top edge, which is the row top plus
                        // translation minus the header height; the header is then laid out at y 0
                        // and drawn there.
                        c.translate(0, (child.getTop() + child.getTranslationY() + upNextOffset));

                        // Copying the row's alpha makes the header fade together with its row.
                        mHeaderLayout.setAlpha(child.getAlpha());
                        mHeaderLayout.layout(parent.getLeft(), 0, parent.getRight(), mHeaderLayout.getMeasuredHeight());

                        mHeaderLayout.draw(c);

                        c.restore();
                    }

                    // Turns the 0 to 1 view alpha into the 0 to 255 paint alpha; for example 0.5
                    // gives Math.round(127.5) = 128.
                    final int pathAlpha = Math.round(child.getAlpha() * 255f);

                    // The top segment runs from the row top, or from the header top for the
                    // up-next row, down to the top of the icon. Rows at direct positions 0 and 1
                    // get no inactive top segment.
                    if (isPreviousCompleted) {
                        mPaint.setColor(mActiveProgressColor);
                        mPaint.setAlpha(pathAlpha);
                        c.drawLine(mTotalPathSpace / 2, child.getTop() + (int) child.getTranslationY() + upNextOffset,
                                mTotalPathSpace / 2, child.getTop() + (int) child.getTranslationY()
                                        + mDrawablePaddingTop, mPaint);
                    } else if (adjustedPosition > 1) {
                        mPaint.setColor(mInActiveProgressColor);
                        mPaint.setAlpha(pathAlpha);
                        c.drawLine(mTotalPathSpace / 2, child.getTop() + (int) child.getTranslationY(),
                                mTotalPathSpace / 2, child.getTop() + (int) child.getTranslationY()
                                        + mDrawablePaddingTop, mPaint);
                    }

                    // The bottom segment runs from the row bottom up to the icon bottom, since
                    // bottom − height + top padding + icon size is the icon's lower edge. For
                    // example, top 100, height 80, padding 12 and icon 24 give a line from y 180
                    // up to y 136. The last item of the adapter gets no inactive bottom segment.
                    if (isNextCompleted) {
                        mPaint.setStyle(Paint.Style.FILL);
                        mPaint.setColor(mActiveProgressColor);
                        mPaint.setAlpha(pathAlpha);

                        c.drawLine(mTotalPathSpace / 2, child.getBottom() + (int) child.getTranslationY(),
                                mTotalPathSpace / 2, child.getBottom() + (int) child.getTranslationY() -
                                        child.getHeight() + mDrawablePaddingTop + mPathIconSize, mPaint);
                    } else if (adjustedPosition < (programPathAdapter
                            .getItemCount() - 1)) {

                        mPaint.setStyle(Paint.Style.FILL);
                        mPaint.setColor(mInActiveProgressColor);
                        mPaint.setAlpha(pathAlpha);

                        c.drawLine(mTotalPathSpace / 2, child.getBottom() + (int) child.getTranslationY(),
                                mTotalPathSpace / 2, child.getBottom() + (int) child.getTranslationY() -
                                        child.getHeight() + mDrawablePaddingTop + mPathIconSize, mPaint);
                    }

                    // Marker choice, checked in order: the up-next row gets a filled active circle
                    // with a play icon, a played row gets a filled circle with a tick, and any
                    // other row gets a hollow inactive circle.
                    if ((dataItem.getProgramDetailsView().getSessionId() == mUpNextSessionId) &&
                            (dataItem.getProgramDetailsView().getModuleId() == mUpNextModuleId)) {

                        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        mPaint.setColor(mActiveProgressColor);
                        mPaint.setAlpha(pathAlpha);

                        c.drawCircle(mPathPadding + mPathIconSize / 2, child.getTop() +
                                        child.getTranslationY() + mDrawablePaddingTop + mPathIconSize / 2,
                                mPathIconSize / 2, mPaint);

                        // The play icon is inset by the stroke width and then shifted right by a
                        // quarter stroke. For example, stroke 4, padding 8 and icon 32 give left 8
                        // + 4 + 1 = 13 and right 8 + 32 − 4 + 1 = 37.
                        mPlayIcon.setBounds(
                                mPathPadding + (int) mPaint.getStrokeWidth() + (int) mPaint.getStrokeWidth() / 4,
                                (child.getTop() + (int) child.getTranslationY() + mDrawablePaddingTop +
                                        (int) mPaint.getStrokeWidth()),
                                (mPathPadding + mPathIconSize - (int) mPaint.getStrokeWidth() +
                                        (int) mPaint.getStrokeWidth() / 4),
                                (child.getTop() + (int) child.getTranslationY() + mDrawablePaddingTop +
                                        mPathIconSize - (int) mPaint.getStrokeWidth())
                        );

                        mPlayIcon.draw(c);
                    } else if ((dataItem.getSubscribedSessionView() != null) &&
                            (dataItem.getSubscribedSessionView().getSessionLastPlayed() > 0)) {
                        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        mPaint.setColor(mActiveProgressColor);
                        mPaint.setAlpha(pathAlpha);

                        c.drawCircle(mPathPadding + mPathIconSize / 2, child.getTop() +
                                        child.getTranslationY() + mDrawablePaddingTop + mPathIconSize / 2,
                                mPathIconSize / 2, mPaint);

                        // The tick icon is inset by the full stroke width on every side, with no
                        // sideways shift.
                        mTickIcon.setBounds(mPathPadding + (int) mPaint.getStrokeWidth(),
                                (child.getTop() + (int) child.getTranslationY() + mDrawablePaddingTop +
                                        (int) mPaint.getStrokeWidth()),
                                (mPathPadding + mPathIconSize - (int) mPaint.getStrokeWidth()),
                                (child.getTop() + (int) child.getTranslationY() + mDrawablePaddingTop +
                                        mPathIconSize - (int) mPaint.getStrokeWidth())
                        );

                        mTickIcon.draw(c);
                    } else {
                        // STROKE style draws only the outline, which leaves the circle hollow for
                        // rows that are neither up-next nor played.
                        mPaint.setStyle(Paint.Style.STROKE);
                        mPaint.setColor(mInActiveProgressColor);
                        mPaint.setAlpha(pathAlpha);

                        c.drawCircle(mPathPadding + mPathIconSize / 2, child.getTop() +
                                        child.getTranslationY() + mDrawablePaddingTop + mPathIconSize / 2,
                                mPathIconSize / 2, mPaint);
                    }
                }
            }
        }
    }
}
