/*
 * Callbacks for managing call contacts, with one success and one failure method for each of list,
 * add, update and delete. Add returns a ContactAddBean, update and delete return a plain BaseBean,
 * and every failure returns only a message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.ContactAddBean;
import com.prilalix.camera.bean.ContactPersonsBean;

public interface ContactCallView {
    void onGetAllListSuc(ContactPersonsBean response);

    void onGetAllListErr(String msg);

    void onAddContactSuc(ContactAddBean bean);

    void onAddContactFailed(String msg);

    void onUpdateContactSuc(BaseBean bean);

    void onUpdateContactFailed(String msg);

    void onDelContactSuc(BaseBean bean);

    void onDelContactFailed(String msg);
}
