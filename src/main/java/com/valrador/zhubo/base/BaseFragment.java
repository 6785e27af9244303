/*
 * Base support fragment that logs each lifecycle callback under the subclass's simple name. In
 * onCreate it keeps the host activity and computes pixel sizes from the screen. initSizes reads
 * DisplayInfo's screen dimensions, so those must be filled before any subclass's onCreate runs.
 * The four size fields are public so subclasses and callers can read them.
 */
package com.valrador.zhubo.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrador.zhubo.common.CommonUtils;
import com.valrador.zhubo.common.DisplayInfo;
import com.valrador.zhubo.common.Logger;

public class BaseFragment extends Fragment {
    public final String tag = getClass().getSimpleName();
    protected Context hostContext;

    /**
     * Pixel sizes filled by initSizes; they stay 0 until onCreate has run.
     */
    public int panelHeight = 0;
    public int panelWidth = 0;
    public int buttonWidth = 0;
    public int buttonHeight = 0;


    /**
     * Panel width equals the screen width and panel height is the screen height minus 100dp;
     * buttons are 90dp by 75dp, each converted to pixels for the host activity. Example: if dpToPx
     * turns 100dp into 300px on a 1920px-tall screen, panelHeight is 1620.
     */
    public void initSizes() {
        // sizes derived from the screen size
        panelWidth = DisplayInfo.screenWidth;
        panelHeight = DisplayInfo.screenHeight - CommonUtils.dpToPx(getActivity(), 100.0F);
        buttonWidth = CommonUtils.dpToPx(getActivity(), 90.0F);
        buttonHeight = CommonUtils.dpToPx(getActivity(), 75.0F);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.logDebug(tag, "onActivityCreated");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.logDebug(tag, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach, so getActivity() returns the attached host here.
        hostContext = getActivity();
        Logger.logDebug(tag, "onCreate");
        // Sizes need the activity for dp conversion, so they are computed here rather than at
        // field initialization, when no activity is attached yet.
        initSizes();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Logger.logDebug(tag, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebug(tag, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logDebug(tag, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.logDebug(tag, "onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebug(tag, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logDebug(tag, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logDebug(tag, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logDebug(tag, "onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.logDebug(tag, "onViewCreated");
    }
}
