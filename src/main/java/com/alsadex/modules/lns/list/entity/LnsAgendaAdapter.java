/*
 * Turns database cursor rows into agenda-style list rows with sticky section headers. newView
 * inflates a row, caches its child views in a ViewHolder and applies the row colours once,
 * choosing them from the design settings and the cursor row current at inflation. bindView then
 * fills those cached views for each row: the date block, colour stripe, favourite star, name with
 * search match, subtitles arranged by the host's stand label, marker icons looked up through the
 * entity DAO, and the icon, traffic-light or chevron slot. getHeaderId and getHeaderView must
 * agree on grouping: highlighted rows form one group, date-sorted scheduler and programs modules
 * group by start day, and other cases defer to the superclass. The cursor, flags, time zone,
 * listener and search pattern come from EntityCursorAdapter.
 */
package com.alsadex.modules.lns.list.entity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.common.images.ImageLoader;
import com.alsadex.common.ui.views.textviews.LnsListAgendaTextView;
import com.alsadex.dao.LnsEntityDao;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.data.LnsModuleData;
import com.alsadex.libs.flipimageview.FlipImageView;
import com.alsadex.models.DesignListLns;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsMarker;
import com.alsadex.models.LnsModule;
import com.alsadex.models.LnsSort;
import com.alsadex.modules.lns.LnsEntityEditor;
import com.alsadex.modules.lns.list.LnsCursorReader;
import com.alsadex.syt.R;
import com.alsadex.utils.BorderDrawer;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DateRangeFormatter;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.DrawableUtils;
import com.alsadex.utils.StringUtils;
import com.squareup.picasso.Target;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Agenda layout of the entity list that adds per-row design colours and day-based grouping to the
 * base cursor adapter.
 */
public class LnsAgendaAdapter extends EntityCursorAdapter {

    /**
     * Design overrides read from the background style; the constructor puts a default
     * DesignListLns here when the style has none, so later code can dereference it directly.
     */
    private DesignListLns designList;
    /**
     * Formatter (style 1) that builds the text for the time view in bindView; the inherited
     * dateFormatter gets style 2 instead.
     */
    private DateRangeFormatter dateRangeFormatter;

    public LnsAgendaAdapter(Context context, Cursor dbCursor, LnsModuleData moduleData, LnsBackground colors,
                            OnFavouriteClickListener listener, LnsModule module, LnsCategory category, LnsSort sort) {
        super(context, dbCursor, moduleData, colors, listener, module, category, sort);

        // The design list must be resolved before any view is created, because newView and
        // bindView read it without a null check in several places.
        designList = colors.getDesignListLns();
        if (designList == null)
            designList = new DesignListLns();

        // Both formatters take the adapter's time zone, so dates shown in rows match the day used
        // to group them in the headers.
        dateFormatter = new DateRangeFormatter.Builder()
                .setTimeZone(timeZone)
                .setStyle(2)
                .applyContext(this.context)
                .build();

        dateRangeFormatter = new DateRangeFormatter.Builder()
                .setTimeZone(timeZone)
                .setStyle(1)
                .applyContext(this.context)
                .build();
    }

    /** A row's date range, formatted with the formatter's defaults (no time zone given). */
    public static String formatDateRange(Date start, Date end) {
        return new DateRangeFormatter.Builder().build().format(start, end);
    }

