package com.zoho.yali.core.view;

import java.util.Map;

/**
 * Stand-in for the framework's view parameters: the request's values by name, each a String,
 * Boolean, String[] or Boolean[].
 */
public record ViewParameters(Map<String, Object> parameters) {

  public Object getAsObject(String name) {
    return parameters.get(name);
  }

  /**
   * Returns a String[] as it is, a single value as a one-element array, or null when not given.
   */
  public String[] getAsStringArray(String name) {
    Object value = parameters.get(name);
    if (value == null || value instanceof String[]) {
      return (String[]) value;
    }
    return new String[] {String.valueOf(value)};
  }
}
