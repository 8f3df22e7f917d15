/*
 * Presenter for the main screen's search. search passes the keyword and page to FenmeRelAPI.search
 * and reports through the view's onSearch. The first argument is true whenever a response arrived,
 * even with an empty list or a non-200 code. It is false only on request failure, where the raw
 * error text is passed.
 */
package com.fenmerel.fenmerel.presenter;

import okhttp3.Request;

import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.manager.FenmeRelAPI;
import com.fenmerel.fenmerel.manager.RequestHandler;
import com.fenmerel.fenmerel.model.bean.RequestBean;
import com.fenmerel.fenmerel.model.bean.SearchBean;

public class MainImpl implements Contract.Main {
    private Contract.MainActivityView mainActivityView;

    /**
     * Leaves the view null; only the other constructor gives search a view to report to.
     */
    public MainImpl() {
    }

    public MainImpl(Contract.MainActivityView mainActivityView) {
        this.mainActivityView = mainActivityView;
    }

    @Override
    public void search(String keyword, int pageInit) {
        FenmeRelAPI.search(keyword, pageInit,
                new RequestHandler<SearchBean>() {

                    @Override
                    public Request beforeRequest(RequestBean bean) {
                        return new Request.Builder().url(bean.url).build();
                    }

                    @Override
                    public boolean onSuccess(SearchBean bean) {
                        if (bean.getCode() == 200) {
                            // A 200 answer with a null or empty list is sent as a not-found
                            // message string instead of the bean, so the view receives either a
                            // SearchBean or a String.
                            if(bean.getData().getList()!=null&&bean.getData().getList().size()>0){
                                mainActivityView.onSearch(true,bean);
                            }else {
                                mainActivityView.onSearch(true,"找不到你要的内容");
                            }

                        } else {
                            // A non-200 code still reports true, with a server-error message
                            // string.
                            mainActivityView.onSearch(true,"服务器异常");
                        }
                        return false;
                    }

                    @Override
                    public boolean onFailure(String error) {
                        mainActivityView.onSearch(false,error);
                        return false;
                    }
                }, null);
    }
}
