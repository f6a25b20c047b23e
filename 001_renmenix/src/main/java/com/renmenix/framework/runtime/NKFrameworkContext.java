/*
 * Holds the framework's runtime configuration in static fields, which are filled lazily from
 * nkframework.xml the first time a getter calls init(). init() runs load() under the class lock
 * and records in loaded whether it succeeded. load() locates the file and derives the application
 * root, then load(File) clears the resource, pool, application and task collections and refills
 * them while building the connection factory, the pools and the sequence manager. The setters and
 * the set/remove methods change only memory, and the Modified flag must be set by hand; toXML()
 * serialises the current state, and save()/saveAs() write it back in GBK. startup() forces a
 * reload and then rebuilds the task manager from the task settings that can run on this host.
 */
package com.renmenix.framework.runtime;

import com.renmenix.framework.NKObject;
import com.renmenix.framework.dao.pool.ConnectionFactory;
import com.renmenix.framework.dao.pool.ConnectionPool;
import com.renmenix.framework.dao.sequence.CacheSequenceManager;
import com.renmenix.framework.dao.sequence.SequenceManager;
import com.renmenix.framework.util.ClassUtil;
import com.renmenix.framework.util.StringUtil;
import com.renmenix.framework.util.XmlUtil;

/**
 * <pre>
 * 本类用于存放NKFRAMEWORK的运行时环境上下文。
 * 这些上下文是系统启动后，由nkframework.xml的内容加载而成。
 * 基本上反映了系统的一般信息。
 * 其中存放了一些常用的方法。
 */
public class NKFrameworkContext extends NKObject {
    /**
     * Used in the prefix of every prompt() line; the "Using NKFRAMEWORK 1.5" messages in
     * load(File) are separate literals, so changing this constant does not change them.
     */
    public final static String FRAMEWORK_VERSION = "1.5";

    /**
     * Set only by load(). It is null when the config came from ./nkframework.xml or when the path
     * is not longer than the WEB-INF suffix. getAppRoot() does not call init(), so it returns null
     * until another getter or startup() has triggered a load.
     */
    private static String m_szAppRoot;

    /**
     * 获得应用程序根目录。
     * @return 应用程序根目录。
     */
    public static String getAppRoot()
    {
        return m_szAppRoot;
    }

    /**
     * 配置文件
     */
    private static String ConfigFileName = null;
    /**
     * Java
     */
    private static String JavaCharset = null;
    /**
     * Read from the <java> element; JavaCharset is also handed to every created pool through
     * setJavaCharset().
     */
    private static String JavaVersion = null;
    /**
     * NKFramework
     */
    private static String FrameworkName = null;
    /**
     * Read from <framework>; FrameworkVersion holds the configured text and can differ from
     * FRAMEWORK_VERSION and VERSION.
     */
    private static String FrameworkVersion = null;
    /**
     * 开关
     */
    private static boolean isDebug = false;
    /**
     * Holds the result of the last load(). While it is false, every getter that calls init()
     * starts a new load attempt, so a missing or broken config file is searched for and logged
     * again on each call.
     */
    private static boolean loaded = false;
    /**
     * DataBase Connection Settings ---------------------------------------------
     */
    private static String FactoryClassName;
    /**
     * load(File) stores these three names before it tries to instantiate them, so they keep the
     * configured text even when Class.forName fails. When <sequence_manager> is absent,
     * SequenceManagerClassName stays null; the CacheSequenceManager default is applied only to a
     * local variable in load(File).
     */
    private static String PoolClassName;
    private static String SequenceManagerClassName;
    /**
     * Task Settings ------------------------------------------------------------
     */
    private static java.util.List m_pTaskSettings = new java.util.ArrayList();
    /**
     * Flags --------------------------------------------------------------------
     */
    private static boolean Modified = false;
    /**
     * 设置配置内容是否已被修改。
     * 如果NKFRAMEWORK属性被修改了，必须手工设置此标志。
     */
    public static void setModified(boolean modified)
    {
        // Only saveAs() writes this flag, and only to false, so callers that edit settings must
        // call setModified(true) themselves.
        Modified = modified;
    }

    /**
     * NKFRAMEWORK的属性是否已被修改。
     * 如果NKFRAMEWORK属性被修改了，必须手工设置此标志。
     */
    public static boolean isModified()
    {
        return Modified;
    }

    /**
     * 获得配置文件的名称（包含完整的绝对路径）。
     * @return 配置文件完整路径名。如"D:/Webapps/NKTest/WEB-INF/conf/nkframework.xml"
     */
    public static String getConfigFileName()
    {
        // If the file has never been found, ConfigFileName stays null, because load() assigns it
        // only after a successful search.
        init();
        return ConfigFileName;
    }

    /**
     * 获得定时任务配置集合。如果没有定义任务，返回一个空数组。
     * 返回的集合以线程名排序。
     * @return 线程配置集合。所有返回的集合都是TaskSetting的实例！
     */
    public static Object[] getTaskSettings()
    {
        // Returns a sorted copy, so callers cannot reorder the stored list; an empty list gives an
        // empty Object[] from toArray().
        init();
        if (m_pTaskSettings == null)
        {
            return new TaskSetting[0];
        }
        Object[] values = m_pTaskSettings.toArray();
        // Arrays.sort on Object[] uses each element's compareTo, so the order is whatever
        // TaskSetting's natural ordering defines.
        java.util.Arrays.sort(values);
        return values;
    }

    /**
     * 获得定时任务的配置。
     * @param id 任务ID。
     * @return 定时任务的配置。如果未找到，返回<code>null</code>。
     */
    public static TaskSetting getTaskSetting(String id)
    {
        init();
        if (id == null)
        {
            return null;
        }
        // Linear scan in list order. If the file defined two tasks with the same ID, only the
        // first is returned.
        for (int i = 0; i < m_pTaskSettings.size(); i++)
        {
            TaskSetting t = (TaskSetting)m_pTaskSettings.get(i);
            if (id.equals(t.getID()))
            {
                return t;
            }
        }
        return null;
    }

