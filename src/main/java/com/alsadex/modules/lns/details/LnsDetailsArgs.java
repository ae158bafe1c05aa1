package com.alsadex.modules.lns.details;

import android.os.Bundle;

import com.alsadex.models.LnsEntity;
import com.alsadex.modules.lns.base.GELnsBasicFragment;
import com.alsadex.modules.lns.details.profiles.ProfileViewDetailsFragment;

/**
 * The arguments of the details screens (the entity and its module), and the screen that suits an
 * entity: the profile view for the user's own profile, the plain details otherwise.
 */
public class LnsDetailsArgs {

    public static final String KEY_ENTITY_ID = "key_entity_id";
    public static final String KEY_BADGE = "key_badge";

    public static Bundle createBundle(String entityId) {
        Bundle args = new Bundle();
        args.putString(KEY_ENTITY_ID, entityId);
        return args;
    }

    public static Bundle createProfileArgs(LnsEntity entity) {
        Bundle args = createBundle(entity.getId());
        GELnsBasicFragment.putModuleId(entity.getIdModule(), args);
        return args;
    }

    /** The badge (its key or data, as the event's profile gives it) travels with the profile. */
    public static Bundle createBadgeArgs(LnsEntity entity, Object badge) {
        Bundle args = createProfileArgs(entity);
        args.putString(KEY_BADGE, badge == null ? null : badge.toString());
        return args;
    }

    /** Null when there is no entity. */
    public static BaseLnsDetailsFragment createFragment(LnsEntity entity) {
        if (entity == null) {
            return null;
        }
        Bundle args = createProfileArgs(entity);
        return Boolean.TRUE.equals(entity.getIsmyprofile())
                ? ProfileViewDetailsFragment.newInstance(args) : LnsDetailsFragment.newInstance(args);
    }
}
