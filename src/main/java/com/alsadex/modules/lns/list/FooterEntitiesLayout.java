/*
 * Builds a footer banner that shows one item view per cursor row inside a container, and lets a
 * caller flip an item's star later. The five-argument constructor stores the cursor, data source,
 * design source and click callback, then inflates everything at once. The one-argument constructor
 * sets only the context, so inflateEntities and setFavoriteState depend on fields it leaves unset.
 * The first column of each row goes to the data source to load an entity, and that entity's footer
 * image, titles and redirect fill the item. inflateEntities and setFavoriteState both move the
 * shared cursor, so after either call it sits on the last row visited.
 */
package com.alsadex.modules.lns.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.common.images.ImageLoader;
import com.alsadex.data.LnsModuleData;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.libs.flipimageview.FlipImageView;
import com.alsadex.models.DesignListLns;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.Redirect;
import com.alsadex.syt.R;
import com.alsadex.utils.BorderDrawer;
import com.alsadex.utils.ColorUtils;
import com.squareup.picasso.Callback;

import java.util.Locale;

/**
 * Responsible to display a footer banner for entities.
 */
public class FooterEntitiesLayout extends FrameLayout {

    private Context context;
    /**
     * Set by inflateEntities and read by setFavoriteState, which looks for cursor row i at child
     * index i.
     */
    private LinearLayout itemContainer;

    /**
     * Never null once the full constructor has run, because a missing design is replaced with a
     * default DesignListLns.
     */
    private DesignListLns design;
    private LnsBackground designProvider;

    /**
     * May be null. In that case no items are built and setFavoriteState returns at once.
     */
    private Cursor entityCursor;
    /**
     * Called on every item click with no null check, so it must be set whenever items can be
     * clicked.
     */
    private ItemClickListener clickListener;
    private LnsModuleData dataProvider;

