/*
 * Stand-in for the ad network's banner view, which is not rebuilt here: it loads no ad and only
 * shows a plain solid strip where the banner goes.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The real AdView is a ViewGroup that needs an ad size and ad unit ID before loadAd; this View
 * checks neither.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
