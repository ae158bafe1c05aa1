/*
 * Shows a header, a stack of text items and a footer for one Component, then cycles which item is
 * visible through TransitionHelper. onSetup binds the header, adds one hidden TextView per
 * ComponentData, and sets each view's text, color, size and click redirect. It then posts a
 * UI-thread task that gives the view a Picasso-loaded bitmap background (type 1) or a color
 * background (type 2). Display starts as soon as the loop reaches the last entry. From then on,
 * onTransitionDelay and onTransitionEnd advance selectedIndex, and previousIndex tracks the
 * outgoing view.
 */
package com.alsadex.modules.componentpage.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alsadex.common.images.ImageLoader;
import com.alsadex.models.Component;
import com.alsadex.models.ComponentData;
import com.alsadex.modules.componentpage.TransitionHelper;
import com.alsadex.syt.R;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.ColorUtils;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

public class TextComponent extends ComponentView {

    private TextView headerView;
    private FrameLayout itemContainer;
    private TextView footerView;
    boolean animating = true;

    /**
     * Index of the view being replaced in the current transition. It is -1 on the first show, so
     * getChildAt(-1) yields null and the first-display flag is true.
     */
    int previousIndex;

    public TextComponent(Context context) {
        super(context);
    }

    public TextComponent(Activity activity, Component component) {
        super(activity, component);
    }

    @Override
    protected void inflateLayout() {
        View view = inflater.inflate(R.layout.text_component_layout, this, true);
        headerView = (TextView) view.findViewById(R.id.textView_text_header);
        itemContainer = (FrameLayout) view.findViewById(R.id.frameLayout_text_container);
        footerView = (TextView) view.findViewById(R.id.textView_text_footer);
    }

    @Override
    protected void onSetup() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bindHeader();

        if (!ListUtils.isEmpty(componentDataList)) {
            addTextViews();
            bindItems();
        }