    /**
     * 删除定时任务配置项。
     * @param id 任务ID。任务必须不在运行状态下才能删除。
     */
    public static void removeTaskSetting(String id)
    {
        init();
        if (id == null)
        {
            return;
        }
        // Removes only the first entry with the matching ID; a later duplicate loaded from the
        // file stays in the list.
        for (int i = 0; i < m_pTaskSettings.size(); i++)
        {
            TaskSetting t = (TaskSetting)m_pTaskSettings.get(i);
            if (id.equals(t.getID()))
            {
                m_pTaskSettings.remove(i);
                return;
            }
        }
    }

    /**
     * 设置定时任务的配置。如果已存在相同ID的配置项，则将以此任务项配置替代。
     * @param task 定时任务的配置。
     */
    public static void setTaskSetting(TaskSetting task)
    {
        init();
        // A task without an ID is ignored without any message.
        if ((task == null) || (task.getID() == null))
        {
            return;
        }
        String id = task.getID();
        for (int i = 0; i < m_pTaskSettings.size(); i++)
        {
            TaskSetting t = (TaskSetting)m_pTaskSettings.get(i);
            if (id.equals(t.getID()))
            {
                // The new object replaces the old one in the list. The four lines after it copy
                // name, class, start time and interval onto the old object, which
                // startTaskManager() may already have handed to a running Task. That task sees
                // those four values, but not run-on-host or parameter changes.
                m_pTaskSettings.set(i, task);
                t.setName(task.getName());
                t.setClassName(task.getClassName());
                t.setStartTime(task.getStartTime());
                t.setInterval(task.getInterval());
                return;
            }
        }
        // New IDs are appended at the end; getTaskSettings() sorts its own copy, so list order
        // matters only to the ID scans.
        m_pTaskSettings.add(task);
    }

    /**
     * 获得数据库连接工厂类的名称。
     * @return 当前数据库连接工厂的名称。
     */
    public static String getFactoryClassName()
    {
        init();
        return FactoryClassName;
    }

    /**
     * 设置数据库连接池工厂的名称。
     * @param factoryClassName 工厂类名称。
     */
    public static void setFactoryClassName(String factoryClassName)
    {
        // Does not call init(). If nothing has loaded yet, the first getter call runs load(),
        // which overwrites this value with the file's. The existing factory is not rebuilt; a new
        // name takes effect only after it is saved and startup() reloads the file.
        FactoryClassName = factoryClassName;
    }

    /**
     * 获取数据库连接池类的名称（这些类杯ConnectionFactory管理）。
     * @return 当前数据库连接池类的名称。
     */
    public static String getPoolClassName()
    {
        init();
        return PoolClassName;
    }

    /**
     * 设置数据库连接池类的名称（这些类杯ConnectionFactory管理）。
     * @param poolClassName 连接池类名称。
     */
    public static void setPoolClassName(String poolClassName)
    {
        // Same as setFactoryClassName(): no init(), overwritten by a first load, and existing
        // pools are not rebuilt.
        PoolClassName = poolClassName;
    }

    /**
     * 获得序号管理器名称。
     * @return 序号管理器名称。
     */
    public static String getSequenceManagerClassName()
    {
        init();
        return SequenceManagerClassName;
    }

    /**
     * 设置序号管理器名称。
     * @param sequenceManagerClassName 序号管理器名称。
     */
    public static void setSequenceManagerClassName(String sequenceManagerClassName)
    {
        // Same rule: the running SequenceManager instance is kept until a reload reads the saved
        // file.
        SequenceManagerClassName = sequenceManagerClassName;
    }

    /**
     * 以获取NKFRAMEWORK上下文是否已正确初始化。
     * @return 正确初始化时返回true，否则为false。
     */
    public static boolean isLoaded()
    {
        // Does not call init(), so it reports false until some getter or startup() has triggered a
        // load and that load succeeded.
        return loaded;
    }

    /**
     * 设置系统是否处于调试状态。
     * @param debug 是否调试状态。
     */
    public static void setDebug(boolean debug)
    {
        // Takes effect at once, but if no load has run yet, the first isDebug() call runs init()
        // and replaces it with the file's <debug> value.
        isDebug = debug;
    }

    /**
     * 设置框架的名称。
     * @param frameworkName 当前框架的名称。
     */
    public static void setFrameworkName(String frameworkName)
    {
        // As with the other setters, an initial load overwrites this and toXML() writes whatever
        // is held here.
        FrameworkName = frameworkName;
    }

    /**
     * 设置系统版本。
     * @param frameworkVersion 当前系统的版本。如“1.0”。
     */
    public static void setFrameworkVersion(String frameworkVersion)
    {
        // Affects only the value written by toXML() and returned by getFrameworkVersion(); log
        // prefixes use FRAMEWORK_VERSION.
        FrameworkVersion = frameworkVersion;
    }

    /**
     * 设置Java编码格式。
     * @param javaCharset Java默认的编码格式。
     */
    public static void setJavaCharset(String javaCharset)
    {
        // Already created pools keep the charset they were given at load time.
        JavaCharset = javaCharset;
    }

    /**
     * 设置Java版本。
     * @param javaVersion Java当前的版本号。
     */
    public static void setJavaVersion(String javaVersion)
    {
        // Stored for toXML() and getJavaVersion() only.
        JavaVersion = javaVersion;
    }

    /**
     * 初始化运行时环境。
     * Synchronized: a getter called from another thread during a load (a finalizer's trace()
     * reads isDebug()) waits for it instead of loading a second time.
     */
    private static synchronized void init()
    {
        // The release block runs only on a reload, meaning loaded is false and a factory exists
        // from an earlier attempt. Pools from the old configuration are released before load()
        // builds new ones. A failed load can leave a factory behind, and the next getter call
        // releases it before retrying.
        if (!loaded)
        {
            // 释放数据库连接
            if (m_pConnectionFactory != null)
            {
                prompt("Releasing Connection Factory...");
                m_pConnectionFactory.releaseAll();
                m_pConnectionFactory = null;
                prompt("OK!");
            }
            // loaded is assigned only after load() returns. Setters called inside load(File) do
            // not call init(), so loading does not re-enter this method.
            loaded = load();
        }
    }

    /**
     * 返回启动时的日志。
     */
    public static String getStartupLog()
    {
        // String.valueOf on a null buffer yields the text "null", which is what this returns
        // before any load. Each load() replaces the buffer, so only the latest attempt is kept.
        return String.valueOf(m_log);
    }

