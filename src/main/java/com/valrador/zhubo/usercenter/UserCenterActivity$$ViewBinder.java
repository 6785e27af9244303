/*
 * Wires the user-center screen's widgets into the activity's fields and clears them again. bind
 * looks up twenty views in the source by resource id and assigns each one to the activity field of
 * the same name, cast to that field's type. unbind sets those same twenty fields back to null. A
 * field added to the activity with @Bind needs an entry in both methods.
 */
package com.valrador.zhubo.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.valrador.zhubo.R;

// Generated code from Butter Knife. Do not modify!
public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * bind reuses one local variable for every lookup. findRequiredView fails with an error naming
   * the field from the description string when the id is absent in the source. castView then
   * converts the view to whatever type the target field declares, so a layout element of an
   * incompatible type fails here rather than later in the activity.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mLayoutUserinfo, "field 'mLayoutUserinfo'");
    target.mLayoutUserinfo = finder.castView(view, R.id.mLayoutUserinfo, "field 'mLayoutUserinfo'");
    view = finder.findRequiredView(source, R.id.titleTop, "field 'titleTop'");
    target.titleTop = finder.castView(view, R.id.titleTop, "field 'titleTop'");
    // The portrait is stored in a CircleImageView field, so castView yields that type here.
    view = finder.findRequiredView(source, R.id.mIvPortrait, "field 'mIvPortrait'");
    target.mIvPortrait = finder.castView(view, R.id.mIvPortrait, "field 'mIvPortrait'");
    // The back button's field is a PressedImageView, and the cast follows that declared type.
    view = finder.findRequiredView(source, R.id.mIvBack, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.mIvBack, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.mIvV, "field 'mIvV'");
    target.mIvV = finder.castView(view, R.id.mIvV, "field 'mIvV'");
    view = finder.findRequiredView(source, R.id.mTvNickname, "field 'mTvNickname'");
    target.mTvNickname = finder.castView(view, R.id.mTvNickname, "field 'mTvNickname'");
    view = finder.findRequiredView(source, R.id.mIvGender, "field 'mIvGender'");
    target.mIvGender = finder.castView(view, R.id.mIvGender, "field 'mIvGender'");
    view = finder.findRequiredView(source, R.id.mTvLevel, "field 'mTvLevel'");
    target.mTvLevel = finder.castView(view, R.id.mTvLevel, "field 'mTvLevel'");
    view = finder.findRequiredView(source, R.id.mTvID, "field 'mTvID'");
    target.mTvID = finder.castView(view, R.id.mTvID, "field 'mTvID'");
    view = finder.findRequiredView(source, R.id.mTvVInfo, "field 'mTvVInfo'");
    target.mTvVInfo = finder.castView(view, R.id.mTvVInfo, "field 'mTvVInfo'");
    view = finder.findRequiredView(source, R.id.mTvSignature, "field 'mTvSignature'");
    target.mTvSignature = finder.castView(view, R.id.mTvSignature, "field 'mTvSignature'");
    view = finder.findRequiredView(source, R.id.mTvFollowsNum, "field 'mTvFollowsNum'");
    target.mTvFollowsNum = finder.castView(view, R.id.mTvFollowsNum, "field 'mTvFollowsNum'");
    view = finder.findRequiredView(source, R.id.mLlFollowsNum, "field 'mLlFollowsNum'");
    target.mLlFollowsNum = finder.castView(view, R.id.mLlFollowsNum, "field 'mLlFollowsNum'");
    view = finder.findRequiredView(source, R.id.mTvPointReceived, "field 'mTvPointReceived'");
    target.mTvPointReceived = finder.castView(view, R.id.mTvPointReceived, "field 'mTvPointReceived'");
    view = finder.findRequiredView(source, R.id.mLlPointReceived, "field 'mLlPointReceived'");
    target.mLlPointReceived = finder.castView(view, R.id.mLlPointReceived, "field 'mLlPointReceived'");
    view = finder.findRequiredView(source, R.id.mLayoutTop, "field 'mLayoutTop'");
    target.mLayoutTop = finder.castView(view, R.id.mLayoutTop, "field 'mLayoutTop'");
    view = finder.findRequiredView(source, R.id.mLayoutContributionRanklist, "field 'mLayoutContributionRanklist'");
    target.mLayoutContributionRanklist = finder.castView(view, R.id.mLayoutContributionRanklist, "field 'mLayoutContributionRanklist'");
    view = finder.findRequiredView(source, R.id.mLayoutLevel, "field 'mLayoutLevel'");
    target.mLayoutLevel = finder.castView(view, R.id.mLayoutLevel, "field 'mLayoutLevel'");
    view = finder.findRequiredView(source, R.id.mLayoutSetting, "field 'mLayoutSetting'");
    target.mLayoutSetting = finder.castView(view, R.id.mLayoutSetting, "field 'mLayoutSetting'");
    view = finder.findRequiredView(source, R.id.mLayoutUpload, "field 'mLayoutUpload'");
    target.mLayoutUpload = finder.castView(view, R.id.mLayoutUpload, "field 'mLayoutUpload'");
  }

  /**
   * Nulling every bound field stops the activity from keeping references to views after unbinding.
   * The order of the assignments carries no meaning.
   */
  @Override public void unbind(T target) {
    target.mLayoutUserinfo = null;
    target.titleTop = null;
    target.mIvPortrait = null;
    target.mIvBack = null;
    target.mIvV = null;
    target.mTvNickname = null;
    target.mIvGender = null;
    target.mTvLevel = null;
    target.mTvID = null;
    target.mTvVInfo = null;
    target.mTvSignature = null;
    target.mTvFollowsNum = null;
    target.mLlFollowsNum = null;
    target.mTvPointReceived = null;
    target.mLlPointReceived = null;
    target.mLayoutTop = null;
    target.mLayoutContributionRanklist = null;
    target.mLayoutLevel = null;
    target.mLayoutSetting = null;
    target.mLayoutUpload = null;
  }
}
