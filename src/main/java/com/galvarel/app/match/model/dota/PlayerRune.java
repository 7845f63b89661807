/*
 * Read-only holder of a rune's two name strings and its icon URL. It has no setters or
 * constructor, so its fields can only be filled by reflection, such as a JSON parser.
 */
package com.galvarel.app.match.model.dota;

public class PlayerRune {
    private String cnNameRune;
    private String enNameRune;
    private String iconUrl;

    public String getCnNameRune() {
        return cnNameRune;
    }

    public String getEnNameRune() {
        return enNameRune;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
