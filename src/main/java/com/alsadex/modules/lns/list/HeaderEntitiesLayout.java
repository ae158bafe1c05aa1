/*
 * Builds a header banner with one item per cursor row, each with an optional favorite star and
 * marker icons. The five-argument constructor stores the cursor, data source, design source and
 * listener, then calls populateEntities; the one-argument constructor sets only the context. Item
 * text and the icon URL are read straight from the cursor's current row through LnsCursorReader.
 * The entity loaded from the first column supplies the markers and is passed to the listener on
 * click. A star click writes the favorite flag through LnsEntityEditor for the current event and
 * reports the id back, and setFavoriteState lets the caller flip a star from outside.
 */
package com.alsadex.modules.lns.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.common.images.ImageLoader;
import com.alsadex.data.LnsModuleData;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.libs.flipimageview.FlipImageView;
import com.alsadex.models.DesignListLns;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsMarker;
import com.alsadex.modules.lns.LnsEntityEditor;
import com.alsadex.syt.R;
import com.alsadex.utils.BorderDrawer;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.DrawableUtils;
import com.alsadex.utils.StringUtils;
import com.squareup.picasso.Callback;

import java.util.List;
import java.util.Locale;

/**
 * Responsible to display a header banner for entities.
 */
public class HeaderEntitiesLayout extends FrameLayout {

    private Context context;
    /**
     * Filled by populateEntities with exactly one child per cursor row, in row order.
     * setFavoriteState relies on child i belonging to row i.
     */
    private LinearLayout itemContainer;

    /**
     * Replaced with a default DesignListLns when the design source has none, so design getters are
     * called without null checks.
     */
    private DesignListLns design;
    private LnsBackground designProvider;

    /**
     * May be null, which leaves the container empty and makes setFavoriteState return at once.
     */
    private Cursor entityCursor;
    /**
     * Receives item selections and star toggles. It is called with no null check, so it must be
     * set before items or stars can be clicked.
     */
    private EntityListener listener;
    private LnsModuleData dataProvider;

    public HeaderEntitiesLayout(Context context) {
        super(context);

        this.context = context;
    }

    public HeaderEntitiesLayout(Context context,
                                Cursor headerCursor,
                                LnsModuleData dataProvider,
                                LnsBackground designProvider,
                                EntityListener listener) {
        super(context);

        this.context = context;

        entityCursor = headerCursor;
        this.listener = listener;

        this.dataProvider = dataProvider;
        this.designProvider = designProvider;

        design = designProvider.getDesignListLns();
        if (design == null) {
            design = new DesignListLns();
        }

        // Called after every field is assigned, because populating reads all of them.
        populateEntities();
    }

