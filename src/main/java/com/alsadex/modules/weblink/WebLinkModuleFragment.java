/*
 * Shows a URL in a WebView, or in a PDF viewer when the URL ends in .pdf. The URL is either passed
 * in the arguments or configured for a web-link module. The arguments Bundle is shared state:
 * createArguments fills it, resolveUrl rewrites the game flag every time it runs, and
 * onPageFinished writes the reload flag that onCreateView reads when the view is built again.
 * WebLinkClient routes links the page navigates to into in-app entity links, mail apps, or back
 * into the same WebView. WebChromeHandler replaces JavaScript dialogs for one fixed address and
 * drives the progress bar. WebView history is saved on pause and on instance save, so a rebuilt
 * view can resume it instead of reloading.
 */
package com.alsadex.modules.weblink;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.alsadex.Application;
import com.alsadex.common.ui.dialogs.CustomDialog;
import com.alsadex.common.ui.dialogs.PromptDialog;
import com.alsadex.common.ui.views.topbar.TopBarView;
import com.alsadex.data.models.ModuleKey;
import com.alsadex.data.WebLinkModuleKey;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.backgrounds.styles.ResetTheme;
import com.alsadex.guri.EntityLink;
import com.alsadex.models.WebLinkModule;
import com.alsadex.modules.basic.GEBaseActivity;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.analytics.LnsClickTracker;
import com.alsadex.modules.analytics.screens.AnalyticsTracker;
import com.alsadex.syt.R;
import com.alsadex.utils.UrlHelper;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import logging.core.Logger;

public class WebLinkModuleFragment extends GEBasicFragment {
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Holds the history saved in onPause. It lives on the fragment, so when this same instance
     * builds its view again, onCreateView restores the page from it instead of loading the content
     * again.
     */
    private Bundle webViewState;
    /**
     * Shown instead of webView when the resolved URL ends in .pdf; loadContent switches the
     * visibility of the two views.
     */
    public PDFView pdfView;
    /**
     * Cached by getWebLinkModule. It stays null when there is no module ID or when the DAO finds
     * no row for it.
     */
    private WebLinkModule webLinkModule;

    @Override
    public DesignTheme createTheme() {
        return createResetTheme();
    }

    public static WebLinkModuleFragment newInstance(Bundle arg) {
        WebLinkModuleFragment fragment = new WebLinkModuleFragment();
        // A null Bundle is replaced by an empty one. resolveUrl and onPageFinished later write
        // flags into the arguments without checking them for null.
        fragment.setArguments(arg == null ? new Bundle() : arg);

        return fragment;
    }

    /**
     * Create a Bundle with the module arguments.
     * @param eventId the event ID
     * @param moduleId the weblink module ID
     * @param browser true if the modules needs to display browser button
     * @return the arguments
     */
    public static Bundle createArguments(
            long eventId,
            String moduleId,
            String headerTitle,
            String url,
            boolean browser) {
        // The launcher passes a null title and a null URL here. getHeaderTitle then falls back to
        // the module name, and resolveUrl falls back to the model's URL.
        Bundle args = new Bundle();
        args.putBoolean(ARGS_SHOW_BROWSER, browser);
        args.putLong(ARGS_EVENT_ID, eventId);
        args.putString(ARGS_MODULE_ID, moduleId);
        args.putString(ARGS_URL, url);
        args.putString(ARGS_TITLE, headerTitle);
        return args;
    }

    private static final String ARGS_EVENT_ID = "args_event_id";
    private static final String ARGS_MODULE_ID = "args_module_id";
    private static final String ARGS_URL = "args_url";
    private static final String ARGS_TITLE = "args_title";
    private static final String ARGS_SHOW_BROWSER = "args_show_browser";
    /**
     * This flag and the next are written at runtime, not by createArguments. resolveUrl sets the
     * game flag and onPageFinished sets the reload flag. onCreateView loads getReloadUrl only when
     * both are true.
     */
    private static final String ARGS_IS_GAME = "args_is_game";
    private static final String ARGS_RELOAD = "args_reload";

    @Override
    public ModuleKey createModel() {
        return releaseAdverts();
    }

    public ResetTheme createResetTheme() {
        return ResetTheme.getSharedInstance();
    }

    /**
     * Builds the model key from the event and module IDs. createModel returns it, and resolveUrl
     * casts getModel() back to this type.
     */
    public WebLinkModuleKey releaseAdverts() {
        return new WebLinkModuleKey(getEventId(), getModuleId());
    }

    private WebLinkModule getWebLinkModule() {
        // Loaded lazily from the event's DAO session. An empty module ID leaves the field null,
        // and a null result is looked up again on every later call.
        if (webLinkModule == null) {
            String moduleId = getModuleId();
            if (!TextUtils.isEmpty(moduleId)) {
                webLinkModule = Application.getInstance()
                        .getDaoSession(getEventId())
                        .getWebLinkModuleDao()
                        .load(moduleId);
            }
        }
        return webLinkModule;
    }

