package com.zoho.yali.core.ds.twodimensional;

import com.zoho.yali.core.view.DSContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the framework's table query context: the sort options that the query itself names,
 * and the sort columns that controllers add, by alias in the order added.
 */
public class TwoDContext extends DSContext {

  private final Map<String, List<Map.Entry<String, Boolean>>> viewColumnVsSortOptions = new LinkedHashMap<>();
  private List<Map.Entry<String, Boolean>> staticSortOptions;

  /**
   * Null or empty when the query names no sort.
   */
  public List<Map.Entry<String, Boolean>> getStaticSortOptions() {
    return staticSortOptions;
  }

  public void setStaticSortOptions(List<Map.Entry<String, Boolean>> staticSortOptions) {
    this.staticSortOptions = staticSortOptions;
  }

  public void addSortColumn(String alias, List<Map.Entry<String, Boolean>> sortOptions) {
    viewColumnVsSortOptions.put(alias, sortOptions);
  }

  public Map<String, List<Map.Entry<String, Boolean>>> getViewColumnVsSortOptions() {
    return viewColumnVsSortOptions;
  }
}
