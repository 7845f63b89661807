package com.galvarel.app.base.score.data;

/** The leagues of the country filter, grouped by initial letter. */
public class MatchCountryResponse {
    private MatchEventFilterResponse countryLetter;

    public MatchEventFilterResponse getCountryLetter() { return countryLetter; }
}