    /**
     * 记录日志并输出到控制台。
     * @param sz 日志内容。
     */
    protected static void output(String sz)
    {
        // Appends CRLF to the log buffer that load() created. The dashed separator lines in load()
        // go straight to System.out and are not in the startup log.
        m_log.append(sz + "\r\n");
        System.out.println(sz);
    }
    /**
     * 打印主级提示：[主级..]
     */
    protected static void prompt(String sz)
    {
        // Produces lines such as "[NKFRAMEWORK 1.5 - <StringUtil.now()>] Starting ...", where the
        // time text is whatever StringUtil.now() returns.
        output("[NKFRAMEWORK " + NKFrameworkContext.FRAMEWORK_VERSION + " - " + StringUtil.now() + "] " + sz);
    }

    /**
     * 打印次级提示：[..次级..]
     */
    protected static void echo(String sz)
    {
        // The two-space indent marks these lines as sub-steps of the preceding prompt() line.
        output("  " + sz);
    }

    protected static StringBuffer m_log = null;

    /**
     * 从配置文件加载NKFramework。
     * @return 正确装入时返回<code>true</code>，否则为<code>false</code>。
     */
    private static boolean load()
    {
        // A fresh buffer per attempt, which output() relies on from here on.
        m_log = new StringBuffer();
        java.io.File file = null;
        // example: [WEB-INF]/classes/../conf/nkframework.xml
        System.out.println("-------------------------------------------------------------------------------");
        prompt("Starting ...");
        // Resolved relative to the classpath root, which in a web application is WEB-INF/classes,
        // so "../conf" points at WEB-INF/conf.
        String xml_file = ClassUtil.getPathFromClassPath("../conf/nkframework.xml");
        // indexOf(...) <= 0 means no drive separator after the first character. Such a path gets a
        // leading slash unless it already starts with '/'. For example,
        // "D:/Webapps/x/WEB-INF/conf/nkframework.xml" has ":/" at index 1 and is kept, while
        // "usr/app/WEB-INF/conf/nkframework.xml" becomes "/usr/app/WEB-INF/conf/nkframework.xml".
        if (xml_file.indexOf(":/") <= 0 && xml_file.indexOf(":\\") <= 0 && xml_file.charAt(0) != '/')
            xml_file = "/" + xml_file;
        echo("Searching <" + xml_file + "> ...");
        file = new java.io.File(xml_file);
        if (!file.exists())
        {
            echo("NOT FOUND!");
            // Fallback relative to the process working directory. This exact string is also what
            // the app-root step compares against.
            xml_file = "./nkframework.xml";
            echo("Searching <" + xml_file + "> ...");
            file = new java.io.File(xml_file);
            if (!file.exists())
            {
                echo("NOT FOUND!");
                prompt("FAILED! Please make sure that <nkframework.xml> is in folder <WEB-INF/conf>!");
                return false;
            }
        }
        // The searched text is kept as is, and save() later writes back to exactly this path.
        ConfigFileName = xml_file;
        // 计算应用程序根目录
        m_szAppRoot = null;
        // The root is found by cutting off the 29-character suffix by length alone; the code does
        // not check that the path really ends with it.
        // "D:/Webapps/NKTest/WEB-INF/conf/nkframework.xml" gives "D:/Webapps/NKTest". A path of 29
        // characters or fewer leaves the root null.
        if (!NKFrameworkContext.ConfigFileName.equals("./nkframework.xml"))
        {
            String str = "/WEB-INF/conf/nkframework.xml";
            int l1 = NKFrameworkContext.ConfigFileName.length();
            int l2 = str.length();
            if (l1 > l2)
                NKFrameworkContext.m_szAppRoot = NKFrameworkContext.ConfigFileName.substring(0, l1 - l2);
        }
        echo("%APP_ROOT% = " + m_szAppRoot);

        // 解析配置文件
        boolean ok = load(file);
        // ok is the parse result from load(File); the READY or FAILED line is written to the log
        // either way.
        if (ok)
            prompt("READY!");
        else
            prompt("FAILED!Something is wrong while loading <nkframework.xml>!");
        System.out.println("-------------------------------------------------------------------------------");
        return ok;
    }

