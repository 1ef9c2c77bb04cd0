/*
 * Decides what an external HTML overlay should show and how large it is. Its properties are raised
 * by name for binding. The constructor sizes the content as a percentage of the screen width and
 * of the screen height minus header, menu and timeline, and parses the polling interval. Hiding
 * overlay "overlay.externalhtml.<id>" publishes "about:blank". With a zero interval each matching
 * status message loads the composed URL once. Otherwise status messages open or close the overlay,
 * and a timer republishes the URL while it is open, paused and resumed by lifecycle states. Links
 * that carry the command placeholder and a video keyword become commands for the HTML interpreter.
 */
package com.renrovo.overlay.html.external;

import android.content.Context;
import android.view.WindowManager;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.core.interfaces.IActionMetadataRegistry;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayStatusManager;
import com.renrovo.overlay.html.HtmlContentFormatter;
import com.renrovo.overlay.html.IHtmlCommandInterpreter;
import com.renrovo.path.IPathComposer;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("restriction")
public class ExternalHtmlViewModel extends ViewModel {
	/**
	 * Non-zero intervals below this many milliseconds are raised to it, so 250 becomes 1000.
	 */
	private static final int MIN_POLLING_INTERVAL = 1000;
	private static final String VIDEO_LINK = "video_link";
	private static final String VIDEO_LINK_SEEK_ABS = "video_link_seek_abs";
	private String[] urlData;
	private IOverlayManager overlayManager;
	private boolean behaviourScroll;
	private IOverlayManager.IOverlayManagerListener listener;
	private int contentWidth, contentHeight;
	/**
	 * divaActive starts true and is cleared only when a running poll is stopped. Foreground
	 * restarts polling only in that case, so a foreground event with no earlier stop does not
	 * start a second timer.
	 */
	private boolean loading, divaActive, isLoading, isTablet;
	private IDisposable singleSubscription;
	private IDisposable overlaySubscription;
	private IProductLogger divaLogger;
	private String url;
	private int id;
	private String wordTag;
	private IPathComposer pathComposer;
	private int pollingInterval;
	private boolean overlayOpened;
	private IHtmlCommandInterpreter htmlCommandInterpreter;
	private IDisposable pollingSubscription;
	private String urltonavigate;
	private boolean autoScroll = false;
	private Context context;

