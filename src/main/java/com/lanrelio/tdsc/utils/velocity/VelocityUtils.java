/*
 * Renders text from Velocity templates on the classpath through one shared engine created on first
 * use; merge copies a map into a context and returns the merged text.
 */
package com.lanrelio.tdsc.utils.velocity;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * 用classpath中templates/目录下的Velocity模板(名称.vm,UTF-8)生成文本
 */
public class VelocityUtils {

	private static VelocityEngine engine;

	/**
	 * Synchronized so that concurrent first calls build only one engine. engine is assigned only
	 * after init succeeds, so a failed init is retried on the next call.
	 */
	private static synchronized VelocityEngine getEngine() throws Exception {
		if (engine == null) {
			Properties props = new Properties();
			props.setProperty("resource.loader", "class");
			props.setProperty("class.resource.loader.class",
					"org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
			props.setProperty("input.encoding", "UTF-8");
			// Velocity's own log output goes to the log4j logger named velocity.
			props.setProperty("runtime.log.logsystem.class", "org.apache.velocity.runtime.log.Log4JLogChute");
			props.setProperty("runtime.log.logsystem.log4j.logger", "velocity");
			VelocityEngine velocityEngine = new VelocityEngine();
			velocityEngine.init(props);
			engine = velocityEngine;
		}
		return engine;
	}

	/**
	 * 把map中的值合并到模板templateName中,返回合并后的文本
	 */
	public static String merge(Map map, String templateName) throws Exception {
		// A templateName of notice becomes templates/notice.vm; a missing template throws to the
		// caller.
		Template template = getEngine().getTemplate(new StringBuffer("templates/").append(templateName).append(".vm").toString(), "UTF-8");
		VelocityContext context = new VelocityContext();
		Iterator it = map.keySet().iterator();
		while (it.hasNext()) {
			// Keys must be Strings; any other key type fails here with a ClassCastException.
			String key = (String) it.next();
			context.put(key, map.get(key));
		}
		StringWriter writer = new StringWriter();
		template.merge(context, writer);
		return writer.toString();
	}
}