    private static boolean load(java.io.File file)
    {
        // The four collections are cleared before parsing so a reload does not merge with old
        // entries. If parsing then fails, they stay empty or partly filled, while scalar fields
        // keep any values already overwritten by this attempt.
        m_pResources.clear();
        m_pConnectionPools.clear();
        m_pApplications.clear();
        m_pTaskSettings.clear();
        try
        {
            // The file is parsed as GBK, which matches the encoding that saveAs() writes; a null
            // document means XmlUtil could not parse it.
            java.io.FileInputStream inputStream = new java.io.FileInputStream(file);
            org.w3c.dom.Document doc = XmlUtil.parseXml(inputStream, "GBK");
            if (doc == null)
            {
                echo("FATAL: CAN NOT parse XML file <" + file.getName() + ">.");
                return false;
            }
            // The first child of the document must be named nkframework, compared without regard
            // to case; otherwise the load fails.
            org.w3c.dom.Node root = doc.getFirstChild();
            // Check the file format
            if (!root.getNodeName().equalsIgnoreCase("nkframework"))
            {
                echo("FATAL:Invalid file format - tag <nkframework> NOT FOUND!");
                return false;
            }
            // Read java information
            org.w3c.dom.Node java = XmlUtil.getSubNodeByTagName(root, "java");
            JavaCharset = XmlUtil.getSubNodeValueByTagName(java, "charset");
            JavaVersion = XmlUtil.getSubNodeValueByTagName(java, "version");
            echo("Using JRE " + JavaVersion + ", " + JavaCharset + " charset.");
            // Read framework information
            org.w3c.dom.Node framework = XmlUtil.getSubNodeByTagName(root, "framework");
            FrameworkName = XmlUtil.getSubNodeValueByTagName(framework, "name");
            FrameworkVersion = XmlUtil.getSubNodeValueByTagName(framework, "version");
            String sdebug = XmlUtil.getSubNodeValueByTagName(framework, "debug");
            // Debug is on only for a case-insensitive "true"; a missing or different value turns
            // it off.
            isDebug = "true".equalsIgnoreCase(sdebug);
            if (isDebug)
                echo("Using NKFRAMEWORK 1.5, debug opened.");
            else
                echo("Using NKFRAMEWORK 1.5, debug closed.");
            // Load resources
            org.w3c.dom.Node resources = XmlUtil.getSubNodeByTagName(root, "resources");
            // Resources are keyed by their id attribute in a HashMap, so a later duplicate ID
            // replaces an earlier one, and the logged count is the number of distinct IDs.
            java.util.List resource_list = XmlUtil.getSubNodesByTagName(resources, "resource");
            for (int i = 0; i < resource_list.size(); i++)
            {
                org.w3c.dom.Node resource = (org.w3c.dom.Node)resource_list.get(i);
                NKResource res = new NKResource();
                res.setID(XmlUtil.getNodeAttributeValue(resource, "id"));
                res.setType(XmlUtil.getNodeAttributeValue(resource, "type"));
                res.setPath(XmlUtil.getNodeAttributeValue(resource, "path"));
                m_pResources.put(res.getID(), res);
            }
            echo(m_pResources.size() + " resource(s) loaded.");

            // Load Database Connection Pool
            echo("Loading database settings ...");
            org.w3c.dom.Node database = XmlUtil.getSubNodeByTagName(root, "database");
            String connection_factory = XmlUtil.getSubNodeValueByTagName(database, "factory_class");
            String connection_pool = XmlUtil.getSubNodeValueByTagName(database, "pool_class");
            String sequence_manager = XmlUtil.getSubNodeValueByTagName(database, "sequence_manager");

            // Stored before instantiation, so toXML() writes the configured names even when the
            // classes below fail to load.
            setFactoryClassName(connection_factory);
            setPoolClassName(connection_pool);
            setSequenceManagerClassName(sequence_manager);
            // Create Factory Instance
            Class factory_class = null;
            try
            {
                echo("Using ConnectionFactory <" + connection_factory + ">.");
                // Needs a public no-argument constructor. On any failure the factory stays null,
                // which skips the whole pool section, so m_pConnectionPools stays empty.
                factory_class = Class.forName(connection_factory);
                m_pConnectionFactory = (ConnectionFactory)factory_class.newInstance();
            }
            catch (Exception e)
            {
                echo("FATAL: CAN NOT create ConnectionFactory: " + connection_factory);
                m_pConnectionFactory = null;
            }
            // Create Pool Class
            Class pool_class = null;
            try
            {
                echo("Using ConnectionPool <" + connection_pool + ">.");
                // If this fails, pool_class stays null while the factory may exist. newInstance()
                // on it below then throws for each pool, the catch logs it, and no pool is
                // registered.
                pool_class = Class.forName(connection_pool);
            }
            catch (Exception e)
            {
                echo("FATAL: CAN NOT create ConnectionPool:" + connection_pool);
            }
            // Create Connection Pools from file
            if (m_pConnectionFactory != null)
            {
                org.w3c.dom.Node pools = XmlUtil.getSubNodeByTagName(database, "pools");
                java.util.List pool_list = XmlUtil.getSubNodesByTagName(pools, "pool");
                for (int i = 0; i < pool_list.size(); i++)
                {
                    org.w3c.dom.Node node = (org.w3c.dom.Node)pool_list.get(i);
                    ConnectionPoolSetting pool = new ConnectionPoolSetting();
                    pool.setName(XmlUtil.getSubNodeValueByTagName(node, "name"));
                    pool.setCharset(XmlUtil.getSubNodeValueByTagName(node, "charset"));
                    pool.setDriver(XmlUtil.getSubNodeValueByTagName(node, "driver"));
                    pool.setURL(XmlUtil.getSubNodeValueByTagName(node, "url"));
                    pool.setUserName(XmlUtil.getSubNodeValueByTagName(node, "username"));
                    pool.setPassword(XmlUtil.getSubNodeValueByTagName(node, "password"));

                    //根据xml建立数据库连接池。
                    echo("Creating ConnectionPool [" + pool.getName() + "] by '" + pool.getURL() + "' ...");

                    try
                    {
                        // parseInt also throws for a missing element, because its argument is
                        // null. So both "abc" and an absent test_interval end in the warning and
                        // 0.
                        String test_interval = XmlUtil.getSubNodeValueByTagName(node, "test_interval");
                        int int_interval = Integer.parseInt(test_interval);
                        pool.setTestConnectionInterval(int_interval);
                    }
                    catch (Exception e)
                    {
                        echo("WARNING: test_interval not configured, use 0(NO TESTING).");
                        pool.setTestConnectionInterval(0);
                    }

                    String test_before_use = XmlUtil.getSubNodeValueByTagName(node, "test_before_use");
                    if (test_before_use != null)
                    {
                        // Any text other than a case-insensitive "true" gives false; only a
                        // missing element logs the warning.
                        pool.setTestConnectionBeforeUse(test_before_use.equalsIgnoreCase("true"));
                    }
                    else
                    {
                        echo("WARNING: test_before_use not configured, use false(NO TESTING).");
                        pool.setTestConnectionBeforeUse(false);
                    }

                    // 连接个数
                    int ikbs = 10;
                    try
                    {
                        String skbs = XmlUtil.getSubNodeValueByTagName(node, "maxconn");
                        ikbs = Integer.parseInt(skbs);
                    }
                    catch (Exception e)
                    {
                        echo("WARNING: maxconn error, use default(" + ikbs + ").");
                    }
                    pool.setMaxConnections(ikbs);

                    // 连接超时时间，秒
                    int itimeout = 10;
                    try
                    {
                        String stimeout = XmlUtil.getSubNodeValueByTagName(node, "timeout");
                        itimeout = Integer.parseInt(stimeout);
                    }
                    catch (Exception e)
                    {
                        echo("WARNING: timeout error, use default(" + itimeout + " seconds).");
                    }
                    pool.setTimeOut(itimeout);

                    // 查询超时时间，秒
                    int iqtimeout = -1;
                    try
                    {
                        String sqtimeout = XmlUtil.getSubNodeValueByTagName(node, "query_timeout");
                        iqtimeout = Integer.parseInt(sqtimeout);
                    }
                    catch (Exception e)
                    {
                        echo("WARNING: querytimeout error, use default(no operation).");
                    }
                    pool.setQueryTimeOut(iqtimeout);

                    ConnectionPool cpool = null;
                    try
                    {
                        // The pool receives the same locals (ikbs, itimeout, iqtimeout) that were
                        // stored in the setting above, so the setting and the live pool agree.
                        cpool = (ConnectionPool)pool_class.newInstance();
                        cpool.setTestConnectionInterval(pool.getTestConnectionInterval());
                        cpool.setTestConnectionBeforeUse(pool.isTestConnectionBeforeUse());
                        cpool.create(pool.getName(),
                                pool.getDriver(),
                                pool.getURL(),
                                pool.getUserName(),
                                pool.getPassword(),
                                ikbs);
                        cpool.setDatabaseCharset(pool.getCharset());
                        cpool.setJavaCharset(JavaCharset);
                        cpool.setTimeOut(itimeout);
                        cpool.setQueryTimeOut(iqtimeout);
                    }
                    catch (Exception e)
                    {
                        // The message prints the pool class object, not the pool name; the
                        // exception text follows on the next line.
                        echo("FATAL: CAN NOT create ConnectionPool <" + pool_class + ">.");
                        echo(e.toString());
                        cpool = null;
                    }
                    // The setting is kept only when the pool was built. If create() threw partway
                    // through, cpool is reset to null and nothing is registered.
                    if (cpool != null)
                    {
                        // add into connection factory
                        m_pConnectionFactory.addConnectionPool(cpool);
                        // keep the pool setting
                        m_pConnectionPools.put(pool.getName(), pool);
                    }
                }
            }
            // Create Sequence Manager
            Class sequence_manager_class = null;
            // Only a missing value gets the default here. A configured name that cannot be loaded
            // or instantiated falls into the catch below, which also uses CacheSequenceManager.
            // After this block m_pSequenceManager is therefore never null.
            if (sequence_manager == null)
            {
                echo("WARNING: SequenceManager NOT CONFIGURED, use default.");
                sequence_manager = CacheSequenceManager.class.getName();
            }
            try
            {
                echo("Using SequenceManager <" + sequence_manager + ">.");
                sequence_manager_class = Class.forName(sequence_manager);
                m_pSequenceManager = (SequenceManager)sequence_manager_class.newInstance();
            }
            catch (Exception e)
            {
                echo("WARNING: CAN NOT create SequenceManager <" + sequence_manager + ">.");
                echo("Use default SequenceManager: " + CacheSequenceManager.class.getName() + ".");
                m_pSequenceManager = (SequenceManager)new com.renmenix.framework.dao.sequence.CacheSequenceManager();
            }
            echo("Database settings loaded.");

            // Load Application Settings
            echo("Loading application settings ...");
            // Applications are keyed by their <id> sub-element in a HashMap, so a later duplicate
            // ID replaces an earlier one.
            org.w3c.dom.Node applications = XmlUtil.getSubNodeByTagName(root, "applications");
            java.util.List application_list = XmlUtil.getSubNodesByTagName(applications, "application");
            for (int i = 0; i < application_list.size(); i++)
            {
                org.w3c.dom.Node node = (org.w3c.dom.Node)application_list.get(i);
                ApplicationSetting setting = new ApplicationSetting();
                setting.setID(XmlUtil.getSubNodeValueByTagName(node, "id"));
                setting.setName(XmlUtil.getSubNodeValueByTagName(node, "name"));
                setting.setPackage(XmlUtil.getSubNodeValueByTagName(node, "package"));
                setting.setPoolName(XmlUtil.getSubNodeValueByTagName(node, "pool_name"));
                // Read parameters
                org.w3c.dom.Node parameters = XmlUtil.getSubNodeByTagName(node, "parameters");
                java.util.List parameter_list = XmlUtil.getSubNodesByTagName(parameters, "parameter");
                for (int j = 0; j < parameter_list.size(); j++)
                {
                    org.w3c.dom.Node param = (org.w3c.dom.Node)parameter_list.get(j);
                    String name = XmlUtil.getNodeAttributeValue(param, "name");
                    // Parameters without a name attribute are skipped; the value is the node's own
                    // value as returned by XmlUtil.getNodeValue.
                    if (name != null)
                    {
                        String value = XmlUtil.getNodeValue(param);
                        setting.addParameter(name, value);
                    }
                }
                m_pApplications.put(setting.getID(), setting);
                echo("Application <" + setting.getName() + "> loaded.");
            }
            echo(m_pApplications.size() + " application(s) loaded.");
            // Load tasks
            echo("Loading tasks ...");
            // Tasks are read from attributes, unlike pools and applications, which use
            // sub-elements.
            org.w3c.dom.Node tasks = XmlUtil.getSubNodeByTagName(root, "tasks");
            java.util.List task_list = XmlUtil.getSubNodesByTagName(tasks, "task");
            int task_count = task_list.size();
            for (int i = 0; i < task_count; i++)
            {
                org.w3c.dom.Node node = (org.w3c.dom.Node)task_list.get(i);
                String id = XmlUtil.getNodeAttributeValue(node, "id");
                String name = XmlUtil.getNodeAttributeValue(node, "name");
                String clazz = XmlUtil.getNodeAttributeValue(node, "class");
                String run_on_host = XmlUtil.getNodeAttributeValue(node, "run_on_host");
                String start_time = XmlUtil.getNodeAttributeValue(node, "start_time");
                String sinterval = XmlUtil.getNodeAttributeValue(node, "interval");
                int interval = 0;
                try
                {
                    // A missing attribute also throws NumberFormatException here, so it ends as
                    // interval 0 with the warning, whose text treats the value as minutes.
                    interval = Integer.parseInt(sinterval);
                }
                catch (java.lang.NumberFormatException e)
                {
                    echo("WARNING: Invalid task interval value(minutes) - " + sinterval + ", use 0(NOT EXECUTED).");
                }
                TaskSetting task = new TaskSetting();
                task.setID(id);
                task.setName(name);
                task.setClassName(clazz);
                task.setRunOnHost(run_on_host);
                task.setStartTime(start_time);
                task.setInterval(interval);
                // Read parameters
                java.util.List param_list = XmlUtil.getSubNodesByTagName(node, "parameter");
                for (int j = 0; j < param_list.size(); j++)
                {
                    org.w3c.dom.Node param = (org.w3c.dom.Node)param_list.get(j);
                    String tname = XmlUtil.getNodeAttributeValue(param, "name");
                    String tvalue = XmlUtil.getNodeAttributeValue(param, "value");
                    task.setParameter(tname, tvalue);
                }
                // Appended in file order; duplicate IDs are both kept, unlike in the map-based
                // collections.
                m_pTaskSettings.add(task);
            }
            // task_count counts every <task> node read, which equals the number of settings added.
            echo(task_count + " task(s) loaded.");
            return true;
        }
        catch (Exception e)
        {
            // Printed to System.out only, not through output(), so this exception text is absent
            // from getStartupLog().
            System.out.println("  " + e);
            return false;
        }
    }

