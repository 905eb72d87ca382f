/*
 * Subclassing TypeToken records List<PersonRedPacketBean> at compile time, so getType() returns
 * the parameterized list type.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.mycenter.PersonRedPacketBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PersonRedPacketListTypeToken extends TypeToken<List<PersonRedPacketBean>> {
	
	PersonRedPacketListTypeToken(PersonRedPacketListParser personRedPacketListParser) {
	
	}
}
