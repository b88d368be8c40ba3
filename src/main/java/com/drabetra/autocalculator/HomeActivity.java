/*
 * Serves as a full-screen menu. It starts the InMobi SDK and loads a banner ad, then wires ten
 * image views to one shared click handler that opens a separate calculator activity for each.
 * onCreate must run first so that every image view has this activity as its listener. onClick then
 * picks the target activity from the clicked view's id and starts it with an explicit Intent.
 */
package com.drabetra.autocalculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;

public class HomeActivity extends Activity implements OnClickListener {
	/**
	 * References to the ten tappable images, filled by findViewById in onCreate. Each is kept only
	 * so the shared listener can be attached to it.
	 */
	private ImageView mImageButton1;
	private ImageView mImageButton2;
	private ImageView mImageButton3;
	private ImageView mImageButton4;
	private ImageView mImageButton5;
	private ImageView mImageButton6;
	private ImageView mImageButton7;
	private ImageView mImageButton8;
	private ImageView mImageButton9;
	private ImageView mImageButton10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView adds content, or the window
		// framework throws. The fullscreen flag is also set here, before the layout is shown.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// The SDK is initialised before the layout is inflated and before the banner's load call
		// further down.
		InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID");
		InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
		setContentView(R.layout.main);
		// The banner view comes from the main layout, so this lookup depends on setContentView
		// having run on the line above.
		InMobiBanner bannerAd = (InMobiBanner) findViewById(R.id.banner);
		bannerAd.load();

		mImageButton1 = (ImageView) findViewById(R.id.auto_lease);
		mImageButton2 = (ImageView) findViewById(R.id.auto_loan);
		mImageButton3 = (ImageView) findViewById(R.id.auto_qualifier);
		mImageButton4 = (ImageView) findViewById(R.id.biweekly_loan);
		mImageButton5 = (ImageView) findViewById(R.id.car_deprecation);
		mImageButton6 = (ImageView) findViewById(R.id.car_comparision);
		mImageButton7 = (ImageView) findViewById(R.id.existing_payoff);
		mImageButton8 = (ImageView) findViewById(R.id.gas_mileage);
		mImageButton9 = (ImageView) findViewById(R.id.new_used);
		mImageButton10 = (ImageView) findViewById(R.id.zero_interest);

		// All ten views share this activity as their listener, so onClick has to tell them apart
		// by view id.
		mImageButton1.setOnClickListener(this);
		mImageButton2.setOnClickListener(this);
		mImageButton3.setOnClickListener(this);
		mImageButton4.setOnClickListener(this);
		mImageButton5.setOnClickListener(this);
		mImageButton6.setOnClickListener(this);
		mImageButton7.setOnClickListener(this);
		mImageButton8.setOnClickListener(this);
		mImageButton9.setOnClickListener(this);
		mImageButton10.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case maps one image id to the calculator it opens. Several targets share the simple
		// name LoanCalcActivity and differ only by package, which is why the names are fully
		// qualified. A view id with no case does nothing.
		switch (v.getId()) {
		case R.id.auto_loan:
			startActivity(new Intent(HomeActivity.this,
					com.drabetra.autocalculator.autoloancalc.LoanCalcActivity.class));
			break;
		case R.id.auto_lease:
			startActivity(new Intent(HomeActivity.this,
					com.drabetra.autocalculator.autoleasecalc.LoanCalcActivity.class));
			break;
		case R.id.auto_qualifier:
			startActivity(new Intent(HomeActivity.this,
					com.drabetra.autocalculator.autoloanqualifier.LoanCalcActivity.class));
			break;
		case R.id.biweekly_loan:
			startActivity(new Intent(HomeActivity.this,
					com.drabetra.autocalculator.biweekly.LoanCalcActivity.class));
			break;
		case R.id.car_deprecation:
			startActivity(new Intent(HomeActivity.this,
					com.drabetra.autocalculator.cardepr.LoanCalcActivity.class));
			break;
		case R.id.car_comparision:
			startActivity(new Intent(HomeActivity.this,
					com.drabetra.autocalculator.compare.LoanCalcActivity.class));
			break;
		// The payoff entry opens LoanPayOffCalculate rather than a LoanCalcActivity.
		case R.id.existing_payoff:
			startActivity(new Intent(HomeActivity.this,
					com.drabetra.autocalculator.loanpayoff.LoanPayOffCalculate.class));
			break;
		case R.id.gas_mileage:
			startActivity(new Intent(HomeActivity.this,
					com.drabetra.autocalculator.gas.LoanCalcActivity.class));
			break;
		case R.id.new_used:
			startActivity(new Intent(HomeActivity.this,
					com.drabetra.autocalculator.newused.LoanCalcActivity.class));
			break;
		case R.id.zero_interest:
			startActivity(new Intent(HomeActivity.this,
					com.drabetra.autocalculator.zero.LoanCalcActivity.class));
			break;

		}
	}

}