    /**
     * 停止定时任务管理器。
     * 最多等待约12秒，直到任务管理器线程结束，然后清空其任务列表。
     * @see #startTaskManager()
     */
    public static void stopTaskManager()
    {
        // Asks the manager thread to stop, then polls isAlive() once per second up to 12 times. It
        // moves on after about 12 seconds even if the thread is still alive. An interrupted sleep
        // is logged and polling continues.
        if (m_pTaskManager != null)
        {
            prompt("Stopping Task Manager ...");
            m_pTaskManager.setRunning(false);
            for (int i = 0; i < 12; i++)
            {
                try
                {
                    Thread.sleep(1000);
                }
                catch (Exception e)
                {
                    prompt("[" + i + "]Failed to stop Task Manager:" + e);
                }
                if (!m_pTaskManager.isAlive())
                {
                    break;
                }
            }
            // The task list is cleared and the reference dropped whether or not the thread has
            // ended.
            java.util.List tasks = m_pTaskManager.getTaskList();
            tasks.clear();
            m_pTaskManager = null;
            prompt("OK!");
        }
    }

    /**
     * 启动定时任务管理器。
     * 先停止原有的任务管理器，再按配置加入可在本机运行的任务。
     *
     * @see #stopTaskManager()
     */
    public static void startTaskManager()
    {
        // Reads the list directly without init(), so it sees only tasks from a load that has
        // already run; startup() calls init() first. With no tasks it returns before
        // stopTaskManager(), so an earlier manager is not stopped.
        if (m_pTaskSettings.size() == 0)
        {
            prompt("Task Manager is not started because no task is configurated.");
            return;
        }

        // stop the previous task manager
        stopTaskManager();

        prompt("Starting Task Manager ...");
        // stopTaskManager() always leaves the field null, so a fresh TaskManager is created each
        // time.
        if (m_pTaskManager == null)
            m_pTaskManager = new TaskManager();
        for (int i = 0; i < m_pTaskSettings.size(); i++)
        {
            TaskSetting setting = (TaskSetting)m_pTaskSettings.get(i);
            // Settings that cannot run on this host are skipped without a log line.
            if (setting.canRunOnLocalHost())
            {
                echo("Adding task <" + setting.getName() + "> ...");
                try
                {
                    String class_name = setting.getClassName();
                    // The class is loaded by name and instantiated through
                    // ClassUtil.createObject(). Any failure is logged and only this task is
                    // skipped; the rest are still added. The task receives the very TaskSetting
                    // object held in the list.
                    Class clazz = Class.forName(class_name);
                    Task task = (Task)ClassUtil.createObject(clazz);
                    task.setSetting(setting);
                    m_pTaskManager.addTask(task);
                    echo("OK!");
                }
                catch (Exception e)
                {
                    echo("Failed with Exception: " + e.getMessage());
                }
            }
        }
        // The manager is started once the list is non-empty, even if every task failed to be
        // added.
        m_pTaskManager.start();
        prompt("Task Manager is running!");
    }

