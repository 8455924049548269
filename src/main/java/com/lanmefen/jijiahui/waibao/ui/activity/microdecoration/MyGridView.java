/*
 * Grid view that measures to the full height of its rows instead of scrolling.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView{

	    public MyGridView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public MyGridView(Context context) {
	        super(context);
	    }

	    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    
	    @Override
	    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    	// AT_MOST with a very large limit, shifted right by two so it fits below the spec's
	    	// two mode bits, lets the grid take its whole content height.
	    	int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
	        super.onMeasure(widthMeasureSpec, expandSpec);  
	    }
	}
