/*
 * Read-only tournament entry: an id, a name, a logo URL and its DotaDataMatch list. getMatchList
 * hands back the stored list reference itself, so changes to it change this object.
 */
package com.galvarel.app.match.model.dota;

import java.util.List;

public class TournamentNmVoListDTO {
    private String id;
    private String logoUrl;
    private List<DotaDataMatch> matchList;
    private String name;

    public String getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public List<DotaDataMatch> getMatchList() {
        return matchList;
    }

    public String getName() {
        return name;
    }
}