    /**
     * 获得框架版本号。
     * @return 当前系统使用的框架版本号。
     */
    public static String getFrameworkVersion()
    {
        // Returns the <framework><version> value, not FRAMEWORK_VERSION or VERSION.
        init();
        return FrameworkVersion;
    }

    /**
     * 获得当前系统的状态。
     * @return 如果系统处于调试状态，返回<code>true</code>。否则为<code>false</code>。
     */
    public static boolean isDebug()
    {
        // The first call triggers a full load through init(); until that load ends, other threads
        // calling a getter wait on the class lock.
        init();
        return isDebug;
    }

    /**
     * 获得框架的名称。
     * @return 当前系统的名称。
     */
    public static String getFrameworkName()
    {
        init();
        return FrameworkName;
    }

    /**
     * 获得JRE的版本号。
     * @return JRE版本号。
     */
    public static String getJavaVersion()
    {
        init();
        return JavaVersion;
    }

    /**
     * 获得Java运行时所支持的编码格式。
     * @return 当前Java运行时支持的编码格式。
     */
    public static String getJavaCharset()
    {
        init();
        return JavaCharset;
    }
    /**
     * 数据库连接处理类。
     */
    protected static ConnectionFactory m_pConnectionFactory = null;

    /**
     * 获得数据库连接工厂类。
     * @return 数据库连接工厂类。
     */
    public static ConnectionFactory getConnectionFactory()
    {
        // Null when the factory class could not be created or the load failed before that step.
        init();
        return m_pConnectionFactory;
    }
    /**
     * 数据库连接池配置表。
     */
    protected static java.util.Map m_pConnectionPools = new java.util.HashMap();

    /**
     * 获得数据库连接池设置。
     * @return 数据库连接池设置。这些对象都是<code>ConnectionPoolSetting</code>对象。
     */
    public static Object[] getConnectionPoolSettings()
    {
        init();
        // Contains only pools whose creation succeeded, plus any added through
        // setConnectionPool(), sorted by ConnectionPoolSetting's natural ordering.
        Object[] values = m_pConnectionPools.values().toArray();
        java.util.Arrays.sort(values);
        return values;
    }

