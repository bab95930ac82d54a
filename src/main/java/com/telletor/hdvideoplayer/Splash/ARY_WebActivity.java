/*
 * Fullscreen page that loads AppLinks.privacyPolicyUrl in a WebView. JavaScript is enabled and may
 * open windows automatically. A WebViewErrorClient built with this activity receives the WebView's
 * navigation callbacks.
 */
package com.telletor.hdvideoplayer.Splash;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telletor.hdvideoplayer.R;

import androidx.appcompat.app.AppCompatActivity;

import app.splash.listeners.WebViewErrorClient;

import config.AppLinks;

public class ARY_WebActivity extends AppCompatActivity {

	public WebView web;

	@Override
	public void onBackPressed() {
		// Calls super.onBackPressed() only. This method does not call finish() itself.
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_web);

		web = findViewById(R.id.webview);
		WebSettings set = web.getSettings();
		set.setJavaScriptEnabled(true);
		set.setJavaScriptCanOpenWindowsAutomatically(true);
		// The client is attached before loadUrl, so it also receives callbacks for the first page
		// load.
		web.setWebViewClient(new WebViewErrorClient(this));
		web.loadUrl(AppLinks.privacyPolicyUrl);
	}
}
