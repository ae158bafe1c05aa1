/*
 * Shows a header, a stack of image or color layers and a footer for one Component, then cycles
 * which layer is visible through TransitionHelper. onSetup binds the header, creates one ImageView
 * per ComponentData in imageContainer, and posts a UI-thread task per entry that either loads a
 * bitmap through Picasso (type 1) or paints a color (type 2). Display starts from the task or
 * callback for the last entry, which calls showCurrent(true). After that, TransitionHelper calls
 * onTransitionDelay and onTransitionEnd, which advance selectedIndex through the layers. Child i
 * of imageContainer belongs to list entry i.
 */
package com.alsadex.modules.componentpage.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsadex.common.images.ImageLoader;
import com.alsadex.models.Component;
import com.alsadex.models.ComponentData;
import com.alsadex.modules.componentpage.BackgroundViewHelper;
import com.alsadex.modules.componentpage.TransitionHelper;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DrawableUtils;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

public class ImageComponent extends ComponentView {

    private TextView headerView;
    private FrameLayout imageContainer;
    private TextView footerView;
    /**
     * Cleared when a transition delay starts, and set again when a transition ends or display
     * restarts.
     */
    boolean animating = true;

    // scale factors for repeated images, selected by repeatHeight (1-based)
    public static final float[] scales = new float[]{1.0f, 2.0f, 3.0f, 4.0f, 5.0f};

    /**
     * Index of the layer being replaced in the current transition. It is -1 on the first show, so
     * getChildAt(-1) yields null and the first-display flag passed to animateComponentData is
     * true.
     */
    int currentIndex;

    public ImageComponent(Context context) {
        super(context);
    }

    public ImageComponent(Activity activity, Component component) {
        super(activity, component);
    }

    @Override
    protected void inflateLayout() {
        // With attachToRoot true the returned root is this component, so the lookups below search
        // its own inflated children.
        View view = inflater.inflate(R.layout.image_component_layout, this, true);
        headerView = (TextView) view.findViewById(R.id.textView_image_header);
        imageContainer = (FrameLayout) view.findViewById(R.id.frameLayout_image_container);
        footerView = (TextView) view.findViewById(R.id.textView_image_footer);
    }

    @Override
    protected void onSetup() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bindHeader();

        // With an empty list no layers are created and showCurrent is never reached, so only the
        // header and footer appear.
        if (!ListUtils.isEmpty(componentDataList)) {
            // Creates one ImageView per data entry inside imageContainer, so loadImages can take
            // child i for entry i.
            BackgroundViewHelper.fillImageViews(activity, imageContainer, componentDataList.size(), false, null);
            loadImages();
        }

