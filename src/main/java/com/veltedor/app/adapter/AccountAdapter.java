/*
 * Lists members in a RecyclerView, with each row showing a full name, initials and a caption. The
 * rows come from the list given at construction or through swapData. A tap on a row hands the
 * bound Member to the listener registered with setOnMemberSelectedListener. That listener is read
 * at click time, so it can be set before or after rows are bound.
 */
package com.veltedor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedor.app.R;
import com.veltedor.app.model.Member;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.MemberViewHolder>
{
	private final LayoutInflater      mLayoutInflater;
	private       List<Member>        mMemberList;
	private final Context             mContext;
	private       OnMemberSelectedListener mOnMemberSelectedListener;

	public AccountAdapter(Context context, List<Member> memberList)
	{
		mContext = context;
		mMemberList = memberList;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	public void setOnMemberSelectedListener(OnMemberSelectedListener listener)
	{
		this.mOnMemberSelectedListener = listener;
	}

	@Override
	public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = mLayoutInflater.inflate(R.layout.member_row_view, parent, false);
		return new MemberViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MemberViewHolder viewHolder, int position)
	{
		final Member member = mMemberList.get(position);

		String fullNameFormat = mContext.getString(R.string.format_fullname, member.getFirstName(), member.getLastName());
		viewHolder.mTextViewName.setText(fullNameFormat);

		// The caption has three cases. A primary member shows their email. Another member with a
		// positive date of birth shows their age through a plural string, so an age of 1 selects
		// the singular form. Any other member gets no caption. Every branch sets visibility
		// because a recycled row keeps the previous row's state.
		if (member.isPrimary())
		{
			viewHolder.mTextViewCaption.setVisibility(View.VISIBLE);
			viewHolder.mTextViewCaption.setText(member.getEmail());
		}
		else if (member.getDateOfBirth() > 0)
		{
			viewHolder.mTextViewCaption.setVisibility(View.VISIBLE);
			viewHolder.mTextViewCaption.setText(mContext.getResources()
					.getQuantityString(R.plurals.format_age, member.getAgeInYears(), member.getAgeInYears()));
		}
		else
		{
			viewHolder.mTextViewCaption.setVisibility(View.GONE);
		}

		// Initials are the first character of each name, so both names must be non-empty or
		// substring throws.
		String memberInitials = mContext.getString(R.string.format_member_intials,
				member.getFirstName().substring(0, 1),
				member.getLastName().substring(0, 1));
		viewHolder.mTextViewUserCircle.setText(memberInitials);
		// The lambda captures the Member bound here, not the position, so the click reports this
		// member.
		viewHolder.itemView.setOnClickListener(view -> {
			if (mOnMemberSelectedListener != null)
			{
				mOnMemberSelectedListener.onMemberSelected(member);
			}
		});
	}

	@Override
	public int getItemCount()
	{
		// A null list shows as zero rows instead of throwing.
		return mMemberList == null ? 0 : mMemberList.size();
	}

	public void swapData(List<Member> memberList)
	{
		this.mMemberList = memberList;
		notifyDataSetChanged();
	}

	static class MemberViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.textViewUserCircle)
		TextView mTextViewUserCircle;
		@BindView(R.id.textViewCaption)
		TextView mTextViewCaption;
		@BindView(R.id.textViewName)
		TextView mTextViewName;

		public MemberViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public interface OnMemberSelectedListener
	{
		void onMemberSelected(Member member);
	}
}
