/*
 * Captures List<ClientDeliverAddressBean> as a runtime Type through Gson's TypeToken, so the
 * parser can decode typed list elements.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.mycenter.controlsugargold.ClientDeliverAddressBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ClientDeliverAddressListToken extends TypeToken<List<ClientDeliverAddressBean>> {
    /**
     * Parser that created this token.
     */
    final ClientDeliverAddressListParser owner;

    ClientDeliverAddressListToken(ClientDeliverAddressListParser paramClientDeliverAddressListParser) {
        this.owner = paramClientDeliverAddressListParser;
    }
}
