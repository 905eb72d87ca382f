/*
 * Subclasses Gson's TypeToken to capture List<TestEatBean>, which TestEatListParser reads at run
 * time through getType.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.manager.TestEatBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TestEatListTypeToken extends TypeToken<List<TestEatBean>>
{
    final TestEatListParser owner;
    
    TestEatListTypeToken(TestEatListParser testeatlistparser)
    {
        super();
        owner = testeatlistparser;
    }
}
