/*
 * Names of the view parameters that carry the requested sort columns and the sort order.
 */
package com.zoho.yali.component.table.sort;

public class SortConstants {
  public static final String PARAM_SORTBY = "_SB";
  public static final String PARAM_SORTORDER = "_SO";
}
