package log4j;

import cn.hutool.log.Log;
import cn.hutool.log.LogFactory;
import cn.hutool.log.dialect.log4j.Log4jLog;

import org.apache.log4j.Logger;

/**
 * <p>
 * 通过日志工厂，取得日志实现实例
 * </p>
 */
public class Log4jLogFactory extends LogFactory {

	/**
	 * 构造，日志框架名为Log4j
	 */
	public Log4jLogFactory() {
		// Passes Logger.class to checkLogExist after naming the factory Log4j.
		super("Log4j");
		checkLogExist(Logger.class);
	}

	/**
	 * Each call builds a new Log4jLog bound to the given class.
	 */
	@Override
	public Log createLog(String name) {
		return new Log4jLog(name);
	}

	@Override
	public Log createLog(Class<?> clazz) {
		return new Log4jLog(clazz);
	}

}
