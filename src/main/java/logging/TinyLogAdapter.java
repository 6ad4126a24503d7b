/*
 * Hutool LogFactory that builds TinyLog-backed Log instances by name or by class; the constructor
 * calls checkLogExist on tinylog's Logger class before any log is created.
 */
package logging;

import cn.hutool.log.LogFactory;

import cn.hutool.log.dialect.tinylog.TinyLog;

import org.pmw.tinylog.Logger;

import cn.hutool.log.Log;

/**
 * TinyLog日志实现
 */
public class TinyLogAdapter extends LogFactory {

	public TinyLogAdapter() {
		super("TinyLog");
		checkLogExist(Logger.class);
	}

	@Override
	public Log createLog(String name) {
		return new TinyLog(name);
	}

	@Override
	public Log createLog(Class<?> clazz) {
		return new TinyLog(clazz);
	}

}
