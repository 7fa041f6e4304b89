/*
 * Static logging helpers that write to Android Logcat under one tag, prefixing each line with the
 * caller's class, method and line, plus the thread id. Debug, start, end and info lines are
 * dropped in release builds. Errors are always logged and also appended to the shared GameState
 * error message buffer. Fatal and info lines are also copied into the GameState info buffer, but
 * only in debug builds.
 */
package com.game.sh_crew.pocketrogue.core;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

	private static final String TAG = "Logger";

	/**
	 * Only String overloads can receive null here, and they print "(null)" instead of throwing;
	 * Integer overloads call toString before this.
	 */
	private static String null2str(String s) {
		if (s == null) {
			return "(null)";
		}
		return s;
	}

	public static void called() {
		if (BuildMode.isRelease()) {
			return;
		}
		Log.d(TAG,getMetaInfo()+getThreadId()+ null2str("Called"));
	}

	public static void debug(Integer s) {
		if (BuildMode.isRelease()) {
			return;
		}
		Log.d(TAG,getMetaInfo()+getThreadId()+ null2str(s.toString()));
	}

	/**
	 * デバッグ用
	 */
	public static void debug(String s) {
		if (BuildMode.isRelease()) {
			return;
		}
		Log.d(TAG,getMetaInfo()+getThreadId()+ null2str(s));
	}

	public static void end() {
		if (BuildMode.isRelease()) {
			return;
		}
		Log.d(TAG,getMetaInfo()+getThreadId()+ null2str("End"));
	}

	/**
	 * エラーをログに出し、エラーメッセージに追記する。
	 */
	public static void error(String s) {
		// Errors are not gated by build mode, so they reach both Logcat and the error buffer in
		// release too, each entry ending with a newline.
		Log.e(TAG,getMetaInfo()+getThreadId()+ null2str(s));
		GameState.instance().getErrorMessage().append(getMetaInfo()+getThreadId()+ null2str(s));
		GameState.instance().getErrorMessage().append("\n");
	}

	/**
	 * これ以上実行しようがない場合発生する。releaseでも吐く。
	 */
	public static void fatal(Integer s) {
		// Logged at info level and never skipped in release, so fatal output survives where info()
		// and debug() are silenced.
		Log.i(TAG,getMetaInfo()+getThreadId()+ null2str(s.toString()));
		if (BuildMode.isDebug()) {
			GameState.instance().getInfoMessage().append(getMetaInfo()+getThreadId()+ null2str(s.toString()));
			GameState.instance().getInfoMessage().append("\n");
		}
	}

	/**
	 * これ以上実行しようがない場合発生する。releaseでも吐く。
	 */
	public static void fatal(String s) {
		Log.i(TAG,getMetaInfo()+getThreadId()+ null2str(s));
		if (BuildMode.isDebug()) {
			GameState.instance().getInfoMessage().append(getMetaInfo()+getThreadId()+ null2str(s));
			GameState.instance().getInfoMessage().append("\n");
		}
	}

	private static String getMetaInfo(){
		// The fixed depth 4 assumes exactly one public Logger method sits between the real caller
		// and this helper; calling it from a deeper helper would report the wrong frame.
		StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
		return getMetaInfo(ste);
	}

	private static String getThreadId(){
		long threadId = Thread.currentThread().getId();
		return "["+threadId+"]";
	}

	public static void info(Integer s) {
		if (BuildMode.isRelease()) {
			return;
		}
		Log.i(TAG,getMetaInfo()+getThreadId()+ null2str(s.toString()));
		// Inside the release guard, this second check only decides whether the line is also copied
		// into the on-screen info buffer.
		if (BuildMode.isDebug()) {
			GameState.instance().getInfoMessage().append(getMetaInfo()+getThreadId()+ null2str(s.toString()));
			GameState.instance().getInfoMessage().append("\n");
		}
	}

	public static void info(String s) {
		if (BuildMode.isRelease()) {
			return;
		}
		Log.i(TAG,getMetaInfo()+getThreadId()+ null2str(s));
		if (BuildMode.isDebug()) {
			GameState.instance().getInfoMessage().append(getMetaInfo()+getThreadId()+ null2str(s));
			GameState.instance().getInfoMessage().append("\n");
		}
	}

	/**
	 * 例外吐くやつ。
	 */
	public static void error(String s, Throwable th) {
		Log.e(TAG,getMetaInfo()+getThreadId()+ null2str(s), th);
		GameState.instance().getErrorMessage().append(getMetaInfo()+getThreadId()+ null2str(s));
		// Only the direct cause is expanded frame by frame into Logcat; deeper causes are not
		// walked here.
		if (th.getCause() != null) {
			printThrowable(th.getCause());
		}

		// The full stack trace, including its cause chain as printStackTrace renders it, goes into
		// the error buffer so it can be shown outside Logcat.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		th.printStackTrace(pw);
		pw.flush();
		GameState.instance().getErrorMessage().append(sw.toString() + "\n");
	}

	private static void printThrowable(Throwable cause) {
		Log.e(TAG,cause.getClass().getName() + ": " + cause.getMessage());
		StackTraceElement[] traces = cause.getStackTrace();
		for (StackTraceElement ste : traces) {
			Log.e(TAG,"  at " + getMetaInfo(ste));
		}
	}

	public static String getMetaInfo(StackTraceElement ste) {
		String className = ste.getClassName();
		int lastDotIndex = className.lastIndexOf(".");
		String abbreviatedClassName = className.substring(lastDotIndex + 1);
		return "[" + abbreviatedClassName + "::" + ste.getMethodName() + "("+ste.getLineNumber()+")]";
	}

	public static void start() {
		if (BuildMode.isRelease()) {
			return;
		}
		Log.d(TAG,getMetaInfo()+getThreadId()+ null2str("Start"));
	}
}