	public ExternalHtmlViewModel(IActionMetadataRegistry actions,
			IPathComposer pathComposer, Context context, String url,
			final IOverlayStatusManager overlayStatusManager,
			final String actionItemPrefix, final int id,
			IProductLogger divaLogger, String wordTag, String pollingInterval,
			ITimeParser millisecondParser, ILifeCycleManager mediator,
			IOverlayManager overlayManager, int percentageWidth,
			int percentageHeight, boolean tablet, String iconUrl,
			boolean autoScroll, IHtmlCommandInterpreter htmlCommandInterpreter) {

		mediator.addListener(new ILifeCycleManager.ILifeCycleListener() {

			@Override
			public void onStatuChanged(ILifeCycleManager.State oldState, ILifeCycleManager.State state) {

				// Buried and Background both stop the timer; other states are ignored.
				switch (state) {
				case Buried:
					unsuscribePolling();
					break;
				case Background:
					unsuscribePolling();
					break;
				case Foreground:
					if (!divaActive) {
						restartPolling();
						divaActive = true;
					}
					break;
				}
			}
		});

		divaActive = true;
		this.context = context;
		this.isTablet = tablet;
		this.divaLogger = divaLogger;
		this.url = url;
		this.id = id;
		this.pathComposer = pathComposer;
		this.autoScroll = autoScroll;
		this.htmlCommandInterpreter = htmlCommandInterpreter;
		this.wordTag = wordTag;
		// Percentages outside 0–100 are logged, and 30% width or 100% height is used in their
		// place.
		if (isInRange(percentageWidth))
			setContentWidth(percentageWidth);
		else {
			divaLogger
					.prepareLogForWrong(String.valueOf(percentageWidth), "30%",
							"customOverlays", "percentageWidth", wordTag,
							"custom overlays", true);
			setContentWidth(Integer.parseInt("30"));
		}

		if (isInRange(percentageHeight))
			setContentHeight(percentageHeight);
		else {
			divaLogger.prepareLogForWrong(String.valueOf(percentageHeight),
					"100%", "customOverlays", "percentageHeight", wordTag,
					"custom overlays", true);
			setContentHeight(Integer.parseInt("100"));
		}
		this.urlData = new String[] {};
		this.overlayManager = overlayManager;

		try {
			// The interval is parsed to milliseconds. A value that fails with
			// IllegalArgumentException becomes 0, which turns polling off.
			this.pollingInterval = millisecondParser
					.parseTime(pollingInterval, false);
		} catch (IllegalArgumentException e) {
			this.divaLogger.deliverLog(LoggingLevel.STANDARD, "Wrong value '"
					+ pollingInterval + "' for the custom overlay '" + wordTag
					+ "', using 0 sec as default. Configuration section: "
					+ "customOverlays, parameter in items: pollingInterval",
					"warning", "custom overlays");
			this.pollingInterval = 0;
		}

		if ((this.pollingInterval != 0)
				&& (this.pollingInterval < MIN_POLLING_INTERVAL)) {
			this.divaLogger.deliverLog(LoggingLevel.DETAILED, "Polling interval"
					+ " set to '" + pollingInterval
					+ "' for the custom overlay '" + wordTag + "', using "
					+ (MIN_POLLING_INTERVAL / 1000) + " sec as default. "
					+ "Configuration section: customOverlays, parameter in "
					+ "items: pollingInterval", "warning", "custom overlays");
			this.pollingInterval = MIN_POLLING_INTERVAL;
		}

		listener = new IOverlayManager.IOverlayManagerListener() {

			@Override
			public void onOverlayShown(String overlayName) {
			}

			@Override
			public void onOverlayHidden(String overlayName) {
				// Only this instance's overlay, named the same way as the doCommands target, is
				// blanked when hidden.
				if (overlayName.equals("overlay.externalhtml." + id)) {
					final String url = "about:blank";
					final String[] urlData = { url };
					setUrlData(urlData);
				}
			}

			@Override
			public void onOverlayDestroyed(String overlayName) {
			}

			@Override
			public void onOverlayCreated(String overlayName) {
			}
		};
		overlayManager.addListener(listener);

		/*
		 * A polling interval of 0 disables polling: the content is loaded
		 * once each time this overlay is opened.
		 */
		if (this.pollingInterval == 0) {
			this.singleSubscription = Observables
					.from(overlayStatusManager.getSubject())
					.observeOn(ThreadPoolScheduler.instance)
					.subscribe(new Observer<String>() {
						public void onNext(String obj) {
							// The URL is composed again on each matching message, on a pool
							// thread, so setUrlData and its notification run off the caller's
							// thread.
							if (obj.equals(actionItemPrefix + id)) {
								final String url = pathComposer
										.compose(ExternalHtmlViewModel.this.url);
								final String[] urlData = { url };
								setUrlData(urlData);
							}
						}
					});
		} else {
			this.overlaySubscription = Observables
					.from(overlayStatusManager.getSubject()).subscribe(
							new Observer<String>() {
								public void onNext(String obj) {
									// An empty message or any other overlay's key means this
									// overlay is closed, which stops the timer; a matching key
									// starts it.
									overlayOpened = !obj.equals("")
											&& obj.equals(actionItemPrefix + id);
									if (!overlayOpened) {
										unsuscribePolling();
									}

									else {
										restartPolling();
									}
								}
							});
		}

		setBehaviourScroll(true);
	}

	private void unsuscribePolling() {

		// divaActive is cleared only if a timer was actually running.
		if (pollingSubscription != null) {
			divaActive = false;
			pollingSubscription.dispose();
			pollingSubscription = null;
		}
	}

	private void restartPolling() {

		// The timer starts only while the overlay is open, but the scroll behaviour is set to
		// autoScroll in every case. Each tick composes the URL again and publishes it.
		if (overlayOpened) {
			pollingSubscription = Observables
					.every(pollingInterval, TimeUnit.MILLISECONDS,
							ThreadPoolScheduler.instance)
					.observeOn(ThreadPoolScheduler.instance)
					.subscribe(new Observer<Long>() {
						public void onNext(Long obj) {
							final String url = pathComposer
									.compose(ExternalHtmlViewModel.this.url);
							final String[] urlData = { url };
							setUrlData(urlData);
						}
					});
		}
		setBehaviourScroll(autoScroll);
	}

	public boolean canNavigate(String to) {
		// Both checks ignore case. A link needs the placeholder and one of the two video keywords.
		return to.toLowerCase().contains(
				HtmlContentFormatter.D3_COMMAND_PLACEHOLDER)
				&& (to.toLowerCase().contains(VIDEO_LINK.toLowerCase()) || to
						.toLowerCase().contains(
								VIDEO_LINK_SEEK_ABS.toLowerCase()));
	}

	public void doNavigate(String to) {
		doCommandsFromNavigationUri(to);
	}

	private void doCommandsFromNavigationUri(String uri) {
		String toParse = "";
		if (uri.toUpperCase().contains(VIDEO_LINK.toUpperCase())
				|| uri.toUpperCase().contains(
						VIDEO_LINK_SEEK_ABS.toUpperCase())) {
			// The command string is the upper-cased URI with as many leading characters removed as
			// the placeholder is long, so the placeholder is expected at the start.
			toParse = extractCommandStringFromUri(uri.toUpperCase());
		}
		// An empty command string, from a URI with neither keyword, sends nothing to the
		// interpreter.
		if (!toParse.equals("")) {
			htmlCommandInterpreter.doCommands(
					"overlay.externalhtml." + this.id, toParse);
		}
	}

