/*
 * Shows the stored categories in a vertical list and opens a details screen for the one the user
 * taps. After the view is inflated and bound, the activity-created step attaches a linear layout
 * manager. Each resume asks the loader manager for the category loader. When data arrives, the
 * category with id -99 is moved to the end of the list and a fresh adapter is installed. The
 * adapter forwards row taps to a listener, which starts the details activity with the category's
 * id and name.
 */
package com.veltedor.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.activity.CategoryDetailsActivity;
import com.veltedor.app.model.Category;
import com.veltedor.app.model.Category_Table;
import com.veltedor.app.util.DBFlowModelLoader;

import java.util.List;

/**
 * A fragment representing a list of categories.
 * <p/>
 */
public class CategoryListFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Category>>{

    private static final String TAG = "CategoryListFragment";

	/**
	 * Identifies the category loader inside this fragment's loader manager, so repeated initLoader
	 * calls find the same loader.
	 */
	private static final int LOADER_ID_CATEGORIES = 101;

	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerViewMain;

	private LinearLayoutManager mListLayoutManager = null;
	private CategoryListAdapter mCategoriesAdapter = null;
	
	/**
	 * Holds the binding made in onCreateView; onDestroyView releases the view fields through it.
	 */
	private Unbinder mBinder = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.generic_list_view, container, false);
        mBinder = ButterKnife.bind(this, root);
        return root;
	}


	@Override
	public void onResume(){
		super.onResume();
		// initLoader creates the loader only when none exists for this id and otherwise reuses it,
		// so coming back to the screen reattaches to the existing load instead of starting a new
		// one.
		getLoaderManager().initLoader(LOADER_ID_CATEGORIES, null, this);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The layout manager is set here rather than in onCreateView, so the RecyclerView must
		// already be bound by the time this runs.
		mListLayoutManager = new LinearLayoutManager(getContext());
		mRecyclerViewMain.setLayoutManager(mListLayoutManager);
	}

	private void onCategorySelected(final Category category){
		startActivity(CategoryDetailsActivity.buildIntent(getContext(), category.getId(), category.getName()));
	}

	@Override
	public void onDestroyView(){
		super.onDestroyView();
		// Nulls the bound view fields once the view is gone; a loader callback that arrives later
		// would find mRecyclerViewMain null.
		mBinder.unbind();
	}

	@NonNull
	@Override
	public Loader<List<Category>> onCreateLoader(int id, @Nullable Bundle args) {
		// The loader reads all categories with no selection arguments and sorts them by the order
		// column, lowest first.
		return new DBFlowModelLoader<>(getContext(), Category.CONTENT_URI, Category.class, null, null,
				OrderBy.fromProperty(Category_Table.order).ascending());
	}

	@Override
	public void onLoadFinished(@NonNull Loader<List<Category>> loader, List<Category> data) {

        Log.d(TAG, "onLoadFinished data.size(): " + data.size());

		// move the category with id -99 to the end of the list
		if(data != null && data.size() > 0){
			for(int i=0; i < data.size(); i++){
				if(data.get(i).getId() == -99){
					data.add(data.remove(i));	// if the category id is -99 then move it to the end
					break;
				}
			}
		}

		// The image loader comes from the application object, so every row shares one loader for
		// its icons.
		ImageLoader imageLoader = ((VelteDorApplication)getActivity().getApplication()).getImageLoader();

		// Each finished load replaces the adapter instead of updating the old one. The adapter
		// keeps the loader's list itself, not a copy.
		mCategoriesAdapter = new CategoryListAdapter(getContext(), data, imageLoader);
		mRecyclerViewMain.setAdapter(mCategoriesAdapter);

		// The click listener is set after setAdapter, but rows always read it at tap time, so
		// earlier bound rows still forward taps.
		mCategoriesAdapter.setOnCategoryClickedListener(category -> onCategorySelected(category));
	}

	@Override
	public void onLoaderReset(@NonNull Loader<List<Category>> loader) {

	}

	/**
	 * Binds categories to rows. Each row shows the category's name and either its icon URL or, for
	 * id -99, a fixed drawable. Taps are reported through an optional listener.
	 */
	public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder>{

		private final LayoutInflater mLayoutInflater;
		private List<Category> mCategoryList;
		private OnCategoryClickedListener mOnCategoryClickedListener = null;
        private ImageLoader mImageLoader;

        CategoryListAdapter(Context context, List<Category> categories, ImageLoader imageLoader){
            mLayoutInflater = LayoutInflater.from(context);
            mCategoryList = categories;
            mImageLoader = imageLoader;
        }

		@NonNull
		@Override
		public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View itemView = mLayoutInflater.inflate(R.layout.categories_row_view, parent, false);
			return new CategoryViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
			final Category category = mCategoryList.get(position);
			holder.mTextViewCategoryName.setText(category.getName());

            // The -99 entry has no icon URL. A default resource is set, and a null URL is passed
            // so NetworkImageView shows that default. Passing null also drops any request left
            // over from a recycled row.
            if(category.getId() == -99){
                holder.mNetworkImageViewCategoryIcon.setDefaultImageResId(R.drawable.baseline_more_horiz_white_24dp);
                holder.mNetworkImageViewCategoryIcon.setImageUrl(null, mImageLoader);
            }
            else {
                holder.mNetworkImageViewCategoryIcon.setImageUrl(category.getIconUrl(), mImageLoader);
            }
			// The click listener is replaced on every bind because holders are recycled, so a
			// reused row never reports the category it showed before.
			holder.mCategoryRow.setOnClickListener(v -> onCategoryClicked(category));
		}

		public void setOnCategoryClickedListener(OnCategoryClickedListener onCategoryClickedListener){
			mOnCategoryClickedListener = onCategoryClickedListener;
		}

		/**
		 * Taps are ignored until a listener has been set.
		 */
		private void onCategoryClicked(final Category category){
			if(mOnCategoryClickedListener != null){
				mOnCategoryClickedListener.onCategorySelected(category);
			}
		}

		@Override
		public int getItemCount() {
			return mCategoryList.size();
		}

        class CategoryViewHolder extends RecyclerView.ViewHolder{

            @BindView(R.id.rl_category_row)
            RelativeLayout mCategoryRow;

            @BindView(R.id.tv_name_category)
            TextView mTextViewCategoryName;

            @BindView(R.id.iv_icon_category)
            NetworkImageView mNetworkImageViewCategoryIcon;

            /**
             * Binding the holder's fields here means every holder made in onCreateViewHolder
             * arrives with its three views ready for onBindViewHolder.
             */
            CategoryViewHolder(View itemView){
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

	}

	

    public interface OnCategoryClickedListener {

        void onCategorySelected(final Category category);
    }
}
