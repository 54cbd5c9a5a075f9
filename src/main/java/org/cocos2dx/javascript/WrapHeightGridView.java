/*
 * A GridView that measures every row instead of scrolling, so its height fits its content, as
 * needed inside a scrolling parent.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapHeightGridView extends GridView {

    public WrapHeightGridView(Context context) {
        this(context, null);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, leaving 30 bits for size; shifting
        // MAX_VALUE right by 2 gives the largest size that fits, so the grid reports the full
        // height of all rows.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // 设置最大使用范围 使用 AT_MOST
        // 即 - size 中指定的尺寸 , 但是不能超过父 View 指定的尺寸
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
