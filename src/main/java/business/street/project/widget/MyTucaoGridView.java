package business.street.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyTucaoGridView extends GridView {



public MyTucaoGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
}


public MyTucaoGridView(Context context) {
    super(context);
}


public MyTucaoGridView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
}


/**
 * AT_MOST with the largest size that fits makes GridView measure every row, so it reports its full
 * content height.
 */
@Override
public void onMeasure(int widthSpec, int heightSpec) {
    // The two leftmost bits in the height measure spec have
    // a special meaning, hence we can't use them to describe height.
    heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);         
    super.onMeasure(widthSpec, heightSpec);
}
}
