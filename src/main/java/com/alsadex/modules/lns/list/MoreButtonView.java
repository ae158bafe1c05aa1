/*
 * Builds a styled row view for a list's "more" entry. The one-argument constructor leaves the
 * frame empty and unstyled. The two-argument constructor takes the list design from the given
 * background, or a fresh DesignListLns if there is none. It then inflates a layout, colors its
 * text and chevron with the odd-row text color and its background with the odd-row background
 * color, and adds it as a child.
 */
package com.alsadex.modules.lns.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.models.DesignListLns;
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;

public class MoreButtonView extends FrameLayout
{

	private Context context;
	
	private DesignListLns designList;

	public MoreButtonView(Context context)
	{
		super(context);
		this.context = context;
	}
	
	public MoreButtonView(Context context, LnsBackground background)
	{
		super(context);
		this.context = context;
		// The background itself must not be null; only a null design is replaced with a default.
		designList = background.getDesignListLns();
		if (designList == null)
		{
			designList = new DesignListLns();
		}
		applyStyle();
	}
	
	private void applyStyle() 
	{
		// Inflating with a null parent drops the root's XML layout_ attributes, so addView gives
		// it default FrameLayout params.
		FrameLayout view = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.lns_list_more_layout, null);
		
		TextView textView = (TextView) view.findViewById(R.id.lns_list_more_textview);
		TextView chevronTextView = (TextView) view.findViewById(R.id.lns_list_more_chevron_textview);
		
		// Each text view is null-checked, so the layout may omit either one.
		if(textView != null)
		{
			textView.setTextColor(ColorUtils.parseColorKeepAlpha(designList.getTxtOddCol(), Color.WHITE));
		}
		
		if(chevronTextView != null)
		{
			chevronTextView.setTextColor(ColorUtils.parseColorKeepAlpha(designList.getTxtOddCol(), Color.WHITE));
		}
		
		view.setBackgroundColor(ColorUtils.parseColorKeepAlpha(designList.getBgOddCol(), Color.GRAY));
		
		addView(view);
	}
}
