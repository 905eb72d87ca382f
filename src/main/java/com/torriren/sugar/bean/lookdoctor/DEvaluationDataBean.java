/*
 * Wraps one list of DEvaluationBean entries under the name datas. The list is returned by
 * reference and is null until set.
 */
package com.torriren.sugar.bean.lookdoctor;

import java.util.List;

public class DEvaluationDataBean {
    private List<DEvaluationBean> datas;

    public List<DEvaluationBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DEvaluationBean> datas) {
        this.datas = datas;
    }
}