    @Override
    public View newView(Context context, Cursor dbCursor, ViewGroup parent) {
        // The layout root is expected to be a FrameLayout; the last step of this method casts it
        // to one to style its first child.
        View view = inflater.inflate(R.layout.lns_list_item_entity_template_2_agenda, null);
        ViewHolder holder = new ViewHolder();
        holder.dateContainer = (LinearLayout) view.findViewById(R.id.linearlayout_date_container);

        holder.colorIndicator = view.findViewById(R.id.view_list_item_color_indicator);
        holder.dateView = (LnsListAgendaTextView) view.findViewById(R.id.textview_entity_date);
        holder.timeView = (LnsListAgendaTextView) view.findViewById(R.id.textview_entity_time);

        holder.starView = (FlipImageView) view.findViewById(R.id.checkBox_star);

        holder.nameView = (TextView) view.findViewById(R.id.textview_entity_name);
        holder.boothView = (TextView) view.findViewById(R.id.textview_entity_booth);
        holder.subtitleView = (TextView) view.findViewById(R.id.textview_entity_subtitle);
        holder.subtitle2View = (TextView) view.findViewById(R.id.textview_entity_subtitle2);
        holder.markersContainer = (LinearLayout) view.findViewById(R.id.linear_layout_markers);

        holder.iconView = (ImageView) view.findViewById(R.id.imageView_item_icon);
        holder.lightStatusView = (ImageView) view.findViewById(R.id.imageView_item_lightStatus);
        holder.chevronView = (ImageView) view.findViewById(R.id.imageview_chevron);
        // The holder is stored as the tag so bindView can reach every child without another
        // findViewById when a view is recycled.
        view.setTag(holder);
        holder.colorIndicator.setTag("bg");

        // The star is hidden for good when there is no click listener or favourites are turned
        // off; bindView never makes it visible again.
        if (listener == null || !showFavourites)
            holder.starView.setVisibility(View.GONE);

        // With traffic lights off, the status light stays hidden in this view for its whole life.
        if (!showTrafficLights)
            holder.lightStatusView.setVisibility(View.GONE);

        // if design is customized
        int tintColor;
        int textColor;
        Integer textColor2;
        Integer textColor2Trans;

        // Title colour and body text colour both start from the theme's list text colour and may
        // each be replaced by a design value below.
        int tfontColor = colors.getListTextColor();
        textColor = colors.getListTextColor();

        // A flagged row takes the highlight palette; other rows alternate by cursor position.
        // Position 0 counts as the first, odd row, so positions 0, 2, 4 get the odd palette and 1,
        // 3, 5 the even one.
        if (LnsCursorReader.readFlagColumn7(dbCursor)) {    // highlight colors
            tintColor = ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_highlight_color, null);

            if (designList != null) {
                tintColor = colorOrDefault(designList.getBgHighCol(), tintColor);
                tfontColor = colorOrDefault(designList.getTlHighCol(), tfontColor);
                textColor = colorOrDefault(designList.getTxtHighCol(), textColor);
                // The two date-block colours are passed textColor as their second argument, so
                // they depend on the text colour chosen on the line just above.
                textColor2 = colorOrDefault(designList.getLtBgHighCol(), textColor);
                textColor2Trans = colorOrDefault(designList.getLtTxtHighCol(), textColor);
            }
            else {
                textColor2 = null;
                textColor2Trans = null;
            }

        } else {
            if (dbCursor.getPosition() % 2 == 0) {
                tintColor = ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_odd_color, null);

                if (designList != null) {
                    tintColor = colorOrDefault(designList.getBgOddCol(), tintColor);
                    tfontColor = colorOrDefault(designList.getTlOddCol(), tfontColor);
                    textColor = colorOrDefault(designList.getTxtOddCol(), textColor);
                    textColor2 = colorOrDefault(designList.getLtBgOddCol(), textColor);
                    textColor2Trans = colorOrDefault(designList.getLtTxtOddCol(), textColor);
                }
                else {
                    textColor2 = null;
                    textColor2Trans = null;
                }

            } else {
                tintColor = ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_even_color, null);

