package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that shows every row at full height, for lists inside a scrolling page.
 */
public class CustomGridList extends GridView {

    public CustomGridList(Context context) {
        super(context);
    }

    public CustomGridList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
