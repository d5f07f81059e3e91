/*
 * Serves the detail web views of HoldAloftSearchActivity in two roles chosen by mode. A mode 0
 * client drives detailWebViews[0], where fixed pseudo links trigger app actions: editing the
 * title, saving the memo, opening a linked page, sharing, routing, web searches and dialling. Any
 * other link followed there is loaded into detailWebViews[1] under a fresh mode 1 client. Only a
 * client with mode above 0 posts ProgressDialogRunnable 0 when a load starts; both modes post
 * ProgressDialogRunnable 1 through pagedone when a page finishes or fails, then redo the layout
 * and focus the current view.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

public final class SearchWebViewClient extends WebViewClient
{
    /**
     * Set by onPageStarted and cleared by pagedone and by each handled link; while it is true,
     * further onPageStarted calls return early, so a redirect chain posts the start runnable once.
     */
    public boolean loading = false;

    /**
     * 0 for the detail-page client, above 0 for the client created for followed links.
     */
    public final int mode;
    public final HoldAloftSearchActivity activity;

    public SearchWebViewClient(HoldAloftSearchActivity holdAloftSearch, int mode0)
    {
        activity = holdAloftSearch;
        mode = mode0;
    }

    // Called when a page has finished loading or failed to load
    public final void pagedone()
    {
        if (mode>0)
        {
            // A followed-link client makes view 1 current; a mode 0 client leaves
            // currentWebViewIndex as it is.
            activity.currentWebViewIndex = 1;
        }
        activity.runOnUiThread(new ProgressDialogRunnable(this, 1));
        activity.webPageLoaded = true;
        if (activity.landscapeMode)
        {
            activity.updateLandscapeLayout(true);
        }
        else
        {
            activity.updatePortraitLayout(true);
        }
        loading = false;
        activity.detailWebViews[activity.currentWebViewIndex].setId(R.id.view);
        activity.detailWebViews[activity.currentWebViewIndex].requestFocus(View.FOCUS_DOWN);
        // Only the detail-page client marks the detail page as loaded.
        if (mode==0)
            activity.detailPageLoaded = true;
    }
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        // An error takes the same path as a finished page, so loading is reset and the layout
        // redone either way.
        pagedone();
    }

    @Override
    public void onPageStarted(WebView view,
            String url, Bitmap favicon)
    {
        if (loading)
            return;
        loading = true;
        if (mode>0)
        {
            activity.runOnUiThread(new ProgressDialogRunnable(this, 0));
        }
    }


    @Override
    public void onPageFinished(WebView view,
            String url)
    {
        pagedone();
    }

    // Pseudo URLs on the detail page trigger actions in the app
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // pendingDetailAction is reset to -1 on every link, handled or not.
        activity.pendingDetailAction = -1;
        // Pseudo links are acted on only in mode 0; in a mode above 0 they reach the final return
        // false and the WebView loads them like any other URL.
        if (url.equals("http://www.hs.example/iphonedummydetailurl/chtitle") && (mode==0))
        {
            // Title editing tints both detail layouts, builds Done and Cancel buttons
            // (ActionClickListener 10 and 11) and an EditText prefilled with detailTitle, whose
            // Done key goes to EditorActionListener 5. It then sets editingTitle and rebuilds the
            // layout with false.
            activity.portraitDetailLayout.setBackgroundColor(Color.argb(230, 243, 255, 255));
            activity.landscapeDetailLayout.setBackgroundColor(Color.argb(230, 243, 255, 255));
            activity.titleDoneButton = new Button(activity);
            activity.titleCancelButton = new Button(activity);
            if (activity.isJapanese)
            {
                activity.titleDoneButton.setText("完了");
                activity.titleCancelButton.setText("キャンセル");
            }
            else
            {
                activity.titleDoneButton.setText("Done");
                activity.titleCancelButton.setText("Cancel");
            }
            activity.titleDoneButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            activity.titleCancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            activity.titleDoneButton.setOnClickListener(new ActionClickListener(activity, 10));
            activity.titleCancelButton.setOnClickListener(new ActionClickListener(activity, 11));
            activity.titleEditText = new EditText(activity);
            activity.titleEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            activity.titleEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            activity.titleEditText.setText(activity.detailTitle);
            activity.titleEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            activity.titleEditText.setOnEditorActionListener(new EditorActionListener(activity, 5));
            activity.editingTitle = true;
            if (activity.landscapeMode)
            {
                activity.updateLandscapeLayout(false);
                activity.landscapeDetailLayout.invalidate();
            }
            else
            {
                activity.updatePortraitLayout(false);
                activity.portraitDetailLayout.invalidate();
            }
            loading = false;
            // Returning true keeps the WebView from navigating to the pseudo URL; the same holds
            // for every handled branch below.
            return true;
        }
        else if (url.equals("http://www.hs.example/iphonedummydetailurl/savememo") && (mode==0))
        {
            activity.saveMemo();
            if (activity.isJapanese)
            {
                new AlertDialog.Builder(activity)
                .setTitle("メッセージ")
                .setMessage("メモを保存しました。")
                .setPositiveButton("OK", null)
                .show();
            }
            else
            {
                new AlertDialog.Builder(activity)
                .setTitle("Message")
                .setMessage("Saved the memo.")
                .setPositiveButton("OK", null)
                .show();
            }
            loading = false;
            return true;
        }
        else if (url.startsWith("http://www.hs.example/iphonedummydetailurl/dummy3") && (mode==0))
        {
            // The target URL follows the pseudo URL prefix
            String url0 = url.substring(49);
            Uri uri = Uri.parse(url0);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addCategory(Intent.CATEGORY_BROWSABLE);
            // With component and selector cleared, the intent is resolved only by its action,
            // category and data.
            it.setComponent(null);
            it.setSelector(null);
            activity.startActivity(it);
            loading = false;
            return true;
        }
        else if (url.equals("http://www.hs.example/iphonedummydetailurl/mail") && (mode==0))
        {
            activity.showShareDialog(activity.detailName, activity.detailAddress, activity.detailLatitude, activity.detailLongitude);
            loading = false;
            return true;
        }
        else if (url.equals("http://www.hs.example/iphonedummydetailurl/route") && (mode==0))
        {
            // The route task is run directly on this thread through run(), not started on another
            // thread.
            new UiActionTask(activity, 12).run();
            loading = false;
            return true;
        }
        else if (url.equals("http://www.hs.example/iphonedummydetailurl/dummy1") && (mode==0))
        {
            // Uri.encode escapes the name for the query, so "A&B Cafe" becomes "A%26B%20Cafe" and
            // the ampersand cannot split the query string.
            String url0 = "http://www.google.com/search?q=" + Uri.encode(activity.detailName);
            Uri uri = Uri.parse(url0);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(it);
            loading = false;
            return true;
        }
        else if (url.equals("http://www.hs.example/iphonedummydetailurl/dummy2") && (mode==0))
        {
            if (activity.detailAddress.length() == 0) { // no address stored: look it up (UiActionTask 18)
                new UiActionTask(activity, 18).run();
                loading = false;
                return true;
            }
            String url0 = "http://www.google.com/search?q=" + Uri.encode(activity.detailAddress);
            Uri uri = Uri.parse(url0);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(it);
            loading = false;
            return true;
        }
        else if (url.equals("http://www.hs.example/iphonedummydetailurl/dummyphone") && (mode==0))
        {
            // detailPhone is appended as it is, and the dialler opens with the number filled in
            // but not called.
            String url0 = "tel:" + activity.detailPhone;
            Uri uri = Uri.parse(url0);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(it);
            loading = false;
            return true;
        }
        else if (url.startsWith("tel:"))
        {
            // Real tel: links open the dialler in either mode.
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(it);
            loading = false;
            return true;            
        }
        else if (mode==0)
        {
            // Any other link in mode 0 leaves the detail page in view 0. The first client is
            // detached and stopped, and the URL loads in view 1 under a new mode 1 client, which
            // also replaces detailWebViewClient.
            activity.detailWebViews[0].setWebViewClient(null);
            activity.detailWebViews[0].stopLoading();
            activity.detailWebViewClient = null;
            System.gc();
            activity.detailWebViewClient = new SearchWebViewClient(activity,1);
            activity.detailWebViews[1].setWebViewClient(activity.detailWebViewClient);
            activity.detailWebViews[1].loadUrl(url);
            return true;
        }
        // Only a client with mode above 0 reaches this line, and false lets the WebView load the
        // URL itself.
        return false;
    }
}
