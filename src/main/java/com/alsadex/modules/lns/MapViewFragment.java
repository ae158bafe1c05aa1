/*
 * Places a marker for each coordinate on a Google Map and moves the camera to them. setCoordinates
 * stores the array and, while no map is held, requests one with getMapAsync; onMapReady keeps the
 * map and runs drawCoordinates, which posts the drawing to the fragment's view. Several points are
 * framed by their bounds, a single point by a fixed zoom.
 */
package com.alsadex.modules.lns;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alsadex.entities.Coordinate;
import com.alsadex.utils.DimensionUtils;
import com.alsadex.utils.ListUtils;

public class MapViewFragment extends SupportMapFragment implements OnMapReadyCallback {

    private GoogleMap map;
    private Coordinate[] coordinates;

    /**
     * Once a map is held, a later call only stores the new array, because initMap requests no map
     * then and nothing calls drawCoordinates again.
     */
    public void setCoordinates(Coordinate[] coordinates) {
        this.coordinates = coordinates;
        initMap();
    }
    
	@Override
    public void onStart() {
    	super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initMap() {
        if (map == null) {
            getMapAsync(this);
        }
    }

    private void drawCoordinates() {
        // newLatLngBounds with padding needs a laid-out map view, so drawing is posted to the
        // view's queue rather than run inside the callback; getView must be non-null here.
        getView().post(new Runnable() {

			@Override
            public void run() {
                // Turning on the my-location layer needs location permission; the Maps API throws
                // SecurityException without it.
                map.setMyLocationEnabled(true);
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                // A null or empty array adds no markers and leaves the camera where it is.
                if (!ListUtils.isEmpty(coordinates)) {
                    for(Coordinate coordinate : coordinates) {
                    	
                    	LatLng point = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                    	builder.include(point);
                        map.addMarker(new MarkerOptions()
                        .position(point));
                    }  
                    
                    // Two or more points fit the camera to their bounds with 72dp padding; exactly
                    // one point is centred at zoom 10, read again from coordinates[0].
                    if (coordinates.length > 1) {
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), DimensionUtils.dpToPx(72));                
                        map.moveCamera(cu);
                    } else {
                    	map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(coordinates[0].getLatitude(), coordinates[0].getLongitude()) , 10));
                    }         
                }
            }
        });
        	
    }
    
	@Override
	public void onMapReady(GoogleMap googleMap) {
		// The map is stored before drawing, since the posted runnable reads the field.
		this.map = googleMap;
		if (map != null) {
			drawCoordinates();
		}
	}
}
