// Stand-in for NewbieGuide's Controller: the guide being shown, handed to the page and guide listeners.
package com.app.hubert.guide.core;

public class Controller {

    private final Builder builder;

    public Controller(Builder builder) {
        this.builder = builder;
    }

    public String getLabel() {
        return builder.label;
    }
}
