package com.tencent.ep.report.activity;

import java.util.List;

public interface ReportedNameSource {

	public List<String> loadNames();
}
