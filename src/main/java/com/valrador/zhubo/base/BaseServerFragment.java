/*
 * Abstract fragment base for server-backed screens. On top of BaseFragment's logging it writes a
 * second lifecycle line under serverTag. In onDestroyView it cancels the pending ZBApp requests
 * tagged with the fragment's simple class name, so responses stop arriving once the view is gone.
 * Subclasses must implement View.OnClickListener.
 */
package com.valrador.zhubo.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.common.Logger;

public abstract class BaseServerFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Same value as BaseFragment.tag; requests that should be cancelled here must be queued with
	 * this tag.
	 */
	public final String serverTag = getClass().getSimpleName();


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.logDebug(serverTag,"onActivityCreated");
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.logDebug(serverTag,"onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logDebug(serverTag,"onCreate");
	}
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		Logger.logDebug(serverTag,"onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.logDebug(serverTag,"onDestroyView");
		ZBApp.getInstance().cancelPendingRequests(serverTag);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.logDebug(serverTag,"onViewCreated");

	}
}