    /**
     * 获得资源。
     * @return 资源。
     */
    public static NKResource getResource(String resourceID)
    {
        init();
        // Returns null for an unknown ID.
        NKResource res = (NKResource)m_pResources.get(resourceID);
        return res;
    }

    /**
     * 获得数据库连接池设置。
     * @param name 连接池名称。
     * @return 指定名称的数据库连接池设置。
     */
    public static ConnectionPoolSetting getConnectionPoolSetting(String name)
    {
        init();
        // Returns the stored setting only; the live pool is held by the connection factory.
        return (ConnectionPoolSetting)m_pConnectionPools.get(name);
    }
    /**
     * 系统中所有的应用程序集合。
     */
    protected static java.util.Map m_pApplications = new java.util.HashMap();

    /**
     * 根据配置文件ID获得应用程序设置。
     * @param name 配置文件ID。如为<code>null</code>，则检索失败。
     * @return 指定名称的应用程序设置。如未找到则返回<code>null</code>。
     */
    public static ApplicationSetting getApplicationSetting(String name)
    {
        init();
        return (ApplicationSetting)m_pApplications.get(name);
    }

    /**
     * 根据实例或类获得对应的应用程序配置项。
     *
     * 将根据应用程序配置文件中的应用程序包名组成与之相对应的className。
     *
     * 如果没有已设置的应用程序配置，则返回<code>null</code>。
     * @param clazz 要获取应用程序配置的实例。
     * @return 与此类对应的应用程序配置。如未找到则返回<code>null</code>。
     */
    public static ApplicationSetting getApplicationSetting(Class clazz)
    {
        init();
        // HashMap iteration order is unspecified, and the first application whose package string
        // is a plain prefix of the class name wins. With packages "com.a" and "com.ab", the class
        // "com.ab.X" can match either, because "com.a" is also a prefix of its name.
        String class_name = clazz.getName();
        java.util.Iterator i = m_pApplications.keySet().iterator();
        while (i.hasNext())
        {
            String name = (String)i.next();
            ApplicationSetting app = (ApplicationSetting)m_pApplications.get(name);
            String pkg = app.getPackage();
            if (class_name.startsWith(pkg))
            {
                return app;
            }
        }
        return null;
    }

    /**
     * 获得全部应用程序配置的集合。
     * 返回的集合以应用程序配置项名称排序。
     * @return 全部应用程序集合。这些值都是<code>ApplicationSetting</code>的实例。
     */
    public static Object[] getApplicationSettings()
    {
        init();
        // Sorted by ApplicationSetting's natural ordering.
        Object[] values = m_pApplications.values().toArray();
        java.util.Arrays.sort(values);
        return values;
    }

    /**
     * 系统中所有资源集合。
     */
    protected static java.util.Map m_pResources = new java.util.HashMap();

    /**
     * 获得全部资源集合。
     * 返回的集合以资源名称排序。
     * @return 全部资源集合。这些值都是<code>NKResource</code>的实例。
     */
    public static Object[] getResources()
    {
        // Reads the map as it stands without init(), so before any load it returns an empty array.
        Object[] values = m_pResources.values().toArray();
        java.util.Arrays.sort(values);
        return values;
    }
    /**
     * 序号管理器。
     */
    private static SequenceManager m_pSequenceManager = null;

    /**
     * 获得序号管理器。
     * @return 序号管理器。
     */
    public static SequenceManager getSequenceManager()
    {
        // Null only before a load has reached the sequence-manager step, because load(File) always
        // falls back to CacheSequenceManager.
        init();
        return m_pSequenceManager;
    }
    /**
     * 任务管理器。
     */
    private static TaskManager m_pTaskManager = null;

    /**
     * 获得任务管理器。
     * @return 任务管理器，如未启动，返回<code>null</code>。
     */
    public static TaskManager getTaskManager()
    {
        // Calling this triggers a load but does not start the manager; it stays null until
        // startTaskManager() runs with at least one task.
        init();
        return m_pTaskManager;
    }

    /**
     * 使系统重新启动。
     */
    public static void startup()
    {
        // Clearing loaded makes init() release the old factory and reload the file.
        // startTaskManager() runs even if the reload failed; with an empty task list it only logs.
        loaded = false;
        init();
        startTaskManager();
    }
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * 根据当前设置，输出框架配置文件。
     * 这个方法对一遍读取nkframework.xml的内容有帮助。
     * @return 框架配置内容。
     */
    public static String toXML()
    {
        // Writes the in-memory values as they stand, and a null field appears as the text "null"
        // through string concatenation. Nested elements come from each item's toXML(level), where
        // level is the indentation depth.
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version='1.0' encoding='GBK'?>\r\n");
        sb.append("<nkframework>\r\n");
        // java
        sb.append("\t<java>\r\n");
        sb.append("\t\t<charset>" + JavaCharset + "</charset>\r\n");
        sb.append("\t\t<version>" + JavaVersion + "</version>\r\n");
        sb.append("\t</java>\r\n");
        sb.append("\r\n");
        // framework
        sb.append("\t<framework>\r\n");
        sb.append("\t\t<name>" + FrameworkName + "</name>\r\n");
        sb.append("\t\t<version>" + FrameworkVersion + "</version>\r\n");
        sb.append("\t\t<debug>" + isDebug + "</debug>\r\n");
        sb.append("\t</framework>\r\n");
        sb.append("\r\n");
        // resources
        Object[] resources = getResources();
        sb.append("\t<resources>\r\n");
        for (int i = 0; i < resources.length; i++)
        {
            NKResource item = (NKResource)resources[i];
            sb.append(item.toXML(2) + "\r\n");
        }
        sb.append("\t</resources>\r\n");
        sb.append("\r\n");
        // connection settings
        Object[] pools = getConnectionPoolSettings();
        sb.append("\t<database>\r\n");
        sb.append("\t\t<factory_class>" + FactoryClassName + "</factory_class>\r\n");
        sb.append("\t\t<pool_class>" + PoolClassName + "</pool_class>\r\n");
        // SequenceManagerClassName is null when the file had no <sequence_manager>, so "null" is
        // written here.
        sb.append("\t\t<sequence_manager>" + SequenceManagerClassName + "</sequence_manager>\r\n");
        sb.append("\t\t<pools>\r\n");
        for (int i = 0; i < pools.length; i++)
        {
            ConnectionPoolSetting item = (ConnectionPoolSetting)pools[i];
            sb.append(item.toXML(3) + "\r\n");
        }
        sb.append("\t\t</pools>\r\n");
        sb.append("\t</database>\r\n");
        sb.append("\r\n");
        //applications
        Object[] apps = getApplicationSettings();
        sb.append("\t<applications>\r\n");
        for (int i = 0; i < apps.length; i++)
        {
            ApplicationSetting item = (ApplicationSetting)apps[i];
            sb.append(item.toXML(2) + "\r\n");
        }
        sb.append("\t</applications>\r\n");
        sb.append("\r\n");
        // tasks
        Object[] tasks = getTaskSettings();
        sb.append("\t<tasks>\r\n");
        for (int i = 0; i < tasks.length; i++)
        {
            TaskSetting item = (TaskSetting)tasks[i];
            sb.append(item.toXML(2) + "\r\n");
        }
        sb.append("\t</tasks>\r\n");
        sb.append("</nkframework>\r\n");
        return sb.toString();
    }

