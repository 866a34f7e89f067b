/* Stand-in for the AgentWeb library: only what MainActivity calls. */
package com.just.agentweb;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.*;
import android.webkit.*;
import android.widget.ProgressBar;

public class AgentWeb {
    public enum SecurityType { STRICT_CHECK }

    private final Activity activity;
    private final WebView webView;
    private final ProgressBar bar;
    private ViewGroup parent;
    private View errorView;
    private boolean intercept;

    private AgentWeb(Activity activity) {
        this.activity = activity;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        parent.addView(webView, layoutParams);
        return this;
    }

    /**
     * The color and height are ignored, and the bar is always added at a fixed 8-pixel height.
     * AgentWeb instead applies the given indicator color and height.
     */
    public AgentWeb useDefaultIndicator(int color, int height) {
        parent.addView(bar, -1, 8);
        return this;
    }

    public AgentWeb setWebChromeClient(WebChromeClient webChromeClient) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                bar.setProgress(newProgress);
                bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                webChromeClient.onProgressChanged(view, newProgress);
            }
        });
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient webViewClient) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webViewClient.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.matches("https?:.*")) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                    return intercept;
                }
                new AlertDialog.Builder(activity).setMessage("打开其他应用？")
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivity(intent))
                        .setNegativeButton(android.R.string.cancel, null).show();
                return true;
            }
        });
        return this;
    }

    public AgentWeb setSecurityType(SecurityType type) {
        return this;
    }

    public AgentWeb setMainFrameErrorView(int layout, int clickViewId) {
        errorView = activity.getLayoutInflater().inflate(layout, parent, false);
        errorView.setOnClickListener(v -> {
            errorView.setVisibility(View.GONE);
            webView.reload();
        });
        errorView.setVisibility(View.GONE);
        parent.addView(errorView);
        return this;
    }

    /**
     * The argument is ignored, and the stub always asks before opening another app. AgentWeb
     * instead uses it to choose between opening directly, asking or disallowing.
     */
    public AgentWeb setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
        return this;
    }

    public AgentWeb interceptUnkownUrl() {
        intercept = true;
        return this;
    }

    public AgentWeb createAgentWeb() {
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
