/*
 * Describes one league choice in the filter. selected and cache are the only values that can
 * change after construction, so a filter screen can toggle them on the same objects it shows.
 */
package com.galvarel.app.base.score.data;

import java.util.List;

/** A league in the match filter, with its selection state. */
public class MatchFilterDataLeagueBean {
    private boolean cache;
    private String categoryId;
    private String cnAlias;
    private String country;
    private String id;
    private int matchCount;
    private List<String> matchIds;
    private boolean selected;

    /**
     * The no-argument form leaves every field at its default: strings and matchIds null,
     * matchCount 0 and both flags false.
     */
    public MatchFilterDataLeagueBean() {
    }

    /** Full form used for odds-value entries; sportType, logo, nameEn and shortName are not kept by the filter. */
    public MatchFilterDataLeagueBean(String cnAlias, String id, int matchCount, boolean selected, boolean cache, int sportType,
                                     String categoryId, String country, String logo, String nameEn, List<String> matchIds, String shortName) {
        // The arguments are stored as given; matchIds keeps the caller's own list, so later
        // changes to that list show up here.
        this.cnAlias = cnAlias;
        this.id = id;
        this.matchCount = matchCount;
        this.selected = selected;
        this.cache = cache;
        this.categoryId = categoryId;
        this.country = country;
        this.matchIds = matchIds;
    }

    public boolean isCache() { return cache; }
    public void setCache(boolean cache) { this.cache = cache; }
    public String getCategoryId() { return categoryId; }
    public String getCnAlias() { return cnAlias; }
    public String getCountry() { return country; }
    public String getId() { return id; }
    public int getMatchCount() { return matchCount; }
    public List<String> getMatchIds() { return matchIds; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
