package com.alsadex.modules.profile;

/** Builds the profile module's screen: the profile home, with the locked-content banner when locked. */
public class ProfileFragmentFactory {

    public static ProfileFragment create(boolean isLocked) {
        return ProfileFragment.newInstanceWithLockedContent(isLocked);
    }
}
