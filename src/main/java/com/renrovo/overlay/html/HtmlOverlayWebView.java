/*
 * Shows web content described by a string array and reports the page lifecycle through replaceable
 * commands. setUrlData picks the load call by array length, and "about:blank" resets the scroll
 * and first-load memory. The client installed by setupClient runs the pageStart, pageFinish,
 * failed and navigate commands, and on finish it can animate back to the scroll offsets captured
 * before the load. onPropertyChanged creates the subject that setUrlData and onPageFinished post
 * "ShowLoading" to, so it has to be called before content is loaded.
 */
package com.renrovo.overlay.html;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.commons.common.INotifyPropertyChanged;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Subject;

public class HtmlOverlayWebView extends WebView implements INotifyPropertyChanged {
	/**
	 * Holds the array last given to setUrlData and is returned as is by getUrlData; it stays empty
	 * until a load that is not blank.
	 */
	private String[] currentUrlData;
	private boolean maintainScrollPosition;
	/**
	 * Taken at the start of each load that is not blank and replayed in onPageFinished when
	 * maintainScrollPosition is set.
	 */
	private int scrollPositionY, scrollPositionX;
	/**
	 * firstloaded makes ShowLoading turn on only for the first real load after construction or
	 * after "about:blank".
	 */
	private boolean firstloaded, error, showloading;
	private Context context;
	/**
	 * Each command defaults to ICommand.empty and each setter maps null back to it, so the client
	 * callbacks can call canExecute without null checks.
	 */
	private ICommand failed = ICommand.empty;
	private ICommand pageFinish = ICommand.empty;
	private ICommand pageStart = ICommand.empty;
	private ICommand navigate = ICommand.empty;
	private WebSettings webSettings = this.getSettings();
	private ISubject<String> propertyChanged;
	private String urltonavigate = new String();

	public HtmlOverlayWebView(Context context) {
		super(context);
		this.context = context;
		setupClient();
	}