        bindFooter();
    }

    private void loadImages() {
        if(this.context == null){
            return;
        }

        for(int i = 0; i < componentDataList.size(); i++) {
            final ComponentData data = componentDataList.get(i);
            // Final copy of the loop index for the callbacks, which compare it with the last
            // position to decide when display starts.
            final int index = i;

            final ImageView imageView = (ImageView) imageContainer.getChildAt(i);
            // A listener is attached only when the redirect has a type. It checks redirectListener
            // at click time, so the listener may be set after setup.
            if (data.getComponentDataRedirect() != null
                    && data.getComponentDataRedirect().getType() != null) {

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(redirectListener != null) {
                            redirectListener.onRedirectViewClicked(v, data.getComponentDataRedirect());
                        }
                    }
                });
            }
            // Posts run on the UI thread in the order they were made, so entries are added to
            // picassoRequests in list order.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An entry with no type or resource, or with an empty resource, is skipped,
                    // and its layer keeps what fillImageViews gave it.
                    if (data.getType() != null && data.getResource() != null) {
                        String strRes = data.getResource();
                        if(TextUtils.isEmpty(strRes)){
                            return;
                        }
                        switch (data.getType()) {
                            case 1:
                                // The Target is held in picassoRequests while the load runs,
                                // because Picasso keeps only a weak reference to a Target.
                                picassoRequests.add(new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                        if (BooleanUtils.isTrue(data.getRepeat())) {
                                            float scale = 1.0f;
                                            if (data.getRepeatHeight() != null) {
                                                // repeatHeight is 1-based, so values 1 to 5 pick
                                                // scales 1.0 to 5.0, and any other value falls
                                                // outside the array. For example, repeatHeight 2
                                                // picks 2.0, a 100x40 bitmap becomes 200x80, and the
                                                // view height below becomes 80.
                                                scale = scales[data.getRepeatHeight() - 1];
                                            }
                                            int width = (int) (bitmap.getWidth()  * scale);
                                            int height = (int) (bitmap.getHeight() * scale);
                                            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                                            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

                                            // Only the X axis tiles, so the scaled bitmap repeats
                                            // across the view's width.
                                            drawable.setTileModeX(Shader.TileMode.REPEAT);

                                            // Without repeatHeight the scale stays 1.0 and the
                                            // view keeps its existing height.
                                            if (data.getRepeatHeight() != null) {
                                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                                                params.height = height;
                                                imageView.setLayoutParams(params);
                                            }

                                            DrawableUtils.setBackground(imageView, drawable);
                                        } else {
                                            // Lets the view size itself to the bitmap's aspect
                                            // ratio instead of the tiled background path.
                                            imageView.setAdjustViewBounds(true);
                                            imageView.setImageBitmap(bitmap);
                                        }
                                        // Display starts when the last entry's bitmap arrives,
                                        // even if earlier loads are still running, since loads can
                                        // finish in any order.
                                        if(index == componentDataList.size() - 1){
                                            showCurrent(true);
                                        }
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable drawable) {
                                        // A failed last load still starts display, so one broken
                                        // image does not stop the cycle.
                                        if(index == componentDataList.size() - 1){
                                            showCurrent(true);
                                        }
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable drawable) {
                                    }
                                });
                                // The Target just added is the last list item, since entries are
                                // queued on the UI thread one at a time.
                                ImageLoader.load(activity, strRes).into(picassoRequests.get(picassoRequests.size() - 1));
                                break;

                            case 2:
                                // A null placeholder gives this color entry its own slot in
                                // picassoRequests alongside the bitmap entries.
                                picassoRequests.add(null);
                                imageView.setBackgroundColor(ColorUtils.parseColorKeepAlpha(strRes, Color.TRANSPARENT));
                                if(index == componentDataList.size() - 1){
                                    showCurrent(true);
                                }
                                break;
                        }
                    }
                }
            });

        }
    }

    private void showCurrent(boolean showFirst) {
        showItem(showFirst, true);
    }

    /**
     * showFirst restarts the cycle from -1, and goNext asks TransitionHelper for the next index
     * before animating from the old layer to the new one.
     */
    private void showItem(boolean showFirst, boolean goNext) {
        if (showFirst) {
            selectedIndex = -1;
            animating = true;
        }
        if (rotation != null) {
            if (goNext) {
                currentIndex = selectedIndex;
                // The previous selectedIndex is kept in currentIndex first, so the outgoing layer
                // can be passed to animateComponentData.
                selectedIndex = TransitionHelper.nextIndex(selectedIndex, rotation, componentDataList.size(), showFirst);
            }

            // The index from nextIndex is used directly both as a list position and as a child
            // position in imageContainer.
            ComponentData currentComponentData = componentDataList.get(selectedIndex);

            if (currentComponentData != null) {
                TransitionHelper.animateComponentData(this, currentIndex != -1 ? false : true, currentComponentData, imageContainer.getChildAt(currentIndex), imageContainer.getChildAt(selectedIndex));
            }
        } else {
            // With no rotation there is no cycling, and only the first layer is made visible.
            imageContainer.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTransitionDelay(long delay) {
        animating = false;
        // A single entry with a delay of 0 schedules nothing, so it stays on screen. Two entries,
        // or any positive delay, schedule the next transition.
        if (componentDataList.size() > 1 || delay > 0) {
            TransitionHelper.scheduleTransition(activity, this, delay);
        }
    }

    @Override
    public void onTransitionEnd() {
        animating = true;
        // Passing false continues from the current selectedIndex instead of restarting at -1.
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
            // Positions 0, 1 and 2 map to start, center and end. Any other value leaves the
            // gravity unchanged.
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

            // The header becomes visible whenever a header object exists, even if its text is
            // empty.
            headerView.setVisibility(View.VISIBLE);
        }
    }

    private void bindFooter() {
        if (footer != null) {
            if (!TextUtils.isEmpty(footer.getTxt())) {
                footerView.setText(footer.getTxt());
            }
            // Unlike bindHeader, only null is excluded here, so an empty color string still
            // reaches parseColorKeepAlpha.
            if(footer.getTxtCol() != null){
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

            footerView.setVisibility(View.VISIBLE);
        }
    }
}
