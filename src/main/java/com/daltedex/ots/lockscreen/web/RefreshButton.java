package com.daltedex.ots.lockscreen.web;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RefreshButton extends FrameLayout {
	private TextView mIcon = null;
	private IOnRefreshStartListener mOnRefreshStartListener = null;

	public interface IOnRefreshStartListener {
		void onRereshStart();
	}

	public RefreshButton(Context context) {
		super(context);
		this.init();
	}

	public RefreshButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public RefreshButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	private void init() {
		mIcon = new TextView(this.getContext());
		mIcon.setGravity(Gravity.CENTER);
		this.addView(mIcon, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RefreshButton.this.click();
			}
		});
	}

	public void setOnRefreshStartListener(IOnRefreshStartListener listener) {
		mOnRefreshStartListener = listener;
	}

	public void click() {
		if (mOnRefreshStartListener != null) mOnRefreshStartListener.onRereshStart();
	}

	public void startAnimate() {
		this.setClickable(false);

		RotateAnimation ra = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(500);
		ra.setRepeatCount(Animation.INFINITE);
		ra.setRepeatMode(Animation.RESTART);
		ra.setInterpolator(new LinearInterpolator());

		mIcon.startAnimation(ra);
	}

	public void stopAnimate() {
		Animation ra = mIcon.getAnimation();

		if(ra != null) ra.cancel();

		this.setClickable(true);
	}

	public void setIcon(Typeface typeface, String icon, float textSize) {
		mIcon.setTypeface(typeface);
		mIcon.setText(icon);
		mIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	public void setIconColor(int color) {
		mIcon.setTextColor(color);
	}
}
