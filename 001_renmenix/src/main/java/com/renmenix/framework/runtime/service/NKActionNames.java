/*
 * Holds the action names the framework's navigator accepts and resolves each one to an action
 * class. A static initializer loads every action class by its fully qualified name with
 * Class.forName and stores it in a HashMap keyed by the action-name constants; getActionClass then
 * only reads that map. nav0 builds the query string that carries an action name to the navigator,
 * so the name in a link and the key in the map must be the same string. Loading happens once, when
 * NKActionNames is first initialized, and a single missing class stops that initialization.
 */
package com.renmenix.framework.runtime.service;

import java.util.HashMap;
import java.util.Map;

public class NKActionNames {
    /**
     * Base of every URL that nav0 builds; it equals the simple name of NKFrameworkNavigator, the
     * servlet that resolves these action names.
     */
    public static final String NAV_URL = "NKFrameworkNavigator";
    /**
     * ADD_COMMAND and EDIT_COMMAND are plain command values, not action names: neither is a key in
     * mapping, so getActionClass returns null for them.
     */
    public static final String ADD_COMMAND = "add";
    public static final String EDIT_COMMAND = "edit";

    /**
     * Appends the name as is, with no URL encoding, so a name holding '&', '=' or spaces would
     * change the query; for example nav0(SHOW_POOL_ACTION) gives
     * "NKFrameworkNavigator?action=ShowPool", and a null action gives
     * "NKFrameworkNavigator?action=null" because StringBuffer appends null as that text.
     */
    public static String nav0(String action) {
        return new StringBuffer(NAV_URL).append("?action=").append(action).toString();
    }

    public static String nav0(String label, String action) {
        return new StringBuffer(NAV_URL).append("?action=").append(action).toString();
    }

    /**
     * Each *_ACTION value is both the text that follows "action=" in a link and, once registered
     * in the static block, the key into mapping; lookups compare the whole string exactly, so case
     * matters.
     */
    public static final String INDEX_ACTION = "Index";
    public static final String CONF_ACTION = "Conf";
    public static final String RESTART_ACTION = "Restart";
    public static final String SAVE_ACTION = "Save";
    public static final String SET_ENV_ACTION = "SetEnv";


    public static final String SHOW_RESOURCE_ACTION = "ShowResource";
    public static final String SAVE_RESOURCE_ACTION = "SaveResource";
    public static final String REMOVE_RESOURCE_ACTION = "RemoveResource";


    public static final String SHOW_APP_ACTION = "ShowApp";
    public static final String SAVE_APP_ACTION = "SaveApp";
    public static final String REMOVE_APP_ACTION = "RemoveApp";

    public static final String LIST_APP_PARAM_ACTION = "ListAppParam";
    public static final String SHOW_APP_PARAM_ACTION = "ShowAppParam";
    public static final String SAVE_APP_PARAM_ACTION = "SaveAppParam";
    public static final String REMOVE_APP_PARAM_ACTION = "RemoveAppParam";

    public static final String POOL_ACTION = "Pool";
    public static final String MONITOR_POOL_ACTION = "MonitorPool";
    public static final String SHOW_POOL_ACTION = "ShowPool";
    public static final String SAVE_POOL_ACTION = "SavePool";
    public static final String REMOVE_POOL_ACTION = "RemovePool";
    public static final String REFRESH_POOL_ACTION = "RefreshPool";
    public static final String RESTART_POOL_ACTION = "RestartPool";

    public static final String TASK_ACTION = "Task";
    public static final String SHOW_TASK_ACTION = "ShowTask";
    public static final String SAVE_TASK_ACTION = "SaveTask";
    public static final String REMOVE_TASK_ACTION = "RemoveTask";

    public static final String SHOW_TASK_PARAM_ACTION = "ShowTaskParam";
    public static final String SAVE_TASK_PARAM_ACTION = "SaveTaskParam";
    public static final String REMOVE_TASK_PARAM_ACTION = "RemoveTaskParam";

    /**
     * ViewLog and ViewTaskLog resolve to two separate classes, ViewLogAction and
     * ViewTaskLogAction.
     */
    public static final String VIEW_LOG_ACTION = "ViewLog";
    public static final String VIEW_TASK_LOG_ACTION = "ViewTaskLog";

    public static final String EXECUTE_TASK_ACTION = "ExecuteTask";


    /**
     * Raw map from action name to Class; it is filled only in the static block and read only by
     * getActionClass, so it does not change after class initialization.
     */
    private static Map mapping;
    /**
     * Each Class field below holds one action class; the static block assigns it and then stores
     * the same Class object in mapping.
     */
    static Class indexActionClass;
    static Class configurateActionClass;
    static Class restartActionClass;
    static Class saveActionClass;
    static Class setEnvironmentActionClass;

    static Class showResourceActionClass;
    static Class saveResourceActionClass;
    static Class removeResourceActionClass;

    static Class showApplicationActionClass;
    static Class saveApplicationActionClass;
    static Class removeApplicationActionClass;

