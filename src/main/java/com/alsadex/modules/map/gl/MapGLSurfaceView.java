/*
 * Draws a plan as scaled dots and lines on a plain view and reports taps on its points. setPlan
 * sets the plan's size and points, setSelection colours the points whose entity is listed,
 * setRoute supplies ordered points joined by lines, and setPosition adds a position marker; each
 * of these redraws. Plan coordinates map to pixels by the ratio of view size to plan size, and
 * onTouchEvent uses the same mapping to find the point nearest a tap. SelectableItem is the
 * JSON-bound point that RouteComputation also takes as start and destination.
 */
package com.alsadex.modules.map.gl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the GL map renderer, which is not part of this app: a plain view that shows a plan
 * and the points that can be picked on it: each point a dot placed by its plan
 * coordinates (scaled to the view), coloured by its role (start, destination, selected), the route
 * on this plan as lines, and the position when one is known.
 */
public class MapGLSurfaceView extends View {

    /** A point of a plan that can be picked as a route's start or destination. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SelectableItem {

        /**
         * The point's role in a route; START and DESTINATION take precedence over selection when
         * drawing.
         */
        public enum SelectType {NONE, START, DESTINATION}

        /**
         * Jackson binds the public fields, and the class annotation makes it ignore unknown JSON
         * properties.
         */
        public long id;
        public String mapId;
        public float x;
        public float y;
        public String name;
        public String entityId;
        public String beaconId;

        /**
         * Ignored by Jackson, so it is NONE after parsing until setSelectType changes it.
         */
        @JsonIgnore
        private SelectType selectType = SelectType.NONE;
        /**
         * Not part of the JSON; setModule has to fill in eventId and moduleId before
         * RouteComputation opens a PlanManager from them.
         */
        @JsonIgnore
        private long eventId;
        @JsonIgnore
        private String moduleId;

        public void setModule(long eventId, String moduleId) {
            this.eventId = eventId;
            this.moduleId = moduleId;
        }

        public long getEventId() {
            return eventId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public String getMapId() {
            return mapId;
        }

        public Long getRefId() {
            // The primitive id, boxed to Long.
            return id;
        }

        public String getName() {
            return name;
        }

        public SelectType getSelectType() {
            return selectType;
        }

        public void setSelectType(SelectType selectType) {
            this.selectType = selectType;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SelectableItem item);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * getItems returns this live list, so a caller's changes show at the next redraw.
     */
    private final List<SelectableItem> items = new ArrayList<>();
    private final Set<String> selection = new HashSet<>();
    private List<SelectableItem> route = new ArrayList<>();
    /**
     * The plan size starts at 1 and setPlan keeps it at 1 or more, so sx and sy never divide by
     * zero.
     */
    private float planWidth = 1;
    private float planHeight = 1;
    private int selectionColor = Color.rgb(0, 120, 215);
    /**
     * The position in plan coordinates; null until setPosition is called.
     */
    private float[] position;
    private OnItemClickListener listener;

    public MapGLSurfaceView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(238, 238, 238));
    }

    public void setPlan(float width, float height, Collection<SelectableItem> points) {
        planWidth = Math.max(width, 1);
        planHeight = Math.max(height, 1);
        items.clear();
        // The points are copied into this view's own list and replace those of the previous plan.
        items.addAll(points);
        invalidate();
    }

    public List<SelectableItem> getItems() {
        return items;
    }

    /** Entities (by id) to show in the selection colour. */
    public void setSelection(String[] entityIds, int color) {
        selection.clear();
        // Null simply clears the selection.
        if (entityIds != null) {
            for (String id : entityIds) {
                selection.add(id);
            }
        }
        selectionColor = color;
        invalidate();
    }

    public boolean isSelected(SelectableItem item) {
        // A point without an entity id is never shown as selected.
        return item.entityId != null && selection.contains(item.entityId);
    }

    public void setRoute(List<SelectableItem> route) {
        this.route = route;
        invalidate();
    }

    public void setPosition(float x, float y) {
        position = new float[]{x, y};
        invalidate();
    }

    public float[] getPosition() {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private float sx(float x) {
        // Converts plan x to pixels: in a plan 1000 wide shown in a 500px view, x = 200 lands at
        // 100px.
        return x * getWidth() / planWidth;
    }

    private float sy(float y) {
        return y * getHeight() / planHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The route is drawn first, so the dots cover its joints.
        paint.setStrokeWidth(6);
        paint.setColor(Color.rgb(255, 140, 0));
        // One segment for each consecutive pair: n route points give n - 1 lines, and fewer than
        // two points give none.
        for (int i = 1; i < route.size(); i++) {
            canvas.drawLine(sx(route.get(i - 1).x), sy(route.get(i - 1).y), sx(route.get(i).x), sy(route.get(i).y), paint);
        }
        for (SelectableItem item : items) {
            // START is green, DESTINATION red, a selected entity takes the selection colour, and
            // the rest are dark grey.
            paint.setColor(item.selectType == SelectableItem.SelectType.START ? Color.rgb(0, 160, 0)
                    : item.selectType == SelectableItem.SelectType.DESTINATION ? Color.rgb(200, 0, 0)
                    : isSelected(item) ? selectionColor : Color.DKGRAY);
            canvas.drawCircle(sx(item.x), sy(item.y), 14, paint);
        }
        // The position marker is drawn last and larger than the dots, on top of everything else.
        if (position != null) {
            paint.setColor(Color.rgb(0, 120, 215));
            canvas.drawCircle(sx(position[0]), sy(position[1]), 20, paint);
        }
    }

    /** A tap picks the nearest point within reach. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, so the view keeps receiving the gesture through to ACTION_UP;
        // only the lift picks a point, and only when a listener is set.
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null) {
            return true;
        }
        SelectableItem nearest = null;
        // A squared reach of 48px: a point 30px away (900) qualifies, one 50px away (2500) does
        // not.
        double best = 48 * 48;
        for (SelectableItem item : items) {
            double dx = sx(item.x) - event.getX(), dy = sy(item.y) - event.getY();
            // The strict comparison keeps the earlier point when two are equally near.
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = item;
            }
        }
        if (nearest != null) {
            listener.onItemClick(nearest);
        }
        return true;
    }
}
