/*
 * Shows the splash layout, then either moves straight on to the main game or first asks the user
 * to accept the service and privacy terms. The terms screen appears only until the user agrees:
 * agreeing stores a persistent flag before continuing, and declining ends the process. The two
 * underlined links open WebWrapperActivity in its in-app browser mode.
 */
package com.cocos.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.qq.e.R;

public class GameSplashActivity extends FragmentActivity {

	public static GameSplashActivity gameSplashActivity;

	protected void doNext() {
		Helper.goToMainActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameSplashActivity = this;
		setContentView(R.layout.gameplash);
		// Matched ignoring case, so any capitalisation of that channel name skips the terms; a
		// missing channel reads as dev and shows them.
		if (Util.getAppChannel().equalsIgnoreCase("google")) {
			doNext();
		} else {
			showAgreement();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Set on every onStop and never reset in this class.
	 */
	public static boolean mForceGoMain;

	@Override
	protected void onStop() {
		super.onStop();
		mForceGoMain = true;
	}

	private void viewPrivacyAgreement() {
		Intent intent = new Intent(this, WebWrapperActivity.class);
		// WebWrapperActivity reads mUrl and, with openInnerBrowser true, loads it in its own
		// WebView instead of an external app.
		intent.putExtra("mUrl", Helper.getPrivacyAgreement(this));
		intent.putExtra("openInnerBrowser", true);
		intent.putExtra("title", getResources().getString(R.string.privacy_agreement));
		startActivity(intent);
	}

	private void viewServiceAgreement() {
		Intent intent = new Intent(this, WebWrapperActivity.class);
		intent.putExtra("mUrl", Helper.getServiceAgreement(this));
		intent.putExtra("openInnerBrowser", true);
		intent.putExtra("title", getResources().getString(R.string.service_agreement));
		startActivity(intent);
	}
	protected void setHtmlLink(TextView textView, String txt) {
		// The text is put into HTML unescaped, so a < or & in the string resource would be parsed
		// as markup.
		String html = "<u>" + txt + "</u>";
		textView.setText(Html.fromHtml(html));
	}
	public void showAgreement() {
		// Once the agree button has saved this flag, later launches skip all of the view setup
		// below.
		if (!Share.getBooleanByKey(getApplicationContext(), "agreement")) {
			TextView agreement = findViewById(R.id.agreement);
			String txt = getResources().getString(R.string.agreement);
			// The resource text holds a $appname$ placeholder, replaced with the app_name string.
			txt = txt.replace("$appname$", getResources().getString(R.string.app_name));
			agreement.setText(txt);
			TextView service_agreement = findViewById(R.id.service_agreement);
			setHtmlLink(service_agreement, getResources().getString(R.string.service_agreement));
			service_agreement.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewServiceAgreement();
				}
			});
			TextView privacy_agreement = findViewById(R.id.privacy_agreement);
			setHtmlLink(privacy_agreement, getResources().getString(R.string.privacy_agreement));
			privacy_agreement.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPrivacyAgreement();
				}
			});
			Button agree = findViewById(R.id.agree);
			agree.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Share.saveBooleanByKey(getApplicationContext(), "agreement", true);
					doNext();
				}
			});
			// This id comes from another library's resource class, not the app's R, so the layout
			// must contain that view.
			TextView disagree = findViewById(com.tencent.ysdkshell.R.id.cancel);
			disagree.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Ends the process at once, with no finish or other lifecycle cleanup.
					Process.killProcess(Process.myPid());
				}
			});
		} else {
			doNext();
		}
	}
}
