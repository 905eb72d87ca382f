/*
 * Gson TypeToken subclass that records List<HealthReportBean> in its generic superclass for
 * HealthReportListParser.
 */
package com.torriren.sugar.model;

import com.torriren.sugar.bean.HealthReportBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class HealthReportListTypeToken extends TypeToken<List<HealthReportBean>> {
	final HealthReportListParser parser;

	HealthReportListTypeToken(HealthReportListParser parser) {
		super();
		this.parser = parser;
	}
}
