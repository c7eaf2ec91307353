package com.ericsson.epgmgmt.service;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides a Service Locator Map.
 *
 */
public class ServiceFinder {
	/**
	 * ServiceFinder instance.
	 */
	private static ServiceFinder instance;

	/**
	 * Log instance.
	 */
	private static Log logger = LogFactory.getLog(ServiceFinder.class);

	/**
	 * Lookup the ejb bean by JNDI name.
	 *
	 * @param jndiName
	 *            "java:app/test1/beanName!my.path.MyBeanLocal"
	 * @return An generic Object to work with. Do the casting on the client side
	 *
	 */
	public <T> T findByJNDIName(String jndiName) {
		Object object = null;
		try {
			InitialContext ctx = new InitialContext();
			object = ctx.lookup(jndiName);
			if (logger.isDebugEnabled()) {
				logger.debug("findByJNDIName() - end");
			}
			// The cast is unchecked, so a wrong T surfaces as a ClassCastException where the
			// caller assigns the result, not here.
			return (T) object;
		} catch (NamingException ex) {
			logger.error("findByJNDIName() - The bean is not registered.", ex);
			// Lookup failures are rethrown unchecked, so callers need no NamingException handling.
			throw new NameNotFoundException("Cannot find the bean by the specified JNDI name" + jndiName, ex);
		}
	}

	/**
	 * Set a new instance.
	 */
	public static void setInstance(ServiceFinder inst) {
		instance = inst;
	}

	/**
	 * Method to return the instance of this class (singleton).
	 */
	public static ServiceFinder getInstance() {
		// A default is created only when setInstance has installed nothing or was given null.
		if (instance == null) {
			instance = new ServiceFinder();
		}

		return instance;
	}
}
