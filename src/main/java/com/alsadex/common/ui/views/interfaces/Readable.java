package com.alsadex.common.ui.views.interfaces;

/** An item shown differently once it has been read. */
public interface Readable {

    void setRead(boolean read);
}
