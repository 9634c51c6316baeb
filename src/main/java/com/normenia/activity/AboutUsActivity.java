/*
 * Runs the About screen: it fills the toolbar, a fixed bold paragraph and the app version, and
 * wires two click targets to onClick. The update button opens a store page built from a configured
 * URL prefix plus this app's package name. The log view, which opens the logcat viewer in
 * MainActivity, is shown only when AppConfig.isTestMode is true.
 */
package com.normenia.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.normenia.MainActivity;
import com.normenia.R;


import app.config.AppConfig;

import logging.ErrorLogger;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener{
	public Context context;
	public TextView versionView;
	public TextView logView;
	public static final String TAG = AboutUsActivity.class.getSimpleName();
	public Toolbar toolbar;

	static {
		// Runs once when the class loads, before any instance is created, so vector drawables from
		// resources are enabled before onCreate inflates the layout.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@Override

	public void onBackPressed(){
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_aboutus);
		// Kept so onClick can build intents and cast to Activity for the transition animation.
		context = this;
		toolbar=findViewById(R.id.toolbar);
		toolbar.setTitle(AppConfig.aboutUsTitle);
		setSupportActionBar(toolbar);
		// Clicking this back arrow goes through onBackPressed, which simply finishes this
		// activity.
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		TextView t = findViewById(R.id.para);
		String para = "<b>"
				+ "Nova Topup is a company specializes in Mobile, Data Card and DTH recharge technologies. Nova Topup is India's first 24/7 recharge platform that provides recharge facilities of all the telecom service providers, Data Card and DTH operators through the Internet and Mobile channels. " +
				"It is amongst the Top three privately owned, operator independent, neutral recharge website servicing more than a thousand plus registered mobile customers." +
				"</b>";
		// Html.fromHtml turns the b tags into bold spans rather than showing them as text.
		t.setText(Html.fromHtml(para));

		versionView = findViewById(R.id.ver);
		logView = findViewById(R.id.log);

		try {
			// Flags 0 asks for basic package info only; if the lookup throws, setText is skipped
			// and the version view keeps whatever the layout gave it.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionView.setText(AppConfig.versionPrefix + pInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		findViewById(R.id.btn_update).setOnClickListener(this);
		// The listener is attached whatever the mode, but a view set to GONE takes no clicks, so
		// only test mode can reach the log branch.
		findViewById(R.id.log).setOnClickListener(this);

		if (AppConfig.isTestMode) {
			logView.setVisibility(View.VISIBLE);
		} else {
			logView.setVisibility(View.GONE);
		}

	}

	public void onClick(View v) {
		try {
			int vId = v.getId();

			// log opens the logcat viewer; other ids do nothing.
			if (vId == R.id.log) {
				startActivity(new Intent(context, MainActivity.class));
			} else if (vId == R.id.btn_update) {
				Intent intent = new Intent("android.intent.action.VIEW");
				// The store address is the configured prefix with the package name appended
				// directly, so the prefix must end where the package name begins.
				intent.setData(Uri.parse(AppConfig.marketUrl + context.getPackageName()));
				startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
			}
		} catch (Exception e) {
			// This runs when opening marketUrl throws, for example when no app handles it. The
			// retry uses playStoreUrl; if that fails too, the failure is only printed.
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(AppConfig.playStoreUrl + context.getPackageName()));
			try {
				startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
			} catch (Exception retry) {
				retry.printStackTrace();
			}
			// The error is recorded under this class's simple name as the tag.
			ErrorLogger.getInstance().log(TAG);
			ErrorLogger.getInstance().recordException(e);
			e.printStackTrace();
		}
	}
}