    /**
     * 根据当前设置，输出框架配置文件到指定的配置文件中。
     * 这个方法对一遍读取nkframework.xml的内容有帮助。
     * @param szFileName 将nkframework的配置文件保存到指定的位置中。
     * @throws java.io.FileNotFoundException 指定的位置无效时，将抛出<code>IOException</code>异常。
     */
    public static void saveAs(String szFileName) throws java.io.FileNotFoundException, java.io.IOException
    {
        String xml = toXML();
        java.io.FileOutputStream out = new java.io.FileOutputStream(szFileName);
        // GBK matches both the XML declaration above and the charset load(File) uses to parse, so
        // a saved file can be read back. FileOutputStream replaces any existing file content.
        out.write(xml.getBytes("GBK"));
        out.flush();
        out.close();
        // The flag is cleared only after the write and close succeeded; an exception leaves it
        // unchanged.
        setModified(false);
    }

    /**
     * 根据当前设置，输出框架配置文件到指定的配置文件中。
     * @throws java.io.FileNotFoundException 指定的位置无效时，将抛出<code>IOException</code>异常。
     */
    public static void save() throws java.io.FileNotFoundException, java.io.IOException
    {
        // Does not call init(). If no config file has been found yet, ConfigFileName is null and
        // FileOutputStream rejects it.
        saveAs(ConfigFileName);
    }

    /**
     * 在上下文环境中加入一个资源。
     * 只有当要放入的资源为合法时，才对上下文环境进行修改。
     * 如果已存在相同ID的资源，则此项资源替换掉原先的资源项。
     * 注意，并没有在文件中修改。
     * @param item 资源项。如为<code>null</code>，则不做任何操作。
     */
    public static void setResource(NKResource item)
    {
        if (item != null)
        {
            // Replaces any entry with the same ID; the Modified flag is not touched.
            m_pResources.put(item.getID(), item);
        }
    }

    /**
     * 删除上下文环境中指定的资源项。
     * 在删除其他前，必须检查相关文件，此函数不会进行与其他关联对象的检查。
     * 删除不存在ID时，不会出现异常。
     * 注意，并没有在文件中修改。
     * @param id 要删除的资源ID。
     */
    public static void removeResource(String id)
    {
        m_pResources.remove(id);
    }

    /**
     * 在上下文环境中加入一个数据库连接池配置项。
     * 只有当要放入的数据库连接池配置项为合法时，才对上下文环境进行修改。
     * 如果已存在相同名称的配置项，则此项配置替换掉原先的配置项。
     * 注意，并没有在文件中修改。
     * @param item 数据库连接池配置项。如为<code>null</code>，则不做任何操作。
     */
    public static void setConnectionPool(ConnectionPoolSetting item)
    {
        if (item != null)
        {
            // Stores the setting only. No live pool is created in the factory, so the change takes
            // effect after save() and a reload through startup().
            m_pConnectionPools.put(item.getName(), item);
        }
    }

    /**
     * 删除上下文环境中指定的数据库连接池。
     * 在删除其他前，必须检查相关文件，此函数不会进行与其他关联对象的检查。
     * 删除不存在ID时，不会出现异常。
     * 注意，并没有在文件中修改。
     * @param pool_name 要删除的数据库连接池配置项名称。
     */
    public static void removeConnectionPool(String pool_name)
    {
        // Removes the setting only; any live pool with that name stays in the connection factory.
        m_pConnectionPools.remove(pool_name);
    }

    /**
     * 在上下文环境中加入一个应用程序配置项。
     * 只有当要放入的应用程序配置项为合法时，才对上下文环境进行修改。
     * 如果已存在相同名称的配置项，则此项配置替换掉原先的配置项。
     * 注意，并没有在文件中修改。
     * @param item 应用程序配置项。如为<code>null</code>，则不做任何操作。
     */
    public static void setApplicationSetting(ApplicationSetting item)
    {
        if (item != null)
        {
            // Replaces any setting with the same ID. Because getApplicationSetting(Class) matches
            // by package prefix, a new package can change which application a class resolves to.
            m_pApplications.put(item.getID(), item);
        }
    }

    /**
     * 删除上下文环境中指定的应用程序。
     * 在删除其他前，必须检查相关文件，此函数不会进行与其他关联对象的检查。
     * 删除不存在ID时，不会出现异常。
     * 注意，并没有在文件中修改。
     * @param id 要删除的应用程序配置项ID。
     */
    public static void removeApplicationSetting(String id)
    {
        // Removing an unknown ID is a no-op in HashMap.remove.
        m_pApplications.remove(id);
    }
    /**
     * 框架的完整版本号。
     */
    protected static final String VERSION = "1.5.02";

    /**
     * 启动程序。
     * @param args 程序参数。这些参数在此无意义。
     */
    public static void main(String[] args) throws Exception
    {
        // Prints VERSION and then runs startup(), which loads the config found from the classpath
        // or the working directory and starts the configured tasks.
        System.out.println("NKFRAMEWORK version \"" + VERSION + "\"");
        startup();
    }
}
