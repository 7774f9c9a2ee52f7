/*
 * Holds static switches for console output, file logging, encoding of file entries and a minimum
 * level, and manages a log file under external storage whose name is fixed when the class loads.
 * writeLogToFile appends one entry to that file, either as plain text or passed through
 * TccTeaEncryptDecrypt.d and StringEncryptor.encode and written as its own line. writeToFile
 * builds a timestamped, level-tagged line in a shared StringBuilder. getCodeLineInfo finds the
 * first stack frame outside Thread and this class. All state is static and shared across threads,
 * and the methods that touch the builder or the file path are synchronized on the class.
 */
package com.tencent.wscl.device;

import android.os.Environment;
import android.text.format.DateFormat;

import com.tencent.tccsync.TccTeaEncryptDecrypt;
import com.tencent.wscl.util.crypto.StringEncryptor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设置Android调试信息开关，以及日志记录开关
 */
public class LogUtil
{
    private static final String TAG = "Plog";

    // 是否开启控制台输出 默认不开启
    private static boolean sLogcatDisplay = false;

    // 是否记录信息到日志文件 默认不开启
    private static boolean sLogFile = false;

    // 是否加密日志,false为不加密,true为加密，默认加密
    private static boolean sEncrypt = true;

    // 记录log常量
    private final static int LOG_VERBOSE = 2;
    /**
     * The values 2 through 7 match the android.util.Log priorities VERBOSE through ASSERT, so
     * writeToFile can compare a level numerically against sLogLevel.
     */
    private final static int LOG_DEBUG = 3;
    private final static int LOG_INFO = 4;
    private final static int LOG_WARN = 5;
    private final static int LOG_ERROR = 6;
    private final static int LOG_ASSERT = 7;
    
	// 写入日志的最低等级，默认为verbose，低于此等级的日志不会被格式化
    // verbose what 2
    // debug   what 3
    // info    what 4
    // warn    what 5
    // error   what 6
    private static int sLogLevel = LOG_VERBOSE;
    
    /**
     * This is a single reused buffer that is cleared at the start of each writeToFile call. It is
     * touched only inside that synchronized method, so concurrent callers don't interleave their
     * lines in it.
     */
    private static StringBuilder sStringBuilder;

    /**
     * Set once in the static block from the external storage state. It only decides whether the
     * file path is prepared at class load.
     */
    private static boolean mIsSDCardMounted;
    
    /**
     * Stays null until the static block (when storage is mounted), setLogFilePath, or the first
     * writeLogToFile call sets it. Once set, every write appends to this same file.
     */
    private static String sLogFilePath = null;

