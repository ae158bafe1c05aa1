/*
 * Binds each row of an entity cursor to a list-item view: favourite star, colour chip, a title
 * with the search match in bold, subtitles, a date, marker icons, a thumbnail and a traffic-light
 * status. The constructor picks a list style, using a default DesignListLns when the background
 * has none. For scheduler and programs modules it also builds a date-range formatter. newView
 * inflates the row once, stores its child views in a ViewHolder tagged on the view, and sets the
 * row colours; bindView reads that holder back and fills in each row's content. The header methods
 * group rows into sections; for date-sorted scheduler and programs modules, rows whose start dates
 * format to the same short text in the adapter's time zone share a header.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.common.images.ImageLoader;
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
import com.alsadex.modules.lns.list.keys.TimeKey;
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DateFormatUtils;
import com.alsadex.utils.DateRangeFormatter;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.DrawableUtils;
import com.alsadex.utils.StringUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Target;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Reads many fields of EntityCursorAdapter without declaring them, among them inflater, colors,
 * listener, timeZone, searchPattern, showDates, showTrafficLights and dateFormatter.
 */
public class EntityListAdapter extends EntityCursorAdapter {
    /**
     * Non-null once the constructor returns, so bindView and the header methods call its getters
     * directly.
     */
    DesignListLns listStyle;

    /**
     * One holder is made per inflated view in newView and stored as the view's tag, so bindView
     * can skip findViewById on every bind.
     */
    static class ViewHolder {
        View colorIndicator;
        FlipImageView starView;
        LinearLayout dateBoothContainer;
        TextView dateView, boothView, nameView, subtitleView, subtitle2View;
        LinearLayout markersContainer;
        ImageView iconView, lightStatusView, chevronView;
    }

