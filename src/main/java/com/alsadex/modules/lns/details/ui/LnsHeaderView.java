/*
 * Builds an entity header in code as a vertical stack: a full-width header image, a square leading
 * icon, the title, the subtitle and an action row inflated from the subclass's layout. The image
 * and the icon stay hidden until they have content. setup stores the theme, entity and actions,
 * fills in the texts, starts the image loads (the header image loads through this view as the
 * Picasso Target), then recolours the header and rebuilds the action row. Subclasses supply the
 * row layout and each action view, and can change backgroundView, backgroundDrawable, the colours
 * and the action bar height that isCollapsed compares with the scroll offset.
 */
package com.alsadex.modules.lns.details.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.common.images.ImageLoader;
import com.alsadex.common.ui.views.textviews.TargetTextView;
import com.alsadex.models.LnsEntity;
import com.alsadex.modules.lns.details.actions.LnsAction;
import com.alsadex.utils.ListUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

/**
 * The header of an entity's details: its header image, icon (leading view), name, description
 * and a row of its actions (the footer), in the colours of the design. The template subclasses
 * give the action row's layout and may lay the parts out themselves.
 */
public abstract class LnsHeaderView extends LinearLayout implements Target {

    /**
     * Set in initViews and kept so that subclasses can inflate their action views with it.
     */
    protected LayoutInflater inflater;
    /**
     * Starts as the global DesignTheme instance; setup replaces it with the theme it is given.
     */
    protected DesignTheme designTheme;
    protected LnsEntity entity;
    protected List<LnsAction> actions;
    protected ImageView headerImage;
    protected ImageView leadingView;
    protected TextView titleView;
    protected TextView subtitleView;
    /**
     * The action row; populateActions casts it to ViewGroup, so the root of the subclass's layout
     * has to be one.
     */
    protected View footerView;
    /**
     * The view that applyTheme paints with the header background colour; it is this view itself
     * unless a subclass points it elsewhere.
     */
    protected View backgroundView;
    /**
     * Null here; when a subclass sets it, onDraw stretches it over the whole header.
     */
    protected Drawable backgroundDrawable;
    /**
     * The scroll position pushed in by setScrollOffset and read by isCollapsed.
     */
    protected int scrollOffset;
    /**
     * Read once while the views are built; it is 0 unless a subclass overrides getActionBarHeight.
     */
    protected int actionBarHeight;

    public LnsHeaderView(Context context) {
        this(context, null);
    }

    public LnsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        designTheme = DesignTheme.getInstance();
        // initViews runs inside this constructor, so the subclass's getLayoutId and
        // getActionBarHeight are called before the subclass's own fields are set, and they must
        // not depend on those fields.
        initViews(context);
    }

    protected abstract TextView createActionView(ViewGroup container);

    protected abstract int getLayoutId();

    protected void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        backgroundView = this;
        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerImage.setAdjustViewBounds(true);
        headerImage.setVisibility(GONE);
        leadingView = new ImageView(context);
        leadingView.setVisibility(GONE);
        // 16dp in pixels, used for text padding and, times four, for the 64dp square of the
        // leading icon.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setPadding(padding, padding, padding, 0);
        subtitleView = new TextView(context);
        subtitleView.setPadding(padding, 0, padding, padding);
        // Children are added in display order: image, icon, title, subtitle, and then the action
        // row at the bottom.
        addView(headerImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(leadingView, new LayoutParams(padding * 4, padding * 4));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflated with attachToRoot false, so the next line adds it as the last child.
        footerView = inflater.inflate(getLayoutId(), this, false);
        addView(footerView);
        actionBarHeight = getActionBarHeight();
    }

    /** Shows an entity with its header actions, in a design. */
    public void setup(DesignTheme theme, LnsEntity entity, List<LnsAction> actions, String leadingIcon) {
        this.designTheme = theme;
        this.entity = entity;
        this.actions = actions;
        titleView.setText(entity.getName());
        subtitleView.setText(entity.getDescription());
        // The subtitle collapses when the description is null or empty.
        subtitleView.setVisibility(TextUtils.isEmpty(entity.getDescription()) ? GONE : VISIBLE);
        // With no header image, no load starts and headerImage keeps its current state (hidden on
        // a new view); a loaded bitmap arrives through onBitmapLoaded.
        if (!TextUtils.isEmpty(entity.getHeaderImage())) {
            ImageLoader.with(getContext()).load(entity.getHeaderImage()).into(this);
        }
        if (!TextUtils.isEmpty(leadingIcon)) {
            leadingView.setVisibility(VISIBLE);
            ImageLoader.with(getContext()).load(leadingIcon).into(leadingView);
        }
        // Both applyTheme and populateActions read the theme stored at the top of this method.
        applyTheme();
        populateActions();
        requestLayout();
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
        // Redraws, so that drawing code can use the new offset.
        invalidate();
    }

    protected Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        headerImage.setImageDrawable(bitmapToDrawable(bitmap));
        // The image becomes visible only once its bitmap has loaded; a failed load leaves it as it
        // was.
        headerImage.setVisibility(VISIBLE);
        requestLayout();
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    protected int getActionBarHeight() {
        return 0;
    }

    /** A template's backdrop (its background drawable) lies under the header's content. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundDrawable != null) {
            // The drawable is sized to the full view on each draw. It is drawn after the view's
            // own background and before its children, which the framework draws after onDraw.
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            backgroundDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    protected boolean isCollapsed() {
        // Collapsed once the visible part of the header is shorter than the action bar: a height
        // of 300 with offset -250 leaves 50, which counts as collapsed for an action bar of 56 but
        // not for the default of 0.
        return getHeight() + scrollOffset < actionBarHeight;
    }

    /** Actions alternate the design's even and odd colours. */
    protected int getBackgroundColor(int index) {
        // Indexes 0, 2 and 4 take the even colour, and 1 and 3 take the odd one.
        return index % 2 == 0 ? designTheme.getEvenColor() : designTheme.getOddColor();
    }

    protected int getTextColor(int index) {
        // The same colour for every index here; the index lets a subclass vary the colour by
        // action.
        return designTheme.getContentTextColor();
    }

    public void applyTheme() {
        backgroundView.setBackgroundColor(designTheme.getHeaderBackgroundColor());
        titleView.setTextColor(designTheme.getTextColor());
        subtitleView.setTextColor(designTheme.getTextColor());
    }

    public void applyTextColor(View view) {
        // Walks the view tree depth first and gives every TextView the colour of action 0; other
        // leaf views are left alone.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(getTextColor(0));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applyTextColor(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public void populateActions() {
        ViewGroup row = (ViewGroup) footerView;
        // Cleared first, so that calling setup again does not stack a second set of actions.
        row.removeAllViews();
        // The row is hidden when there are no actions.
        footerView.setVisibility(ListUtils.isEmpty(actions) ? GONE : VISIBLE);
        if (actions == null) {
            return;
        }
        for (int i = 0; i < actions.size(); i++) {
            LnsAction action = actions.get(i);
            TextView actionView = createActionView(row);
            actionView.setText(action.getTitle());
            actionView.setTextColor(getTextColor(i));
            actionView.setBackgroundColor(getBackgroundColor(i));
            // A TargetTextView is handed to the action, which configures it; any other view gets
            // the action as its click listener.
            if (actionView instanceof TargetTextView) {
                action.applyToHeader((TargetTextView) actionView);
            } else {
                actionView.setOnClickListener(action);
            }
            // Width 0 with weight 1 gives each action an equal share, so three actions in a 360px
            // row get 120px each.
            row.addView(actionView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
