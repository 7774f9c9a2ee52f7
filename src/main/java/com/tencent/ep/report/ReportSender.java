package com.tencent.ep.report;

import java.util.ArrayList;

public interface ReportSender {

	public void report(ArrayList<String> datas);
}