    /**
     * Inflates the header frame, styles its title, builds one item per cursor row and appends the
     * frame to this view. Each call appends another frame and does not remove earlier ones.
     */
    public void populateEntities() {
        LayoutInflater inflater = LayoutInflater.from(context);

        FrameLayout headerLayout = (FrameLayout) inflater.inflate(R.layout.lns_list_header_entity, this, false);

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

        FrameLayout headerTitleLayout = (FrameLayout) headerLayout.findViewById(R.id.framelayout_header_title);
        TextView headerTitleView = (TextView) headerLayout.findViewById(R.id.textview_header_title);

        // With no header title from the data source, the title frame is GONE.
        if (!TextUtils.isEmpty(dataProvider.getHeaderTitle())) {
            headerTitleView.setText(dataProvider.getHeaderTitle());

            // The header title color from the design takes precedence, with the resolved title
            // color passed as its default.
            int headerTitleColor = ColorUtils.parseColorKeepAlpha(design.getTlHeaderCol(), defaultTitleColor);
            headerTitleView.setTextColor(headerTitleColor);

            // The divider is the title color with its alpha scaled by 0.1. The hex string has all
            // eight ARGB digits, e.g. 0x1A336699 becomes "#1a336699".
            int borderColor = ColorUtils.scaleAlpha(headerTitleColor, 0.1f);

            new BorderDrawer(String.format(Locale.US, "#%08x", borderColor), "0,0,1,0").applyTo(headerTitleLayout);
            headerTitleLayout.setVisibility(View.VISIBLE);
        } else {
            headerTitleLayout.setVisibility(View.GONE);
        }


        itemContainer = (LinearLayout) headerLayout.findViewById(R.id.linearLayout_item_container);

        if (null != entityCursor) {
            for (int i = 0; i < entityCursor.getCount(); i++) {
                // Every LnsCursorReader read below uses this position, so the cursor must stay on
                // row i until the item is complete.
                entityCursor.moveToPosition(i);

                // Inflated with the container as parent only for layout params. It is attached at
                // the end of this iteration.
                final FrameLayout entityItem = (FrameLayout) inflater.inflate(R.layout.lns_list_header_entity_item, itemContainer, false);


                final FrameLayout entityItemBorderLayout = (FrameLayout) entityItem.findViewById(R.id.framelayout_border);
                LinearLayout entityItemBackground = (LinearLayout) entityItem.findViewById(R.id.linearlayout_background);
                ImageView entityIcon = (ImageView) entityItem.findViewById(R.id.imageview_item_icon);
                FlipImageView entityCheckBox = (FlipImageView) entityItem.findViewById(R.id.checkBox_star);

                LinearLayout headerMarkersContainer = (LinearLayout) entityItem.findViewById(R.id.linear_layout_markers);

                TextView entityTitle = (TextView) entityItem.findViewById(R.id.textview_entity_name);
                TextView entitySubtitle = (TextView) entityItem.findViewById(R.id.textview_entity_subtitle);
                TextView entitySubtitle2 = (TextView) entityItem.findViewById(R.id.textview_entity_subtitle2);

                // Reads the cursor to get the entity
                final LnsEntity entity = dataProvider.loadEntity(entityCursor.getString(0));

                // Item borders use the resolved title color with alpha scaled by 0.1, independent
                // of the header title color.
                int itemBorderColor = ColorUtils.scaleAlpha(defaultTitleColor, 0.1f);

                new BorderDrawer(String.format(Locale.US, "#%08x", itemBorderColor)).applyTo(entityItemBorderLayout);


                // The layout's own background stays when no odd-row background color is set.
                if (!TextUtils.isEmpty(design.getBgOddCol())) {
                    entityItemBackground.setBackgroundColor(ColorUtils.parseColorKeepAlpha(design.getBgOddCol(), 0));
                }

                // Header icon
                loadIcon(entityIcon, LnsCursorReader.readStringColumn6(entityCursor), designProvider.getIconPlaceholder());

                if (!TextUtils.isEmpty(design.getBgOddCol()))
                    entityIcon.setBackgroundColor(ColorUtils.parseColorKeepAlpha(design.getBgOddCol(), 0));

                // Favorite checkbox
                if (true == dataProvider.isFavoriteEnabled(Application.getInstance().getCurrentEventId())) {

                    // The star uses the id column read from the cursor, while setFavoriteState
                    // matches on the loaded entity's id.
                    String id = LnsCursorReader.readIdColumn(entityCursor);

                    // The star starts in the favorite state stored for the current event.
                    entityCheckBox.setFlipped(new LnsEntityEditor(Application.getInstance().getCurrentEventId()).isFavorite(id), false);
                    // Each star gets its own listener that holds this row's id.
                    entityCheckBox.setOnClickListener(new FavoriteClickListener(id));

                    // The star icon is tinted only when the design gives a favorite icon color.
                    if (!TextUtils.isEmpty(design.getFavICol()))
                        entityCheckBox.setColorFilter(ColorUtils.parseColorKeepAlpha(design.getFavICol(), 0));

                    // Stays null when no favorite background color is set, so the star then gets a
                    // null background instead of the circle.
                    Drawable circleBackground = null;

                    if (!TextUtils.isEmpty(design.getFavBgCol())) {
                        // The circle drawable is tinted with the design color before it becomes
                        // the star's background.
                        circleBackground = ContextCompat.getDrawable(context, R.drawable.fav_icon_circle_background);

                        DrawableUtils.tint(circleBackground, ColorUtils.parseColorKeepAlpha(design.getFavBgCol(), 0));
                    }

                    DrawableUtils.setBackground(entityCheckBox, circleBackground);
                    entityCheckBox.setVisibility(View.VISIBLE);
                } else {
                    // Favorites are disabled for the current event, so the star is removed from
                    // the layout.
                    entityCheckBox.setVisibility(View.GONE);
                }

                // Header markers
                if (null != entity) {
                    // Reached only when the entity loaded. A null entity skips the markers, and
                    // the container keeps only what its layout holds.
                    List<String> entityMarkers = entity.getMarkers();
                    List<LnsMarker> availableMarkers = entity.getLnsModule().getLnsMarkerList();

                    headerMarkersContainer.removeAllViews();

                    // Both lists must be non-null and non-empty; otherwise no marker icons are
                    // added.
                    if ((null != availableMarkers) && (0 < availableMarkers.size()) && (null != entityMarkers) && (0 < entityMarkers.size())) {

                        // Icons follow the order of the entity's marker codes. A code with no
                        // equal available code adds nothing, and a code listed twice adds two
                        // icons.
                        for (String markerCode : entityMarkers) {
                            for (LnsMarker headerMarker : availableMarkers) {
                                if (headerMarker.getCode().equals(markerCode)) {
                                    // Each icon is a new ImageView loaded at 16 by 16 dp with 3 dp
                                    // padding on every side, so it spans 16 + 3 + 3 = 22 dp each
                                    // way.
                                    ImageView headerMarkerImage = new ImageView(context);

                                    ImageLoader.with(context)
                                            .load(headerMarker.getUrl())
                                            .resize(DimensionUtils.dpToPx(16), DimensionUtils.dpToPx(16))
                                            .into(headerMarkerImage);

                                    headerMarkerImage.setPadding(DimensionUtils.dpToPx(3), DimensionUtils.dpToPx(3), DimensionUtils.dpToPx(3), DimensionUtils.dpToPx(3));
                                    headerMarkersContainer.addView(headerMarkerImage);
                                    // Stops at the first available marker with this code, so one
                                    // code adds at most one icon.
                                    break;
                                }
                            }
                        }
                    }
                }


                // Entity Title
                String name = StringUtils.join(' ',
                        new String[]{
                                LnsCursorReader.readStringColumn1(entityCursor),
                                LnsCursorReader.readStringColumn15(entityCursor)
                        });
                // The title is the two cursor columns joined by a space. It is hidden when the
                // joined string is empty.
                if (!TextUtils.isEmpty(name)) {
                    entityTitle.setText(name);
                    entityTitle.setTextColor(defaultTitleColor);
                    entityTitle.setVisibility(View.VISIBLE);
                } else {
                    entityTitle.setVisibility(View.GONE);
                }

                // Entity Subtitle
                String subName = LnsCursorReader.readStringColumn2(entityCursor);
                // The first subtitle comes from another cursor column and is GONE when empty.
                if (!TextUtils.isEmpty(subName)) {
                    entitySubtitle.setText(subName);
                    entitySubtitle.setTextColor(defaultSubtitleColor);
                    entitySubtitle.setVisibility(View.VISIBLE);
                } else {
                    entitySubtitle.setVisibility(View.GONE);
                }

                // Max lines default to 2 when the design has no value, and apply whether or not
                // the subtitle is shown.
                entitySubtitle.setMaxLines(design.getMlSubTitle() != null ? design.getMlSubTitle() : 2);

                // Entity Subtitle 2
                String subName2 = LnsCursorReader.readStringColumn3(entityCursor);
                if (!TextUtils.isEmpty(subName2)) {
                    entitySubtitle2.setText(subName2);
                    entitySubtitle2.setTextColor(defaultSubtitleColor);
                    entitySubtitle2.setVisibility(View.VISIBLE);
                } else {
                    entitySubtitle2.setVisibility(View.GONE);
                }

                // The second subtitle has its own max-lines setting, which also defaults to 2.
                entitySubtitle2.setMaxLines(design.getMlSubTitle2() != null ? design.getMlSubTitle2() : 2);

                // The listener receives the loaded entity, which is null when the row's entity did
                // not load.
                entityItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onEntitySelected(entity);
                    }
                });

