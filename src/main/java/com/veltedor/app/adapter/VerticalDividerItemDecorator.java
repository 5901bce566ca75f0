/*
 * Draws horizontal dividers between RecyclerView rows. getItemOffsets reserves space under each
 * row except the last. onDraw paints a rectangle into that space for each visible child, spanning
 * the list's width inside its padding. Both methods apply the same test on adapter position and
 * item count, so the painted area matches the reserved space.
 */
package com.veltedor.app.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given height below every row but the last, and fills it with the given
 * colour.
 */
public class VerticalDividerItemDecorator extends RecyclerView.ItemDecoration {

    private final int mHeight;
    private final Paint mPaint;

    public VerticalDividerItemDecorator(Context context, @DimenRes int heightRes, @ColorRes int colorRes) {
        // Converted to whole pixels once, at construction. The same height is used for the offset
        // and for the drawn rectangle.
        mHeight = context.getResources().getDimensionPixelSize(heightRes);
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get the gap and position 4 does not. A view with no
        // adapter position gets no gap either.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // Starts at the child's bottom plus its bottom margin, which is where the reserved
            // offset begins.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            canvas.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
