/*
 * Shows a rotating agenda of one module's entities. Setup reads the design, header and footer,
 * then queries the module's entities and splits off those that already ended. The rows are then
 * paged displayCount at a time. Two stacked LinearLayouts take turns: each render fills the hidden
 * one with the next page, and TransitionHelper animates the swap. The TransitionListener callbacks
 * onTransitionDelay and onTransitionEnd flip firstListActive and render again, sharing
 * rotationIndex, filteredEntities and displayEntities across rounds. Rows alternate colours and
 * icon side, and taps on rows, header or footer go to redirectListener.
 */
package com.alsadex.modules.componentpage.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.common.images.ImageLoader;
import com.alsadex.dao.LnsSettingsDao;
import com.alsadex.models.AgendaDesign;
import com.alsadex.models.Component;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsSettings;
import com.alsadex.models.LnsSort;
import com.alsadex.models.Redirect;
import com.alsadex.modules.componentpage.TransitionHelper;
import com.alsadex.modules.lns.list.LnsListRequest;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DateFormatUtils;
import com.alsadex.utils.DateRangeFormatter;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.RelativeTimeFormatter;
import com.alsadex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AgendaComponent extends ComponentView {
    /**
     * Chooses the list currently shown: false means secondList is current and firstList receives
     * the next page. Field initializers run only after the super constructor, which has already
     * called onSetup. Any field set during setup must therefore have no initializer; this one is
     * harmless only because false is also the default.
     */
    private boolean firstListActive = false;

    /**
     * Entities left after the past/upcoming split, in display order; every page is cut from this
     * list.
     */
    private List<LnsEntity> filteredEntities;
    /**
     * The page most recently rendered; onTransitionDelay checks it before scheduling another
     * round.
     */
    private List<LnsEntity> displayEntities;
    private TextView headerView;
    private LinearLayout firstList;
    private LinearLayout secondList;
    private TextView footerView;
    /**
     * Module-wide fallback icon for rows whose entity has none; assigned only when the module
     * settings supply one.
     */
    private String placeholderIcon;
    private String timeZoneId;
    private AgendaDesign agendaDesign;

    /**
     * Position in filteredEntities where the next page starts; reset to 0 on each load and
     * advanced with wrap-around by getDisplayList.
     */
    private int rotationIndex;

    public AgendaComponent(Activity activity, Component component) {
        super(activity, component);
    }

    public AgendaComponent(Context context) {
        super(context);
    }


    @Override
    protected void inflateLayout() {
        // Inflates with attachToRoot true, so the returned root is this view and the children are
        // looked up from it.
        View layout = inflater.inflate(R.layout.agenda_component_layout, this, true);
        headerView = layout.findViewById(R.id.textView_agenda_header);
        firstList = layout.findViewById(R.id.agenda_list_1);
        secondList = layout.findViewById(R.id.agenda_list_2);
        footerView = layout.findViewById(R.id.textView_agenda_footer);
    }

    @Override
    protected void onSetup() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The base constructor sets componentData only for component type 8, so for other types no
        // design or entities are loaded, only header and footer.
        if (componentData != null) {
            agendaDesign = componentData.getAgendaDesign();
        }
        if (agendaDesign != null && agendaDesign.getBgCoreCol() != null) {
            setBackgroundColor(ColorUtils.parseColorKeepAlpha(componentData.getAgendaDesign().getBgCoreCol(), 0));
        }
        // Read once and reused for every row's date range and same-day check, so it must be set
        // before loadEntities triggers the first render.
        timeZoneId = Application.getInstance().getAppSettings().getTimezone();
        bindHeader();
        loadEntities();
        bindFooter();
    }

    /**
     * Every header property is optional and applied only when present. The view is made visible
     * only when a header object exists; otherwise it keeps the visibility the layout gave it.
     */
    private void bindHeader() {
        if (header != null) {
            if (!TextUtils.isEmpty(header.getTxt())) {
                headerView.setText(header.getTxt());
            }
            if (!TextUtils.isEmpty(header.getTxtCol())) {
                headerView.setTextColor(ColorUtils.parseColorKeepAlpha(header.getTxtCol(), 0));
            }
            if (!TextUtils.isEmpty(header.getBgCol())) {
                headerView.setBackgroundColor(ColorUtils.parseColorKeepAlpha(header.getBgCol(), 0));
            }
            if (header.getPosition() != null) {
                // Position codes map 0 to start, 1 to center and 2 to end; any other value keeps
                // the layout's gravity.
                switch (header.getPosition()) {
                    case 0:
                        headerView.setGravity(Gravity.START);
                        break;
                    case 1:
                        headerView.setGravity(Gravity.CENTER);
                        break;
                    case 2:
                        headerView.setGravity(Gravity.END);
                        break;
                }
            }
            // A click target is set only when the redirect has a type; it relies on
            // redirectListener, which the Activity constructor assigns.
            if (header.getComponentHeaderRedirect() != null && header.getComponentHeaderRedirect().getType() != null) {
                headerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        redirectListener.onRedirectViewClicked(v, header.getComponentHeaderRedirect());
                    }
                });
            }
            headerView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Mirrors bindHeader for the footer view with the same position codes; here text and
     * background colours are skipped only when null, not when empty.
     */
    private void bindFooter() {
        if (footer != null) {
            if (!TextUtils.isEmpty(footer.getTxt())) {
                footerView.setText(footer.getTxt());
            }
            if (footer.getTxtCol() != null) {
                footerView.setTextColor(ColorUtils.parseColorKeepAlpha(footer.getTxtCol(), 0));
            }
            if (footer.getBgCol() != null) {
                footerView.setBackgroundColor(ColorUtils.parseColorKeepAlpha(footer.getBgCol(), 0));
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
            if (footer.getComponentFooterRedirect() != null && footer.getComponentFooterRedirect().getType() != null) {
                footerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        redirectListener.onRedirectViewClicked(v, footer.getComponentFooterRedirect());
                    }
                });
            }
            footerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Resets rotation so a reload starts from the first entity, then renders with first=true,
     * which sizes the list and triggers the fade-in.
     */
    private void loadEntities() {
        if (componentData != null) {
            rotationIndex = 0;
            filteredEntities = getFilteredLnsEntityList();
            renderList(true);
        }
    }

    /**
     * Cuts the next page and fills whichever list is not showing. With firstListActive false,
     * currentList is secondList and nextList is firstList, so the very first page goes into
     * firstList; each flip in onTransitionDelay swaps the roles. An empty page leaves both lists
     * untouched.
     */
    private void renderList(boolean first) {
        displayEntities = getDisplayList();
        if (!ListUtils.isEmpty(displayEntities)) {
            final LinearLayout currentList = firstListActive ? firstList : secondList;
            final LinearLayout nextList = firstListActive ? secondList : firstList;
            fillList(nextList);
            if (first) {
                // Only the first render sets an explicit height, and only on the list it filled;
                // later renders leave list heights as they are.
                setListViewHeightBasedOnChildren(nextList);
            }
            // Animation and fade-in need a page of exactly displayCount rows. A short list, such
            // as 2 entities with displayCount 3, comes back whole from getDisplayList and is
            // filled but neither animated nor faded in.
            if (displayCount != null && displayEntities.size() == displayCount) {
                TransitionHelper.animateComponentData(this, first, componentData, currentList, nextList);

                // Fades in from fully transparent over 2000 ms on the first page, or when the
                // component had been set GONE.
                if (first || getVisibility() == GONE) {
                    setAlpha(0f);
                    setVisibility(VISIBLE);
                    animate().alpha(1f).setDuration(2000).start();
                }
            }
        }
    }

    /**
     * Rebuilds list from scratch with one inflated row per entry of displayEntities, so it must
     * run after getDisplayList has set that field; the row index decides palette and icon side.
     */
    private void fillList(LinearLayout list) {
        list.removeAllViews();
        for (int i = 0; i < displayEntities.size(); i++) {
            // With a null parent the layout_* attributes of the row's root are not applied;
            // addView at the end of the loop supplies the list's default params instead.
            LinearLayout agendaItem = (LinearLayout) inflater.inflate(R.layout.agenda_component_item, null);

            ImageView imgLeft = agendaItem.findViewById(R.id.imageview_left);
            final TextView startDateText = agendaItem.findViewById(R.id.textview_relative_date);
            TextView name = agendaItem.findViewById(R.id.textview_name);
            TextView date = agendaItem.findViewById(R.id.textview_start_end_date);
            ImageView imgChevron = agendaItem.findViewById(R.id.imageview_chevron);
            ImageView imgRight = agendaItem.findViewById(R.id.imageview_right);

            final LnsEntity entity = displayEntities.get(i);
            final Date startDate = entity.getStartDate();
            final Date endDate = entity.getEndDate();

            // The relative start label needs the design flag rDate set true and both dates
            // present; otherwise the label keeps its layout visibility and gets no timer icon.
            if (agendaDesign != null && BooleanUtils.isTrue(agendaDesign.getRDate()) && startDate != null && endDate != null) {

                final String timeText = RelativeTimeFormatter.formatRelative(startDate.getTime());

                String timeTextFormated = timeText;
                // Capitalises only the first character, e.g. "abc" becomes "Abc"; an empty result
                // is left as is, which also keeps charAt(0) away from an empty string.
                if (StringUtils.isAnyNotEmpty(new String[]{timeText})) {
                    timeTextFormated = Character.toUpperCase(timeText.charAt(0)) + timeText.substring(1);
                }

                startDateText.setText(timeTextFormated);
                Drawable timerDrawable = ContextCompat.getDrawable(context, R.drawable.ic_timer);
                // setCompoundDrawables draws nothing without bounds, so the icon is given a 20 dp
                // square first.
                timerDrawable.setBounds(0, 0, DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(20));
                startDateText.setCompoundDrawables(timerDrawable, null, null, null);
                startDateText.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(entity.getName())) {
                name.setText(entity.getName());
                name.setVisibility(View.VISIBLE);
            }

            // Formats the start/end range in the app time zone with style 2; when both dates fall
            // on the same day in that zone, the weekday name and a space are prefixed.
            if (agendaDesign != null) {
                String dateText = new DateRangeFormatter.Builder()
                        .setTimeZone(TimeZone.getTimeZone(timeZoneId))
                        .setStyle(2)
                        .applyContext(context)
                        .build()
                        .format(startDate, endDate);
                final boolean isSameDay = DateFormatUtils.isSameDayInZone
                        (
                                startDate,
                                endDate,
                                TimeZone.getTimeZone(timeZoneId)
                        );
                if (isSameDay) {
                    String weekDayName = DateFormatUtils.formatWeekdayName(startDate, TimeZone.getTimeZone(timeZoneId));
                    dateText = weekDayName + " " + dateText;
                }
                if (!TextUtils.isEmpty(dateText)) {
                    date.setText(dateText);
                    date.setVisibility(View.VISIBLE);
                }


            }

            final String icon = entity.getIcon();
            final Drawable chevronDrawable = imgChevron.getDrawable();

            //noinspection ConstantConditions
            Drawable dateDrawable = startDateText.getVisibility() == View.VISIBLE ? startDateText.getCompoundDrawables()[0] : null;

            // i is 0-based, so i = 0, 2, 4 are rows 1, 3, 5, which is why this branch uses the
            // design's Odd colours. These rows show the icon on the right and hide the left image;
            // the other branch does the reverse, so icons alternate sides.
            if (i % 2 == 0) {
                //Even

                if (agendaDesign != null) {
                    if (!TextUtils.isEmpty(agendaDesign.getBgOddCol())) {
                        agendaItem.setBackgroundColor(ColorUtils.parseColorKeepAlpha(agendaDesign.getBgOddCol(), 0));
                    }
                    // One text colour covers the relative label, its timer icon, the name and the
                    // chevron; the date line has its own colour below.
                    if (!TextUtils.isEmpty(agendaDesign.getTxtOddCol())) {

                        startDateText.setTextColor(ColorUtils.parseColorKeepAlpha(agendaDesign.getTxtOddCol(), 0));
                        if (dateDrawable != null) {
                            ColorUtils.setDrawableColor(dateDrawable, ColorUtils.parseColorKeepAlpha(agendaDesign.getTxtOddCol(), 0));
                            startDateText.setCompoundDrawables(dateDrawable, null, null, null);
                        }
                        name.setTextColor(ColorUtils.parseColorKeepAlpha(agendaDesign.getTxtOddCol(), 0));
                        ColorUtils.setDrawableColor(chevronDrawable, ColorUtils.parseColorKeepAlpha(agendaDesign.getTxtOddCol(), 0));
                        imgChevron.setImageDrawable(chevronDrawable);
                    }
                    if (!TextUtils.isEmpty(agendaDesign.getTxtOddDate())) {
                        date.setTextColor(ColorUtils.parseColorKeepAlpha(agendaDesign.getTxtOddDate(), 0));
                    }

                }

                // The icon source falls back from the entity's own icon to the module placeholder;
                // with neither, the image is removed from layout.
                if (!TextUtils.isEmpty(icon)) {
                    imgRight.setVisibility(View.VISIBLE);
                    ImageLoader.with(context).load(icon).into(imgRight);
                } else if (!TextUtils.isEmpty(placeholderIcon)) {
                    imgRight.setVisibility(View.VISIBLE);
                    ImageLoader.with(context).load(placeholderIcon).into(imgRight);
                } else {
                    imgRight.setVisibility(View.GONE);
                }
                imgLeft.setVisibility(View.GONE);
            } else {
                //Odd

                if (agendaDesign != null) {
                    // Same steps as the branch above, using the Even palette and the left image.
                    if (!TextUtils.isEmpty(agendaDesign.getBgEvenCol())) {
                        agendaItem.setBackgroundColor(ColorUtils.parseColorKeepAlpha(agendaDesign.getBgEvenCol(), 0));
                    }
                    if (!TextUtils.isEmpty(agendaDesign.getTxtEvenCol())) {
                        startDateText.setTextColor(ColorUtils.parseColorKeepAlpha(agendaDesign.getTxtEvenCol(), 0));
                        if (dateDrawable != null) {
                            ColorUtils.setDrawableColor(dateDrawable, ColorUtils.parseColorKeepAlpha(agendaDesign.getTxtEvenCol(), 0));
                            startDateText.setCompoundDrawables(dateDrawable, null, null, null);
                        }
                        name.setTextColor(ColorUtils.parseColorKeepAlpha(agendaDesign.getTxtEvenCol(), 0));
                        ColorUtils.setDrawableColor(chevronDrawable, ColorUtils.parseColorKeepAlpha(agendaDesign.getTxtEvenCol(), 0));
                        imgChevron.setImageDrawable(chevronDrawable);
                    }

                    if (!TextUtils.isEmpty(agendaDesign.getTxtEvenDate())) {
                        date.setTextColor(ColorUtils.parseColorKeepAlpha(agendaDesign.getTxtEvenDate(), 0));
                    }
                }
                if (!TextUtils.isEmpty(icon)) {
                    imgLeft.setVisibility(View.VISIBLE);
                    ImageLoader.with(context).load(icon).into(imgLeft);
                } else if (!TextUtils.isEmpty(placeholderIcon)) {
                    imgLeft.setVisibility(View.VISIBLE);
                    ImageLoader.with(context).load(placeholderIcon).into(imgLeft);
                } else {
                    imgLeft.setVisibility(View.GONE);
                }
                imgRight.setVisibility(View.GONE);
            }

            // A tap builds a redirect to this entity within its module, with type 4 and module
            // type 1, and is ignored when no redirectListener is set.
            agendaItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (redirectListener != null) {
                        Redirect redirect = new Redirect();
                        redirect.setModuleId(entity.getIdModule());
                        redirect.setIdElem(entity.getId());
                        redirect.setType(4);
                        redirect.setModuleType(1);

                        redirectListener.onRedirectViewClicked(v, redirect);
                    }
                }
            });

            list.addView(agendaItem);
        }
    }

    /**
     * Gives list a fixed height equal to the sum of its children's measured heights, e.g. rows of
     * 60, 72 and 60 px give 192. measure(0, 0) passes an UNSPECIFIED spec of size 0 both ways, so
     * each child reports its unconstrained height. An empty list is left unchanged. list must
     * already have layout params, since they are modified in place.
     */
    public void setListViewHeightBasedOnChildren(LinearLayout list) {
        if (list.getChildCount() == 0) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View listItem = list.getChildAt(i);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams par = list.getLayoutParams();
        par.height = totalHeight;
        list.setLayoutParams(par);
        list.requestLayout();


    }

    // Upcoming entities first; past ones (latest ending first) fill up to the display count
    private List<LnsEntity> getFilteredLnsEntityList() {
        // Entities arrive in the order chosen by getLnsEntityList, and the split below keeps that
        // order for upcoming ones.
        final List<LnsEntity> lnsEntities = getLnsEntityList();
        final List<LnsEntity> pastEntities = new ArrayList<>();
        final List<LnsEntity> displayEntities = new ArrayList<>();

        // The sort direction also decides where past entries go: before the upcoming ones when
        // ascending, after them otherwise.
        boolean orderAsc = BooleanUtils.isTrue(componentData.getOrderAsc());

        if (!ListUtils.isEmpty(lnsEntities)) {
            for (LnsEntity entity : lnsEntities) {
                // Past means ended before the component was created (creationTime from the base
                // constructor), not before the current moment; every entity needs a non-null end
                // date here.
                if (entity.getEndDate().getTime() < creationTime) {
                    pastEntities.add(entity);
                } else {
                    displayEntities.add(entity);
                }
            }

            // Past entities are used only when upcoming ones fall short of displayCount; otherwise
            // all of them are dropped.
            if (displayCount != null && displayEntities.size() < displayCount && pastEntities.size() > 0) {
                if (!ListUtils.isEmpty(pastEntities)) {
                    Collections.sort(pastEntities, new Comparator<LnsEntity>() {
                        @Override
                        public int compare(LnsEntity o1, LnsEntity o2) {
                            return o1.getEndDate().compareTo(o2.getEndDate());
                        }
                    });
                }
                // Walks from the latest ending backwards. With displayCount 3, upcoming [A] and
                // past P1, P2, P3 ending in that order, ascending gives [P3, A] then [P2, P3, A]
                // and stops; descending gives [A, P3, P2]. If the past entries run out first, the
                // list stays shorter than displayCount.
                for (int i = pastEntities.size() - 1; i >= 0; i--) {
                    if (orderAsc) {
                        displayEntities.add(0, pastEntities.get(i));
                    } else {
                        displayEntities.add(pastEntities.get(i));
                    }
                    if (displayEntities.size() == displayCount) {
                        return displayEntities;
                    }
                }
            }
        }

        return displayEntities;
    }

    /**
     * Queries all entities of componentData's module with the configured sort and, as a side
     * effect, records the module's placeholder icon; with no module id it returns an empty list.
     */
    private List<LnsEntity> getLnsEntityList() {
        List<LnsEntity> lnsEntities;

        if (componentData != null && !TextUtils.isEmpty(componentData.getModuleId())) {
            final String idModule = componentData.getModuleId();
            // Looks up the module's settings row; when there is none, or it has no placeholder,
            // placeholderIcon keeps its previous value.
            LnsSettings lnsSettings = Application.getInstance().getDaoSession().getLnsSettingsDao().queryBuilder().where(LnsSettingsDao.Properties.IdModule.eq(idModule)).build().unique();
            if (lnsSettings != null && !TextUtils.isEmpty(lnsSettings.getIconPlaceholder())) {
                placeholderIcon = lnsSettings.getIconPlaceholder();
            }
            LnsSort lnsSort = new LnsSort();
            lnsSort.setIdModule(idModule);
            lnsSort.setOrderAsc(BooleanUtils.isTrue(componentData.getOrderAsc()));

            String orderType = "date";
            // Order type 1 sorts alphabetically and 2 by date; null, 0, negatives and anything
            // above 2 also fall back to date.
            if (componentData.getOrderTp() != null && componentData.getOrderTp() <= 2) {
                if (componentData.getOrderTp() == 1) {
                    orderType = "alpha";
                } else if (componentData.getOrderTp() == 2) {
                    orderType = "date";
                }
            }

            lnsSort.setType(orderType);

            // Requests every entity of the module: no category filter, no favourites-only or
            // highlighted-only restriction, and field joins kept.
            LnsListRequest lnsListRequest = new LnsListRequest.LnsListRequestBuilder(idModule)
                    .setCategorySearch(null)
                    .setFavoritesOnly(false)
                    .setHighlightedOnly(false)
                    .setSkipFieldJoin(false)
                    .setSort(lnsSort)
                    .buildAll();

            // Runs the request's SQL with its bound values and returns a lazily loaded list.
            lnsEntities = Application.getInstance().getDaoSession().getLnsEntityDao()
                    .queryLazy(lnsListRequest.getSqlRequest(), lnsListRequest.getValues());
        } else {
            lnsEntities = new ArrayList<>();
        }

        return lnsEntities;
    }

    // Takes the next displayCount entities, wrapping around the filtered list
    private List<LnsEntity> getDisplayList() {
        // When displayCount is null, the list is empty or there are fewer entities than
        // displayCount, the filtered list itself is returned and rotationIndex stays put.
        if (displayCount == null || ListUtils.isEmpty(filteredEntities) || displayCount > filteredEntities.size()) {
            return filteredEntities;
        } else {
            List<LnsEntity> displayList = new ArrayList<>();
            // With 5 entities and displayCount 2, index 0 gives [0, 1] and leaves 2, then [2, 3]
            // leaves 4, then [4, 0] wraps and leaves 1. With displayCount equal to the size, each
            // page is the whole list starting at rotationIndex. A displayCount of 0 or less yields
            // an empty page.
            while (displayList.size() < displayCount) {
                displayList.add(filteredEntities.get(rotationIndex));
                if (rotationIndex == filteredEntities.size() - 1) {
                    rotationIndex = 0;
                } else {
                    rotationIndex++;
                }
                if (displayList.size() == displayCount) {
                    return displayList;
                }
            }

            return displayList;
        }
    }

    @Override
    public void onTransitionDelay(long transitionDuration) {
        // Flips which list is current, so the next renderList fills the other one.
        firstListActive = !firstListActive;
        // Another round is scheduled only when there is something to rotate: a non-empty filtered
        // list whose size differs from displayCount, a non-empty last page and a positive
        // duration. displayCount is unboxed here, and the Activity constructor's default of 2
        // keeps it non-null.
        if (!ListUtils.isEmpty(filteredEntities) && filteredEntities.size() != displayCount && !ListUtils.isEmpty(displayEntities)) {
            if (transitionDuration > 0) {
                TransitionHelper.scheduleTransition(activity, this, transitionDuration);
            }
        }
    }

    @Override
    public void onTransitionEnd() {
        // Renders the next page into the list that is now hidden, continuing the cycle.
        renderList(false);
    }


}