    public FooterEntitiesLayout(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * designProvider must not be null: its design, text color and icon placeholder are read here
     * and during inflation.
     */
    public FooterEntitiesLayout(Context context,
                                Cursor footerCursor,
                                LnsModuleData dataProvider,
                                LnsBackground designProvider,
                                ItemClickListener itemClickListener) {
        super(context);

        this.context = context;

        entityCursor = footerCursor;
        this.clickListener = itemClickListener;

        this.dataProvider = dataProvider;
        this.designProvider = designProvider;

        design = designProvider.getDesignListLns();
        if (design == null) {
            design = new DesignListLns();
        }

        // Runs last, so every field the inflation reads is already assigned.
        inflateEntities();
    }

    /**
     * Inflates the footer frame, colors its title, fills the container with one item per cursor
     * row and appends the frame to this view. Each call appends another frame and does not remove
     * earlier ones.
     */
    public void inflateEntities() {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Not attached here. It is added to this view only after all items are built, at the end
        // of the method.
        FrameLayout footerLayout = (FrameLayout) inflater.inflate(R.layout.lns_list_footer_entity, this, false);
        // Title and subtitle both start from the content text color. Each is replaced only by a
        // non-empty odd-row color from the design.
        int defaultTitleColor = designProvider.getContentTextColor();
        int defaultSubtitleColor = designProvider.getContentTextColor();

        if (design != null) {
            defaultTitleColor = resolveColor(design.getTlOddCol(),
                    defaultTitleColor);
            defaultSubtitleColor = resolveColor(design.getTxtOddCol(),
                    defaultSubtitleColor);

        }

        FrameLayout footerTitleLayout = (FrameLayout) footerLayout.findViewById(R.id.framelayout_footer_title);
        TextView footerTitleView = (TextView) footerLayout.findViewById(R.id.textview_footer_title);

        // With no footer title from the data source, the whole title frame is GONE and takes no
        // space.
        if (!TextUtils.isEmpty(dataProvider.getFooterTitle())) {
            footerTitleView.setText(dataProvider.getFooterTitle());

            // A footer-specific title color takes precedence, with the resolved title color passed
            // as its default.
            int footerTitleColor = ColorUtils.parseColorKeepAlpha(design.getTlFooterCol(), defaultTitleColor);

            footerTitleView.setTextColor(footerTitleColor);

            // The divider is the title color with its alpha scaled by 0.1. The hex string has all
            // eight ARGB digits, e.g. 0x1A336699 becomes "#1a336699".
            int borderColor = ColorUtils.scaleAlpha(footerTitleColor, 0.1f);

            new BorderDrawer(String.format(Locale.US, "#%08x", borderColor), "0,0,1,0").applyTo(footerTitleLayout);
            footerTitleLayout.setVisibility(View.VISIBLE);
        }
        else {
            footerTitleLayout.setVisibility(View.GONE);
        }


        itemContainer = (LinearLayout) footerLayout.findViewById(R.id.linearLayout_item_container);

        if (null != entityCursor) {

            // Each row adds exactly one child, so after the loop the child count equals
            // getCount().
            for (int i = 0; i < entityCursor.getCount(); i++) {
                entityCursor.moveToPosition(i);

                // Inflated against the container so it gets the container's layout params, but
                // attached only at the end of this iteration.
                final FrameLayout entityItem = (FrameLayout) inflater.inflate(R.layout.lns_list_footer_entity_item, itemContainer, false);

                FrameLayout entityItemBorderLayout = (FrameLayout) entityItem.findViewById(R.id.framelayout_border);
                LinearLayout entityItemBackground = (LinearLayout) entityItem.findViewById(R.id.linearlayout_background);

                ImageView entityIcon = (ImageView) entityItem.findViewById(R.id.imageview_item_icon);
                final FlipImageView entityCheckBox = (FlipImageView) entityItem.findViewById(R.id.checkBox_star);

                TextView entityTitle = (TextView) entityItem.findViewById(R.id.textview_entity_title);
                TextView entitySubtitle = (TextView) entityItem.findViewById(R.id.textview_entity_title2);

                // Reads the cursor to get the entity
                final LnsEntity entity = dataProvider.loadEntity(entityCursor.getString(0));

                // A row that cannot be loaded keeps a hidden item so child indices match cursor rows.
                if (null == entity) {
                    entityItem.setVisibility(View.GONE);
                    itemContainer.addView(entityItem);
                    continue;
                }

                // Item borders use the resolved title color, not the footer title color, with its
                // alpha scaled by 0.1.
                int itemBorderColor = ColorUtils.scaleAlpha(defaultTitleColor, 0.1f);

                new BorderDrawer(String.format(Locale.US, "#%08x", itemBorderColor)).applyTo(entityItemBorderLayout);

                // With no odd-row background color, the item keeps the background from its layout.
                if (!TextUtils.isEmpty(design.getBgOddCol())) {
                    entityItemBackground.setBackgroundColor(ColorUtils.parseColorKeepAlpha(design.getBgOddCol(), 0));
                }

                // Footer icon
                loadIcon(entityIcon, entity.getFooterImg(), designProvider.getIconPlaceholder());

                if (!TextUtils.isEmpty(design.getBgOddCol()))
                    entityIcon.setBackgroundColor(ColorUtils.parseColorKeepAlpha(design.getBgOddCol(), 0));

                // Favorite checkbox
                entityCheckBox.setVisibility(View.GONE);

                // Entity title
                String name = entity.getFooterTitle();
                if (!TextUtils.isEmpty(name)) {
                    entityTitle.setText(name);
                    entityTitle.setTextColor(defaultTitleColor);
                    entityTitle.setVisibility(View.VISIBLE);
                }
                else {
                    entityTitle.setVisibility(View.GONE);
                }

                // Entity title 2
                String subName = entity.getFooterTitle2();
                if (!TextUtils.isEmpty(subName)) {
                    entitySubtitle.setText(subName);
                    entitySubtitle.setTextColor(defaultSubtitleColor);
                    entitySubtitle.setVisibility(View.VISIBLE);
                }
                else {
                    entitySubtitle.setVisibility(View.GONE);
                }

                // Applied even when the subtitle is hidden. With no design value, the subtitle
                // wraps to at most 2 lines.
                entitySubtitle.setMaxLines(design.getMlSubTitle() != null ? design.getMlSubTitle() : 2);

                // The listener captures this row's entity and view. The redirect is read from the
                // entity only when the click happens.
                entityItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onEntityRedirect(entityItem, entity, entity.getFooterRedirect());
                    }
                });

                itemContainer.addView(entityItem);
            }

