/*
 * Registers the implementation class name of each module bridge with BridgeFactory through a
 * single shared instance.
 */
package com.pingan.base.bridge;

/**
 * 接入容器的插机机
 * 作用：1 使用IOC的方式：
 * 即动态的加载插件的iface的对应实现类；
 * 2 将所有模块的路由地址明
 * 若突然想除容器中使用插件方式的iface，也请 将所有模块的路由地址
 */
public class PluginLoaderManager {

    private static final String TAG = PluginLoaderManager.class.getSimpleName();
    private static final PluginLoaderManager sInstance = new PluginLoaderManager();

    public static PluginLoaderManager getInstance() {
        return sInstance;
    }

    private PluginLoaderManager() {
    }

    /**
     * 2 将所有模块的路由地址明 注册到容器中，
     * 即：在BridgeFactory 注册所有的映射到Map;
     */
    public void initAllSubModules() {
        // Must run before any BridgeFactory getter. Until then, or if a name below no longer
        // matches a class, getImpl logs the failure and hands back the not-supported proxy. The
        // names are plain strings, so a renamed class shows up only at load time.
        BridgeFactory.registerBridge(IHost.class, "com.pingan.module.course_detail.HostBridgeImpl");
        BridgeFactory.registerBridge(IMakeCourse.class, "com.pingan.course.module.makecourse.MakeCourseBridgeImpl");
        BridgeFactory.registerBridge(IAIBridge.class, "com.pingan.course.module.ai.AIBridgeImpl");
        BridgeFactory.registerBridge(IHostShare.class, "com.pingan.course.module.share.activity.fragment.helper.ShareBridgeImpl");
    }
}
