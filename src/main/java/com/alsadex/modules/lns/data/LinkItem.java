/*
 * A link read from JSON by Jackson, with its url and text; unknown properties are skipped.
 */
package com.alsadex.modules.lns.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkItem {

    @JsonProperty("url")
    protected String url;

    @JsonProperty("text")
    protected String text;

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

}
