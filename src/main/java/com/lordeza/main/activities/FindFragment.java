/*
 * Tab fragment whose only action is a feedback row that opens FeedBackActivity. onCreateView
 * inflates the layout into the view field it inherits from HomeFragment, then calls initView,
 * which reads that same field.
 */
package com.lordeza.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordeza.base.HomeFragment;
import com.lordeza.counselor.R;

public class FindFragment extends HomeFragment {

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not resolved against the
		// container; it must be assigned before initView, which dereferences it.
		view = inflater.inflate(R.layout.findfragment_layout,
				null);
		initView();
		return view;
	}

	@Override
	protected void initView() {
		view.findViewById(R.id.re_feedback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the hosting activity as the context, so this only works while the fragment
				// is attached.
				startActivity(new Intent(getActivity(), FeedBackActivity.class));
			}
		});
	}

}
