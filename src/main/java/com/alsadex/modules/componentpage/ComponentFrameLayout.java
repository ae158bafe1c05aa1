/*
 * Wraps one Component in a frame that takes a weighted share of a horizontal LinearLayout row. It
 * applies margins, a border, and an optional click redirect to that frame, then adds a child view
 * chosen by the component type. All of this runs once from the constructor.
 */
package com.alsadex.modules.componentpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alsadex.common.activity.ActivityHolder;
import com.alsadex.models.Component;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.componentpage.components.AgendaComponent;
import com.alsadex.modules.componentpage.components.ImageComponent;
import com.alsadex.modules.componentpage.components.TextComponent;
import com.alsadex.utils.BorderDrawer;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.MarginsHelper;

public class ComponentFrameLayout extends FrameLayout {
	private Component component;
	private int type;
	private Activity activity;
	private ComponentPageFragment fragment;
	
	private boolean enabled;
	private ActivityHolder redirectListener;

	public ComponentFrameLayout(Context context) {
		super(context);
	}

	public ComponentFrameLayout(Activity activity, ComponentPageFragment fragment, Component component, boolean enabled) {
		super(activity);
		this.activity = activity;
		this.fragment = fragment;
		this.component = component;
		this.enabled = enabled;
		// The cast requires the activity to be a GEMainActivity; any other Activity throws
		// ClassCastException here.
		this.redirectListener = (GEMainActivity) this.activity;
		
		configure();
	}

	private void configure() {
		// A null component or null type falls back to type 0, which later yields an empty Space.
		if (component != null && component.getType() != null) {
			type = component.getType();
		} else {
			type = 0;
		}
		
		String margin = "0";
		if (component != null && component.getMargin() != null) {
			margin = component.getMargin();
		}
		// Margins come from a comma-separated string; a missing margin becomes "0".
		MarginsHelper marginsHelper = new MarginsHelper(margin, ",");
		
		// Types 5 and 6 fill the row instead of taking a weighted share.
		boolean hideSide = type == 6 || type == 5;

		
		LinearLayout.LayoutParams layoutParams;
		if (hideSide) {
			layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			// Only the first number of the ratio is used as the weight, and a value without
			// exactly one colon becomes "1:1". For example, siblings with "1:1" and "2:1" get
			// weights 1 and 2, so they split the row into thirds: 1/3 and 2/3.
			String ratioStr = "1:1";
			if (component.getWidth() != null && component.getWidth().split(":").length == 2) {
				ratioStr = component.getWidth();
			}
			String[] ratio = ratioStr.split(":");
			
			// A width of 0 with a weight lets LinearLayout divide the row's width among siblings
			// by their weights.
			layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, Float.parseFloat(ratio[0]));
		}
		
		layoutParams.topMargin = marginsHelper.getTop();
		layoutParams.rightMargin = marginsHelper.getRight();
		layoutParams.bottomMargin = marginsHelper.getBottom();
		layoutParams.leftMargin = marginsHelper.getLeft();
		setLayoutParams(layoutParams);
		
		
	    BorderDrawer borderDrawer = new BorderDrawer(component);
		ColorDrawable borderColorDrawable = null;
		// The border's alpha is taken from the parsed border color; with no border color the alpha
		// is 0.
		if (component.getBorder_color() != null) {
			borderColorDrawable = new ColorDrawable(ColorUtils.parseColorKeepAlpha(component.getBorder_color(), 0));
		}
		
	    if (borderColorDrawable != null) {
			borderDrawer.setAlpha(borderColorDrawable.getAlpha());
		} else {
			borderDrawer.setAlpha(0);
		}
	    borderDrawer.applyTo(this);
	    
	    // A click listener is set only when the redirect exists and has a type.
	    if (component.getComponentRedirect() != null && component.getComponentRedirect().getType() != null) {
	    	this.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (redirectListener != null) {
						// The redirect is handled by the hosting activity, together with the
						// clicked view.
						redirectListener.onRedirectViewClicked(v, component.getComponentRedirect());						
					}
				}
			});
	    }
		addContent();
	}

	/**
	 * Types 1, 2 and 8 map to image, text and agenda views. Any other type, including the 0
	 * fallback, gets a Space that fills the frame.
	 */
	private void addContent() {
		switch (type) {
		case 1: //image
			addView(new ImageComponent(activity, component));
			break;

		case 2: //text
			addView(new TextComponent(activity, component));
			break;

		case 8: //agenda
			addView(new AgendaComponent(activity, component));
			break;

		default: //unknown type or empty view
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addView(new Space(activity), params);
		break;
	}
		
	}

}
