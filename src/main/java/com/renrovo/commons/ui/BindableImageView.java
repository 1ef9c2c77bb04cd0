/*
 * An ImageView for data binding that loads a bitmap from a source string through an HTTP-backed
 * content provider. It exposes click and tap commands and publishes property-change names through
 * a lazily created subject. setSource schedules the fetch on a thread pool. A success hops to the
 * UI thread to set the image, scaled to a dimension resource when the view is flagged scalable. A
 * failure records the source and emits "Error". Size changes emit "Width" and "Height", and color
 * setters pass their strings through DivaUtil before Color.parseColor.
 */
package com.renrovo.commons.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.commons.common.DirectProvider;
import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.IContentProvider;
import com.renrovo.commons.common.INotifyPropertyChanged;
import com.renrovo.commons.interactive.HttpBitmapProvider;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.util.DivaUtil;

public class BindableImageView extends ImageView implements View.OnClickListener, INotifyPropertyChanged {

	private ICommand onClick = ICommand.empty;
	private ICommand onTap = ICommand.empty;
	private Context context;
	private Bitmap bitmap;
	private HttpBitmapProvider httpBitmapProvider;
	private IContentProvider<Bitmap> provider;
	private String urlError;
	private boolean disposed;
	private ISubject<String> propertyChanged;
	private Bitmap currentBitmap;
	private Drawable currentDrawable;
	private Object currentResId;

