/*
 * Binds rows of an entity cursor to list item views, extending EntityCursorAdapter. newView
 * inflates one template, caches its child views in a ViewHolder stored as the view tag, and fixes
 * the row colors from highlight state and position. bindView then fills the texts, dates,
 * favourite star, marker icons, logo, color indicator and traffic light for the current cursor
 * row. Design values from designList override theme colors and line limits wherever they are set.
 * Section headers are suppressed when the list is grouped by date.
 */
package com.alsadex.modules.lns.list.entity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DateFormatUtils;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.DrawableUtils;
import com.alsadex.utils.StringUtils;
import com.squareup.picasso.Target;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

public class LnsEntityListAdapter extends EntityCursorAdapter {

    /**
     * Holds the child views found once in newView, so bindView, which runs for every reused row,
     * needs no repeated findViewById calls.
     */
    static class ViewHolder {
        LinearLayout dateBoothContainer;
        TextView dateView, boothView, nameView, subtitleView, subtitle2View;
        FlipImageView starView;
        LinearLayout markersContainer;
        View indicatorView;
        ImageView iconView;
        ImageView lightStatusView;
    }
    /**
     * Per-list design overrides; set in the constructor and not null after it, because a default
     * instance replaces a missing one.
     */
    DesignListLns designList;

    public LnsEntityListAdapter(Context context, Cursor c, LnsModuleData item ,LnsBackground colors, OnFavouriteClickListener favouriteClickListener, LnsModule module, LnsCategory category, LnsSort sort)
    {
        super(context,c,item,colors,favouriteClickListener,module,category,sort);
        designList = colors.getDesignListLns();
        // The default-constructed DesignListLns lets bindView and the header methods call its
        // getters directly; where a getter returns null, the theme or a default of two lines is
        // used instead.
        if(designList == null)
            designList = new DesignListLns();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // Every row uses the same template, so the cached holder fits any view the list passes
        // back for reuse.
        int layoutResource = R.layout.lns_list_item_entity_template_0;

        View view  =inflater.inflate(layoutResource, null);

        ViewHolder holder = new ViewHolder();
        holder.dateBoothContainer = (LinearLayout)view.findViewById(R.id.linearLayout_date_booth_container);
        holder.dateView = (TextView)view.findViewById(R.id.textview_entity_date);
        holder.boothView = (TextView)view.findViewById(R.id.textview_entity_booth);
        holder.nameView = (TextView)view.findViewById(R.id.textview_entity_name);
        holder.subtitleView = (TextView)view.findViewById(R.id.textview_entity_subtitle);
        holder.subtitle2View = (TextView)view.findViewById(R.id.textview_entity_subtitle2);
        holder.starView = (FlipImageView)view.findViewById(R.id.checkBox_star);
        holder.markersContainer = (LinearLayout)view.findViewById(R.id.linear_layout_markers);
        holder.iconView = (ImageView) view.findViewById(R.id.imageView_item_icon);
        holder.lightStatusView = (ImageView) view.findViewById(R.id.imageView_item_lightStatus);
        holder.indicatorView = view.findViewById(R.id.view_list_item_color_indicator);

        // bindView reads the holder back from this tag, so any other setTag call on the row view
        // would break that cast.
        view.setTag(holder);

        holder.indicatorView.setTag("bg");

        // The star is hidden once per view here; bindView only updates its state and click handler
        // when a listener exists.
        if(listener == null || !showFavourites)
            holder.starView.setVisibility(View.GONE);

        if (!showTrafficLights)
            holder.lightStatusView.setVisibility(View.GONE);

        // Colors are chosen from the row the cursor points at when this view is created; bindView
        // does not set them again.
        int bgColor = 0;
        int tlColor = colors.getListTextColor();
        int txtColor = colors.getListTextColor();

        // Background and text colors depend on highlight state and row parity
        if (LnsCursorReader.isHighlighted(cursor)) {
            if(designList != null) {
                // Each design color is passed to colorOrDefault with the resource color or the
                // current theme color as the second argument; title and text colors start from the
                // theme list text color.
                bgColor = colorOrDefault(designList.getBgHighCol(), ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_highlight_color, null));
                tlColor = colorOrDefault(designList.getTlHighCol(), tlColor);
                txtColor = colorOrDefault(designList.getTxtHighCol(), txtColor);
            } else
                bgColor = ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_highlight_color, null);
        } else if (cursor.getPosition() % 2 == 0) {
            // Position 0 counts as even here but takes the odd-row colors, so counting rows from
            // one, the first, third and fifth rows get the odd colors and the second and fourth
            // get the even ones.
            if(designList != null) {
                bgColor = colorOrDefault(designList.getBgOddCol(), ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_odd_color, null));
                tlColor = colorOrDefault(designList.getTlOddCol(), tlColor);
                txtColor = colorOrDefault(designList.getTxtOddCol(), txtColor);
            } else
                bgColor = ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_odd_color, null);
        } else {
            if(designList != null) {
                bgColor = colorOrDefault(designList.getBgEvenCol(), ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_even_color, null));
                tlColor = colorOrDefault(designList.getTlEvenCol(), tlColor);
                txtColor = colorOrDefault(designList.getTxtEvenCol(), txtColor);
            } else
                bgColor = ResourcesCompat.getColor(this.context.getResources(), R.color.ge_list_even_color, null);
        }
        holder.dateView.setBackgroundColor(colors.getTopBarBackgroundColor());
        // The booth label background reuses the highlight background design color, with the theme
        // color from getChColor as the parse fallback.
        if(designList != null)
            holder.boothView.setBackgroundColor(ColorUtils.parseColorKeepAlpha(designList.getBgHighCol(), colors.getChColor()));
        // The title gets its own color while the booth and both subtitles share txtColor; the date
        // uses top-bar colors to match the bar background set above.
        holder.nameView.setTextColor(tlColor);
        holder.boothView.setTextColor(txtColor);
        holder.subtitleView.setTextColor(txtColor);
        holder.subtitle2View.setTextColor(txtColor);
        holder.dateView.setTextColor(colors.getTopBarTextColor());


        // The star is tinted only when a favourite icon color is configured; otherwise its
        // drawable keeps its own colors.
        if(!TextUtils.isEmpty(designList.getFavICol()))
            holder.starView.setColorFilter(ColorUtils.parseColorKeepAlpha(designList.getFavICol(), 0));


        // The row background is built by colors.createColorStateDrawable from the chosen bgColor.
        DrawableUtils.setBackground(view, colors.createColorStateDrawable(bgColor));

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewHolder holder = (ViewHolder)view.getTag();

        // First and last names are joined with a space to form the title.
        String title = StringUtils.join(' ', LnsCursorReader.getFirstName(cursor), LnsCursorReader.getLastName(cursor));
         CharSequence titleWithSpans = title;
        // Highlight the first search match in the title
        if (!TextUtils.isEmpty(title) && searchPattern != null) {
            Matcher m = searchPattern.matcher(title);
            if (m.find()) {
                SpannableStringBuilder sb = new SpannableStringBuilder(title);
                // Only the first match is bolded. For the title Main Hall and a pattern that
                // matches Hall, m.start() is 5 and m.end() is 9, so characters 5 to 8 become bold.
                sb.setSpan(boldSpan, m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                titleWithSpans = sb;
            }
        }
        // An empty title hides the name view entirely rather than leaving a blank line; the line
        // limit defaults to two.
        if (!TextUtils.isEmpty(titleWithSpans)) {
            holder.nameView.setText(titleWithSpans);
            holder.nameView.setMaxLines(designList.getMlTitle() != null ? designList.getMlTitle() : 2);
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.GONE);
        }
        // Date-sorted lists show the date and booth strip; other sorts hide it and format dates
        // with dateFormatter instead of formatTimeRange.
        if(isDateSort())
        {
            holder.dateBoothContainer.setVisibility(View.VISIBLE);
            if(getHostListener().hasStandLabel())
            {
                // The stand label picks which description fills the booth slot, and that
                // description is then not repeated in its subtitle view. With label desc the booth
                // shows the description, the first subtitle is hidden and the second subtitle
                // shows description2.
                if(getHostListener().getStandLabel().equals("desc")){
                    holder.subtitleView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(LnsCursorReader.getDescription(cursor))) {
                        holder.boothView.setText(LnsCursorReader.getDescription(cursor));
                        holder.boothView.setVisibility(View.VISIBLE);
                    } else {
                        holder.boothView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(LnsCursorReader.getDescription2(cursor))) {
                        holder.subtitle2View.setText(LnsCursorReader.getDescription2(cursor));
                        holder.subtitle2View.setMaxLines(designList.getMlSubTitle2() != null ? designList.getMlSubTitle2() : 2);
                        holder.subtitle2View.setVisibility(View.VISIBLE);
                    } else {
                        holder.subtitle2View.setVisibility(View.GONE);
                    }
                }
                else if(getHostListener().getStandLabel().equals("desc2")){
                    // With label desc2 the roles swap: the booth shows description2, the first
                    // subtitle shows the description and the second subtitle is hidden. For any
                    // other label value none of these three views is updated in this branch.
                    holder.subtitle2View.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(LnsCursorReader.getDescription2(cursor))) {
                        holder.boothView.setText(LnsCursorReader.getDescription2(cursor));
                        holder.boothView.setVisibility(View.VISIBLE);
                    } else {
                        holder.boothView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(LnsCursorReader.getDescription(cursor))) {
                        holder.subtitleView.setText(LnsCursorReader.getDescription(cursor));
                        holder.subtitleView.setMaxLines(designList.getMlSubTitle() != null ? designList.getMlSubTitle() : 2);
                        holder.subtitleView.setVisibility(View.VISIBLE);
                    } else {
                        holder.subtitleView.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                // Without a stand label the booth is hidden and both descriptions go to their own
                // subtitle views.
                holder.boothView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(LnsCursorReader.getDescription(cursor))) {
                    holder.subtitleView.setText(LnsCursorReader.getDescription(cursor));
                    holder.subtitleView.setMaxLines(designList.getMlSubTitle() != null ? designList.getMlSubTitle() : 2);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitleView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(LnsCursorReader.getDescription2(cursor))) {
                    holder.subtitle2View.setText(LnsCursorReader.getDescription2(cursor));
                    holder.subtitle2View.setMaxLines(designList.getMlSubTitle2() != null ? designList.getMlSubTitle2() : 2);
                    holder.subtitle2View.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitle2View.setVisibility(View.GONE);
                }
            }
            // formatTimeRange gets the adapter's timeZone; when showDates is false the null text
            // hides the date view below.
            String dateText = showDates ? DateFormatUtils.formatTimeRange(LnsCursorReader.getStartDate(cursor), LnsCursorReader.getEndDate(cursor), timeZone) : null;

            if (!TextUtils.isEmpty(dateText)) {
                holder.dateView.setText(dateText);
                holder.dateView.setVisibility(View.VISIBLE);
            } else {
                holder.dateView.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.dateBoothContainer.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(LnsCursorReader.getDescription(cursor))) {
                holder.subtitleView.setText(LnsCursorReader.getDescription(cursor));
                holder.subtitleView.setMaxLines(designList.getMlSubTitle() != null ? designList.getMlSubTitle() : 2);
                holder.subtitleView.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(LnsCursorReader.getDescription2(cursor))) {
                holder.subtitle2View.setText(LnsCursorReader.getDescription2(cursor));
                holder.subtitle2View.setMaxLines(designList.getMlSubTitle2() != null ? designList.getMlSubTitle2() : 2);
                holder.subtitle2View.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle2View.setVisibility(View.GONE);
            }
            String dateText = null;
            if (showDates) {
                Date d1 = LnsCursorReader.getStartDate(cursor);
                Date d2 = LnsCursorReader.getEndDate(cursor);
                dateText = dateFormatter.format(d1, d2);
            }

            if (!TextUtils.isEmpty(dateText)) {
                holder.dateView.setText(dateText);
                holder.dateView.setVisibility(View.VISIBLE);
            } else {
                holder.dateView.setVisibility(View.GONE);
            }
        }



        // The row id drives both the favourite lookup and the entity query below.
        String id = LnsCursorReader.getId(cursor);

        if(listener != null) {
            // The favourite state is read for the current event on every bind, since a reused view
            // may last have shown another entity.
            final boolean checked = new LnsEntityEditor(Application.getInstance().getCurrentEventId()).isFavorite(id);
            holder.starView.a(checked, false);
            // A new click listener is attached on each bind so it carries this row's id and
            // position, not those of the row the view was last bound to.
            holder.starView.setOnClickListener(new FavouriteClickListener(id, cursor.getPosition()));
        }


        // Markers come from a database query for each bound row, looked up by id in the current
        // event's DAO session.
        LnsEntityDao dao = Application.getInstance().getDaoSession(Application.getInstance().getCurrentEventId()).getLnsEntityDao();
        LnsEntity entity = dao.queryBuilder().where(LnsEntityDao.Properties.Id.eq(id)).unique();
        // Clearing first keeps marker icons from piling up when a view is reused.
        holder.markersContainer.removeAllViews();
        if(entity != null) {
            List<String> markers = entity.getMarkers();
            List<LnsMarker> allMarkers = entity.getLnsModule().getLnsMarkerList();

            if (allMarkers != null && allMarkers.size() > 0 && markers != null && markers.size() > 0) {

                // Each marker code is matched against the module's marker list. The break stops at
                // the first match, so a code adds at most one icon, a code with no match adds
                // none, and a code listed twice adds two icons.
                for (String marker : markers) {
                    for (LnsMarker mrk : allMarkers) {
                        if (mrk.getCode().equals(marker)) {
                            ImageView markerView = new ImageView(context);
                            // Icons are resized to 16 dp square and padded by 2 dp on every side,
                            // so each one takes 20 dp in the row.
                            ImageLoader.with(context).load(mrk.getUrl()).resize(DimensionUtils.dpToPx(16), DimensionUtils.dpToPx(16)).into(markerView);
                            markerView.setPadding(DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2));
                            holder.markersContainer.addView(markerView);
                            break;
                        }
                    }
                }
            }

        }

        final String logoUrl = LnsCursorReader.getLogoUrl(cursor);
        if (!TextUtils.isEmpty(logoUrl)) {
            // The transparent placeholder replaces the previous logo of a reused view while the
            // new one loads; fit and centerCrop scale the image to the icon view's bounds.
            ImageLoader.with(this.context)
                    .load(logoUrl)
                    .placeholder(new ColorDrawable(0))
                    .fit()
                    .centerCrop()
                    .into(holder.iconView);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        final String colorItem = LnsCursorReader.getColor(cursor);
        if (!TextUtils.isEmpty(colorItem)) {
            // The item color is wrapped in a Uri with the colors scheme and handed to ImageLoader,
            // with the indicator view cast to a Picasso Target as the receiver; the layout's
            // indicator view must therefore implement Target.
            ImageLoader.with(this.context)
                    .load(new Uri.Builder().scheme("colors").appendPath(colorItem).build())
                    .into((Target) holder.indicatorView);
            holder.indicatorView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout whether or not
            // a color is set.
            holder.indicatorView.setVisibility(View.INVISIBLE);
        }
        if (showTrafficLights) {
            int status = LnsCursorReader.getTrafficLightStatus(cursor);
            // Status 1 shows green, 2 orange and 3 red; zero, negative or any other value shows
            // gray.
            switch (status) {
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
                    break;
            }
        }
    }

    @Override
    public int getHeaderBackgroundColor() {
        // The design group background color is used when set, parsed with the theme header
        // background as the fallback.
        return !TextUtils.isEmpty(designList.getLGpBgCol()) ? ColorUtils.parseColorKeepAlpha(designList.getLGpBgCol(), colors.getHeaderBackgroundColor()) : colors.getHeaderBackgroundColor();
    }

    @Override
    public int getHeaderTextColor() {
        // The fallback here is the general theme text color, not a header-specific one.
        return !TextUtils.isEmpty(designList.getLGpTxtCol()) ? ColorUtils.parseColorKeepAlpha(designList.getLGpTxtCol(), colors.getTextColor()) : colors.getTextColor();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent)
    {
        // Grouping by date returns a new empty View, so no header content shows. Other modes build
        // the header through the parent and pass null instead of convertView, so header views are
        // not reused.
        if(isDateCategory())
            return new View(context);

        return super.getHeaderView(position,null,parent);
    }

    @Override
    public long getHeaderId(int position)
    {
        // Returning 0 for every position puts all rows under one header id, so date-category lists
        // form a single group.
        if(isDateCategory())
            return 0;
        return super.getHeaderId(position);
    }
}
