/*
 * Wraps one action of an entity's structure and performs it on click or through trigger. The
 * constructor parses the action's JSON parameters once, and getTitle and getValue read them.
 * applyTo and applyToHeader attach the action as a view's click listener. trigger dispatches on
 * the action type: call, mail and web start another app through an Intent, while map, plan and HD
 * map post an event on the default EventBus for a screen to handle.
 */
package com.alsadex.modules.lns.details.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alsadex.Application;
import com.alsadex.common.events.ui.ShowMapEvent;
import com.alsadex.common.ui.views.textviews.TargetTextView;
import com.alsadex.data.LnsModuleData;
import com.alsadex.entities.Coordinate;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.MapModule;
import com.alsadex.modules.lns.details.events.LnsDetailsMapEvents;
import com.alsadex.syt.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * One action of an entity (call, mail, web, map, plan, HD map), as its module's structure lists it.
 * The action's JSON parameters give its title and its value: a "value", or the entity's value of
 * the field "field". A map value holds "latitude,longitude" places separated by ";"; a plan value is
 * the plan's id, in the map module "module"; an HD map value is the selection to show.
 */
public class LnsAction implements View.OnClickListener {

    private final Context context;
    private final com.alsadex.models.LnsAction action;
    private final LnsEntity entity;
    private final LnsModuleData data;
    private JsonNode params;

    public LnsAction(Context context, com.alsadex.models.LnsAction action, LnsEntity entity, LnsModuleData data) {
        this.context = context;
        this.action = action;
        this.entity = entity;
        this.data = data;
        try {
            // Null parameters parse as an empty object. If parsing fails, params stays null and
            // every param lookup returns null, so the title falls back to the type and trigger
            // does nothing.
            params = new ObjectMapper().readTree(action.getJsonParams() == null ? "{}" : action.getJsonParams());
        } catch (Exception e) {
            timber.log.Timber.w(e, "Unreadable action parameters");
        }
    }

    public com.alsadex.models.LnsAction getAction() {
        return action;
    }

    private String param(String name) {
        // A missing key or a JSON null gives null. Any other node gives its text, so a number such
        // as 3 gives "3".
        return params == null || !params.hasNonNull(name) ? null : params.get(name).asText();
    }

    public String getTitle() {
        String title = param("title");
        // An empty or missing title shows the action's type instead, for example "web".
        return TextUtils.isEmpty(title) ? action.getType() : title;
    }

    public String getValue() {
        String field = param("field");
        // A "field" parameter wins over "value": the value is then the entity's value of that
        // field.
        return field != null ? data.getFieldValue(entity, field) : param("value");
    }

    public int getIconResId() {
        switch (action.getType()) {
            case "web":
                return R.drawable.ic_action_globe_holo_dark;
            case "map":
            case "plan":
            case "maphd":
                return R.drawable.ic_map_pin;
            default:
                // 0 means no icon, and applyTo then leaves the view's icon alone.
                return 0;
        }
    }

    /** A bottom-bar view: the title, the icon and the click. */
    public void applyTo(TargetTextView view) {
        view.setText(getTitle());
        if (getIconResId() != 0) {
            view.setIconFromResource(context, getIconResId(), 0);
        }
        view.setOnClickListener(this);
    }

    /** A header view shows title and icon itself; the action adds the click. */
    public void applyToHeader(TargetTextView view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        trigger();
    }

    public void trigger() {
        String value = getValue();
        if (TextUtils.isEmpty(value)) {
            // An empty value stops every type here, so an action whose field is blank for this
            // entity does nothing.
            return;
        }
        switch (action.getType()) {
            case "call":
                start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value)));
                break;
            case "mail":
                start(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value)));
                break;
            case "web":
                start(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
                break;
            case "map":
                List<Coordinate> coordinates = new ArrayList<>();
                // Each ";"-separated place needs at least two comma parts and readable numbers,
                // and parts after the second are ignored. For example, "48.8,2.3;x;1,a" gives one
                // coordinate: "x" is skipped for having one part and "1,a" for its unreadable
                // number.
                for (String place : value.split(";")) {
                    String[] latLng = place.split(",");
                    if (latLng.length < 2) {
                        continue;
                    }
                    try {
                        coordinates.add(new Coordinate(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim())));
                    } catch (NumberFormatException e) {
                        timber.log.Timber.w(e, "Unreadable map place");
                    }
                }
                // The event is posted even when no place was readable, with an empty list.
                EventBus.getDefault().post(new ShowMapEvent(data.getEventId(), coordinates));
                break;
            case "plan":
                // The plan's map module is looked up by the "module" parameter, and the value is
                // the plan's id.
                MapModule module = Application.getInstance().getDaoSession(data.getEventId()).getMapModuleDao().load(param("module"));
                EventBus.getDefault().post(new LnsDetailsMapEvents.MapEvent(value, module, entity));
                break;
            case "maphd":
                EventBus.getDefault().post(new LnsDetailsMapEvents.MapHDEvent(value));
                break;
            default:
                break;
        }
    }

    private void start(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK lets the context start an activity even when the context is not
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the intent, the click is only logged.
            timber.log.Timber.w(e, "No app for %s", intent.getData());
        }
    }
}