    private String getModuleId() {
        // Without arguments this returns an empty string, so getWebLinkModule skips the DAO
        // lookup.
        return (getArguments() != null) ? getArguments().getString(ARGS_MODULE_ID) : "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_weblink;
    }

    @Override
    public boolean handleBackPressed() {
        // Returning false leaves the back press to the caller when there is no view or no history.
        // Otherwise the WebView steps back one page and the press is consumed.
        if (webView == null || !webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }

    @Override
    protected Object doBackgroundWork() {
        // Loads the module row here, so later calls from getHeaderTitle and resolveUrl hit the
        // cached field.
        getWebLinkModule();
        return super.doBackgroundWork();
    }

    @Override
    protected void onLoadResult(Object data) {
        // progressBar stays null until this runs, which is why onProgressChanged checks it. A
        // maximum of 100 matches the 0 to 100 progress values the WebView reports.
        progressBar = (ProgressBar)getView().findViewById(R.id.loading);
        progressBar.setMax(100);
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        pdfView = (PDFView)rootView.findViewById(R.id.pdfView);
        webView = (WebView)rootView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Overview mode with a wide viewport zooms the page out to fit its width. Pinch zoom stays
        // on while the on-screen zoom buttons are hidden.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);

        webView.setWebChromeClient(new WebChromeHandler());
        webView.setWebViewClient(new WebLinkClient());
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        // On press and release the WebView requests focus if it lacks it.
                        // Returning false lets the WebView still handle the touch itself.
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        // restoreState returns null when the Bundle holds no usable state. restored is therefore
        // true only if the history kept by onPause was actually applied.
        boolean restored = webViewState != null && webView.restoreState(webViewState) != null;

        // A game page flagged by onPageFinished is reopened at the reload URL instead of the
        // configured one. Otherwise content is loaded only on a fresh creation with no kept
        // history. With a savedInstanceState, onViewStateRestored restores the page.
        if(getArguments() != null && getArguments().getBoolean(ARGS_IS_GAME, false)
                && getArguments().getBoolean(ARGS_RELOAD, false)){
            webView.loadUrl(getReloadUrl());
        }else if (savedInstanceState == null && !restored) { // No need to reload webview manually when restoring its state
            loadContent();
        }

        // topBarView and useTopBar come from the base class. Without the top bar, the root view's
        // top padding is replaced by the default action bar height.
        topBarView = (TopBarView)rootView.findViewById(R.id.topBarView);
        if (!useTopBar) {
            topBarView.setVisibility(View.GONE);
            rootView.setPadding(
                    rootView.getPaddingLeft(),
                    getResources().getDimensionPixelSize(com.facebook.react.R.dimen.abc_action_bar_default_height_material),
                    rootView.getPaddingRight(),
                    rootView.getPaddingBottom()
            );
        }

        return rootView;
    }

    private class WebLinkClient extends WebViewClient {
        /**
         * Set when shouldOverrideUrlLoading has opened an entity link; onPageFinished then skips
         * its own reload.
         */
        boolean handledRedirect;

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Always resends the form data without asking the user.
            resend.sendToTarget();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never follows a link on its own. Valid entity
            // links open in the app. mailto links are URL-decoded (for example %20 becomes a
            // space) and handed to an ACTION_VIEW intent. Any other URL is loaded explicitly into
            // this same view.
            EntityLink link = EntityLink.fromUrl(getEventId(), url);

            if (link.isValid()) {
                handledRedirect = link.open(getActivity());
            }else if (url.startsWith(WebView.SCHEME_MAILTO)) {
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(URLDecoder.decode(url, "UTF-8")));
                    startActivity(intent);
                }catch(UnsupportedEncodingException e) {
                    e.printStackTrace();
                }catch(ActivityNotFoundException e) {
                    Logger.log("No activity found to handle this Intent");
                }
            } else {
                view.loadUrl(url);
            }

