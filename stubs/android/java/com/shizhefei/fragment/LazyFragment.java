// Stand-in for shizhefei's com.shizhefei.fragment.LazyFragment (library not served): a support Fragment whose
// content is made only when the fragment is first visible to the user (at once when it is visible as its
// view is made, else when a pager makes it the visible page): then onCreateViewLazy(Bundle) runs and calls
// setContentView. onResumeLazy runs on every resume after that (and right after a lazy creation in a
// resumed fragment), onFragmentStartLazy each time the made fragment becomes visible.
package com.shizhefei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {
	private LayoutInflater inflater;
	private FrameLayout rootView;
	private View contentView;
	private Bundle savedInstanceState;
	private boolean isInit;
	private Context applicationContext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		applicationContext = context.getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.savedInstanceState = savedInstanceState;
		rootView = new FrameLayout(inflater.getContext());
		if (getUserVisibleHint()) {
			initLazy();
		}
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isVisibleToUser || rootView == null) {
			return;
		}
		if (!isInit) {
			initLazy();
			if (isResumed()) {
				onFragmentStartLazy();
				onResumeLazy();
			}
		} else if (isResumed()) {
			onFragmentStartLazy();
		}
	}

	private void initLazy() {
		isInit = true;
		onCreateViewLazy(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (isInit && getUserVisibleHint()) {
			onFragmentStartLazy();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isInit) {
			onResumeLazy();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isInit = false;
		rootView = null;
		contentView = null;
	}

	/** Makes the content; subclasses call setContentView here. */
	protected void onCreateViewLazy(Bundle savedInstanceState) {
	}

	protected void onResumeLazy() {
	}

	protected void onFragmentStartLazy() {
	}

	public void setContentView(int layoutResID) {
		rootView.removeAllViews();
		contentView = inflater.inflate(layoutResID, rootView, false);
		rootView.addView(contentView);
	}

	public View findViewById(int id) {
		return contentView == null ? null : contentView.findViewById(id);
	}

	/** The application's context, kept from attach, so replies that come after detach still have it. */
	public Context getApplicationContext() {
		return applicationContext;
	}
}
