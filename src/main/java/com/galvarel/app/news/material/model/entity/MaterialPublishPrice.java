/*
 * One price choice for publishing: price text, a type, enable and selected flags, and an optional
 * link to the rule entry it was built from. Flags start false and entity stays null until set.
 */
package com.galvarel.app.news.material.model.entity;

public class MaterialPublishPrice {
    private String price;
    private String type;
    private boolean enable;
    private boolean selected;
    /** The rule item this price comes from (QZ prices). */
    private MaterialPublishRule.AppProphecyRuleDTO entity;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * This class does not tie enable to selected, so a caller that must reject disabled prices
     * checks isEnable itself.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public MaterialPublishRule.AppProphecyRuleDTO getEntity() {
        return entity;
    }

    public void setEntity(MaterialPublishRule.AppProphecyRuleDTO entity) {
        this.entity = entity;
    }
}
