/*
 * Subclasses Gson's TypeToken to capture List<InformationNoticeBean> as a generic type, which
 * InformationNoticeListParser reads through getType.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.information.InformationNoticeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InformationNoticeListTypeToken extends TypeToken<List<InformationNoticeBean>>
{
    final InformationNoticeListParser owner;
    
    InformationNoticeListTypeToken(InformationNoticeListParser informationnoticelistparser)
    {
        super();
        owner = informationnoticelistparser;
    }
}