            // With fewer than 3 rows the container is stretched to full width and centered; for
            // example, 2 rows fill the width. The count includes hidden rows whose entity failed
            // to load. The cast requires the container's params to be FrameLayout params.
            if (entityCursor.getCount() < 3) {
                FrameLayout.LayoutParams itemContainerParams = (FrameLayout.LayoutParams) itemContainer.getLayoutParams();
                if (itemContainerParams != null) {
                    itemContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemContainerParams.gravity = Gravity.CENTER;
                    itemContainer.setLayoutParams(itemContainerParams);
                }
            }
        }

        addView(footerLayout);
    }

    /**
     * Returns defaultColor for a null or empty string. Otherwise it parses the string with
     * defaultColor passed as the fallback.
     */
    private int resolveColor(String color, int defaultColor) {
        if(!TextUtils.isEmpty(color)) {
            return ColorUtils.parseColorKeepAlpha(color, defaultColor);
        }
        else {
            return defaultColor;
        }
    }

    /**
     * Tries primaryUrl, then secondaryUrl, then hides the icon. For example, a failed primary
     * triggers onError, which retries with the secondary and an empty fallback. If that also
     * fails, the call with two empty URLs sets the icon INVISIBLE. An empty primary goes straight
     * to the secondary.
     */
    private void loadIcon(final ImageView entityIcon, final String primaryUrl, final String secondaryUrl) {

        if(!TextUtils.isEmpty(primaryUrl)) {
            // A transparent placeholder shows while the image loads, and the image is scaled to
            // fill the view and cropped.
            ImageLoader.with(context)
                    .load(primaryUrl)
                    .placeholder(new ColorDrawable(Color.TRANSPARENT))
                    .fit()
                    .centerCrop()
                    .into(entityIcon, new Callback() {

                        @Override
                        public void onSuccess() {
                            // Makes the icon visible again in case it was set INVISIBLE earlier.
                            entityIcon.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            loadIcon(entityIcon, secondaryUrl, "");
                        }
                    });
        }
        else if(!TextUtils.isEmpty(secondaryUrl)){
            loadIcon(entityIcon, secondaryUrl, "");
        }
        else {
            // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
            entityIcon.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Sets the state for the entity
     *
     * @param isFavorite <code>true</code> if it's a favorite, <code>false</code> otherwise.
     */
    public void setFavoriteState(String entityId, boolean isFavorite) {
        // Walks the cursor again, reloading each row's entity until one has the given id. It then
        // flips that row's star to isFavorite and stops. Returns without effect before items
        // exist, for an empty id, or without a cursor. Stars in this footer are always hidden, so
        // the flip changes a view that is not shown.
        if (0 == itemContainer.getChildCount()) return;
        if (TextUtils.isEmpty(entityId)) return;
        if (null == entityCursor) return;

        for (int i = 0; i < entityCursor.getCount(); i++) {
            entityCursor.moveToPosition(i);

            LnsEntity entity = dataProvider.loadEntity(entityCursor.getString(0));

            if ((null == entity) || (!entityId.equals(entity.getId()))) continue;

            // Child i belongs to row i because the build loop adds one child per row, even for
            // rows whose entity did not load.
            FlipImageView entityCheckBox = (FlipImageView) ((FrameLayout) itemContainer.getChildAt(i)).findViewById(R.id.checkBox_star);

            entityCheckBox.setFlipped(isFavorite, false);

            return;
        }
    }

    /**
     * Callback for item selection.
     */
    public static interface ItemClickListener {

        /**
         * Called when an entity is selected.
         *
         * @param item     the clicked item view.
         * @param redirect the redirect.
         */
        public void onEntityRedirect(View item, LnsEntity entity, Redirect redirect);
    }

}
