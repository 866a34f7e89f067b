/*
 * Shows one web page full screen in an AgentWeb-managed WebView and hides two page elements once
 * content arrives. onCreate hides the title view, builds the AgentWeb instance with the two client
 * fields, loads BuildConfig.url, then caches the WebView in webView. The two client fields are
 * instance initializers, so they already exist when onCreate passes them in. Both clients call
 * hideBottom, which injects JavaScript that sets display none on the configured elements. Key
 * events go to AgentWeb first, and onDestroy destroys the cached WebView.
 */
package com.example.npm.webview;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

public class MainActivity extends AppCompatActivity {
    AgentWeb mAgentWeb;
    /**
     * "classname" makes hideBottom match hideStr and hideStr2 as class names, and any other value
     * matches hideStr as an element id; a space in hideStr means an element must carry both
     * classes.
     */
    private String hidetype = "classname";
    //登录按钮的classname
    private String hideStr = "btn_login onekey";
    //注册按钮的classname
    private String hideStr2 = "reg_link";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /***顶部**/
        RelativeLayout webParent = this.findViewById(R.id.ll);
        RelativeLayout parent = this.findViewById(R.id.parent);
        TextView topTV = this.findViewById(R.id.tv_name);

        // GONE also frees the title's layout space, unlike INVISIBLE.
        topTV.setVisibility(View.GONE);

        // The parent fills its own container with zero margins, so the web area is not inset.
        RelativeLayout.LayoutParams parentLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parentLayoutParam.setMargins(0, 0, 0, 0);
        parent.setLayoutParams(parentLayoutParam);
        /**网页*/
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webParent, layoutParam)
                .useDefaultIndicator(-1, 0)
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(getUrl());
        webView = mAgentWeb.getWebCreator().getWebView();
        mAgentWeb.getWebCreator().getWebView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // getActiveNetworkInfo returns null when no network is active; the toast only warns, and
        // the load above still goes ahead.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null) {
            Toast.makeText(this, getString(R.string.app), Toast.LENGTH_LONG).show();
        }
    }

    private void hideBottom() {
        try {
            // Only the first matching element, index 0, is hidden; if none matches, the script
            // fails inside the page, and the Java catch never sees it.
            String cssName = String.format("javascript:function hideBottom() { document.getElementsByClassName('%s')[0].style.display='none'}", hideStr);
            String cssName2 = String.format("javascript:function hideBottom2() { document.getElementsByClassName('%s')[0].style.display='none'}", hideStr2);
            String idName = String.format("javascript:function hideBottom() { document.getElementById('%s').style.display='none'}", hideStr);
            if (hidetype.equals("classname")) {
                webView.loadUrl(cssName);
                webView.loadUrl(cssName2);
            } else {
                webView.loadUrl(idName);
            }
            // The functions must be defined by the loads above before these calls run, so this
            // order is required.
            webView.loadUrl("javascript:hideBottom();");
            webView.loadUrl("javascript:hideBottom2();");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideBottom();
        }

    };

    /**
     * Progress callbacks fire many times during a load, so elements are hidden while the page is
     * still loading, not only at onPageFinished.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            hideBottom();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb handles the key first; only when it returns false does the activity's default
        // handling run.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy() finishes tearing down the activity.
        webView.destroy();
        super.onDestroy();
    }

    private String getUrl() {
        return BuildConfig.url;
    }

}
