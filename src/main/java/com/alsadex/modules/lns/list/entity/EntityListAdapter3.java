/*
 * Turns the rows of an entity cursor into list items by extending EntityCursorAdapter. newView
 * inflates the row layout and caches its child views in an EntityViewHolder stored as the view's
 * tag. It also applies colors and a background, both chosen from the cursor row at creation time.
 * bindView reads the current row through LnsCursorReader and fills the cached views; each bind
 * also looks up the favourite state and queries the current event's LnsEntity by id. In date
 * categories every row shares one header id and gets a blank header view.
 */
package com.alsadex.modules.lns.list.entity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.alsadex.common.ui.views.textviews.SubtitableTextView;
import com.alsadex.dao.LnsEntityDao;
import com.alsadex.data.LnsModuleData;
import com.alsadex.backgrounds.styles.LnsBackground;
import com.alsadex.libs.flipimageview.FlipImageView;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsMarker;
import com.alsadex.models.LnsModule;
import com.alsadex.models.LnsSort;
import com.alsadex.modules.lns.LnsEntityEditor;
import com.alsadex.modules.lns.list.LnsCursorReader;
import com.alsadex.syt.R;
import com.alsadex.utils.DateFormatUtils;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.DrawableUtils;
import com.alsadex.utils.StringUtils;
import com.squareup.picasso.Target;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

/**
 * The row layout depends on the sort order: date sorts show a separate date and booth strip, while
 * other sorts fold the descriptions and the date into the name's subtitles.
 */
public class EntityListAdapter3 extends EntityCursorAdapter {
    public EntityListAdapter3(Context context, Cursor cursor,
            LnsModuleData lnsModuleData, LnsBackground colors,
            OnFavouriteClickListener listener, LnsModule lnsModule,
            LnsCategory lnsCategory, LnsSort sort) {
        super(context, cursor, lnsModuleData, colors, listener, lnsModule,
                lnsCategory, sort);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.lns_list_item_entity, null);
        EntityViewHolder holder = new EntityViewHolder();
        holder.nameView = (SubtitableTextView) view.findViewById(R.id.textView_item_name);
        holder.dateBoothContainer = (LinearLayout) view.findViewById(R.id.linearLayout_date_booth_container);
        holder.dateView = (TextView) view.findViewById(R.id.textview_entity_date);
        holder.boothView = (TextView) view.findViewById(R.id.textview_entity_booth);
        holder.starView = (FlipImageView) view.findViewById(R.id.checkBox_star);
        holder.markersContainer = (LinearLayout) view.findViewById(R.id.linear_layout_markers);
        holder.iconView = (ImageView) view.findViewById(R.id.imageView_item_icon);
        holder.lightStatusView = (ImageView) view
                .findViewById(R.id.imageView_item_lightStatus);
        holder.indicatorView = view.findViewById(R.id.view_list_item_color_indicator);

        // bindView reads the holder back from this tag, so the tag must be set before any bind
        // happens.
        view.setTag(holder);
        
        holder.indicatorView.setTag("bg");
        
        holder.starView.setColorFilter(colors.getContentTextColor());
        
        holder.nameView.setTextColor(colors.getContentTextColor());

        // The star stays hidden when no listener would receive its clicks or when favourites are
        // off; bindView still sets the star's state whenever a listener exists.
        if (listener == null || !showFavourites) {
            holder.starView.setVisibility(View.GONE);
        }

        if (!showTrafficLights) {
            holder.lightStatusView.setVisibility(View.GONE);
        }

        // The background is chosen once, when the view is created, from the row the cursor is on.
        // Flag column 7 wins; otherwise position parity picks the resource, so position 0 gets
        // ge_list_odd_color and position 1 gets ge_list_even_color.
        if (LnsCursorReader.readFlagColumn7(cursor)) {
            DrawableUtils.setBackground(view, colors.createColorStateDrawable(this.context.getResources().getColor(R.color.ge_list_highlight_color)));
        } else if (cursor.getPosition() % 2 == 0) {
            DrawableUtils.setBackground(view, colors.createColorStateDrawable(this.context.getResources().getColor(R.color.ge_list_odd_color)));
        } else {
            DrawableUtils.setBackground(view, colors.createColorStateDrawable(this.context.getResources().getColor(R.color.ge_list_even_color)));
        }
        
