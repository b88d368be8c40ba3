/*
 * Stand-in for the InMobi banner view, which is an ad service and is not rebuilt here: it shows a
 * plain strip with the word "Ad" where a banner would stand, and loads nothing.
 */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class InMobiBanner extends TextView {

	public InMobiBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	/**
	 * This loads nothing, while the SDK's load requests and shows an ad.
	 */
	public void load() {
	}
}