	public HtmlOverlayWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupClient();
	}

	public HtmlOverlayWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setupClient();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public boolean getError() {
		return error;
	}

	public boolean getShowLoading() {
		return showloading;
	}

	public ICommand getFailed() {
		return failed;
	}

	public void setFailed(ICommand value) {
		if (value == null)
			failed = ICommand.empty;
		else
			failed = value;
	}

	public ICommand getPageFinish() {
		return pageFinish;
	}

	public void setPageFinish(ICommand value) {
		if (value == null)
			pageFinish = ICommand.empty;
		else
			pageFinish = value;
	}

	public ICommand getPageStart() {
		return pageStart;
	}

	public void setPageStart(ICommand value) {
		if (value == null)
			pageStart = ICommand.empty;
		else
			pageStart = value;
	}

	public ICommand getNavigate() {
		return navigate;
	}

	public void setNavigate(ICommand value) {
		if (value == null)
			navigate = ICommand.empty;
		else
			navigate = value;
	}

	public void setUrlData(String[] data) {
		// No data (the view model's starting value) loads nothing.
		if (data.length == 0) {
			currentUrlData = new String[] {};
			return;
		}
		// A blank page clears the view and resets firstloaded and both offsets, so the next real
		// load shows loading again and starts at the top; currentUrlData keeps its previous value.
		if (data[0].equals("about:blank")) {
			this.loadUrl(data[0]);
			firstloaded = false;
			scrollPositionY = 0;
			scrollPositionX = 0;
		} else {
			// The offsets are read before the new load replaces the page so that onPageFinished
			// can scroll back to them.
			scrollPositionY = getScrollY();
			scrollPositionX = getScrollX();
			if (!firstloaded) {
				showloading = true;
				propertyChanged.onNext("ShowLoading");
				firstloaded = true;
			}
			if (data == null)
				data = new String[] {};
			currentUrlData = data;
			switch (data.length) {
			case 1:
			// With two entries the second one is ignored and only data[0] is loaded as a URL.
			case 2:
				Uri uri = Uri.parse(data[0]);
				if (uri.getScheme() == null || uri.getScheme() == "") {
					Uri.Builder builder = new Uri.Builder();
					builder.scheme("http");
					builder.encodedOpaquePart("//" + data[0]);
					uri = builder.build();
					data[0] = uri.toString();
				}
				this.loadUrl(data[0]);
				break;
			case 3:
				this.loadData(data[0], data[1], data[2]);
				break;
			case 5:
				this.loadDataWithBaseURL(data[0], data[1], data[2], data[3],
						data[4]);
				break;
			// Lengths 4 and above 5 store the array but load nothing.
			default:
				;
			}
		}
	}

	public String[] getUrlData() {
		return currentUrlData;
	}

	public void setMaintainScrollPosition(boolean maintainScrollPosition) {
		this.maintainScrollPosition = maintainScrollPosition;
	}

	public boolean getMaintainScrollPosition() {
		return this.maintainScrollPosition;
	}

	/**
	 * A width wider than the display turns on overview mode and the wide viewport, so the page
	 * lays out wide and is shown zoomed out; otherwise both are off. The layout parameters must
	 * already be set.
	 */
	public void setWidth(int width) {
		if (width != getWidth()) {
			if (width > this.context.getResources().getDisplayMetrics().widthPixels) {
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setUseWideViewPort(true);
			}
			else {
				webSettings.setLoadWithOverviewMode(false);
				webSettings.setUseWideViewPort(false);
			}
			
			ViewGroup.LayoutParams p = getLayoutParams();
			p.width = width;
			setLayoutParams(p);
		}
	}

	public void setHeight(int height) {

		if (height != this.getHeight()) {
			ViewGroup.LayoutParams p = this.getLayoutParams();
			p.height = height;
			this.setLayoutParams(p);
		}
	}

	/**
	 * Runs from every constructor, so all instances get the same settings and client.
	 */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void setupClient() {
		currentUrlData = new String[] {};

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		
		// forzatura zoom al livello base del web (100)
		webSettings.setTextZoom(100);
		
		// debugging html5 nelle build debuggable
		if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
			this.setWebContentsDebuggingEnabled(true);

		WebViewClient webClient = new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// The flag is cleared before pageFinish runs, so the command sees loading as
				// finished, and ShowLoading is raised after it.
				showloading = false;
				if (pageFinish.canExecute(url))
					pageFinish.execute(url);
				propertyChanged.onNext("ShowLoading");
				// The restore only runs if either offset is positive. Both axes animate from 0 to
				// the saved value over 300 ms at the same time.
				if (maintainScrollPosition
						&& (scrollPositionY > 0 || scrollPositionX > 0)) {
					ObjectAnimator objectAnimatorY = ObjectAnimator.ofInt(view,
							"scrollY", 0, scrollPositionY);
					ObjectAnimator objectAnimatorX = ObjectAnimator.ofInt(view,
							"scrollX", 0, scrollPositionX);
					objectAnimatorY.setDuration(300).start();
					objectAnimatorX.setDuration(300).start();
				}

				// The background is set to transparent after page start, page finish and any
				// navigation that navigate does not take.
				setBackgroundColor(0x00000000);

			}

			@TargetApi(Build.VERSION_CODES.M)
			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedHttpError(WebView view,
					WebResourceRequest request, WebResourceResponse errorResponse) {

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				if (failed.canExecute(failingUrl))
					failed.execute(failingUrl);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (pageStart.canExecute(url))
					pageStart.execute(url);
				setBackgroundColor(0x00000000);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean stopPropagation = false;
				// When navigate accepts the URL it handles it, and returning true stops the
				// WebView from loading that URL itself.
				if (navigate.canExecute(url)) {
					navigate.execute(url);
					stopPropagation = true;
				} else
					setBackgroundColor(0x00000000);
				return stopPropagation;
			}

		};
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(false);
		if (Build.VERSION.SDK_INT >= 11)
			webSettings.setDisplayZoomControls(false);
		webSettings.setDatabaseEnabled(false);

		webSettings.setLightTouchEnabled(false);

		setWebViewClient(webClient);
		
		// The view is drawn with a software layer.
		if (Build.VERSION.SDK_INT >= 11)
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Creates the subject on first use and returns the same instance on every later call.
	 */
	@Override
	public IObservable<String> onPropertyChanged() {
		if (propertyChanged == null)
			propertyChanged = new Subject<String>();

		return propertyChanged;
	}

	@Override
	public void dispose() {
	}

	public String getNavigateToUrl() {
		return this.urltonavigate;
	}

	public void setNavigateToUrl(String urltonavigate) {
		this.urltonavigate = urltonavigate;
	}
}