                if (designList != null) {
                    tintColor = colorOrDefault(designList.getBgEvenCol(), tintColor);
                    tfontColor = colorOrDefault(designList.getTlEvenCol(), tfontColor);
                    textColor = colorOrDefault(designList.getTxtEvenCol(), textColor);
                    textColor2 = colorOrDefault(designList.getLtBgEvCol(), textColor);
                    textColor2Trans = colorOrDefault(designList.getLtTxtEvCol(), textColor);
                }
                else {
                    textColor2 = null;
                    textColor2Trans = null;
                }
            }
        }


        // If no date-block background was set, it takes the title colour; the Integer must hold a
        // value before it is unboxed for setBackgroundColor.
        if (textColor2 == null) {
            textColor2 = tfontColor;
        }

        // The date text falls back to the row tint, so an unconfigured date block shows
        // tint-coloured text on a title-coloured background.
        if (textColor2Trans == null) {
            textColor2Trans = tintColor;
        }

        // With a stand label, the booth line takes the design highlight background, with the
        // theme's list highlight colour passed as the second argument.
        if (getHostListener().hasStandLabel()) {
            holder.boothView.setBackgroundColor(ColorUtils.parseColorKeepAlpha(designList.getBgHighCol(), colors.getListHighlightColor()));
        }

        // These colours are applied once per inflated view and bindView does not change them, so a
        // recycled view keeps the palette chosen for the row it was created for.
        holder.dateContainer.setBackgroundColor(textColor2);
        holder.dateView.setTextColor(textColor2Trans);
        holder.timeView.setTextColor(textColor2Trans);
        holder.nameView.setTextColor(tfontColor);
        holder.boothView.setTextColor(textColor);
        holder.subtitleView.setTextColor(textColor);
        holder.subtitle2View.setTextColor(textColor);

        if (!TextUtils.isEmpty(designList.getFavICol())) {
            holder.starView.setColorFilter(ColorUtils.parseColorKeepAlpha(designList.getFavICol(), Color.TRANSPARENT));
        }

        // Stays null when no favourite background colour is configured, so the setBackground call
        // below clears the star's background in that case.
        Drawable favAckground = null;

        if (!TextUtils.isEmpty(designList.getFavBgCol())) {
            favAckground = ContextCompat.getDrawable(this.context, R.drawable.fav_icon_circle_background);

            DrawableUtils.tint(favAckground, ColorUtils.parseColorKeepAlpha(designList.getFavBgCol(), Color.TRANSPARENT));
        }

        DrawableUtils.setBackground(holder.starView, favAckground);

        // The chevron's existing drawable is tinted in place and set back; without a chevron
        // colour the layout's own drawable is used unchanged.
        if (designList != null && !TextUtils.isEmpty(designList.getChevCol())) {
            Drawable chevDrawable = holder.chevronView.getDrawable();
            DrawableUtils.tint(chevDrawable, ColorUtils.parseColorKeepAlpha(designList.getChevCol(), Color.LTGRAY));
            holder.chevronView.setImageDrawable(chevDrawable);
        }

        // The row background is a state drawable built from the tint, placed on the root's first
        // child.
        DrawableUtils.setBackground(((FrameLayout) view).getChildAt(0), colors.createColorStateDrawable(tintColor));
        return view;
    }

    @Override
    public void bindView(final View view, Context context, Cursor dbCursor) {
        // Each bind makes a new BorderDrawer from the design border colour and marks only the row
        // at cursor position 0 as first.
        final ViewHolder holder = (ViewHolder) view.getTag();
        final BorderDrawer borderDrawer = new BorderDrawer(designList.getBorderCol());
        borderDrawer.setFirst(dbCursor.getPosition() == 0);
        borderDrawer.applyTo(view);

        Date beginDate = null;
        Date endDate = null;
        String dateString = null;
        // Dates are read only when showDates is on; otherwise both views below are hidden because
        // beginDate and dateString stay null.
        if (showDates) {
            beginDate = LnsCursorReader.readDateColumn4(dbCursor);
            endDate = LnsCursorReader.readDateColumn5(dbCursor);
            dateString = dateRangeFormatter.format(beginDate, endDate);
        }

        // The date view depends only on a start date, and the time view only on the formatted
        // range, so either can show without the other.
        if (beginDate != null) {
            holder.dateView.setDate(beginDate, timeZone);
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dateString)) {
            holder.timeView.setTimeTemplate2(dateString);
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            holder.timeView.setVisibility(View.GONE);
        }


        // Column 14 holds the colour for the indicator stripe; an empty value hides the stripe.
        String colorIndicatorColor = LnsCursorReader.readStringColumn14(dbCursor);
        int dateContainerPadding = (int) this.context.getResources().getDimension(R.dimen.list_agenda_date_padding);
        if (!TextUtils.isEmpty(colorIndicatorColor)) {
            // The colour string becomes the path of a URI with the "colors" scheme so it can go
            // through the image loader; the indicator view must implement Picasso's Target or the
            // cast fails.
            Uri colorUri = new Uri.Builder()
                    .scheme("colors")
                    .appendPath(colorIndicatorColor)
                    .build();

            ImageLoader.with(this.context).load(colorUri).into((Target) holder.colorIndicator);
            holder.colorIndicator.setVisibility(View.VISIBLE);

            int colorIndicatorWidth = (int) this.context.getResources().getDimension(R.dimen.lns_list_item_category_stripes);

            // The left padding grows by the stripe width so the date text clears the stripe: with
            // a padding of 8 px and a stripe of 4 px, the left padding is 12 px and the other
            // sides stay at 8 px.
            holder.dateContainer.setPadding(dateContainerPadding + colorIndicatorWidth, dateContainerPadding,
                    dateContainerPadding, dateContainerPadding);
        } else {
            holder.colorIndicator.setVisibility(View.GONE);
            // All four sides are reset so a recycled view that last showed a stripe loses the
            // extra left padding.
            holder.dateContainer.setPadding(dateContainerPadding, dateContainerPadding,
                    dateContainerPadding, dateContainerPadding);
        }

        final String entityId = LnsCursorReader.readIdColumn(dbCursor);

        // The star state is read from a new LnsEntityEditor for the current event each bind, and
        // the click listener carries both the id and the row's cursor position.
        if (listener != null) {
            LnsEntityEditor editor = new LnsEntityEditor(Application.getInstance().getCurrentEventId());
            boolean isFavorite = editor.isFavorite(entityId);
            holder.starView.setFlipped(isFavorite, false);
            holder.starView.setOnClickListener(new FavouriteClickListener(entityId, dbCursor.getPosition()));
        }

        // The displayed name is column 1 joined with column 15, separated by a space.
        CharSequence entityName = StringUtils.join(' ',
                LnsCursorReader.readStringColumn1(dbCursor),
                LnsCursorReader.readStringColumn15(dbCursor)
        );

        // Only the first match of the search pattern is bolded, because find() is called once.
        if (!TextUtils.isEmpty(entityName) && searchPattern != null) {
            Matcher matcher = searchPattern.matcher(entityName);
            if (matcher.find()) {
                SpannableStringBuilder builder = new SpannableStringBuilder(entityName);
                builder.setSpan(boldSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                entityName = builder;
            }
        }

        if (!TextUtils.isEmpty(entityName)) {
            holder.nameView.setText(entityName);
            // Without a design value, the name is limited to 2 lines; the subtitles below use the
            // same default.
            holder.nameView.setMaxLines(designList.getMlTitle() != null ? designList.getMlTitle() : 2);
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.GONE);
        }

        if (getHostListener().hasStandLabel()) {
            // "desc" puts column 2 in the booth line and column 3 in the second subtitle. "desc2"
            // swaps them. For any other value, these three views keep whatever a previous bind
            // set. getStandLabel() must not be null here.
            if (getHostListener().getStandLabel().equals("desc")) {
                holder.subtitleView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(LnsCursorReader.readStringColumn2(dbCursor))) {
                    holder.boothView.setText(LnsCursorReader.readStringColumn2(dbCursor));
                    holder.boothView.setVisibility(View.VISIBLE);
                } else {
                    holder.boothView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(LnsCursorReader.readStringColumn3(dbCursor))) {
                    holder.subtitle2View.setText(LnsCursorReader.readStringColumn3(dbCursor));
                    holder.subtitle2View.setMaxLines(designList.getMlSubTitle2() != null ? designList.getMlSubTitle2() : 2);
                    holder.subtitle2View.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitle2View.setVisibility(View.GONE);
                }

            } else if (getHostListener().getStandLabel().equals("desc2")) {
                holder.subtitle2View.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(LnsCursorReader.readStringColumn3(dbCursor))) {
                    holder.boothView.setText(LnsCursorReader.readStringColumn3(dbCursor));
                    holder.boothView.setVisibility(View.VISIBLE);
                } else {
                    holder.boothView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(LnsCursorReader.readStringColumn2(dbCursor))) {
                    holder.subtitleView.setText(LnsCursorReader.readStringColumn2(dbCursor));
                    holder.subtitleView.setMaxLines(designList.getMlSubTitle() != null ? designList.getMlSubTitle() : 2);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitleView.setVisibility(View.GONE);
                }
            }

        } else {
            // Without a stand label the booth line is hidden, column 2 goes to the first subtitle
            // and column 3 to the second.
            holder.boothView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(LnsCursorReader.readStringColumn2(dbCursor))) {
                holder.subtitleView.setText(LnsCursorReader.readStringColumn2(dbCursor));
                holder.subtitleView.setMaxLines(designList.getMlSubTitle() != null ? designList.getMlSubTitle() : 2);
                holder.subtitleView.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(LnsCursorReader.readStringColumn3(dbCursor))) {
                holder.subtitle2View.setText(LnsCursorReader.readStringColumn3(dbCursor));
                holder.subtitle2View.setMaxLines(designList.getMlSubTitle2() != null ? designList.getMlSubTitle2() : 2);
                holder.subtitle2View.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle2View.setVisibility(View.GONE);
            }
        }

        // The full entity is loaded by id on every bind to get its markers; unique() gives null
        // when no row matches, and then the marker area stays empty.
        LnsEntity entity = Application.getInstance().getDaoSession(Application.getInstance().getCurrentEventId())
                .getLnsEntityDao().queryBuilder().where(LnsEntityDao.Properties.Id.eq(entityId)).unique();

        // The container is cleared first because recycled rows still hold the icons of their
        // previous entity.
        holder.markersContainer.removeAllViews();
        if (entity != null) {
            // Icons follow the order of the entity's selected codes, and codes missing from the
            // module's marker list are skipped. With selected codes A, C and available markers A,
            // B, C, two icons appear, A then C. A code listed twice gives two icons.
            List<String> selectedMarkers = entity.getMarkers();
            List<LnsMarker> availableMarkers = entity.getLnsModule().getLnsMarkerList();

            if (availableMarkers != null && availableMarkers.size() > 0 && selectedMarkers != null && selectedMarkers.size() > 0) {
                for (String markerCode : selectedMarkers) {
                    for (LnsMarker marker : availableMarkers) {
                        if (marker.getCode().equals(markerCode)) {
                            ImageView img = new ImageView(context);
                            // Each marker is loaded at 16 dp square with 2 dp padding on every
                            // side, so it takes 20 dp in the row.
                            ImageLoader.with(context)
                                    .load(marker.getUrl())
                                    .resize(DimensionUtils.dpToPx(16), DimensionUtils.dpToPx(16))
                                    .into(img);

                            img.setPadding(DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2));
                            holder.markersContainer.addView(img);
                            // Only the first available marker with a matching code is used for
                            // each selected code.
                            break;
                        }
                    }
                }
            }
        }

        String iconUrl = LnsCursorReader.readStringColumn6(dbCursor);

        // A load still pending for the previous row shown in this view is dropped.
        ImageLoader.with(this.context).cancelRequest(holder.iconView);
        // The icon slot is used when there is an icon URL or traffic lights are on; otherwise only
        // the chevron shows.
        if (!TextUtils.isEmpty(iconUrl) || showTrafficLights) {
            if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.with(this.context)
                    .load(iconUrl)
                    .placeholder(new ColorDrawable(Color.TRANSPARENT))
                    .fit()
                    .centerCrop()
                    .into(holder.iconView, new com.squareup.picasso.Callback() {
                        // icon loaded: show it instead of the chevron
                        @Override public void onSuccess() {
                            holder.chevronView.setVisibility(View.GONE);
                            holder.iconView.setVisibility(View.VISIBLE);
                        }

                        // icon not loaded: hide it and fall back to the chevron
                        @Override public void onError() {
                            // While traffic lights are on, the chevron stays hidden even when the
                            // icon fails, because the light fills that slot.
                            if (!showTrafficLights)
                                holder.chevronView.setVisibility(View.VISIBLE);
                            holder.iconView.setVisibility(View.GONE);
                        }
                    });

                // The icon view is shown at once so the transparent placeholder keeps its space
                // until the load either succeeds or fails.
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }

            // With traffic lights on, column 13 picks the light: 1 is green, 2 orange, 3 red, and
            // any other value, 0 included, gray. The chevron is always hidden in this case.
            if (showTrafficLights) {
                int statusLight = LnsCursorReader.readIntColumn13(dbCursor);

                switch (statusLight) {
                    case 1:
                        ImageLoader.with(this.context)
                                .load(R.drawable.traffic_light_green)
                                .into(holder.lightStatusView);
                        break;
                    case 2:
                        ImageLoader.with(this.context)
                                .load(R.drawable.traffic_light_orange)
                                .into(holder.lightStatusView);
                        break;
                    case 3:
                        ImageLoader.with(this.context)
                                .load(R.drawable.traffic_light_red)
                                .into(holder.lightStatusView);
                        break;
                    default:
                        ImageLoader.with(this.context)
                                .load(R.drawable.traffic_light_gray)
                                .into(holder.lightStatusView);
                        break;
                }
                holder.chevronView.setVisibility(View.GONE);
            } else {
                // An icon URL with lights off leaves the chevron to the load callbacks, so it is
                // set here only when there is no URL.
                if (TextUtils.isEmpty(iconUrl))
                    holder.chevronView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.chevronView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
            holder.lightStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view;
        // The same two conditions make getHeaderId return 0 for every row, so all rows share one
        // group and its header is an empty View.
        if (colors.isGroupsOnTop() && sort.getType().equals("date")) {
            return new View(context);
        }
        if (getHostListener().isSegmentationEnabled() && TextUtils.isEmpty(query)) {
            return new View(context);
        }
        else {
            // The separator layout must have a TextView root, because the view is cast to TextView
            // to set its colour and text.
            view = inflater.inflate(R.layout.list_separator, parent, false);
            view.setBackgroundColor(getHeaderBackgroundColor());

            ((TextView) view).setTextColor(getHeaderTextColor());
            Cursor cursor = getCursorAt(position);
            CharSequence sectionName;


            // Date-sorted scheduler or programs modules get the short start date as the header,
            // except for a highlighted row whose day differs from the previous row, which gets the
            // highlights title. A missing start date gives an empty header.
            if (("scheduler".equals(module.getType()) || "programs".equals(module.getType())) && getHeaderProvider() != null
                    && sort.getType().equals("date") && !(highlightsEnabled && isHighlighted(cursor)
                        && !isSameDayAsPrevious(cursor))) {

                DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT);
                formatter.setTimeZone(timeZone);

                Date startDate = LnsCursorReader.readDateColumn4(cursor);

                sectionName = startDate == null ? "" : formatter.format(startDate);
            } else if (highlightsEnabled && isHighlighted(cursor)) {
                sectionName = context.getString(R.string.highlights);
            } else {
                // Other modules and sorts take the header text from the header provider for this
                // row.
                sectionName = getHeaderProvider().getDisplayValue(cursor);
            }

            ((TextView) view).setText(sectionName);
        }

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        if (colors.isGroupsOnTop() && sort.getType().equals("date")) {
            return 0l;
        }

        if (getHostListener().isSegmentationEnabled() && TextUtils.isEmpty(query)) {
            return 0l;
        } else {
            Cursor cursor = getCursorAt(position);
            // Every highlighted row returns -1, so highlighted rows share a single group wherever
            // they appear.
            if (highlightsEnabled && isHighlighted(cursor)) {
                return -1;
            }

            if (!("scheduler".equals(module.getType()) || "programs".equals(module.getType()))
                    || !sort.getType().equals("date")) {
                return super.getHeaderId(position);
            } else {
                // Rows are grouped by the hash of the short date text in the adapter's time zone,
                // so two start times on the same calendar day get the same id. A missing date
                // gives 0, the same id as the collapsed case.
                DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT);
                formatter.setTimeZone(timeZone);
                Date startDate = LnsCursorReader.readDateColumn4(cursor);

                return startDate == null ? 0l : formatter.format(startDate).hashCode();
            }
        }
    }

    @Override
    public int getHeaderBackgroundColor() {
        // A non-empty design colour overrides the theme's group background, with the theme colour
        // as the parse fallback.
        if (!TextUtils.isEmpty(designList.getLGpBgCol())) {
            return ColorUtils.parseColorKeepAlpha(designList.getLGpBgCol(), colors.getGroupBackgroundColor());
        }

        return colors.getGroupBackgroundColor();
    }

    @Override
    public int getHeaderTextColor() {
        // Same rule as the background: the design colour when set, otherwise the theme's group
        // text colour.
        if (!TextUtils.isEmpty(designList.getLGpTxtCol())) {
            return ColorUtils.parseColorKeepAlpha(designList.getLGpTxtCol(), colors.getGroupTextColor());
        }

        return colors.getGroupTextColor();
    }

    /**
     * Reports whether this row's start date falls on the same short-format day as the previous
     * row's; the first row, or a missing date on either row, gives false.
     */
    private boolean isSameDayAsPrevious(Cursor cursor) {
        int position = cursor.getPosition();
        if (position == 0)
            return false;

        Date currentDate = LnsCursorReader.readDateColumn4(cursor);

        Date prevDate = null;
        // The cursor is stepped back to read the previous row and then moved back to its position,
        // because the caller goes on reading the current row from the same cursor.
        if (cursor.moveToPrevious()) {
            prevDate = LnsCursorReader.readDateColumn4(cursor);

            //restore position
            cursor.moveToPosition(position);
        }

        if (currentDate == null || prevDate == null)
            return false;

        // Days are compared by their formatted text in timeZone, so two times that are hours apart
        // count as the same day if they fall on one calendar day there.
        DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT);
        formatter.setTimeZone(timeZone);
        return formatter.format(currentDate).equals(formatter.format(prevDate));
    }

    /**
     * Child views of one row, looked up once in newView and reused by every later bindView of that
     * row.
     */
    static class ViewHolder {
        LinearLayout dateContainer;
        View colorIndicator;
        LnsListAgendaTextView dateView;
        LnsListAgendaTextView timeView;
        FlipImageView starView;
        TextView nameView;
        TextView boothView;
        TextView subtitleView;
        TextView subtitle2View;
        LinearLayout markersContainer;
        ImageView iconView;
        ImageView lightStatusView;
        ImageView chevronView;
    }

}
