package com.zoho.yali.config.base.globalconfig;

/**
 * Stand-in for the framework's global config, read from system properties such as
 * -Ddevelopment.mode=true.
 */
public class GlobalYConfig {

  /**
   * Returns the setting's Boolean value, or null when it is not set.
   */
  public Boolean getBoolean(String key) {
    String value = System.getProperty(key);
    return value == null ? null : Boolean.valueOf(value);
  }
}
