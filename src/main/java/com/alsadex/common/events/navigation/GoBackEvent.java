package com.alsadex.common.events.navigation;

/**
 * Bus event: the React side asks to go back one screen.
 */
public class GoBackEvent {
}
