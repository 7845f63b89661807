/*
 * Gson-mapped company entry with a book name and id, shown as one row of a wheel picker.
 */
package com.galvarel.app.base.score.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.widget.picker.wheel.IWheelEntity;

public class CompanyWheel implements IWheelEntity {

    @SerializedName("bookName")
    private String bookName;
    @SerializedName("bookId")
    private String bookId;

    public CompanyWheel(String bookName, String bookId) {
        this.bookName = bookName;
        this.bookId = bookId;
    }


    /**
     * The picker shows the book name, so the text carries the same DefaultV handling as
     * getBookName.
     */
    @Override
    public String getWheelText() {
        return getBookName();
    }

    /**
     * Returns the stored name through DefaultV.stringV instead of the raw field.
     */
    public String getBookName() {
        return DefaultV.stringV(bookName);
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookId() {
        return DefaultV.stringV(bookId);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
