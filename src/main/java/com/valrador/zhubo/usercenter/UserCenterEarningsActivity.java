/*
 * Shows three earnings figures that the user center passes in as string extras, and closes when
 * the back icon is tapped. onCreate reads the extras before calling initViews, which writes them
 * into the text views. The screen sends no server requests, so operation has nothing to handle.
 */
package com.valrador.zhubo.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseServerActivity;

/**
 * 收益界面
 */
public class UserCenterEarningsActivity extends BaseServerActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTotalEarnings;
    private TextView tvWeekEarnings;
    private TextView tvMonthEarnings;

    private String pointReceived;
    private String monthPointReceived;
    private String todayPointReceived;

    private void initViews(){

        ivBack=(ImageView) findViewById(R.id.mIvBack);
        tvTotalEarnings=(TextView)findViewById(R.id.tv_total_earnings);
        tvWeekEarnings=(TextView)findViewById(R.id.tv_week_earnings);
        tvMonthEarnings=(TextView)findViewById(R.id.tv_month_earnings);

        ivBack.setOnClickListener(this);

        tvTotalEarnings.setText(pointReceived);
        tvWeekEarnings.setText(todayPointReceived);
        tvMonthEarnings.setText(monthPointReceived);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mIvBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before the content view is set, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_earnings_activity);

        Intent intent=getIntent();
        // An absent extra gives null, which setText shows as empty text.
        pointReceived=intent.getStringExtra("pointreceived");
        monthPointReceived=intent.getStringExtra("monthpointreceived");
        todayPointReceived=intent.getStringExtra("todaypointreceived");

        initViews();
    }

    @Override
    public void operation(int task, String data) {

    }
}
