/*
 * Runs MatchHttpApi requests for the user's company list, the full company list and saving.
 * Results and errors go into three LiveDataWrap fields. getMyBook and resetBook record the book
 * ids they receive, and hasChange compares against that record. Before either call succeeds the
 * record is empty, so any non-empty list counts as changed. The other helpers work only on the
 * lists passed in, and cloneObject runs its copy through RxScheduler with a main-thread callback.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.entity.ComitBookBean;
import com.galvarel.app.base.baselib.api.entity.ComitBookReqBody;
import com.galvarel.app.base.baselib.api.entity.CusDataBean;
import com.galvarel.app.base.baselib.api.entity.CusResDataBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.baserx.OnRxSubListener;
import com.galvarel.app.base.common.baserx.RxScheduler;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.score.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Odds companies: the user's own list (load, reset, save) and the list of all companies.
 * The last loaded own list is kept so that hasChange can tell whether the user edited it.
 */
public class CompanyVM extends BaseViewModel {

    protected MatchHttpApi api = new MatchHttpApi();

    public LiveDataWrap<List<CusDataBean>> myBookData = new LiveDataWrap<>();
    public LiveDataWrap<List<CusDataBean>> companyData = new LiveDataWrap<>();
    public LiveDataWrap<String> saveCompanyData = new LiveDataWrap<>();

    /**
     * Only the book ids are kept, in order, so hasChange does not see edits to other fields such
     * as top or add time.
     */
    private final List<String> originalIds = new ArrayList<>();

    public CompanyVM(@NonNull Application application) {
        super(application);
    }

    public void getMyBook() {
        api.getMyBook(new ScopeCallback<List<CusDataBean>>(this) {
            @Override
            public void onSuccess(List<CusDataBean> list) {
                // The baseline is recorded before the list is published, so anything reacting to
                // the published list compares against that same list.
                keepOriginal(list);
                myBookData.setData(list);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed load leaves the previous baseline in place.
                myBookData.setError(code, errorMsg(msg));
            }
        });
    }

    /**
     * Resets the own list to the default one. The tag true tells the observer to refresh the index list.
     */
    public void resetBook() {
        api.resetBook(new ScopeCallback<List<CusDataBean>>(this) {
            @Override
            public void onSuccess(List<CusDataBean> list) {
                keepOriginal(list);
                myBookData.setData(list, true);
            }

            @Override
            public void onFailed(int code, String msg) {
                myBookData.setError(code, errorMsg(msg));
            }
        });
    }

    public void getCompany() {
        api.getMoreCompany(new ScopeCallback<CusResDataBean>(this) {
            @Override
            public void onSuccess(CusResDataBean data) {
                // A null response is published as null, not as an empty list.
                companyData.setData(data == null ? null : data.getList());
            }

            @Override
            public void onFailed(int code, String msg) {
                companyData.setError(code, errorMsg(msg));
            }
        });
    }

    /**
     * Copies four fields of each bean in list order. The selected flag is not sent, and a null
     * list submits an empty list.
     */
    public void saveCompany(List<CusDataBean> list) {
        List<ComitBookBean> books = new ArrayList<>();
        if (list != null) {
            for (CusDataBean bean : list) {
                ComitBookBean book = new ComitBookBean();
                book.setBookId(bean.getBookId());
                book.setTop(bean.isTop());
                book.setAddTime(bean.getAddTime());
                book.setIsDefault(bean.getIsDefault());
                books.add(book);
            }
        }
        ComitBookReqBody body = new ComitBookReqBody();
        body.setComitBookList(books);
        api.comitBook(body, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // A successful save does not update originalIds. hasChange keeps comparing with
                // the last loaded list until getMyBook or resetBook succeeds again.
                saveCompanyData.setData(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                saveCompanyData.setError(code, errorMsg(msg));
            }
        });
    }

    /**
     * Ticks every company of all that is in the selected list (matched by book id).
     */
    public void compare(List<CusDataBean> selected, List<CusDataBean> all) {
        // Changes the beans of all in place. A null selected list clears every tick. Each bean is
        // looked up linearly, so the cost grows with the product of the two sizes.
        if (all == null) {
            return;
        }
        for (CusDataBean bean : all) {
            bean.setSelected(selected != null && getIndexById(bean.getBookId(), selected) > -1);
        }
    }

    public int getSelectedCount(List<CusDataBean> list) {
        int count = 0;
        if (list != null) {
            for (CusDataBean bean : list) {
                if (bean.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns the first match. A null id or list gives -1, and beans whose id is null never match.
     */
    public int getIndexById(String bookId, List<CusDataBean> list) {
        if (list == null || bookId == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(bookId, list.get(i).getBookId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True when the ids or their order differ from the last loaded own list.
     */
    public boolean hasChange(List<CusDataBean> list) {
        // A null list counts as empty. With baseline [a, b, c], the list [a, c, b] differs at
        // index 1 and [a, b] differs in size, so both give true.
        int size = list == null ? 0 : list.size();
        if (size != originalIds.size()) {
            return true;
        }
        for (int i = 0; i < size; i++) {
            if (!TextUtils.equals(originalIds.get(i), list.get(i).getBookId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deep copy through JSON off the main thread; the copy is delivered on the main thread.
     */
    public void cloneObject(CusDataBean bean, OnRxMainListener<CusDataBean> listener) {
        // The JSON round trip builds new objects, so edits to the copy leave bean untouched.
        // Fields Gson skips, such as transient ones, come back with default values.
        RxScheduler.execute(new OnRxSubListener<CusDataBean>() {
            @Override
            public CusDataBean onSubThread() {
                Gson gson = new Gson();
                return gson.fromJson(gson.toJson(bean), CusDataBean.class);
            }
        }, listener);
    }

    private void keepOriginal(List<CusDataBean> list) {
        // Clearing first makes a reload replace the baseline instead of appending to it.
        originalIds.clear();
        if (list != null) {
            for (CusDataBean bean : list) {
                originalIds.add(bean.getBookId());
            }
        }
    }

    private String errorMsg(String msg) {
        // A null or empty server message is replaced by the connection-failure string resource.
        return TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : msg;
    }
}
