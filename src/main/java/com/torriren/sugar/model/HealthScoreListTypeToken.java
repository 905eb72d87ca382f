/*
 * Fixes the runtime type ArrayList<LevelHealthScoreServerBean> through its superclass, so Gson is
 * asked for that concrete list type.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.LevelHealthScoreServerBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HealthScoreListTypeToken extends TypeToken<ArrayList<LevelHealthScoreServerBean>> {
	final HealthScoreListParser parser;

	HealthScoreListTypeToken(HealthScoreListParser parser) {
		super();
		this.parser = parser;
	}
}
