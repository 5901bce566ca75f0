/*
 * Groups a subclass's flat data set into collapsible sections for a RecyclerView. setupHeaders
 * walks the data set and inserts a Section header at index 0 and wherever isInNewSection is true.
 * This builds mData, a flat list of Section and ChildWrapper objects that backs every adapter
 * position. Each ChildWrapper keeps its original data-set index, which is what the subclass's bind
 * and view-type methods receive. Tapping a header removes or reinserts that section's children in
 * mData, so adapter positions shift while data-set positions stay the same. notifyUpdateHeaders
 * must be called to rebuild mData after the data set changes.
 */
package com.veltedor.app.util;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

public abstract class CollapsibleSectionAdapter<
        HVH extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Headers take type 0, so getItemViewType shifts subclass types up by one: subclass type 0
     * becomes 1, and so on.
     */
    private static final int HEADER_VIEW_TYPE = 0;

    public static class Section {
        /**
         * Sections start expanded; this flag decides whether a header tap removes or reinserts the
         * children.
         */
        private boolean mIsExpanded = true;
        /**
         * Holds every child even while the section is collapsed, so the children can be put back.
         */
        private final List<ChildWrapper> mChildren = new ArrayList<>();

        private Section() {
        }

        private void addChild(ChildWrapper child) {
            mChildren.add(child);
        }

        private ChildWrapper getChild(int position) {
            return mChildren.get(position);
        }

        private int getChildCount() {
            return mChildren.size();
        }
    }

    public static class ChildWrapper {
        private final int originalDataSetPosition;
        private final Object data;

        public ChildWrapper(int originalDataSetPosition, Object data) {
            this.originalDataSetPosition = originalDataSetPosition;
            this.data = data;
        }
    }

    private final List<Object> mData = new ArrayList<>();

    protected abstract int getDataSetCount();

    protected abstract Object getDataSetItem(final int position);

    protected abstract int getDataSetItemViewType(final int position);

    protected abstract boolean isInNewSection(final int position);

    protected abstract HVH onCreateHeaderViewHolder(final ViewGroup parent, final int viewType);

    protected abstract VH onCreateDataViewHolder(final ViewGroup parent, final int viewType);

    protected abstract void onBindHeaderViewHolder(final HVH holder, final int position);

    protected abstract void onBindDataViewHolder(final VH viewHolder, final int position);

    /**
     * Steps back from the given adapter position, skipping headers. For example, with mData [S, A,
     * S, B], position 3 skips index 2 and returns A. Position 0, or only headers behind, gives
     * null.
     */
    @Nullable
    public final Object getPreviousDataSetItem(int position) {
        if (position <= 0) {
            return null;
        }

        position--;

        Object o = mData.get(position);
        while (position > 0 && o instanceof Section) {
            position--;
            o = mData.get(position);
        }

        return o instanceof ChildWrapper ? ((ChildWrapper) o).data : null;
    }

    /**
     * Mirrors the previous-item walk going forward. With [S, A, S, B], position 1 skips index 2
     * and returns B. The last position, or only headers ahead, gives null.
     */
    @Nullable
    public final Object getNextDataSetItem(int position) {
        if (position >= mData.size() - 1) {
            return null;
        }

        position++;

        Object o = mData.get(position);
        while (position < mData.size() - 1 && o instanceof Section) {
            position++;
            o = mData.get(position);
        }

        return o instanceof ChildWrapper ? ((ChildWrapper) o).data : null;
    }

    @Override
    public int getItemViewType(final int position) {
        // header view type
        if (mData.get(position) instanceof Section) {
            return HEADER_VIEW_TYPE;
        }

        return getDataSetItemViewType(((ChildWrapper) mData.get(position)).originalDataSetPosition) + 1;
    }

    private void setupHeaders() {
        mData.clear();

        // temporary variables
        Section currentSection = null;
        // Index 0 always opens a section, so currentSection is non-null before the first addChild.
        for (int index = 0; index < getDataSetCount(); index++) {
            final Object dataItem = getDataSetItem(index);

            // setup a new section
            if (index == 0 || isInNewSection(index)) {
                currentSection = new Section();
                mData.add(currentSection); // flat map section header
            }
            final ChildWrapper itemWrapper = new ChildWrapper(index, dataItem);
            currentSection.addChild(itemWrapper);
            mData.add(itemWrapper); // flatten children
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW_TYPE) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else {
            return onCreateDataViewHolder(parent, viewType);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mData.get(position) instanceof Section) {
            final Section currentSection = (Section) mData.get(position);
            // A section has no data-set index of its own, so its header is bound with its first
            // child's index. Every section has at least one child.
            onBindHeaderViewHolder((HVH) holder, currentSection.getChild(0).originalDataSetPosition);
            // The listener captures the Section object itself, so it still toggles the right
            // section after positions shift.
            holder.itemView.setOnClickListener(view -> onCollapseToggle(currentSection));
        } else if (mData.get(position) instanceof ChildWrapper) {
            onBindDataViewHolder((VH) holder, ((ChildWrapper) mData.get(position)).originalDataSetPosition);
        }
    }

    private void onCollapseToggle(final Section section) {
        if (section.mIsExpanded) {
            Crashlytics.log("Collapsing section");

            section.mIsExpanded = false;

            // Children sit contiguously after their header. For [S0, A, B, S1, C], collapsing S0
            // finds dataIndex 1, removes A and B, and notifies the range (1, 2).
            int dataIndex = mData.indexOf(section.getChild(0));
            for (int index = 0; index < section.getChildCount(); index++) {
                mData.remove(section.getChild(index));
            }
            notifyItemRangeRemoved(dataIndex, section.getChildCount());
        } else {
            Crashlytics.log("Expanding section");

            section.mIsExpanded = true;
            int dataIndex = mData.indexOf(section);
            // Inserting in reverse at dataIndex + 1 puts the children back in their original order
            // directly after the header.
            for (int index = section.getChildCount() - 1; index >= 0; index--) {
                mData.add(dataIndex + 1, section.getChild(index));
            }
            notifyItemRangeInserted(dataIndex + 1, section.getChildCount());
        }
    }

    /**
     * Children yield their wrapped data, but headers yield the Section object itself.
     */
    public Object getItem(final int position) {
        if (mData.get(position) instanceof ChildWrapper) {
            return ((ChildWrapper) mData.get(position)).data;
        }
        return mData.get(position);
    }

    @Override
    public final int getItemCount() {
        return mData.size();
    }

    /**
     * Builds new Section objects, so every section is expanded again.
     */
    protected void notifyUpdateHeaders() {
        setupHeaders();
        notifyDataSetChanged();
    }
}
