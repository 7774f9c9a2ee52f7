/*
 * Base type for Logger output targets, with a single log method.
 */
package shark;

/**
 * 日志输出目标
 */
abstract class LogSink {
	abstract void log(int logLevel, String tag, String msg);
}
