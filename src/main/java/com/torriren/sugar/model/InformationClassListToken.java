/*
 * Gson TypeToken subclass whose generic superclass records List<InformationClassBean>, so
 * getType() returns the full parameterized type.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.information.InformationClassBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InformationClassListToken extends TypeToken<List<InformationClassBean>> {
    /**
     * Parser that created the token.
     */
    final InformationClassListParser owner;

    InformationClassListToken(InformationClassListParser paramInformationClassListParser) {
        this.owner = paramInformationClassListParser;
    }
}
