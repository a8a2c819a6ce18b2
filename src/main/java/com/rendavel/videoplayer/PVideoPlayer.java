/*
 * A VideoView that ignores the sizes its parent offers and always measures itself to the full
 * pixel size of the default display, read through the window service of the context passed to
 * whichever constructor built it.
 */
package com.rendavel.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.VideoView;

public class PVideoPlayer extends VideoView{

	
	private Context context = null;

	public PVideoPlayer(Context context) {
		super(context);
		this.context = context;
	}
	
	 public PVideoPlayer(Context context, AttributeSet attribute) {
			 super(context, attribute);
			 this.context = context;
	    }
	 
	 public PVideoPlayer(Context context, AttributeSet attribute, int size){
		 super(context, attribute, size);
		 this.context = context;
	 }	
	 
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowM = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		windowM.getDefaultDisplay().getMetrics(dm);
		// Both measure specs are discarded, so layout parameters never change this view's size.
		setMeasuredDimension(dm.widthPixels, dm.heightPixels);
	}

}