                // Added for every row, including rows with a null entity, which keeps child
                // indices aligned with cursor rows.
                itemContainer.addView(entityItem);
            }

            // With fewer than 3 rows the container is stretched to full width and centered; for
            // example, 1 or 2 items are centered across the banner. The cast requires the
            // container's params to be FrameLayout params.
            if (entityCursor.getCount() < 3) {
                FrameLayout.LayoutParams itemContainerParams = (FrameLayout.LayoutParams) itemContainer.getLayoutParams();
                if (itemContainerParams != null) {
                    itemContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemContainerParams.gravity = Gravity.CENTER;
                    itemContainer.setLayoutParams(itemContainerParams);
                }
            }
        }

        addView(headerLayout);
    }

    /**
     * Returns defaultColor for a null or empty string. Otherwise it parses the string with
     * defaultColor passed as the fallback.
     */
    private int resolveColor(String color, int defaultColor) {
        if (!TextUtils.isEmpty(color)) {
            return ColorUtils.parseColorKeepAlpha(color, defaultColor);
        } else {
            return defaultColor;
        }
    }

    /**
     * Tries primaryUrl, then secondaryUrl, then hides the icon. For example, a failed cursor URL
     * triggers onError, which retries with the placeholder and an empty fallback. If that also
     * fails, the call with two empty URLs sets the icon INVISIBLE. An empty primary goes straight
     * to the secondary.
     */
    private void loadIcon(final ImageView entityIcon, final String primaryUrl, final String secondaryUrl) {

        // A transparent placeholder shows while loading, and the loaded image is scaled to fill
        // the view and cropped.
        if (!TextUtils.isEmpty(primaryUrl)) {
            ImageLoader.with(context)
                    .load(primaryUrl)
                    .placeholder(new ColorDrawable(Color.TRANSPARENT))
                    .fit()
                    .centerCrop()
                    .into(entityIcon, new Callback() {

                        @Override
                        public void onSuccess() {
                            entityIcon.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            loadIcon(entityIcon, secondaryUrl, "");
                        }
                    });
        } else if (TextUtils.isEmpty(secondaryUrl)) {
            // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
            entityIcon.setVisibility(View.INVISIBLE);
        } else
            loadIcon(entityIcon, secondaryUrl, "");

    }

    /**
     * Sets the state for the entity
     *
     * @param isFavorite <code>true</code> if it's a favorite, <code>false</code> otherwise.
     */
    public void setFavoriteState(String entityId, boolean isFavorite) {
        // Walks the cursor again, reloading each row's entity until one has the given id. It then
        // flips that row's star to isFavorite and stops, so only the first match changes. Returns
        // without effect before items exist, for an empty id, or without a cursor. Storage and the
        // listener are not touched here.
        if (0 == itemContainer.getChildCount()) return;
        if (TextUtils.isEmpty(entityId)) return;
        if (null == entityCursor) return;

        for (int i = 0; i < entityCursor.getCount(); i++) {
            entityCursor.moveToPosition(i);

            LnsEntity entity = dataProvider.loadEntity(entityCursor.getString(0));

            if ((null == entity) || (!entityId.equals(entity.getId()))) continue;

            // Child i is row i's item because the build loop adds one child per row.
            FlipImageView entityCheckBox = (FlipImageView) ((FrameLayout) itemContainer.getChildAt(i)).findViewById(R.id.checkBox_star);

            entityCheckBox.setFlipped(isFavorite, false);

            return;
        }
    }

    /**
     * Callback for item selection.
     */
    public static interface EntityListener {

        /**
         * Called when an entity is selected.
         *
         * @param entity the selected entity.
         */
        public void onEntitySelected(LnsEntity entity);

        /**
         * Called when the favorite state of an entity has been toggled.
         *
         * @param entityId the id of entity.
         */
        public void onEntityIdSelected(String entityId);
    }

    /**
     * Handles the favorite click.
     */
    private class FavoriteClickListener implements OnClickListener {

        /**
         * The id read from the cursor when the item was built.
         */
        private String entityId;

        public FavoriteClickListener(String id) {
            entityId = id;
        }

        /**
         * Toggles the star. For example, a flipped star gives isFavorite false, which is stored
         * for the current event; the star is then unflipped and the listener receives the id.
         */
        @Override
        public void onClick(View view) {

            boolean isFavorite = true;

            if (((FlipImageView) view).isFlipped()) {
                isFavorite = false;
            }

            // setFavorite runs before the star is updated and before the listener is notified.
            new LnsEntityEditor(Application.getInstance().getCurrentEventId())
                    .setFavorite(entityId, isFavorite);

            ((FlipImageView) view).setFlipped(isFavorite, false);

            listener.onEntityIdSelected(entityId);
        }
    }

}
