/*
 * Holds one process-wide string map of environment settings, chosen by a tag: stg1, stg5, beta or
 * prd. init works out the tag, and a tag stored in the "zhiniao_config" preferences wins over the
 * one passed in. It then fills the map from the matching IEnv class, built by reflection, plus
 * values shared by all environments. getConfig returns null for every key until init has run;
 * switchConfigTag stores a new tag and forces a reload.
 */
package com.pingan.common.core.env;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;
import com.pingan.common.core.env.impl.Beta;
import com.pingan.common.core.env.impl.Prd;
import com.pingan.common.core.env.impl.Stg1;
import com.pingan.common.core.env.impl.Stg5;
import com.pingan.common.core.log.ZNLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class EnvConfig {
  private static final String TAG = "EnvConfig";
  /**
   * putAll on a later init overwrites matching keys but keeps keys that only the earlier
   * environment set; nothing in this class removes entries.
   */
  private static HashMap<String, String> configMap = new HashMap<>();
  private static String configTAG = "stg1";
  /**
   * Set before the environment map is loaded and reset only by switchConfigTag, so later init
   * calls return at once.
   */
  private static boolean IS_INIT = false;
  private static String currentConfig = null;

  /**
   * must first run this method before use
   */
  public static void initSdk(Context context, String config) {
    init(context, config);
  }

  public static void init(Context context) {
    // The "stg1" default is used only when no tag has been stored in preferences.
    init(context, "stg1");
  }

  /**
   * @param config_key have been {@link EnvConstants}
   */
  public static String getConfig(String config_key) {
    return configMap.get(config_key);
  }

  /**
   * get configTAG value
   */
  public static String getConfigTag(){
    return configTAG;
  }

  /**
   * @return true: 切换成功
   */
  public static boolean switchConfigTag(Context context ,String config) {
    // Once the current tag is beta or prd, switching is refused; e.g. prd to stg1 returns false,
    // while stg1 to stg5 succeeds.
    if (configTAG.equals("beta") || configTAG.equals("prd")){
      return false;
    }
    currentConfig = config;
    configTAG = config;
    // commit writes at once, so the init call below, which reads this key first, loads the new
    // tag.
    context.getSharedPreferences("zhiniao_config", Context.MODE_PRIVATE).edit().putString("config_tag",config).commit();
    // IS_INIT must be cleared first, or init would stop at its guard without reloading.
    IS_INIT = false;
    init(context, config);
    return true;
  }

  private static void init(Context context, String config) {

    ZNLog.w(TAG, TAG + ".init() IS_INIT=" + IS_INIT + ": " + context);
    if (context == null || TextUtils.isEmpty(config)) {
      ZNLog.i(TAG, "There is no Context. Is this on the lock screen?");
      return;
    }
    // 避免重复刷配置
    if (IS_INIT) {
      return;
    }

    // 1. 获取上一次的配置环境标记
    initConfigTag(context);

    // 2. 如果有上次缓存的env, 那么以缓存的env为准
    if (TextUtils.isEmpty(currentConfig)) {
      // e.g. init(ctx, "stg5") loads Stg5 when nothing is stored, but loads Stg1 if an earlier
      // switch stored "stg1".
      if (config != null && !"".equals(config.trim())) {
        // With nothing stored, the config argument is used as the tag.
        currentConfig = config;
        configTAG = config;
        configMap.put("CONFIG_TAG", config);
        ZNLog.w(TAG, "当前配置的环境configTag=" + currentConfig);
      }
    } else {
      configMap.put("CONFIG_TAG", currentConfig);
    }

    IS_INIT = true;

    // 3. 根据配置环境config读取到对应的环境配置文件内容
    HashMap<String, String> env = getConfigMap(currentConfig);
    if (env == null) {
      // Any tag other than the four known ones makes getConfigMap return null, so init throws.
      throw new RuntimeException("config " + currentConfig + " not found");
    }

    configMap.putAll(env);
    ZNLog.i(TAG, "init " + TAG + " end =======================");
  }


  private static void initConfigTag(Context context){
    // The empty default means nothing was stored; configTAG then keeps its current value.
    currentConfig = context.getSharedPreferences("zhiniao_config", Context.MODE_PRIVATE).getString("config_tag", "");
    if (!TextUtils.isEmpty(currentConfig)) {
      configTAG = currentConfig;
    }
  }


  /**
   * @return true：表示当前环境为调试环境（这里的调试是从开发角度出发，无关调试打包签名）； false：表示当前环境为生产环境；
   */
  public static boolean isDebug() {
    String config = getConfigTag();
    // Every tag other than prd and beta counts as debug, an unknown one included; only a null tag
    // gives false.
    boolean debug = true;

    if (null == config) {
      return false;
    }

    if (config.equals("prd") || config.equals("beta")) {
      debug = false;
    }


    return debug;
  }

  /**
   * 根据配置配置文件对应的tag来获取配置表
   */
  public static HashMap<String, String> getConfigMap(String config) {
    IEnv env;
    switch (config) {
      case "stg1": {
        env = create(Stg1.class);
        break;
      }

      case "stg5": {
        env = create(Stg5.class);
        break;
      }

      case "beta": {
        env = create(Beta.class);
        break;
      }

      case "prd": {
        env = create(Prd.class);
        break;
      }

      default: {
        return null;
      }
    }
    // put common values here
    env.getMap().put(EnvConstants.KEY_PLUGIN_DEBUG, "true");
    env.getMap().put(EnvConstants.KEY_LOG_CRASH, "1");
    env.getMap().put(EnvConstants.KEY_ENCRYPT_FLAG, "true");
    env.getMap().put(EnvConstants.KEY_USER_AGENT, "PinganZhiniao");
    // Read from the application's meta-data and stored as is; a missing entry puts null into the
    // map.
    String appChannelName = MetaDataUtils.getMetaDataInApp("APP_CHANNEL");
    env.getMap().put(EnvConstants.KEY_CHANNEL, appChannelName);
    env.getMap().put(EnvConstants.KEY_HTML_RESOURCE_VER, "100");
    // These literal keys equal EnvConstants.KEY_RESOURCE and KEY_H5_DIR.
    env.getMap().put("RESOURCE", "android");
    env.getMap().put("H5_DIR", "net");


    return env.getMap();
  }

  /**
   * 根据class来创建接口实例, 并调用其所有无参方法填充配置
   */
  private static IEnv create(Class<? extends IEnv> clazz) {
    try {
      // newInstance needs an accessible no-argument constructor.
      IEnv env = clazz.newInstance();
      // getDeclaredMethods lists only methods the class itself declares, in no set order, so no
      // put method may rely on another having run first; getMap is called here too, since it takes
      // no arguments.
      for (Method method : clazz.getDeclaredMethods()) {
        if (method.getGenericParameterTypes().length == 0) {
          method.invoke(env);
        }
      }
      return env;
    } catch (InstantiationException e) {
      // Reflection failures are only printed, and create then returns null.
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
    return null;
  }

}
