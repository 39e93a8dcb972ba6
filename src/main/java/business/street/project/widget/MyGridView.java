/*
 * Exposes a public flag that is true from the start of a measure pass until the next layout, so
 * code called back by the grid can tell which phase it runs in.
 */
package business.street.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView
{

	public boolean measuring;
	
	public MyGridView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// Set before super.onMeasure so anything the grid calls while measuring already sees true.
		measuring = true;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		// Cleared before super.onLayout, so callbacks made during layout see false.
		measuring = false;
		super.onLayout(changed, l, t, r, b);
	}

}
