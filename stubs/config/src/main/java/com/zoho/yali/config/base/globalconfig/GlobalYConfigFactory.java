package com.zoho.yali.config.base.globalconfig;

/**
 * Stand-in for the framework's global config factory: the settings are the system properties.
 */
public class GlobalYConfigFactory {

  private static final GlobalYConfig GLOBAL_CONFIG = new GlobalYConfig();

  public static GlobalYConfig getGlobalConfig() {
    return GLOBAL_CONFIG;
  }
}