            return true;
        }

        public void onPageFinished(WebView view, String url) {

            // This local flag shadows the field. When a finished page's URL parses as a valid
            // entity link, ARGS_RELOAD is stored as true. Unless shouldOverrideUrlLoading already
            // opened a link, the view then loads getReloadUrl instead of finishing normally.
            boolean handledRedirect = EntityLink.fromUrl(getEventId(), url).isValid();
            getArguments().putBoolean(ARGS_RELOAD, handledRedirect);

            if(handledRedirect && !this.handledRedirect)
                webView.loadUrl(getReloadUrl());
            else
                super.onPageFinished(view, url);

        }

        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, android.net.http.SslError error) {
            try {
                // The user decides: OK calls proceed and continues loading despite the certificate
                // error, while Cancel calls cancel and stops the load.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("You are using an invalid SSL Certificate, are you sure to continue ?");
                builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.menu_refresh, Menu.NONE, R.string.refresh)
                .setIcon(((GEBaseActivity)getActivity()).getThemedDrawable(R.drawable.ic_action_refresh_holo_dark, R.drawable.ic_action_refresh_holo_light))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        // The browser button is shown unless the arguments turn it off; the launcher turns it off
        // for the app open mode.
        if (getArguments() == null || getArguments().getBoolean(ARGS_SHOW_BROWSER, true)) {
            menu.add(Menu.NONE, R.id.menu_open_browser, Menu.NONE, R.string.open_in_browser)
                    .setIcon(((GEBaseActivity)getActivity()).getThemedDrawable(R.drawable.ic_action_globe_holo_dark, R.drawable.ic_action_globe_holo_light))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_open_browser:
                try {
                    // Opens the configured URL, not the page currently shown. Without a URL nothing
                    // opens. If no activity can handle it, the failure is only logged.
                    String url = resolveUrl();
                    // A null URL is the only case where nothing opens. An empty string still goes
                    // through to the intent.
                    if (url == null) {
                        break;
                    }
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.log("No activity found to handle this Intent");
                }
                break;

            case R.id.menu_refresh:
                // Reloads from the resolved configured URL, not from the page currently shown.
                loadContent();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private class WebChromeHandler extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Custom dialogs replace the JavaScript alert, confirm and prompt only when the
            // resolved URL contains one fixed address; other pages get the default WebView
            // handling. Each dialog is non-cancelable, so the JsResult is answered through a
            // button. The alert has only an OK button.
            if(resolveUrl().contains("v3.alsadex.fr/webview/2confi/index")) {
                CustomDialog localCustomDialog = CustomDialog.newInstance(null, message, false);
                localCustomDialog.setPositiveButton(getString(android.R.string.ok), new CustomDialog.DialogButtonListener() {
                    @Override
                    public void onClick(Dialog paramDialog) {
                        result.confirm();
                        paramDialog.dismiss();
                    }
                });
                localCustomDialog.setCancelable(false);
                localCustomDialog.setNegativeButton(null, null);
                localCustomDialog.show(getFragmentManager(), "webviewAlert");
                return true;
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm (WebView view, String url, String message, final JsResult result){
            if(resolveUrl().contains("v3.alsadex.fr/webview/2confi/index")) {
                CustomDialog localCustomDialog = CustomDialog.newInstance(null, message, false);
                localCustomDialog.setPositiveButton(getString(android.R.string.ok), new CustomDialog.DialogButtonListener() {
                    @Override
                    public void onClick(Dialog paramDialog) {
                        result.confirm();
                        paramDialog.dismiss();
                    }
                });
                localCustomDialog.setNegativeButton(getString(android.R.string.cancel), new CustomDialog.DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        result.cancel();
                        dialog.dismiss();
                    }
                });
                localCustomDialog.setCancelable(false);
                localCustomDialog.show(getFragmentManager(), "webviewAlert");
                return true;
            }
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt (WebView view, String url, String message, String defaultValue, final JsPromptResult result){
            if(resolveUrl().contains("v3.alsadex.fr/webview/2confi/index")){
                // OK sends the text typed into the dialog back to the page as the prompt's value.
                final PromptDialog promptDialog = PromptDialog.newInstance(message, false);
                promptDialog.setPositiveButton(getString(android.R.string.ok), new CustomDialog.DialogButtonListener() {
                    @Override
                    public void onClick(Dialog paramDialog) {
                        result.confirm(promptDialog.getValue());
                        paramDialog.dismiss();
                    }
                });

                promptDialog.setNegativeButton(getString(android.R.string.cancel), new CustomDialog.DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        result.cancel();
                        dialog.dismiss();
                    }
                });
                promptDialog.setCancelable(false);
                promptDialog.show(getFragmentManager(), "webviewAlert");

                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns a blank 50 by 50 bitmap as the video poster. It is transparent because a new
            // ARGB_8888 bitmap starts zeroed.
            return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        }

        @Override
        public void onProgressChanged(WebView webView, int pProgress) {
            // The bar is shown for each progress step. At 100 it is reset to 0 and hidden, so the
            // next load starts from empty.
            if(progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(pProgress);
                if(pProgress == 100){
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Properly resolve URL to be loaded by the web view.
     * @return the resolved URL
     */
    private String resolveUrl() {
        // An argument URL wins. If no module row exists, it goes through the model's parseUrl; if
        // a module row exists, it is used as given. An empty argument falls back to the model's
        // own URL.
        String url = getArguments() == null ? null : getArguments().getString(ARGS_URL);
        if (!TextUtils.isEmpty(url) && getWebLinkModule() == null) {
            // Remote URI: Need parsing
            url = ((WebLinkModuleKey) getModel()).parseUrl(url);

        } else if (TextUtils.isEmpty(url)) {
            // No URL provided: We may be trying to load a WEBLINK module
            url = ((WebLinkModuleKey) getModel()).getUrl();
        }

        // Rewritten on every call, so the game flag always follows the latest resolved URL. A
        // fixed host string marks a URL as a game page.
        getArguments().putBoolean(ARGS_IS_GAME, url != null && url.contains("scan.goomeo.com"));

        if(getArguments().getBoolean(ARGS_IS_GAME, false))
        {
            // User parameters are appended only when the URL has neither a u nor a d parameter.
            // For example, a URL ending in ?d=1 is left as it is.
            if(TextUtils.isEmpty(Uri.parse(url).getQueryParameter("u"))
                    && TextUtils.isEmpty(Uri.parse(url).getQueryParameter("d")))
                url = UrlHelper.appendUserParams(getEventId(), url);
        }

        if (url != null && !url.startsWith("http"))
            url = "http://" + url;

        return url;
    }

    private void loadContent() {
        // Nothing loads for an empty URL. Only a URL ending in .pdf selects the PDF viewer; a PDF
        // link with a query string after the extension goes to the WebView.
        String url = resolveUrl();
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith(".pdf")) {
                pdfView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);

                // The PDF is downloaded off the main thread, and the stream is handed to the
                // viewer in onPostExecute on the main thread.
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        return openStream((String[])params);
                    }

                    @Override
                    protected void onPostExecute(Object result) {
                        showPdf((InputStream)result);
                    }

                    protected InputStream openStream(String... uri) {
                        InputStream input = null;
                        HttpURLConnection connection = null;
                        try {
                            // Ignores its arguments and resolves the URL again, which reruns
                            // resolveUrl's flag updates. A status other than 200, or any
                            // exception, yields a null stream, and that null is passed to showPdf.
                            connection = (HttpURLConnection) new URL(resolveUrl()).openConnection();
                            connection.connect();

                            if (connection.getResponseCode() == 200) {
                                input = connection.getInputStream();
                            } else {
                                connection.disconnect();
                            }

                        } catch (Exception e) {
                            Logger.error("Error", e);
                            input = null;
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                        return input;
                    }

                    protected void showPdf(InputStream inputStream){
                        pdfView.fromStream(inputStream)
                                .onError(new OnErrorListener() {
                                    @Override
                                    public void onError(Throwable t) {
                                        Logger.error("error while loading PDF :" + t);
                                    }
                                })
                                .load();
                    }
                }.execute(new String[0]);
			} else{
                pdfView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // UrlHelper.format is applied only to WebView loads; the PDF download uses the
                // unformatted URL.
                webView.loadUrl(UrlHelper.format(url));
            }
        }
    }

    public String getCurrentUrl() {
        return (webView != null) ? webView.getUrl() : null;
    }

    public String getReloadUrl(){
        String url = resolveUrl();
        String base = url.split("\\?")[0];
        return base+"?u="+Uri.parse(url).getQueryParameter("u");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onViewStateRestored; this is why onCreateView skips loading when
        // savedInstanceState is present.
        webView.saveState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (webView != null) {
            // Pauses the page and keeps its history in webViewState for a view that this same
            // instance builds later.
            webView.onPause();
            webViewState = new Bundle();
            webView.saveState(webViewState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            // The view is nulled after it is destroyed, and the null checks in the other methods
            // rely on that.
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    protected boolean isBackgroundOwner() {
        return true;
    }

    @Override
    protected boolean isRootInstance() {
        return true;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Logs a module view and an analytics event each time the fragment initialises with a
        // non-null module ID.
        if(getModuleId()!=null){
            LnsClickTracker.getInstance().logModuleView(getEventId(), getModuleId());
            AnalyticsTracker.getInstance(getActivity()).trackEvent("9", "Accueil_Ticket");
        }
    }

    @Override
    protected String getHeaderTitle() {
        // Title order: the title argument first, then the stored module's name, then an empty
        // string. The base class title is used only when the module exists but its name is null.
        String headerTitle = null;
        if (getArguments() != null) {
            headerTitle = getArguments().getString(ARGS_TITLE, null);
        }

        if (headerTitle == null) {
            if (getWebLinkModule() != null) {
                headerTitle = getWebLinkModule().getName();
            } else {
                headerTitle = "";
            }
        }

        if (headerTitle == null) {
            headerTitle = super.getHeaderTitle() != null ? super.getHeaderTitle() : "";
        }

        return headerTitle;
    }
}