        bindFooter();
    }

    @SuppressWarnings("deprecation")
    private void addTextViews() {
        // Clearing first keeps the child count equal to the list size if onSetup runs again, so
        // child i always matches entry i.
        itemContainer.removeAllViews();
        for(int i = 0; i < componentDataList.size(); i++) {
            TextView view = new TextView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            itemContainer.addView(view, params);
            // Each view starts hidden, and only showItem or TransitionHelper makes one visible.
            view.setVisibility(View.GONE);
        }
    }

    private void bindItems() {
        if (this.context == null) {
            return;
        }

        for(int i = 0; i < componentDataList.size(); i++) {
            final ComponentData data = componentDataList.get(i);
            final TextView textView = (TextView) itemContainer.getChildAt(i);

            // A listener is attached only when the redirect has a type. It checks redirectListener
            // at click time, so the listener may be set later.
            if (data.getComponentDataRedirect() != null
                    && data.getComponentDataRedirect().getType() != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(redirectListener != null){
                            redirectListener.onRedirectViewClicked(v, data.getComponentDataRedirect());
                        }
                    }
                });
            }
            // Text color and size are applied only when the entry has text, so a styled entry
            // without text keeps the defaults.
            if(!TextUtils.isEmpty(data.getText())) {
                textView.setText(data.getText());
                if(data.getTextCol() != null) {
                    textView.setTextColor(ColorUtils.parseColorKeepAlpha(data.getTextCol(), Color.TRANSPARENT));
                }
                if(data.getSize() != null) {
                    // intValue drops any fraction, so a size of 14.7 becomes 14. The
                    // single-argument setTextSize treats it as scaled pixels.
                    textView.setTextSize(data.getSize().intValue());
                }
            }
            // The background is posted to the UI thread, so it can arrive after the item is
            // already shown.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(data == null || data.getType() == null || data.getResource() == null){
                        return;
                    }
                    String strColr = data.getResource();
                    if(TextUtils.isEmpty(strColr)){
                        return;
                    }
                    switch (data.getType()) {
                        case 1:
                            final Target target = new Target() {
                                @Override
                                @SuppressWarnings("deprecation")
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                    // The bitmap becomes the whole view background, stretched to
                                    // the view's bounds.
                                    textView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                                }

                                // On failure the view keeps whatever background it had.
                                @Override
                                public void onBitmapFailed(Drawable drawable) {
                                }

                                @Override
                                public void onPrepareLoad(Drawable drawable) {
                                }
                            };
                            // Stored so the Target stays referenced while Picasso loads, since
                            // Picasso holds Targets weakly.
                            picassoRequests.add(target);
                            // The load goes into the Target created for this entry.
                            ImageLoader.load(activity, strColr).into(target);
                            break;
                        case 2:
                            textView.setBackgroundColor(ColorUtils.parseColorKeepAlpha(strColr, Color.TRANSPARENT));
                            break;
                    }
                }
            });
            // Unlike ImageComponent, display starts here without waiting for any bitmap. Text is
            // already bound, and backgrounds fill in as their loads finish.
            if(i == componentDataList.size() -1){
                showCurrent(true);
            }
        }
    }

    private void showCurrent(boolean showFirst) {
        showItem(showFirst, true);
    }

    private void showItem(boolean showFirst, boolean goNext) {
        if (showFirst) {
            selectedIndex = -1;
            // Marks the component as loaded when display restarts. This field is shared through
            // ComponentView.
            loaded = true;
        }
        if (rotation != null) {
            if (goNext) {
                previousIndex  = selectedIndex;
                // TransitionHelper computes the next index from the current one, the rotation and
                // the list size. The result is used directly as a list and child position.
                selectedIndex = TransitionHelper.nextIndex(selectedIndex, rotation, componentDataList.size(), showFirst);
            }

            ComponentData currentComponentData = componentDataList.get(selectedIndex);

            if (currentComponentData != null) {
                TransitionHelper.animateComponentData(this, previousIndex != -1 ? false : true, currentComponentData, itemContainer.getChildAt(previousIndex), itemContainer.getChildAt(selectedIndex));
            }
        } else {
            // With no rotation, only the first text item is shown and no cycling happens.
            itemContainer.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTransitionDelay(long delay) {
        animating = false;
        // A single item with a delay of 0 is never rescheduled. More items, or a positive delay,
        // schedule the next transition.
        if (componentDataList.size() > 1 || delay > 0) {
            TransitionHelper.scheduleTransition(activity, this, delay);
        }
    }

    @Override
    public void onTransitionEnd() {
        animating = true;
        // false continues the cycle from the current selectedIndex instead of resetting it to -1.
        showCurrent(false);
    }

    private void bindHeader() {
        if (header != null) {
            if (!TextUtils.isEmpty(header.getTxt())) {
                headerView.setText(header.getTxt());
            }
            if(!TextUtils.isEmpty(header.getTxtCol())){
                headerView.setTextColor(ColorUtils.parseColorKeepAlpha(header.getTxtCol(), Color.TRANSPARENT));
            }
            if(!TextUtils.isEmpty(header.getBgCol())){
                headerView.setBackgroundColor(ColorUtils.parseColorKeepAlpha(header.getBgCol(), Color.TRANSPARENT));
            }
            // Positions 0, 1 and 2 map to start, center and end. Other values keep the current
            // gravity.
            if (header.getPosition() != null) {
                switch (header.getPosition()) {
                    case 0: headerView.setGravity(Gravity.START); break;
                    case 1: headerView.setGravity(Gravity.CENTER); break;
                    case 2: headerView.setGravity(Gravity.END); break;
                }
            }

            if (header.getComponentHeaderRedirect() != null
                    && header.getComponentHeaderRedirect().getType() != null) {

                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        redirectListener.onRedirectViewClicked(v, header.getComponentHeaderRedirect());
                    }
                });
            }

            headerView.setVisibility(View.VISIBLE);
        }
    }

    private void bindFooter() {
        if (footer != null) {
            if (!TextUtils.isEmpty(footer.getTxt())) {
                footerView.setText(footer.getTxt());
            }
            // Only null is excluded, so an empty color string still reaches parseColorKeepAlpha,
            // unlike in bindHeader.
            if (footer.getTxtCol() != null) {
                footerView.setTextColor(ColorUtils.parseColorKeepAlpha(footer.getTxtCol(), Color.TRANSPARENT));
            }
            if(footer.getBgCol() != null){
                footerView.setBackgroundColor(ColorUtils.parseColorKeepAlpha(footer.getBgCol(), Color.TRANSPARENT));
            }
            if (footer.getPosition() != null) {
                switch (footer.getPosition()) {
                    case 0:
                        footerView.setGravity(Gravity.START);
                        break;
                    case 1:
                        footerView.setGravity(Gravity.CENTER);
                        break;
                    case 2:
                        footerView.setGravity(Gravity.END);
                        break;
                }
            }

            if (footer.getComponentFooterRedirect() != null
                    && footer.getComponentFooterRedirect().getType() != null) {

                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        redirectListener.onRedirectViewClicked(v, footer.getComponentFooterRedirect());
                    }
                });
            }

            // The footer becomes visible whenever a footer object exists, even with no text.
            footerView.setVisibility(View.VISIBLE);
        }
    }
}
