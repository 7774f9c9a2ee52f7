/*
 * Log sink whose log method discards every message.
 */
package shark;

/**
 * 不输出任何日志
 */
final class NullLogSink extends LogSink {
	@Override
	public final void log(int logLevel, String tag, String msg) {
		
	}
}