	private String extractCommandStringFromUri(String uri) {
		return uri.substring(HtmlContentFormatter.D3_COMMAND_PLACEHOLDER
				.length());
	}

	/**
	 * Releases every subscription that is still held, marks the overlay closed and removes the
	 * overlay manager listener, so no later status or timer event publishes a URL.
	 */
	@Override
	public void dispose() {
		if (pollingSubscription != null) {
			pollingSubscription.dispose();
			pollingSubscription = null;
		}

		if (singleSubscription != null) {
			singleSubscription.dispose();
			singleSubscription = null;
		}

		if (overlaySubscription != null) {
			overlaySubscription.dispose();
			overlaySubscription = null;
		}
		overlayOpened = false;

		overlayManager.removeListener(listener);
	}

	/**
	 * "UrlData" is raised on every call, even for an unchanged URL, so each poll tick notifies
	 * again.
	 */
	private void setUrlData(String[] data) {
		urlData = data;
		raisePropertyChanged("UrlData");
	}

	public String[] getUrlData() {
		return urlData;
	}

	private void setBehaviourScroll(boolean behaviourScroll) {
		this.behaviourScroll = behaviourScroll;
		raisePropertyChanged("BehaviourScroll");
	}

	public boolean getBehaviourScroll() {
		return behaviourScroll;
	}

	/**
	 * The result is the percentage of the display width in pixels, truncated: 30% of 1080 gives
	 * 324. "ContentWidth" is raised only when it changes.
	 */
	private void setContentWidth(int width) {
		int iWidth = calculateAvailableWidthForOverlays();
		int calculatedWidth = (iWidth * width) / 100;
		if (calculatedWidth != contentWidth) {
			contentWidth = calculatedWidth;
			raisePropertyChanged("ContentWidth");
		}
	}

	public int getContentWidth() {
		return contentWidth;
	}

	/**
	 * The result is the percentage of the height left after header, menu and timeline: 100% of
	 * 1920 − (0 + 120 + 200) gives 1600.
	 */
	private void setContentHeight(int height) {
		int iHeight = calculateAvailableHeightForOverlays();
		int calculatedHeight = (iHeight * height) / 100;

		if (calculatedHeight != contentHeight) {
			contentHeight = calculatedHeight;
			raisePropertyChanged("ContentHeight");
		}
	}

	public int getContentHeight() {
		return contentHeight;
	}

	private void setLoading(boolean loading) {
		if (loading != this.loading) {
			this.loading = loading;
			raisePropertyChanged("Loading");
		}
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isLoad() {
		return isLoading;
	}

	/**
	 * Both flags take the same value. "Loading" is raised only on a change, and "Load" is raised
	 * on every call.
	 */
	public void setLoad(boolean value) {
		isLoading = value;
		setLoading(value);
		raisePropertyChanged("Load");
	}

	/**
	 * Both bounds are inclusive, so 0 and 100 are accepted.
	 */
	private boolean isInRange(int value) {
		if (value >= 0 && value <= 100) {
			return true;
		}
		return false;
	}

	private int calculateAvailableWidthForOverlays() {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int iScreenWidthPix = wm.getDefaultDisplay().getWidth();
		return iScreenWidthPix;
	}

	private int calculateAvailableHeightForOverlays() {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int iScreenHeightPix = wm.getDefaultDisplay().getHeight();
		int dimenHeaderPix = 0;
		// The header is subtracted only on tablets, and the timeline height comes from a different
		// dimension on tablets than on smartphones.
		if (isTablet) {
			dimenHeaderPix = context.getResources().getDimensionPixelSize(
					context.getResources().getIdentifier("header_height",
							"dimen", context.getPackageName()));
		}
		int dimenMenuPix = context.getResources().getDimensionPixelSize(
				context.getResources().getIdentifier("menu_height", "dimen",
						context.getPackageName()));
		int dimenTimelinePix;
		if (isTablet) {
			dimenTimelinePix = context
					.getResources()
					.getDimensionPixelSize(
							context.getResources().getIdentifier(
									"tl_controller_height", "dimen",
									context.getPackageName()));
		} else {
			dimenTimelinePix = context
					.getResources()
					.getDimensionPixelSize(
							context.getResources()
									.getIdentifier(
											"tl_controller_height_modal_smartphone",
											"dimen", context.getPackageName()));
		}
		return (iScreenHeightPix - (dimenHeaderPix + dimenMenuPix + dimenTimelinePix));
	}

	public String getUrlToNavigate() {
		return this.urltonavigate;
	}

	/**
	 * A non-empty URL is sent to the interpreter with wordTag as the target, unlike link commands,
	 * which target the overlay name.
	 */
	public void setUrlToNavigate(String url) {
		this.urltonavigate = url;
		if (url != null && !url.equalsIgnoreCase("")) {
			htmlCommandInterpreter.doCommands(this.wordTag, url);
		}
	}
}