        holder.dateView.setBackgroundColor(colors.getTopBarBackgroundColor());
        holder.dateView.setTextColor(colors.getTopBarTextColor());
        
        holder.boothView.setBackgroundColor(colors.getChColor());
        holder.boothView.setTextColor(colors.getContentTextColor());

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        EntityViewHolder holder = (EntityViewHolder) view.getTag();

        // The displayed name is columns 1 and 15 joined by StringUtils.join with a space
        // separator, so "Main" and "Hall" give "Main Hall".
        String name = StringUtils.join(' ', new String[]{LnsCursorReader.readStringColumn1(cursor), LnsCursorReader.readStringColumn15(cursor)});
        
        CharSequence spannedName = name;
        
        // Only the first match of the search pattern is bolded. For "Main Hall" with a match on
        // "Hall", the span covers characters 5 to 9. INCLUSIVE_EXCLUSIVE lets text inserted at the
        // span's start join it, but not text inserted at its end.
        if (!TextUtils.isEmpty(name) && searchPattern != null) {
            Matcher matcher = searchPattern.matcher(name);

            if (matcher.find()) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(
                        name);
     
                spannable.setSpan(boldSpan,
                        matcher.start(), matcher.end(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                
                spannedName = spannable;
            }
        }

        // date stays null when dates are off, which hides the date strip in date sorts or drops
        // the date subtitle in other sorts.
        String date = null;
        if (isDateSort()) {
            // Each visibility is set on every bind because the holder's views come from recycled
            // rows and may still show an earlier row's state.
            holder.dateBoothContainer.setVisibility(View.VISIBLE);
            // With a stand label, columns 2 and 3 swap roles. For "desc" the booth strip shows
            // column 2 and column 3 becomes the subtitle; for "desc2" it is the reverse. An empty
            // booth value hides the strip.
            if (getHostListener().hasStandLabel()) {
                holder.boothView.setVisibility(View.VISIBLE);
                if (getHostListener().getStandLabel().equals("desc")) {
                    if (!TextUtils.isEmpty(LnsCursorReader
                            .readStringColumn2(cursor))) {
                        holder.boothView.setText(LnsCursorReader
                                .readStringColumn2(cursor));
                    } else {
                        holder.boothView.setVisibility(View.GONE);
                    }
                    holder.nameView.setTextWithSubtitles(spannedName, LnsCursorReader.readStringColumn3(cursor));
                } else if (getHostListener().getStandLabel().equals("desc2")) {
                    if (!TextUtils.isEmpty(LnsCursorReader
                            .readStringColumn3(cursor))) {
                        holder.boothView.setText(LnsCursorReader
                                .readStringColumn3(cursor));
                    } else {
                        holder.boothView.setVisibility(View.GONE);
                    }
                    holder.nameView.setTextWithSubtitles(spannedName, LnsCursorReader.readStringColumn2(cursor));
                }
            } else {
                // Without a stand label, both description columns become subtitles under the name.
                holder.boothView.setVisibility(View.GONE);
                holder.nameView.setTextWithSubtitles(spannedName, LnsCursorReader.readStringColumn2(cursor), LnsCursorReader.readStringColumn3(cursor));
            }

            if (showDates) {
                // The range runs from the start date in column 4 to the end date in column 5 and
                // is formatted in the adapter's timeZone.
                date = DateFormatUtils.formatDateRange(
                        LnsCursorReader.readDateColumn4(cursor),
                        LnsCursorReader.readDateColumn5(cursor), timeZone);
            }
            if (!TextUtils.isEmpty(date)) {
                holder.dateView.setText(date);
                holder.dateView.setVisibility(View.VISIBLE);
            } else {
                holder.dateView.setVisibility(View.GONE);
            }
        } else {
            // Outside date sorts, the formatted date becomes a third subtitle instead of a
            // separate strip.
            holder.dateBoothContainer.setVisibility(View.GONE);
            if (showDates) {
                Date dateStart = LnsCursorReader.readDateColumn4(cursor);
                Date dateEnd = LnsCursorReader.readDateColumn5(cursor);
                date = LnsAgendaAdapter.formatDateRange(dateStart, dateEnd);
            }
            holder.nameView.setTextWithSubtitles(spannedName, LnsCursorReader.readStringColumn2(cursor),LnsCursorReader.readStringColumn3(cursor), date);
        }

        // This id keys the favourite lookup, the star's click listener and the entity query below.
        String id = LnsCursorReader.readIdColumn(cursor);

        if (listener != null) {
            // The favourite state is read from LnsEntityEditor on each bind. The click listener
            // carries both the id and the cursor position of this row.
            boolean isFavorite = new LnsEntityEditor(Application.getInstance().getCurrentEventId()).isFavorite(id);
            holder.starView.setFlipped(isFavorite, false);
            holder.starView.setOnClickListener(new FavouriteClickListener(id, cursor.getPosition()));
        }

        LnsEntityDao entityDao = Application.getInstance().getDaoSession(Application.getInstance().getCurrentEventId()).getLnsEntityDao();

        // greenDAO's unique() yields null when no entity has this id, and in that case the marker
        // row stays empty.
        LnsEntity entity = entityDao.queryBuilder()
                .where(LnsEntityDao.Properties.Id.eq(id)).unique();


        // The container is cleared first so a recycled row never keeps marker icons from a
        // previous entity.
        holder.markersContainer.removeAllViews();
        if (entity != null) {
            List<String> entityMarkers = entity.getMarkers();
            List<LnsMarker> moduleMarkers = entity.getLnsModule().getLnsMarkerList();

            if (moduleMarkers != null && moduleMarkers.size() > 0 && entityMarkers != null && entityMarkers.size() > 0) {
                ImageView markerImageView;
                // Icons follow the entity's marker order. Each code takes the first module marker
                // with an equal code, shown 16dp square with 2dp padding. The break stops a second
                // module marker with the same code from adding another icon. Codes with no match
                // add nothing, and a code repeated in the entity list adds its icon again.
                for (String marker : entityMarkers) {
                    for (LnsMarker lnsMarker : moduleMarkers) {
                        if (lnsMarker.getCode().equals(marker)) {
                            markerImageView = new ImageView(context);
                            ImageLoader.with(context)
                                    .load(lnsMarker.getUrl())
                                    .resize(DimensionUtils.dpToPx(16), DimensionUtils.dpToPx(16))
                                    .into(markerImageView);
                            markerImageView.setPadding(DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2));
                            holder.markersContainer.addView(markerImageView);
                            break;
                        }
                    }
                }
            }
        }

