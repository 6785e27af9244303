/*
 * Tool panel view that inflates layout_pop_tools into itself. A tap on the top view slides the
 * bottom panel in from the right, or out to the right, over 500 ms. Taps on the skin-care and
 * camera icons go to a ToolsListener. The skin-care on/off state lives in this view and decides
 * which icon is drawn. setToolsListener has to be called before either icon is tapped, because the
 * listener is called without a null check.
 */
package com.valrador.zhubo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.valrador.zhubo.R;

public class ToolsView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = ToolsView.class.getSimpleName();

    private ImageView skinCareImage;
    private FrameLayout bottomLayout;
    private LinearLayout toolsLayout;

    /**
     * Starts off. Each tap on the skin-care icon flips it before the listener is told.
     */
    private boolean skinCareOn = false;
    private ToolsListener toolsListener;
    private Context context;


    public ToolsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToolsView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor ends here, so each instance wires the same click targets after inflating
     * the layout.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_pop_tools, this);
        this.context = context;

        findViewById(R.id.topView).setOnClickListener(this);
        skinCareImage = (ImageView) findViewById(R.id.skinCareImg);
        skinCareImage.setOnClickListener(this);
        findViewById(R.id.cameraImg).setOnClickListener(this);
        
        bottomLayout = (FrameLayout) findViewById(R.id.bottomLayout);
        toolsLayout = (LinearLayout)findViewById(R.id.toolsLayout);
    }

    private TranslateAnimation createSlideInAnimation() {
        // The offsets are absolute pixels read at call time. With a 300 px wide panel, the panel
        // starts 300 px to the right and moves to 0, so it slides in from the right edge. A panel
        // that has not been laid out yet has width 0 and does not move.
        TranslateAnimation ta = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, bottomLayout.getWidth(), 
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0, 
                TranslateAnimation.ABSOLUTE, 0);
        ta.setDuration(500);
        return ta;
    }

    private TranslateAnimation createSlideOutAnimation() {
        TranslateAnimation ta = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0, 
                TranslateAnimation.ABSOLUTE, bottomLayout.getWidth(),
                TranslateAnimation.ABSOLUTE, 0, 
                TranslateAnimation.ABSOLUTE, 0);
        ta.setDuration(500);
        return ta;
    }

    public void setToolsListener(ToolsListener listener) {
        toolsListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topView:
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.startAnimation(createSlideOutAnimation());
                    // INVISIBLE rather than GONE keeps the panel's space. The framework still
                    // draws a view while an animation is running on it, so the slide-out stays
                    // visible until it ends.
                    bottomLayout.setVisibility(View.INVISIBLE);

                } else {
                    bottomLayout.startAnimation(createSlideInAnimation());
                    // toolsLayout is also made visible, so the tools always show when the panel
                    // opens.
                    toolsLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.skinCareImg:

                // Both branches flip the flag. The icon then shows the state just entered:
                // ic_zb_magic_open when skin care turns on, ic_zb_magic when it turns off.
                if (skinCareOn) {
                    skinCareOn = !skinCareOn;
                    skinCareImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_zb_magic));
                } else {
                    skinCareOn = !skinCareOn;
                    skinCareImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_zb_magic_open));
                }

                toolsListener.onClickSkinCare(skinCareOn);
                break;

            case R.id.cameraImg:
                toolsListener.onClickCamera();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
        // Passes the SeekBar progress straight through, unscaled, whether or not the user moved
        // the bar.
        toolsListener.onChageSkinCare(progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
