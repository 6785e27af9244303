package com.valrador.zhubo.login;

import android.os.CountDownTimer;

/**
 * Countdown timer for the get verify code button.
 */
class CodeCountDownTimer extends CountDownTimer {

    final RegisterActivity activity;

    /**
     * Both values are milliseconds and go straight to CountDownTimer: millisInFuture is the
     * total, interval the tick period.
     */
    public CodeCountDownTimer(RegisterActivity registerActivity, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        activity = registerActivity;
    }

    @Override
    public void onFinish() {
        // On finish, the button gets its label back and becomes clickable again.
        activity.getVerifyCodeButton.setText("获取验证码");
        activity.getVerifyCodeButton.setEnabled(true);

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms remaining shows "59 s".
        CharSequence s = millisUntilFinished / 1000 + " s";
        activity.getVerifyCodeButton.setText(s);
    }

}
