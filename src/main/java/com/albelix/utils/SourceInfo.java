package com.albelix.utils;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * Where a screen or a link was opened from: a source type id (for example 6 for a scanned code,
 * 8 for a licence-check link, 10 for an app link) and the value that came with it, such as the URL.
 * Screens hand it on wrapped under "SourceInfo_PARCEL_KEY".
 */
@Parcel
public class SourceInfo implements Serializable {

    private Integer sourceType;
    private String sourceValue;

    public SourceInfo() {
    }

    public SourceInfo(Integer sourceType, String sourceValue) {
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
    }

    public Integer getSourceType() {
        return this.sourceType;
    }

    public String getSourceValue() {
        return this.sourceValue;
    }
}
