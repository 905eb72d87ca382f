/*
 * Subclasses Gson's TypeToken to capture List<RistAddMeditionBean> as a full generic type, which
 * RistAddMeditionListParser reads through getType.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.risk.RistAddMeditionBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RistAddMeditionListTypeToken extends TypeToken<List<RistAddMeditionBean>>
{
    final RistAddMeditionListParser owner;
    
    RistAddMeditionListTypeToken(RistAddMeditionListParser ristaddmeditionlistparser)
    {
        super();
        owner = ristaddmeditionlistparser;
    }
}