    /**
     * One file per class load, named by a 14-digit timestamp from the pattern below. The path is
     * set here only when storage is mounted; otherwise setLogFilePath or the first write sets it.
     */
    static
    {
        sStringBuilder = new StringBuilder(128);
        String string = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(string))
        {
            mIsSDCardMounted = true;
        } else
        {
            mIsSDCardMounted = false;
        }
        if (mIsSDCardMounted == true)
        {
	    	File dir = new File(Environment.getExternalStorageDirectory()+ File.separator + "qqpim" + File.separator + "log");
		    // The result of mkdirs is not checked, and the path is set either way. If the
		    // directory can't be made, later appends throw inside writeLogToFile and are swallowed
		    // by its catch block.
		    dir.mkdirs();
		    Date date = new Date();
		    CharSequence time = DateFormat.format("yyyyMMddkkmmss", date);
		    sLogFilePath = dir.getPath()+ File.separator + time+".log";
		}
    }

    /**
     * 设置控制台输出开关
     * 
     * @param bool
     *            true为打开控制台信息, false为关闭控制台信息
     */
    public static void setLogcatSwitch(boolean bool)
    {
        sLogcatDisplay = bool;
    }

    /**
     * 获取控制台输出开关
     * 
     * @return 返回开关状态
     */
    public static boolean getLogcatSwitch()
    {
        return sLogcatDisplay;
    }

    /**
     * 设置输出日志到文件开关
     * 
     * @param bool
     *            true为打开记录日志文件, false为关闭记录日志文件
     */
    public static void setLogFileSwitch(boolean bool)
    {
        sLogFile = bool;
    }

    /**
     * 获取记录日志文件开关
     * 
     * @return 返回开关状态
     */
    public static boolean getLogFileSwitch()
    {
        return sLogFile;
    }

    /**
     * 设置是否对记录在Log文件中的内容进行加密
     * @param encryptBool 设置为true将进行加密，否则不加密
     */
    public static void setLogEncrypt(boolean encryptBool)
    {
    	sEncrypt = encryptBool;
    }
    
    /**
     * 设置写入log文件的路径
     * @param logPath 要储存log文件的路径
     */
    public static synchronized void setLogFilePath(String logPath)
    {
    	//  判断文件的父目录是否存在，不存在则创建
    	File f = new File(logPath);
    	File father = f.getParentFile();
    	// A bare file name such as "app.log" has no parent directory, so the call returns and the
    	// current path is left unchanged.
    	if(father == null) return;
    	// The directory is created before the path is stored, so later appends find it in place.
    	// The path is stored even when mkdirs returns false.
    	father.mkdirs();
    	sLogFilePath = logPath;
    }
    
    /**
     * 与对象相关的信息日志，当前实现不输出任何内容
     * 
     * @param object 可以是对象的引用也可以是对象的Class
     * @param debugMsg 信息内容
     */
    public static void i(Object object, String debugMsg)
    {
        String className = null;
        if (object != null)
        {
            className = object.getClass().getSimpleName();
        }
    }

    /**
     * 带异常的错误日志，当前实现不输出任何内容
     * 
     * @param tag 日志标签
     * @param msg 信息内容
     * @param tr 异常
     */
    public static void e(String tag, String msg, Throwable tr)
    {
        if (tr == null)
        {
            return;
        }
        String info = msg + tr.toString();
    }

    /**
     * 与对象相关的错误日志，当前实现不输出任何内容
     * 
     * @param object 可以是对象的引用也可以是对象的Class
     * @param errorMsg 信息内容
     */
    public static void e(Object object, String errorMsg)
    {
        String className = null;
        if (object != null)
        {
            className = object.getClass().getSimpleName();
        }
    }

    /**
     * 在开关开启时拼接代码行信息与日志内容
     * 
     * @param levelName 日志等级
     * @param tag 记录日志标签
     * @param msgInfo 记录日志信息
     */
    @SuppressWarnings("unused")
    private static void doLog(int levelName, String tag, String msgInfo)
    {
        if (sLogcatDisplay || sLogFile)
        {
	        String lineinfo = getCodeLineInfo();
	        if (null != lineinfo)
	        {
	            String tempMsg = lineinfo + "_" + msgInfo;
	        }
        }
    }
    
    // 将日志内容追加写入日志文件，按开关决定是否加密
    private static synchronized void writeLogToFile(String logStr)
    {
    	// Null or empty entries return before any path is built or any file is opened, so they
    	// never create a file.
    	if (null == logStr || logStr.length() <= 0)
		    return;
		String tempLogFilePath;
		OutputStream os = null;
		Writer out = null;
		
		// With no file path set, a timestamped file in the log directory is used, built the same
		// way as in the static block, and kept for later writes.
		if(sLogFilePath == null)
		{
			// This branch builds a path in the same directory even when storage was not mounted at
			// class load, and the path is reused from then on.
			tempLogFilePath = new StringBuffer(Environment.getExternalStorageDirectory().toString())
							.append(File.separator)
							.append("qqpim")
							.append(File.separator)
							.append("log")
							.append(File.separator)
							.append(DateFormat.format("yyyyMMddkkmmss", new Date()))
							.append(".log")
							.toString();
			new File(tempLogFilePath).getParentFile().mkdirs();
			sLogFilePath = tempLogFilePath;
		}
		else
		{
		    tempLogFilePath = sLogFilePath;	
		}
		try 
		{
			// sEncrypt is read once per call, so toggling it between calls mixes encoded lines and
			// plain entries in the same file.
			if (sEncrypt) 
			{
				byte[] encryptData = TccTeaEncryptDecrypt.d(logStr.getBytes("utf-8"));
				// When TccTeaEncryptDecrypt.d returns null, the entry is dropped silently and the
				// file is never opened.
				if (null == encryptData) 
				    return;
				String string = StringEncryptor.encode(encryptData);
				// Opening in append mode means each call opens the file, adds to the end and
				// closes it, so earlier entries are never truncated.
				os = new FileOutputStream(tempLogFilePath, true);
				BufferedWriter bufferedOut = new BufferedWriter(new OutputStreamWriter(os));
				out = bufferedOut;
				bufferedOut.write(string);
				// Encoded entries get a line break from the writer. Plain entries below are
				// written exactly as given, so the caller supplies any line ending; writeToFile's
				// format ends in "\r\n".
				bufferedOut.newLine();
			}
			else 
			{
				os = new FileOutputStream(tempLogFilePath, true);
				out = new OutputStreamWriter(os);
				out.write(logStr);
			}
			out.flush();// 刷新缓存
		} catch (Exception ex) 
		{

		}
		finally
		{
			// Closing the writer also closes the stream it wraps. The separate stream close covers
			// the case where the stream opened but the writer was never built, which leaves out
			// null.
			closeWrite(out);
			closeOutputStream(os);
		}
    }
    
    // 按等级将一行日志格式化到sStringBuilder中
    private static synchronized void writeToFile(int levelName, String tag, String msgInfo)
    {
        // For a level at or above the threshold that lies outside 2..7, such as 9, the switch
        // matches nothing and the line carries a space in place of a letter.
        char level = ' ';
        int rtLevel = getLOG_WRITE_LEVEL();
        // Levels below the threshold return before the shared builder is cleared. For example,
        // with sLogLevel at 4, a level-3 call returns here and the builder keeps the previous
        // line.
        if (levelName < rtLevel)
        {
            return;
        }
        switch (levelName)
        {
        case LOG_VERBOSE:
            level = 'V';
            break;
        case LOG_DEBUG:
            level = 'D';
            break;
        case LOG_INFO:
            level = 'I';
            break;
        case LOG_WARN:
            level = 'W';
            break;
        case LOG_ERROR:
            level = 'E';
            break;
        case LOG_ASSERT:
            level = 'A';
            break;
        }
        // The builder is reset instead of being reallocated. The resulting text has the form
        // "<date time> D\t<tag> : <msg>\r\n", with the date in the default locale's format.
        sStringBuilder.delete(0, sStringBuilder.length());
        sStringBuilder.append(SimpleDateFormat.getDateTimeInstance().format(new Date()));
        sStringBuilder.append(' ');
        sStringBuilder.append(level);
        sStringBuilder.append('\t');
        sStringBuilder.append(tag);
        sStringBuilder.append(" : ");
        sStringBuilder.append(msgInfo);
        sStringBuilder.append("\r\n");
    }
    
    /**
     * 获取代码行信息
     * 
     * @return 如果发生错误，返回null，否则返回类似下列格式的文本[线程id:文件名:方法名:行号]
     */
    private static String getCodeLineInfo()
    {
        // The leading frames of this array belong to the stack-walking calls themselves. The loop
        // skips native frames, Thread frames and LogUtil frames, so the first frame left is the
        // code that called into LogUtil.
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        if (null == stacks)
        {
            return null;
        }
        for (int i = 0; i < stacks.length; i++)
        {
            // 跳过java.lang.Thread和LogUtil
            StackTraceElement stackInstance = stacks[i];
            if (stackInstance == null || stackInstance.isNativeMethod() || 
            		stackInstance.getClassName().equals(Thread.class.getName()) 
            		|| stackInstance.getClassName().equals(LogUtil.class.getName())) 
            {
                continue;
            }
            StringBuffer classHier = new StringBuffer(96);
            // The output has the form "[1:Foo.java:bar:42]", where the first field is the thread
            // id. A frame without a file name prints "null", and an unknown line number prints a
            // negative value.
            classHier.append('[')
                    .append(Thread.currentThread().getId()).append(':')
                    .append(stackInstance.getFileName()).append(':')
                    .append(stackInstance.getMethodName())
                    .append(':')
                    .append(stackInstance.getLineNumber()).append(']');
            return classHier.toString();
        }
        // When every frame is filtered out, the method returns null, and doLog then skips building
        // a message.
        return null;
    }

    /**
     * 获取日志写入等级
     * 
     * @return 日志写入等级，低于此等级的日志不会被格式化
     */
    private static int getLOG_WRITE_LEVEL()
    {
        return sLogLevel;
    }

    /**
     * 设置日志写入等级
     * 
     * @param level
     *            等级，如LOG_VERBOSE、LOG_DEBUG、LOG_INFO、LOG_WARN、LOG_ERROR、LOG_ASSERT
     */
    private static void setLOG_WRITE_LEVEL(int level)
    {
        sLogLevel = level;
    }
    
    /**
     * Closes the stream when it is not null. Any IOException is printed and not rethrown, so the
     * finally block in writeLogToFile cannot throw from here.
     */
    static private void closeOutputStream(OutputStream outputStream) 
    {
        if (outputStream != null) 
        {
            try 
            {
            	outputStream.close();
            } 
            catch(IOException e) 
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Has the same null check and error handling as closeOutputStream, applied to a Writer.
     */
    static private void closeWrite(Writer writer)
    {
    	if(writer != null)
    	{
    		try
    		{
    			writer.close();
    		}
    		catch(IOException e)
    		{
    			e.printStackTrace();
    		}
    			
    	}
    }
    
    public static void setLogLevel(int levelName)
    {
    }
    
    public static void v(String tag, String msgInfo)
    {
    }
    
    public static void d(String tag, String msgInfo)
    {
    }
    
    public static void i(String tag, String msgInfo)
    {
    }
    
    public static void w(String tag, String msgInfo)
    {
    }
    
    public static void e(String tag, String msgInfo)
    {
    }
    
    public static void a(String tag, String msgInfo)
    {
    }
    
    public static void e(String tag, Throwable e)
    {    	
    }
    
}
