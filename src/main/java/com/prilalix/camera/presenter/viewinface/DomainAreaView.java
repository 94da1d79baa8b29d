/*
 * Callbacks delivering the DomainAreaBean of a domain-area request, or an error message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.DomainAreaBean;

public interface DomainAreaView {
    void onSuccDomainAreaData(DomainAreaBean domainAreaBean);

    void onErrorDomainArea(String msg);
}
