/*
 * A BindableImageView whose constructors turn scaling on, so images loaded through setSource are
 * fitted to header_height and cropped to the screen width.
 */
package com.renrovo.commons.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ScalableImageView extends BindableImageView {

	public ScalableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.setIsScalableImageView(true);		
	}

	public ScalableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.setIsScalableImageView(true);
	}
}
