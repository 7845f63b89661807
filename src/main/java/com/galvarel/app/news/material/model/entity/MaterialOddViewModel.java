/*
 * One selectable odds option: title and value text, whether it can be selected, whether it is
 * shown, and whether it is selected now. Only selected can change after construction.
 */
package com.galvarel.app.news.material.model.entity;

public class MaterialOddViewModel {
    private String title;
    private String value;
    private boolean canSelect;
    private boolean selected;
    private boolean show;

    public MaterialOddViewModel() {
    }

    /**
     * selected is not a parameter here and starts false.
     */
    public MaterialOddViewModel(String title, String value, boolean canSelect, boolean show) {
        this.title = title;
        this.value = value;
        this.canSelect = canSelect;
        this.show = show;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShow() {
        return show;
    }

    /** The option's title is the prediction sent with the publish request (e.g. 胜/平/负). */
    public String getPredictionResult(String sportType) {
        // sportType is ignored, so the result is the same for every sport.
        return title;
    }
}
