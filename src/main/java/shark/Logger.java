/*
 * Static logging front end. info and debug turn the payload into text and pass it to the current
 * sink. setDebugEnabled swaps that sink between the file-writing one and the discarding one. Until
 * setDebugEnabled(true) is called, every message is discarded.
 */
package shark;

/**
 * 提供了一些常见的日志输出方法。
 */
public final class Logger {
	/**
	 * 是否开启调试日志。
	 */
	private static boolean debugEnabled;
	
	private static LogSink sink = new NullLogSink();
	
	/**
	 * 设置日志文件输出
	 * @param debugMode 是否开启调试日志
	 */
	public static void setDebugEnabled(boolean debugMode) {
		debugEnabled = debugMode;
		if (debugMode) {
			sink = new FileLogSink();
		} else {
			sink = new NullLogSink();
		}
	}

	/**
	 * 输出信息类日志
	 * @param tag 日志标签。
	 * @param obj 日志输出内容。
	 */
	public static void info(String tag, Object obj) {
		String msg = format(obj);
		sink.log(android.util.Log.INFO, tag, msg);
	}
	
	/**
	 * 如果没有打开调试开关，则这里不会输出日志。
	 * @param tag
	 *  	日志标签。
	 * @param obj
	 *  	日志输出内容，可以为一般对象或者Throwable。
	 */
	public static void debug(String tag, Object obj) {
		String msg = format(obj);
		sink.log(android.util.Log.VERBOSE, tag, msg);
	}

	private static String format(final Object obj) {
		// Null stays null and strings pass through unchanged; a throwable becomes its full printed
		// stack trace, and anything else uses toString().
		if (obj == null) { return null; }

		if (obj instanceof String) { return (String)obj; }

		if (obj instanceof Throwable) { return stackTraceToString((Throwable)obj); }
		return obj.toString();
	}
	
	/**
	 * 将指定的异常堆栈转换为字符串。
	 * @param t
	 *  	指定的异常信息。
	 * @return
	 *  	转换后的字符串。
	 */
	private static String stackTraceToString(Throwable t) {
		if (t == null) { return "(Null stack trace)"; }

		java.io.StringWriter sw = new java.io.StringWriter();
		java.io.PrintWriter pw = new java.io.PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();

		String stack = sw.toString();
		pw.close();

		return stack;
	}
}
