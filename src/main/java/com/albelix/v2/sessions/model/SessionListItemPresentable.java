/*
 * Read-only view of one session row: identifiers, a slot reference, a date with start and end
 * times as text, descriptive strings, two BadgeStatus values each paired with a label style, price
 * text, schedule buttons, an image URL and three display flags.
 */
package com.albelix.v2.sessions.model;

import com.albelix.mfClass.model.MFEventScheduleButtons;

import java.net.URL;
import java.util.Date;
import java.util.List;

import app.session.badge.BadgeStatus;

public interface SessionListItemPresentable {
    String getId();

    String getSlotReference();

    Date getDate();

    String getTitle();

    String getSecondaryName();

    String getActivityGroup();

    String getLocation();

    String getSite();

    String getTrainer();

    String getLevel();

    String getDetails();

    String getDuration();

    BadgeStatus getStatus();

    MFAStatusLabelStyle getStatusStyle();

    BadgeStatus getSessionStatus();

    MFAStatusLabelStyle getSessionStatusStyle();

    String getProgramId();

    String getPriceText();

    String getStartTime();

    String getEndTime();

    String getMessage();

    List<MFEventScheduleButtons> getScheduleButtons();

    URL getImageUrl();

    /**
     * Boxed Boolean, so an implementation may return null, and unboxing that into a boolean throws
     * NullPointerException.
     */
    Boolean isShowShare();

    Boolean isShowAddToCal();

    Boolean isShowFavourite();
}
