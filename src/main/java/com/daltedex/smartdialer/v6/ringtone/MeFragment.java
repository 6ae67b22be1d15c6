/*
 * Tab fragment whose view is built lazily in onVisibleCreateView. That method inflates a skinned
 * layout into the base class's root view and wires two rows: one shows a fixed toast and one opens
 * AboutActivity, and each records a usage stat. Every other override here only forwards to the
 * base class, so paging and lifecycle behaviour come entirely from TPDTabFragment.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.attached.SkinManager;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.LayoutParaUtil;
import com.daltedex.smartdialer.v6.TPDTabFragment;
import com.elrobex.night.R;

public class MeFragment extends TPDTabFragment {

	/**
	 * Taken from the runtime class, so a subclass logs under its own simple name.
	 */
	private String TAG = getClass().getSimpleName();

	/**
	 * Like the lifecycle overrides below, this only delegates, and removing it would not change
	 * behaviour.
	 */
	@Override
	protected void setCurrentPage(boolean isCurrentPage) {
		super.setCurrentPage(isCurrentPage);
	}

	@Override
	protected boolean isCurrentPage() {
		return super.isCurrentPage();
	}

	@Override
	protected void onSlideIn() {
		super.onSlideIn();
	}

	@Override
	protected void onSlideOut() {
		super.onSlideOut();
	}

	@Override
	protected void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onHomeKeyPressed() {
		super.onHomeKeyPressed();
	}

	@Override
	protected void onVisibleCreateView() {
		TLog.i(TAG, "onVisibleCreateView in");
		// mRootView is the base class's container; stacking vertically lets the full-size child
		// fill it.
		mRootView.setOrientation(LinearLayout.VERTICAL);
		// Inflate the layout
		View view = SkinManager.getInst().inflate(getContext(), R.layout.layout_me_frament);

		// Fill the root view with the inflated layout
		mRootView.addView(view, LayoutParaUtil.fullPara());

		// This row changes no settings: it only shows a fixed message and records the click.
		view.findViewById(R.id.permission_set).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(getContext(), "已是最佳状态，无需修复", Toast.LENGTH_SHORT).show();
				// Both clicks log a count of 1 under the same path key and are told apart by the
				// event name.
				StatRecorder.record("path_national_ringtone", "click_fix_permission", 1);
			}
		});
		view.findViewById(R.id.about_me).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getContext(), AboutActivity.class));
				StatRecorder.record("path_national_ringtone", "click_me_about", 1);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void pageStart() {
		super.pageStart();
	}

	@Override
	public void pageEnd() {
		super.pageEnd();
	}

	@Override
	public void pageEnd(boolean isUpdateCurPage) {
		super.pageEnd(isUpdateCurPage);
	}
}
