package com.ericsson.cms.epgmgmt.lifecycle;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Gives access to the beans of the application's Spring context, which is
 * created from the classpath file {@code applicationContext.xml} on first use.
 */
public final class ApplicationContextUtil {

    /** The classpath location of the Spring configuration. */
    private static final String CONFIG_LOCATION = "applicationContext.xml";

    /** The Spring context, created on first use. */
    private static ApplicationContext context;

    /**
     * Not to be instantiated.
     */
    private ApplicationContextUtil() {
    }

    /**
     * Gets a bean by name and type.
     * 
     * @param <T>
     *        the bean type
     * @param name
     *        the bean name
     * @param type
     *        the bean type
     * @return the bean
     */
    public static <T> T getBean(String name, Class<T> type) {
        // Spring throws if no bean has this name or the bean is not of the given type.
        return getContext().getBean(name, type);
    }

    /**
     * Gets a bean by name.
     * 
     * @param name
     *        the bean name
     * @return the bean
     */
    public static Object getBean(String name) {
        return getContext().getBean(name);
    }

    /**
     * Gets the Spring context, creating it on first use.
     * 
     * @return the Spring context
     */
    private static synchronized ApplicationContext getContext() {
        // Synchronized on the class, so concurrent first callers share one context instead of each
        // building their own.
        if (context == null) {
            // Building the context creates its beans; if it throws, context stays null and the
            // next call tries again.
            context = new ClassPathXmlApplicationContext(CONFIG_LOCATION);
        }
        return context;
    }

}
