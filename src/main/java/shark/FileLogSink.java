/*
 * Log sink that handles only level 10, appending a timestamped line to a fixed file on external
 * storage; it drops every other level.
 */
package shark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 将级别为10的日志追加写入SD卡上的文件
 */
final class FileLogSink extends LogSink {
	@Override
	public final void log(int logLevel, String tag, String msg) {
		if (msg == null) {
			msg = "(null)";
		}

		if(logLevel == 10) { 
			final String logTag = "Shark_" + tag;
			log(android.util.Log.DEBUG, logTag, msg);

			SimpleDateFormat timeInfoFormatter = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
			String timeText = timeInfoFormatter.format(new Date(System.currentTimeMillis()));		
			// Each line is the timestamp, tag and message separated by single spaces and ending in
			// a newline; a null message has already become (null).
			String text = timeText + " " + tag + " " + msg + "\n";
			File infoFile = new File("/sdcard/pimsecure_debug.txt");
			
			FileOutputStream fos = null;
			try { 
				// Nothing is written unless external storage reports MEDIA_MOUNTED; on first use
				// the parent directories and the file are created, and then the file is opened in
				// append mode.
				if(android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
					if(!infoFile.exists()) {
						infoFile.getAbsoluteFile().getParentFile().mkdirs();
						infoFile.createNewFile();
					}

					fos = new FileOutputStream(infoFile, true);
					fos.write(TextCodec.toBytes(text));
				}
			} catch(java.io.FileNotFoundException fex) { 
				fex.printStackTrace();
			} catch(java.io.IOException iox) { 
				iox.printStackTrace();
			} catch(Exception ex) { 
				ex.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