    /**
     * Passes every argument to the superclass, then sets module and sort again; the header methods
     * read both.
     */
    public EntityListAdapter(Context context, Cursor c, LnsModuleData moduleData, LnsBackground colors, OnFavouriteClickListener listener, LnsModule currentModule, LnsCategory category, LnsSort sort) {
        super(context, c, moduleData, colors, listener, currentModule, category, sort);
        listStyle = colors.getDesignListLns();
        // When the background defines no list style, an empty DesignListLns is used, so every
        // style value falls back to the background colours or to two lines.
        if(listStyle == null) {
            listStyle = new DesignListLns();
        }
        module = currentModule;
        this.sort = sort;

        // Only scheduler and programs modules get this formatter, built with the adapter's time
        // zone and style 1. bindView uses it for rows that are not date-sorted when showDates is
        // set.
        if("scheduler".equals(currentModule.getType()) || "programs".equals(currentModule.getType())) {
            dateFormatter = new DateRangeFormatter.Builder()
                .setTimeZone(timeZone)
                .setStyle(1)
                .applyContext(this.context)
                .build();
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The view returned by the superclass is ignored; the row is always inflated from the
        // single template below.
        super.newView(context, cursor, parent);
        View v = inflater.inflate(R.layout.lns_list_item_entity_template_1, null);
        final ViewHolder holder = new ViewHolder();

        holder.colorIndicator = v.findViewById(R.id.view_list_item_color_indicator);
        holder.starView = (FlipImageView) v.findViewById(R.id.checkBox_star);
        holder.dateBoothContainer = (LinearLayout) v.findViewById(R.id.linearLayout_date_booth_container);
        holder.dateView = (TextView) v.findViewById(R.id.textview_entity_date);
        holder.boothView = (TextView) v.findViewById(R.id.textview_entity_booth);
        holder.nameView = (TextView) v.findViewById(R.id.textview_entity_name);
        holder.subtitleView = (TextView) v.findViewById(R.id.textview_entity_subtitle);
        holder.subtitle2View = (TextView) v.findViewById(R.id.textview_entity_subtitle2);

        holder.markersContainer = (LinearLayout) v.findViewById(R.id.linear_layout_markers);

        holder.iconView = (ImageView) v.findViewById(R.id.imageView_item_icon);
        holder.lightStatusView = (ImageView) v.findViewById(R.id.imageView_item_lightStatus);
        holder.chevronView = (ImageView) v.findViewById(R.id.imageview_chevron);

        // bindView casts getTag back to ViewHolder without a check, so each view it receives must
        // have been made by this method.
        v.setTag(holder);

        holder.colorIndicator.setTag("bg");

        // The star is hidden when there is no favourite listener or favourites are off. bindView
        // still sets its state and click handler whenever a listener exists.
        if(listener == null || !showFavourites) {
            holder.starView.setVisibility(View.GONE);
        }

        if(!showTrafficLights) {
            holder.lightStatusView.setVisibility(View.GONE);
        }

        // These colours are chosen once, when the view is created, from the row the cursor is on
        // at that moment; bindView does not change them.
        int bgColor, titleColor, contentTextColor;

        titleColor = this.colors.getContentTextColor();
        contentTextColor = colors.getContentTextColor();

        // Highlighting takes priority over striping. When the row is not flagged, parity decides:
        // positions 0, 2 and 4 get the odd colours and 1, 3 and 5 the even colours. Position
        // counting starts at 0, so the first row shown uses the odd set.
        if(LnsCursorReader.readFlagColumn7(cursor)) {
            if(listStyle != null) {
                // The background defaults to the highlight colour resource. Title and content text
                // default to the background's content text colour, read above.
                bgColor = colorOrDefault(listStyle.getBgHighCol(), ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_highlight_color, null));
                titleColor = colorOrDefault(listStyle.getTlHighCol(), titleColor);
                contentTextColor = colorOrDefault(listStyle.getTxtHighCol(), contentTextColor);
            } else {
                bgColor = ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_highlight_color, null);
            }
        } else if(cursor.getPosition() % 2 == 0) {
            if(listStyle != null) {
                bgColor = colorOrDefault(listStyle.getBgOddCol(), ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_odd_color, null));
                titleColor = colorOrDefault(listStyle.getTlOddCol(), titleColor);
                contentTextColor = colorOrDefault(listStyle.getTxtOddCol(), contentTextColor);
            } else {
                bgColor = ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_odd_color, null);
            }
        } else {
            if(listStyle != null) {
                bgColor = colorOrDefault(listStyle.getBgEvenCol(), ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_even_color, null));
                titleColor = colorOrDefault(listStyle.getTlEvenCol(), titleColor);
                contentTextColor = colorOrDefault(listStyle.getTxtEvenCol(), contentTextColor);
            } else {
                bgColor = ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_even_color, null);
            }
        }

        // The date badge uses the top bar colours, so it matches the screen header rather than the
        // row stripe.
        holder.dateView.setBackgroundColor(this.colors.getTopBarBackgroundColor());
        if (listStyle != null) {
            // The booth label's background comes from the style's highlight background, with the
            // background's getChColor value as the second argument.
            holder.boothView.setBackgroundColor(ColorUtils.parseColorKeepAlpha(listStyle.getBgHighCol(), this.colors.getChColor()));
        }

        holder.nameView.setTextColor(titleColor);

        holder.boothView.setTextColor(contentTextColor);
        holder.subtitleView.setTextColor(contentTextColor);
        holder.subtitle2View.setTextColor(contentTextColor);

        holder.dateView.setTextColor(this.colors.getTopBarTextColor());

        // The star icon is tinted only when the style sets a favourite icon colour.
        if (!TextUtils.isEmpty(listStyle.getFavICol())) {
            holder.starView.setColorFilter(ColorUtils.parseColorKeepAlpha(listStyle.getFavICol(), 0));
        }

        Drawable backgroundDrawable = null;
        // A circle background tinted with the favourite background colour is built only when one
        // is set. Otherwise backgroundDrawable stays null, and null is what setBackground
        // receives.
        if (!TextUtils.isEmpty(listStyle.getFavBgCol())){
            backgroundDrawable = ContextCompat.getDrawable(this.context, R.drawable.fav_icon_circle_background);
            DrawableUtils.tint(backgroundDrawable, ColorUtils.parseColorKeepAlpha(listStyle.getFavBgCol(), 0));
        }
        DrawableUtils.setBackground(holder.starView, backgroundDrawable);

        // The chevron's own drawable is tinted in place and set back, with Color.LTGRAY as the
        // second parse argument.
        if (listStyle != null && !TextUtils.isEmpty(listStyle.getChevCol())) {
            Drawable chevronDrawable = holder.chevronView.getDrawable();
            DrawableUtils.tint(chevronDrawable, ColorUtils.parseColorKeepAlpha(listStyle.getChevCol(), Color.LTGRAY));
            holder.chevronView.setImageDrawable(chevronDrawable);
        }

        // The row background is a state drawable built by the background around the chosen stripe
        // or highlight colour.
        DrawableUtils.setBackground(v, this.colors.createColorStateDrawable(bgColor));
        return v;
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        // Reads back the holder stored in newView; views are reused, so every field below must be
        // set again for the new row.
        final ViewHolder holder = (ViewHolder) view.getTag();
        final String id = LnsCursorReader.readIdColumn(cursor);

        // A new editor for the current event is made on each bind to read the favourite state. The
        // click listener captures this row's id and position, so it is replaced each time the view
        // is bound.
        if(listener != null) {
            LnsEntityEditor editor = new LnsEntityEditor(Application.getInstance().getCurrentEventId());

            boolean favorite = editor.isFavorite(id);
            holder.starView.setFlipped(favorite, false);
            holder.starView.setOnClickListener(new FavouriteClickListener(id, cursor.getPosition()));
        }

        final String color = LnsCursorReader.readStringColumn14(cursor);
        // A non-empty colour string is loaded into the indicator as a colors URI built from the
        // string. An empty one makes the indicator INVISIBLE, which keeps its space in the layout,
        // unlike GONE.
        if(!TextUtils.isEmpty(color)) {
            ImageLoader.with(this.context).load(new Uri.Builder().scheme("colors").appendPath(color).build()).into((Target)holder.colorIndicator);
            holder.colorIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.colorIndicator.setVisibility(View.INVISIBLE);
        }

        // The title is two columns joined by StringUtils.join with a space as the separator, for
        // example "Keynote" and "Room A" become "Keynote Room A".
        CharSequence boldString = StringUtils.join(' ', LnsCursorReader.readStringColumn1(cursor), LnsCursorReader.readStringColumn15(cursor));

        Matcher matcher;
        // Only the first match is bolded. For example, the pattern "note" on "Keynote Room A"
        // matches from 3 to 7, so "note" is bold. The matcher is assigned only when the text is
        // non-empty and a pattern exists.
        if(!TextUtils.isEmpty(boldString) && searchPattern != null && (matcher = searchPattern.matcher(boldString)).find()) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(boldString);
            spannable.setSpan(boldSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            boldString = spannable;
        }

        if(!TextUtils.isEmpty(boldString)) {
            holder.nameView.setText(boldString);
            // A max line count left unset by the style means two lines; the same default applies
            // to both subtitles below.
            int mlTitle = listStyle.getMlTitle() != null ? listStyle.getMlTitle(): 2;
            holder.nameView.setMaxLines(mlTitle);
            holder.nameView.setVisibility(View.VISIBLE);
        }else {
            holder.nameView.setVisibility(View.GONE);
        }

        CharSequence dateString = null;
        // Date-sorted rows show the date and booth container and format the date with
        // DateFormatUtils.formatTimeRange. Other sorts hide the container and use dateFormatter
        // instead.
        if(isDateSort()) {
            holder.dateBoothContainer.setVisibility(View.VISIBLE);

            // The stand label decides which column fills the booth label. With "desc", column 2
            // goes in the booth and column 3 in the second subtitle, and the first subtitle is
            // hidden. With "desc2", column 3 goes in the booth and column 2 in the first subtitle,
            // and the second subtitle is hidden. Any other label sets none of these three views
            // here, so they keep the state of their last bind.
            if(getHostListener().hasStandLabel()) {
                if(getHostListener().getStandLabel().equals("desc")) {
                    holder.subtitleView.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(LnsCursorReader.readStringColumn2(cursor))) {
                        holder.boothView.setText(LnsCursorReader.readStringColumn2(cursor));
                        holder.boothView.setVisibility(View.VISIBLE);
                    } else {
                        holder.boothView.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(LnsCursorReader.readStringColumn3(cursor))) {
                        holder.subtitle2View.setText(LnsCursorReader.readStringColumn3(cursor));
                        int mlSubTitle2 = listStyle.getMlSubTitle2() != null ? listStyle.getMlSubTitle2(): 2;
                        holder.subtitle2View.setMaxLines(mlSubTitle2);
                        holder.subtitle2View.setVisibility(View.VISIBLE);
                    } else {
                        holder.subtitle2View.setVisibility(View.GONE);
                    }

                }  else if(getHostListener().getStandLabel().equals("desc2")) {
                    holder.subtitle2View.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(LnsCursorReader.readStringColumn3(cursor))) {
                        holder.boothView.setText(LnsCursorReader.readStringColumn3(cursor));
                        holder.boothView.setVisibility(View.VISIBLE);
                    } else {
                        holder.boothView.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(LnsCursorReader.readStringColumn2(cursor))) {
                        holder.subtitleView.setText(LnsCursorReader.readStringColumn2(cursor));
                        int mlSubTitle = listStyle.getMlSubTitle() != null ? listStyle.getMlSubTitle(): 2;
                        holder.subtitleView.setMaxLines(mlSubTitle);
                        holder.subtitleView.setVisibility(View.VISIBLE);
                    } else {
                        holder.subtitleView.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no stand label, the booth is hidden and columns 2 and 3 fill the two
                // subtitles.
                holder.boothView.setVisibility(View.GONE);

                if(!TextUtils.isEmpty(LnsCursorReader.readStringColumn2(cursor))) {
                    holder.subtitleView.setText(LnsCursorReader.readStringColumn2(cursor));
                    int mlSubTitle = listStyle.getMlSubTitle() != null ? listStyle.getMlSubTitle(): 2;
                    holder.subtitleView.setMaxLines(mlSubTitle);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitleView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(LnsCursorReader.readStringColumn3(cursor))) {
                    holder.subtitle2View.setText(LnsCursorReader.readStringColumn3(cursor));
                    int mlSubTitle2 = listStyle.getMlSubTitle2() != null ? listStyle.getMlSubTitle2(): 2;
                    holder.subtitle2View.setMaxLines(mlSubTitle2);
                    holder.subtitle2View.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitle2View.setVisibility(View.GONE);
                }
            }

            // When showDates is off, dateString stays null and the date view below is hidden.
            if(showDates) {
                Date startDate = LnsCursorReader.readDateColumn4(cursor);
                Date endDate = LnsCursorReader.readDateColumn5(cursor);

                dateString = DateFormatUtils.formatTimeRange(startDate, endDate, timeZone);
            }

            if (!TextUtils.isEmpty(dateString)) {
                holder.dateView.setText(dateString);
                holder.dateView.setVisibility(View.VISIBLE);
            } else {
                holder.dateView.setVisibility(View.GONE);
            }
        } else {
            // Subtitles are filled the same way as the date-sorted case with no stand label. Only
            // the date formatting differs.
            holder.dateBoothContainer.setVisibility(View.GONE);

            if(!TextUtils.isEmpty(LnsCursorReader.readStringColumn2(cursor))) {
                holder.subtitleView.setText(LnsCursorReader.readStringColumn2(cursor));
                int mlSubTitle = listStyle.getMlSubTitle() != null ? listStyle.getMlSubTitle(): 2;
                holder.subtitleView.setMaxLines(mlSubTitle);
                holder.subtitleView.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(LnsCursorReader.readStringColumn3(cursor))) {
                holder.subtitle2View.setText(LnsCursorReader.readStringColumn3(cursor));
                int mlSubTitle2 = listStyle.getMlSubTitle2() != null ? listStyle.getMlSubTitle2(): 2;
                holder.subtitle2View.setMaxLines(mlSubTitle2);
                holder.subtitle2View.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle2View.setVisibility(View.GONE);
            }

            if (showDates) {
                Date startDate = LnsCursorReader.readDateColumn4(cursor);
                Date endDate = LnsCursorReader.readDateColumn5(cursor);
                // The range formatter here comes from the constructor.
                dateString = dateFormatter.format(startDate, endDate);
            }

            if (!TextUtils.isEmpty(dateString)) {
                holder.dateView.setText(dateString);
                holder.dateView.setVisibility(View.VISIBLE);
            } else {
                holder.dateView.setVisibility(View.GONE);
            }
        }

        // The entity is fetched by id from the current event's DAO session on each bind, only to
        // get its marker codes. unique() yields null when no entity matches.
        LnsEntity entity = Application.getInstance().getDaoSession(Application.getInstance().getCurrentEventId()).getLnsEntityDao().queryBuilder().where(LnsEntityDao.Properties.Id.eq(id)).unique();
        // Cleared before the null check, so a row with no entity or no markers never shows icons
        // left over from an earlier row.
        holder.markersContainer.removeAllViews();
        if (entity != null) {
            List<String> markers = entity.getMarkers();
            List<LnsMarker> lnsMarkerList = entity.getLnsModule().getLnsMarkerList();

            // Each marker code on the entity adds one 16dp icon with 2dp padding, from the first
            // module marker whose code matches. A code with no match adds nothing, and a repeated
            // code adds its icon again.
            if (lnsMarkerList != null && lnsMarkerList.size() > 0 && markers != null && markers.size() > 0) {
                for (String code : markers) {
                    for (LnsMarker marker : lnsMarkerList) {
                        if (marker.getCode().equals(code)) {
                            ImageView image = new ImageView(context);
                            ImageLoader.with(context).load(marker.getUrl()).resize(DimensionUtils.dpToPx(16), DimensionUtils.dpToPx(16)).into(image);
                            image.setPadding(DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2));
                            holder.markersContainer.addView(image);
                            break;
                        }
                    }
                }
            }
        }

        String imageUrl = LnsCursorReader.readStringColumn6(cursor);

        // A load still pending for the previous row shown in this view is dropped.
        ImageLoader.with(this.context).cancelRequest(holder.iconView);
        // With no image URL and no traffic lights, only the chevron is shown. Otherwise the
        // thumbnail and the light decide what is visible.
        if (TextUtils.isEmpty(imageUrl) && !showTrafficLights) {
            holder.chevronView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
            holder.lightStatusView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(imageUrl)) {
                // The transparent placeholder keeps the icon slot empty while loading. On success
                // the chevron is hidden. On error the icon is hidden, and the chevron returns only
                // when traffic lights are off.
                ImageLoader.with(this.context).load(imageUrl).placeholder(new ColorDrawable(Color.TRANSPARENT)).centerCrop().fit().into(holder.iconView, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.chevronView.setVisibility(View.GONE);
                        holder.iconView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                        if (!showTrafficLights) {
                            holder.chevronView.setVisibility(View.VISIBLE);
                        }
                        holder.iconView.setVisibility(View.GONE);
                    }
                });
                // Runs before either callback, so the icon shows its placeholder until the load
                // settles.
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }

            if (showTrafficLights) {
                // Status 1 is green, 2 orange and 3 red; any other value, such as 0 or 7, shows
                // gray.
                switch (LnsCursorReader.readIntColumn13(cursor)) {
                    case 1:
                        ImageLoader.with(this.context).load(R.drawable.traffic_light_green).into(holder.lightStatusView);
                        break;
                    case 2:
                        ImageLoader.with(this.context).load(R.drawable.traffic_light_orange).into(holder.lightStatusView);
                        break;
                    case 3:
                        ImageLoader.with(this.context).load(R.drawable.traffic_light_red).into(holder.lightStatusView);
                        break;
                    default:
                        ImageLoader.with(this.context).load(R.drawable.traffic_light_gray).into(holder.lightStatusView);
                }

                // The light takes the chevron's place whenever lights are on; onError leaves the
                // chevron hidden in that case too.
                holder.chevronView.setVisibility(View.GONE);
            } else if(TextUtils.isEmpty(imageUrl)) {
                holder.chevronView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getHeaderBackgroundColor() {
        // The style's group background colour wins when set. Otherwise the background's header
        // colour is used, which is also the second parse argument.
        if (!TextUtils.isEmpty(listStyle.getLGpBgCol())) {
            return ColorUtils.parseColorKeepAlpha(listStyle.getLGpBgCol(), colors.getHeaderBackgroundColor());
        }
        return colors.getHeaderBackgroundColor();
    }

    @Override
    public int getHeaderTextColor() {
        // The style's group text colour wins when set; otherwise the background's general text
        // colour is used.
        if (!TextUtils.isEmpty(listStyle.getLGpTxtCol())) {
            return ColorUtils.parseColorKeepAlpha(listStyle.getLGpTxtCol(), colors.getTextColor());
        }
        return colors.getTextColor();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view;

        // Date categories get a bare, empty View as their header.
        if(isDateCategory()) {
            view = new View(context);
        } else {
            convertView = super.getHeaderView(position, convertView, parent);


            // Uses the same condition as getHeaderId, so the label text and the grouping come from
            // the same date formatting. This path casts the superclass header to TextView.
            if(("scheduler".equals(module.getType()) || "programs".equals(module.getType())) && getHeaderProvider() != null && sort.getType().equals("date")) {
                Cursor c = getCursorAt(position);
                // When highlights are on, the first highlighted row of a new day keeps the header
                // text set by the superclass. isSameDayAsPrevious moves the cursor and puts it
                // back.
                if(highlightsEnabled && isHighlighted(c) && !isSameDayAsPrevious(c)) {
                    // this means that it should be seperated the highlights by day, and this is the first item of highlights for the day..
                } else {
                    DateFormat df;
                    // A TimeKey header provider groups by short time of day; any other provider
                    // groups by short date.
                    if(getHeaderProvider() instanceof TimeKey) {
                        df = DateFormat.getTimeInstance(DateFormat.SHORT);
                    } else {
                        df = DateFormat.getDateInstance(DateFormat.SHORT);
                    }
                    df.setTimeZone(timeZone);
                    Date date = LnsCursorReader.readDateColumn4(c);
                    String dateString = (date == null) ? "" : df.format(date);
                    ((TextView) convertView).setText(dateString);
                }
            }
            view = convertView;
        }

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Every row returns 0, so date categories form a single group.
        if(isDateCategory()) {
            return 0;
        } else {
            long actualId;
            if(("scheduler".equals(module.getType()) || "programs".equals(module.getType())) && getHeaderProvider() != null && sort.getType().equals("date")) {
                Cursor c = getCursorAt(position);
                // Every highlighted row returns -1, so adjacent highlighted rows share one header
                // whatever their day.
                if(highlightsEnabled && isHighlighted(c)) {
                    return -1;
                } else {
                    DateFormat df;
                    if(getHeaderProvider() instanceof TimeKey) {
                        df = DateFormat.getTimeInstance(DateFormat.SHORT);
                    } else {
                        df = DateFormat.getDateInstance(DateFormat.SHORT);
                    }
                    df.setTimeZone(timeZone);
                    Date date = LnsCursorReader.readDateColumn4(c);
                    // Rows whose start dates give the same short text share an id. With TimeKey,
                    // two rows at 09:00 on different days share one; with a date format, 09:00 and
                    // 17:30 on the same day share one. A null date gives 0.
                    actualId = date == null ? 0 : df.format(date).hashCode();
                }
            } else {
                // Other modules and sorts keep the superclass grouping.
                actualId = super.getHeaderId(position);
            }

            return actualId;
        }
    }

    // Whether the entry at the cursor's position falls on the same day as the entry before it.
    private boolean isSameDayAsPrevious(Cursor cursor) {
        // Position 0 has no earlier row, so it is never the same day.
        int currentPosition = cursor.getPosition();

        if(currentPosition == 0) {
            return false;
        } else {
            Date currentDate = LnsCursorReader.readDateColumn4(cursor);
            String currentDateString;
            // Steps back one row to read its date, then restores the original position before
            // comparing, so the caller's cursor stays on the current row.
            if(!cursor.moveToPrevious()) {
                return false;
            }

            Date prevDate = LnsCursorReader.readDateColumn4(cursor);
            cursor.moveToPosition(currentPosition);
            // A missing date on either row counts as a different day.
            if(currentDate == null || prevDate == null) {
                return false;
            }
            // Days are compared as short date strings in the adapter's time zone. So 23:30 and
            // 00:15 on the next day differ, while 08:00 and 20:00 on the same day match.
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
            df.setTimeZone(timeZone);
            currentDateString = df.format(currentDate);
            String previousDate = df.format(prevDate);

            return currentDateString.equals(previousDate);
        }
    }
}
