/*
 * Segment entity that turns its hour:minute start and end strings into Date values on a given day,
 * and compares instances field by field.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Segments extends SegmentsBase {


    public Segments() {
        super();
    }

    public Segments(Long id) {
        super(id);
    }

    public Segments(Long id, String unik, String name, String startDate, String endDate, Integer enable) {
        super(id, unik, name, startDate, endDate, enable);
    }

    public Date getStartDate(Date date) {
        return getDate(date, startDate);
    }
    public Date getEndDate(Date date) {
        return getDate(date, endDate);
    }

    /**
     * Keeps the day of date and replaces the hour and minute in the default time zone. Example:
     * "09:30" gives 09:30 on that day, and in "09:30:15" the third part is ignored. Seconds and
     * milliseconds come from date. A string without ':' throws ArrayIndexOutOfBoundsException, and
     * non-numeric parts throw NumberFormatException.
     */
    public Date getDate(Date date, String dateTimeString) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateTimeString
                .split(":")[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(dateTimeString
                .split(":")[1]));
        return c.getTime();
    }

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		Segments that = (Segments) o;
		// The getClass test means an instance of a subclass never equals a Segments. All six
		// fields must match, and null matches null.
		return  Objects.equals(id, that.id) &&
                Objects.equals(idModule, that.idModule) &&
                Objects.equals(name, that.name) &&
                Objects.equals(startDate, that.startDate) &&
                Objects.equals(endDate, that.endDate) &&
                Objects.equals(enable, that.enable);
	}

}