    static Class showAppParamActionClass;
    static Class saveAppParamActionClass;
    static Class removeAppParamActionClass;

    static Class showPoolActionClass;
    static Class savePoolActionClass;
    static Class removePoolActionClass;

    static Class showTaskActionClass;
    static Class saveTaskActionClass;
    static Class removeTaskActionClass;

    static Class showTaskParamActionClass;
    static Class saveTaskParamActionClass;
    static Class removeTaskParamActionClass;

    static Class monitorPoolsActionClass;
    static Class monitorPoolActionClass;
    static Class refreshPoolActionClass;
    static Class restartPoolActionClass;
    static Class taskActionClass;
    static Class viewLogActionClass;
    static Class viewTaskLogActionClass;
    static Class executeTaskActionClass;

    static {
        // Created before any put, since every registration below writes into it.
        mapping = new HashMap();
        // The fields have no initializer, so they are still null when this block runs and each of
        // these checks leads to the load.
        if (indexActionClass == null) {
            try {
                // Single-argument Class.forName uses this class's loader and also initializes the
                // loaded class, so any static setup in an action class runs here rather than on
                // the first request for it.
                indexActionClass = Class.forName("com.renmenix.framework.runtime.service.IndexAction");
            } catch (ClassNotFoundException e) {
                // NoClassDefFoundError is an Error, so it leaves the static initializer unwrapped,
                // carrying the message of the ClassNotFoundException; NKActionNames is then marked
                // as failed and every later call of nav0 or getActionClass throws
                // NoClassDefFoundError, so one missing action class disables every action.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        // Registration order does not affect lookups, but each put must come after its load so the
        // stored value is not null.
        mapping.put(INDEX_ACTION, indexActionClass);

        if (configurateActionClass == null) {
            try {
                configurateActionClass = Class.forName("com.renmenix.framework.runtime.service.ConfigurateAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(CONF_ACTION, configurateActionClass);

        if (restartActionClass == null) {
            try {
                restartActionClass = Class.forName("com.renmenix.framework.runtime.service.RestartAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(RESTART_ACTION, restartActionClass);

        if (saveActionClass == null) {
            try {
                saveActionClass = Class.forName("com.renmenix.framework.runtime.service.SaveAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(SAVE_ACTION, saveActionClass);

        if (setEnvironmentActionClass == null) {
            try {
                setEnvironmentActionClass = Class.forName("com.renmenix.framework.runtime.service.SetEnvironmentAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(SET_ENV_ACTION, setEnvironmentActionClass);

        // Resource actions: ShowResource, SaveResource and RemoveResource each map to their own
        // class, the same show/save/remove pattern used for applications, parameters, pools and
        // tasks below.
        if (showResourceActionClass == null) {
            try {
                showResourceActionClass = Class.forName("com.renmenix.framework.runtime.service.ShowResourceAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(SHOW_RESOURCE_ACTION, showResourceActionClass);

        if (saveResourceActionClass == null) {
            try {
                saveResourceActionClass = Class.forName("com.renmenix.framework.runtime.service.SaveResourceAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(SAVE_RESOURCE_ACTION, saveResourceActionClass);

        if (removeResourceActionClass == null) {
            try {
                removeResourceActionClass = Class.forName("com.renmenix.framework.runtime.service.RemoveResourceAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(REMOVE_RESOURCE_ACTION, removeResourceActionClass);

        // Every block repeats three steps: load by name, fail with NoClassDefFoundError if the
        // class is absent, then put it under the matching constant.
        if (showApplicationActionClass == null) {
            try {
                showApplicationActionClass = Class.forName("com.renmenix.framework.runtime.service.ShowApplicationAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(SHOW_APP_ACTION, showApplicationActionClass);

        if (saveApplicationActionClass == null) {
            try {
                saveApplicationActionClass = Class.forName("com.renmenix.framework.runtime.service.SaveApplicationAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(SAVE_APP_ACTION, saveApplicationActionClass);

        if (removeApplicationActionClass == null) {
            try {
                removeApplicationActionClass = Class.forName("com.renmenix.framework.runtime.service.RemoveApplicationAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(REMOVE_APP_ACTION, removeApplicationActionClass);

        if (showAppParamActionClass == null) {
            try {
                showAppParamActionClass = Class.forName("com.renmenix.framework.runtime.service.ShowAppParamAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(SHOW_APP_PARAM_ACTION, showAppParamActionClass);

        if (saveAppParamActionClass == null) {
            try {
                saveAppParamActionClass = Class.forName("com.renmenix.framework.runtime.service.SaveAppParamAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(SAVE_APP_PARAM_ACTION, saveAppParamActionClass);

        if (removeAppParamActionClass == null) {
            try {
                removeAppParamActionClass = Class.forName("com.renmenix.framework.runtime.service.RemoveAppParamAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(REMOVE_APP_PARAM_ACTION, removeAppParamActionClass);

        // Pool show/save/remove are registered here; MonitorPool, RefreshPool and RestartPool
        // follow further down, after the task entries.
        if (showPoolActionClass == null) {
            try {
                showPoolActionClass = Class.forName("com.renmenix.framework.runtime.service.ShowPoolAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(SHOW_POOL_ACTION, showPoolActionClass);

        if (savePoolActionClass == null) {
            try {
                savePoolActionClass = Class.forName("com.renmenix.framework.runtime.service.SavePoolAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(SAVE_POOL_ACTION, savePoolActionClass);

        if (removePoolActionClass == null) {
            try {
                removePoolActionClass = Class.forName("com.renmenix.framework.runtime.service.RemovePoolAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(REMOVE_POOL_ACTION, removePoolActionClass);

        if (showTaskActionClass == null) {
            try {
                showTaskActionClass = Class.forName("com.renmenix.framework.runtime.service.ShowTaskAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(SHOW_TASK_ACTION, showTaskActionClass);

        if (saveTaskActionClass == null) {
            try {
                saveTaskActionClass = Class.forName("com.renmenix.framework.runtime.service.SaveTaskAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(SAVE_TASK_ACTION, saveTaskActionClass);

        if (removeTaskActionClass == null) {
            try {
                removeTaskActionClass = Class.forName("com.renmenix.framework.runtime.service.RemoveTaskAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(REMOVE_TASK_ACTION, removeTaskActionClass);

        // Task parameter keys must stay distinct from every other key, since a second put with an
        // equal key would replace the earlier class without any error.
        if (showTaskParamActionClass == null) {
            try {
                showTaskParamActionClass = Class.forName("com.renmenix.framework.runtime.service.ShowTaskParamAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(SHOW_TASK_PARAM_ACTION, showTaskParamActionClass);

        if (saveTaskParamActionClass == null) {
            try {
                saveTaskParamActionClass = Class.forName("com.renmenix.framework.runtime.service.SaveTaskParamAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(SAVE_TASK_PARAM_ACTION, saveTaskParamActionClass);

        if (removeTaskParamActionClass == null) {
            try {
                removeTaskParamActionClass = Class.forName("com.renmenix.framework.runtime.service.RemoveTaskParamAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(REMOVE_TASK_PARAM_ACTION, removeTaskParamActionClass);

        if (monitorPoolsActionClass == null) {
            try {
                monitorPoolsActionClass = Class.forName("com.renmenix.framework.runtime.service.MonitorPoolsAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // Registered under POOL_ACTION ("Pool"), whose name does not match the class, while
        // MONITOR_POOL_ACTION ("MonitorPool") maps to the singular MonitorPoolAction just below;
        // getActionClass("Pool") therefore returns MonitorPoolsAction.
        mapping.put(POOL_ACTION, monitorPoolsActionClass);

        if (monitorPoolActionClass == null) {
            try {
                monitorPoolActionClass = Class.forName("com.renmenix.framework.runtime.service.MonitorPoolAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(MONITOR_POOL_ACTION, monitorPoolActionClass);

        if (refreshPoolActionClass == null) {
            try {
                refreshPoolActionClass = Class.forName("com.renmenix.framework.runtime.service.RefreshPoolAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(REFRESH_POOL_ACTION, refreshPoolActionClass);

        if (restartPoolActionClass == null) {
            try {
                restartPoolActionClass = Class.forName("com.renmenix.framework.runtime.service.RestartPoolAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(RESTART_POOL_ACTION, restartPoolActionClass);

        // TaskAction is registered under TASK_ACTION ("Task"), separate from ShowTask;
        // EXECUTE_TASK_ACTION maps to ExecuteTaskAction at the end of the block.
        if (taskActionClass == null) {
            try {
                taskActionClass = Class.forName("com.renmenix.framework.runtime.service.TaskAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(TASK_ACTION, taskActionClass);

        if (viewLogActionClass == null) {
            try {
                viewLogActionClass = Class.forName("com.renmenix.framework.runtime.service.ViewLogAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(VIEW_LOG_ACTION, viewLogActionClass);

        if (viewTaskLogActionClass == null) {
            try {
                viewTaskLogActionClass = Class.forName("com.renmenix.framework.runtime.service.ViewTaskLogAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        mapping.put(VIEW_TASK_LOG_ACTION, viewTaskLogActionClass);

        if (executeTaskActionClass == null) {
            try {
                executeTaskActionClass = Class.forName("com.renmenix.framework.runtime.service.ExecuteTaskAction");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // Last registration; adding an action needs a name constant, a load and put here, and a
        // class at the named path, or initialization fails as described above.
        mapping.put(EXECUTE_TASK_ACTION, executeTaskActionClass);
    }

    /**
     * Returns the registered Class for an exact name match, or null for an unknown name or for
     * null, since no null key is ever put; NKFrameworkNavigator.getAction turns that null into a
     * null action.
     */
    public static Class getActionClass(String action) {
        // The cast always succeeds, because every value put into mapping is a Class.
        return (Class) mapping.get(action);
    }
}
