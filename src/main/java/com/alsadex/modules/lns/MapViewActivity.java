/*
 * Shows an array of coordinates on a map screen. createIntent stores the array as an extra, and
 * internalOnCreate reads it back and hands it to the MapViewFragment declared in the layout, whose
 * setCoordinates starts the map loading. The toolbar's home button closes the screen.
 */
package com.alsadex.modules.lns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.alsadex.entities.Coordinate;
import com.alsadex.modules.basic.GEBaseActivity;
import com.alsadex.syt.R;

public class MapViewActivity extends GEBaseActivity {

	public static Intent createIntent(Context context, Coordinate[] coordinates) {
		Intent intent = new Intent(context, MapViewActivity.class);
        // Stored as a Parcelable array; the key must match the one read in internalOnCreate.
        intent.putExtra("args_coords", coordinates);
        return intent;
	}

	@Override
	protected void internalOnCreate(Bundle savedInstanceState) {
		super.internalOnCreate(savedInstanceState);
		setContentView(R.layout.activity_mapview);
		setupToolbar();
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The fragment comes from the layout under R.id.map; if it is absent the coordinates are
		// never passed and nothing is drawn.
		MapViewFragment mapFragment = (MapViewFragment) fragmentManager.findFragmentById(R.id.map);
		if (mapFragment != null) {
			Coordinate[] coordinates = Coordinate.fromParcelables(getIntent().getParcelableArrayExtra("args_coords"));
			mapFragment.setCoordinates(coordinates);
		}
	}
	
	private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // The up arrow is shown; pressing it reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ge_actionbar_background));
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				// Home closes this activity instead of navigating to a parent; every other item
				// goes to the superclass and its result is returned.
				finish();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
}