	private String source;
	private boolean errorRaised; 
	private boolean isScalableImageView;
	private String color;
	private String colorIcon;
	private String selectedColor;
		
	
	public BindableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		// Each view owns its own provider. Both constructors configure it identically, so a change
		// here must be repeated in the other constructor.
		this.httpBitmapProvider = new HttpBitmapProvider();
		httpBitmapProvider.setConnectionTimeout(10_000);
		httpBitmapProvider.setReadTimeout(30_000);
		this.provider = new DirectProvider<>(httpBitmapProvider);
		
	}

	public BindableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		this.httpBitmapProvider = new HttpBitmapProvider();
		httpBitmapProvider.setConnectionTimeout(10_000);
		httpBitmapProvider.setReadTimeout(30_000);
		this.provider = new DirectProvider<>(httpBitmapProvider);
	}
	
	public void setIsScalableImageView (boolean isScalableImageView) {
		this.isScalableImageView = isScalableImageView;
	}

	public String getSource() {
		return this.source;
	}
	public void setSource(final String value) {
		this.source = value;
		loadImage();
	}
	
	/**
	 * Fetches run off the UI thread. urlError records runnableSource, the value of source when the
	 * task was created.
	 */
	private void loadImage() {
				
		ThreadPoolScheduler.instance.schedule(new Runnable() {
			
			final String runnableSource = source;
			
			@Override
			public void run() {				
				final Exceptional<Bitmap> result = provider.getContent(source);
				if(result.hasValue()) {
					// setImageBitmap touches the view, so the result is applied back on the UI
					// thread.
					UiThreadScheduler.instance.schedule(new Runnable() {						
						@Override
						public void run() {
							if(isScalableImageView) {
								// The unscaled bitmap is kept in the bitmap field, separate from
								// currentBitmap, which only setBitmap sets.
								bitmap = result.value();
								// Fits the bitmap to the header_height dimension with no
								// top/bottom margin, cropping anything wider than the screen.
								setImageBitmap(scaleBitmap(result.value(), "header_height", "", "", true));								
							}
							else {
								setImageBitmap(result.value());
							}
						}
					});
				}
				else {
					urlError = runnableSource;
					// The subject exists only once onPropertyChanged has been called, and "Error"
					// is emitted on the pool thread.
					if (propertyChanged != null)
						propertyChanged.onNext("Error");
				}
			}
		});						
	}
	
	/**
	 * Example with a 200px dimension and a 720px screen. A 400x800 bitmap is taller, so its width
	 * becomes 400/800*200 = 100 and it is scaled to 100x200. A 2000x400 bitmap gives width 5*200 =
	 * 1000, which is over 720, so it is scaled to 1000x200. With cutBitmap it is then cropped from
	 * x = 280 to keep the right-most 720 pixels.
	 */
	private Bitmap scaleBitmap(Bitmap bm, String containerDimension, String marginLeftRight, String marginTopBottom, 
			boolean cutBitmap) {
		
		// getIdentifier returns 0 for an unknown name, and getDimensionPixelSize then throws
		// Resources.NotFoundException.
		int dimenID = context.getResources().getIdentifier(containerDimension, "dimen", context.getPackageName());
	    int dimenValue = context.getResources().getDimensionPixelSize(dimenID);
	    
	    if(!marginTopBottom.equals("")) {
	    	// The margin is subtracted twice, once for the top and once for the bottom.
	    	dimenValue -= context.getResources().getDimensionPixelSize(
	    			context.getResources().getIdentifier(marginTopBottom, "dimen", context.getPackageName())) * 2;
	    }	
	    
	    int widthPix = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	    
	    // Only bitmaps taller than the target are scaled. The float division keeps the aspect
	    // ratio.
	    if(bm.getHeight() > dimenValue) {
			int widthScaled = (int)((bm.getWidth()/(float) bm.getHeight()) * dimenValue);
			if(widthScaled > widthPix){
				Bitmap bmScaled = Bitmap.createScaledBitmap(bm, widthScaled, dimenValue, false);
				if(cutBitmap)
					bm = Bitmap.createBitmap(bmScaled, (widthScaled - widthPix), 0, widthPix, dimenValue);
				else
					bm = bmScaled;
			}else{
				bm = Bitmap.createScaledBitmap(bm, widthScaled, dimenValue, false);
			}		
		}
		else if(bm.getWidth() > widthPix){
			if(cutBitmap)
				bm = Bitmap.createBitmap(bm, (bm.getWidth() - widthPix), 0, widthPix, bm.getHeight());			
		}
	    
	    return bm;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {	
	
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public String getError() {
		return this.urlError;
	}
	
	public ICommand getClick() {
		return this.onClick;
	}
	/**
	 * Null turns click handling off and stores ICommand.empty, so onClick never needs a null
	 * check.
	 */
	public void setClick(ICommand value) {
		if (value == null){
			this.setClickable(false);
			this.setOnClickListener(null);
			this.onClick = ICommand.empty;
		}
		else {
			this.setClickable(true);
			this.setOnClickListener(this);
			this.onClick = value;
		}
	}

	public ICommand getTap() {
		return this.onTap;
	}
	public void setTap(ICommand value) {
		if (value == null){
			// handleTap compares by identity with ICommand.empty, so null disables tap handling
			// entirely.
			this.onTap = ICommand.empty;
		}
		else this.onTap = value;
	}
	
	@Override
	public void onClick(View v) {
		if (this.onClick.canExecute(null))
			this.onClick.execute(null);
	}
	@Override
	public void dispose() {
		// Repeated calls do nothing. Afterwards onSizeChanged stops emitting, even if
		// onPropertyChanged later creates a new subject.
		if (disposed)
			return;
		disposed = true;
		if (propertyChanged != null)
			propertyChanged.dispose();
		propertyChanged = null;
		onClick = null;
	}
	
	@Override
	public IObservable<String> onPropertyChanged() {
		// The subject is created on first request, and until then no events are emitted.
		if (propertyChanged == null)
			propertyChanged = new Subject<String>();
		return propertyChanged;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (disposed || propertyChanged == null)
			return;
		if (w != oldw)
			propertyChanged.onNext("Width");
		if (h != oldh)
			propertyChanged.onNext("Height");
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// When handleTap returns true, super.onTouchEvent is not called for that event.
		return handleTap(e) ? true : super.onTouchEvent(e);
	}

	public void setBitmap(Bitmap bmp){
		// Kept only so getBitmap can return it. The scalable loading path does not update it.
		currentBitmap = bmp;
		setImageBitmap(bmp);
		invalidate();
	}

	public Bitmap getBitmap(){

		return currentBitmap;
	}

	public void setDivaDrawable(Drawable drawable){
		currentDrawable = drawable;
		setImageDrawable(drawable);
		invalidate();
	}
	public Drawable getDivaDrawable(){
				
		return currentDrawable;
	}
	/**
	 * An Integer is used as a resource id. A Bitmap is scaled to menu_height minus twice
	 * marginTopBottom without cropping. Any other type is stored but nothing is displayed.
	 */
	public void setResource(Object resource){

		this.currentResId = resource;

		if (currentResId instanceof Integer){

			setImageResource((Integer)currentResId);
			invalidate();
		}
		else if(currentResId instanceof Bitmap) {
			setImageBitmap(scaleBitmap((Bitmap) currentResId,
					"menu_height", "marginLeftRight", "marginTopBottom",false));
		}
	}

	public Object getResource(){

		return currentResId;
	}

	/**
	 * Layout params must already exist, or this throws. The comparison is against the laid-out
	 * width, which is 0 before layout.
	 */
	public void setWidth(int width) {

		int scaledWidth =  width;
		if(scaledWidth != getWidth()) {
			ViewGroup.LayoutParams p = getLayoutParams();
			p.width = scaledWidth;
			setLayoutParams(p);
		}
	}
	public void setHeight(int height) {

		int scaledHeight = height;
		if(scaledHeight != getHeight()) {
			ViewGroup.LayoutParams p = getLayoutParams();
			p.height = scaledHeight;
			setLayoutParams(p);
		}
	}
	
	// Tap position is passed as fractions of the view's width and height.
	private boolean handleTap(MotionEvent e) {
		boolean res = false;
		// Identity check against the shared empty command, matching what setTap stores for null.
		if (this.onTap != ICommand.empty) { 
			int me = e.getActionMasked();
			if (me == MotionEvent.ACTION_DOWN) {
				float x = e.getX();
				float y = e.getY();
				// Example: in a 200x100 view, a touch at (50, 75) gives {0.25, 0.75}. Before
				// layout the size is 0, so the division yields Infinity or NaN.
				float[] point = new float[] { x / (float) this.getWidth(),
						y / (float) this.getHeight() };
				if (this.onTap.canExecute(point))
					this.onTap.execute(point);
				// The down event is consumed even when canExecute refuses it.
				res = true;
			}
		}
		return res;
	}	
		
	public void setDivaBackgroundColor(String color) {
		this.color = color;
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		this.setBackgroundColor(Color.parseColor(DivaUtil.transformIntoAndroidColor(color)));
	}
	
	public String getDivaBackgroundColor() {
		return this.color;
	}
	
	public void setDivaBackgroundIcon(String color) {
		// Only stored here. setDivaBackgroundSelected reads it for the default tint, so this must
		// be set first.
		colorIcon = color;
	}

	public String getDivaBackgroundIcon() {
		return colorIcon;
	}
	
	public void setDivaBackgroundSelected(String color) {

		selectedColor = color;
		
		// ColorStateList uses the first state set that matches, so the empty default set must stay
		// last as the fallback.
		int[][] states = new int[][] {
				new int[]{ android.R.attr.state_pressed }, // pressed
				new int[]{ android.R.attr.state_selected }, // selected
				new int[]{ android.R.attr.state_focused }, // focused
				new int[] {} // default
	    };

	    int[] colors = new int[] {		        
		        Color.parseColor(DivaUtil.transformIntoAndroidColor(selectedColor)), // pressed
		        Color.parseColor(DivaUtil.transformIntoAndroidColor(selectedColor)), // selected
		        Color.parseColor(DivaUtil.transformIntoAndroidColor(selectedColor)), // focused
		        Color.parseColor(DivaUtil.transformIntoAndroidColor(colorIcon)) // default
	    }; 
		
	    ColorStateList colorStateList = new ColorStateList(states, colors); 
	    
	    // A drawable must already be set. mutate() gives this view its own drawable state, so the
	    // tint does not spread to other users of the same drawable.
	    Drawable d = DrawableCompat.wrap(getDrawable());
	    d.mutate();
	    DrawableCompat.setTintList(d, colorStateList);

	    this.setImageDrawable(d);
	}
	
	@Override
	protected void drawableStateChanged () {
		super.drawableStateChanged();		
		// Redraws so the tint list reflects pressed, selected and focused changes.
		invalidate();
	}

	public String getDivaBackgroundSelected() {
		return this.selectedColor;
	}
	
}
