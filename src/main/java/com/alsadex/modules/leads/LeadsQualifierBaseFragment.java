/*
 * Abstract base for qualifier screens, tying GEBasicFragment to an AppConfig model and
 * EmptyBackground.
 */
package com.alsadex.modules.leads;

import com.alsadex.backgrounds.styles.EmptyBackground;
import com.alsadex.data.AppConfig;
import com.alsadex.modules.basic.GEBasicFragment;

public abstract class LeadsQualifierBaseFragment extends GEBasicFragment<AppConfig, EmptyBackground> {

}
