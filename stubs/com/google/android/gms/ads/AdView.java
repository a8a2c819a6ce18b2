/* Stand-in for Google Mobile Ads' AdView, which the registries here do not serve: an empty view that shows no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**No ad: it takes no room, where a plain View would fill all that its parent offers*/
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	/**
	 * Ignores the request, where the real view starts loading an ad.
	 */
	public void loadAd(AdRequest request) {
	}

	public void resume() {
	}
}
