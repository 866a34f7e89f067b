/*
 * Robolectric tests that drive MainActivity through the AgentWeb stub. Each test finds the WebView
 * as the first child of the R.id.ll container and uses its ShadowWebView to read the last loaded
 * URL, fire client callbacks and count reload and goBack calls. The tests expect the container's
 * children in this order: the WebView, then the progress bar, then the error view. Toasts, dialogs
 * and started activities are read back from Robolectric shadows.
 */
package com.example.npm.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.ResolveInfo;
import android.net.*;
import android.view.*;
import android.webkit.*;
import android.widget.ProgressBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit 4 makes a new test instance for every test method, so each test gets a fresh activity
     * and WebView from these field initializers.
     */
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewGroup ll = activity.findViewById(R.id.ll);
    WebView web = (WebView) ll.getChildAt(0);
    ShadowWebView shadow = shadowOf(web);

    @Test
    public void launcherOpensPage() {
        assertNotNull(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
        assertEquals(BuildConfig.url, shadow.getLastLoadedUrl());
        assertEquals(WebSettings.LayoutAlgorithm.SINGLE_COLUMN, web.getSettings().getLayoutAlgorithm());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_name).getVisibility());
    }

    @Test
    public void noNetworkShowsToast() {
        // The field's activity was built while a network was active, so a second activity is built
        // after clearing it. The toast expected from that launch must carry R.string.app.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(activity.getString(R.string.app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageLoadEvents() {
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((ProgressBar) ll.getChildAt(1)).getProgress());
        // At progress 40 the activity's chrome client is expected to load the hideBottom2 script,
        // so that javascript: URL becomes the last loaded one.
        assertEquals("javascript:hideBottom2();", shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, ll.getChildAt(1).getVisibility());
        // Loading an empty URL resets the last loaded URL, so the next assertion proves that
        // onPageFinished injects the script again.
        web.loadUrl("");
        shadow.getWebViewClient().onPageFinished(web, "");
        assertEquals("javascript:hideBottom2();", shadow.getLastLoadedUrl());
        View error = ll.getChildAt(2);
        // The stub shows the error view for any error code, so the value passed here only has to
        // reach onReceivedError.
        shadow.getWebViewClient().onReceivedError(web, -2, "", "");
        assertEquals(View.VISIBLE, error.getVisibility());
        // A click on the error view hides it and reloads the page once, which the reload count
        // then confirms.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, shadow.getReloadInvocations());
    }

    @Test
    public void backKey() {
        // The test runs true first, then false, on one activity. Only the true pass calls goBack,
        // which is why the final count is 1. Only the false pass must leave the activity
        // finishing.
        for (boolean canGoBack : new boolean[] {true, false}) {
            shadow.setCanGoBack(canGoBack);
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(!canGoBack, activity.isFinishing());
        }
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void otherAppLinks() {
        // With no app resolving tel:, the stub returns its intercept flag, so true here means the
        // activity asked to intercept unknown URLs.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:1"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:1")), new ResolveInfo());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:1"));
        // Once a handler exists, a dialog is shown instead, and nothing may start until its
        // positive button is pressed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that any work queued by the click has run before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        assertEquals("tel:1", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
