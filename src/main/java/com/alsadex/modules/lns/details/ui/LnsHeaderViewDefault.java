/*
 * A header variant that uses the default header layout and inflates each action as a plain text
 * view, not attached to its container.
 */
package com.alsadex.modules.lns.details.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsadex.syt.R;

public class LnsHeaderViewDefault extends LnsHeaderView {

	@Override
	protected TextView createActionView(ViewGroup container) {
		return (TextView) inflater.inflate(R.layout.widget_textview_lns_details_action,
				container, false);
	}
	
	public LnsHeaderViewDefault(Context context) {
		super(context);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.widget_lns_header;
	}
}
