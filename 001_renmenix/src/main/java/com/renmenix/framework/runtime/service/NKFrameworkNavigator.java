/*
 * Maps a request's action name to an AbstractAction through NKActionNames, after init has started
 * NKFrameworkContext.
 */
package com.renmenix.framework.runtime.service;

import com.renmenix.framework.action.AbstractAction;
import com.renmenix.framework.action.AbstractActionServlet;
import com.renmenix.framework.runtime.NKFrameworkContext;
import com.renmenix.framework.util.ClassUtil;

/**
 * Servlet that starts the framework context and resolves actions by name.
 */
public class NKFrameworkNavigator extends AbstractActionServlet {
    public NKFrameworkNavigator() {
    }

    public void init() {
        NKFrameworkContext.startup();
    }

    public AbstractAction getAction(String action) {
        Class actionClass = NKActionNames.getActionClass(action);
        // Unknown names, null included, yield null instead of an exception.
        if(actionClass == null) {
            return null;
        } else {
            Object obj = ClassUtil.createObject(actionClass);
            // Throws ClassCastException if the mapped class is not an AbstractAction.
            return (AbstractAction)obj;
        }
    }
}