        String iconUrl = LnsCursorReader.readStringColumn6(cursor);
        if (!TextUtils.isEmpty(iconUrl)) {
            // The transparent ColorDrawable is used as the placeholder while loading. fit and
            // centerCrop size the image to the icon view's bounds.
            ImageLoader.with(this.context).load(iconUrl).placeholder(new ColorDrawable(0x0)).fit().centerCrop().into(holder.iconView);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        
        String colorCode = LnsCursorReader.readStringColumn14(cursor);

        if (!TextUtils.isEmpty(colorCode)) {
            // The indicator view is filled with the color through a "colors" URI
            ImageLoader.with(this.context).load(new Uri.Builder().scheme("colors").appendPath(colorCode).build()).into((Target) holder.indicatorView);
            holder.indicatorView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the indicator's space in the layout, unlike GONE.
            holder.indicatorView.setVisibility(View.INVISIBLE);
        }

        if (showTrafficLights) {
            // Column 13 maps 1 to green, 2 to orange and 3 to red. Any other value, including 0,
            // shows gray.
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
                break;
            }
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // In date categories the header is a blank View. Otherwise the parent builds it with a
        // null convertView, so no header view is reused here.
        return isDateCategory() ? new View(this.context) : super.getHeaderView(position, null, parent);
    }

    @Override
    public long getHeaderId(int position) {
        // Returning 0 for every position in date categories puts all rows under one header id.
        return isDateCategory() ? 0 : super.getHeaderId(position);
    }

    /**
     * Holds the row's child views so bindView can reach them from the tag without a findViewById
     * on each bind.
     */
    static class EntityViewHolder {
        SubtitableTextView nameView;
        LinearLayout dateBoothContainer;
        TextView dateView;
        TextView boothView;
        FlipImageView starView;
        LinearLayout markersContainer;
        ImageView iconView;
        ImageView lightStatusView;
        View indicatorView;
    }
}
