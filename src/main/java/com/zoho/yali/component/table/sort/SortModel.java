/*
 * Sub view model holding the sort state of one table view: the ordered column/ascending pairs
 * currently applied, and the names of the columns the client may sort on.
 */
package com.zoho.yali.component.table.sort;

import com.zoho.yali.config.UicontrolConfig;
import com.zoho.yali.config.view.table.ColumnsConfig;
import com.zoho.yali.core.view.ViewContext;
import com.zoho.yali.core.view.ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

public class SortModel extends ViewModel {

  private final List<Entry<String, Boolean>> sortColumns;
  private final String[] visibleSortColumns;

  /**
   * Derives the sortable names from every config column with sorting enabled, without regard to
   * visibility or roles.
   */
  @Deprecated
  public SortModel(ViewContext viewContext, UicontrolConfig uiControlConfig) {
    super(viewContext, uiControlConfig);
    this.sortColumns = new ArrayList<>();
    this.visibleSortColumns = viewContext.viewConfig()
        .table().columns()
        .stream()
        .filter(ColumnsConfig::sort)
        .map(ColumnsConfig::alias).toArray(String[]::new);
  }

  public SortModel(ViewContext viewContext, UicontrolConfig uiControlConfig, String[] visibleSortColumns) {
    super(viewContext, uiControlConfig);
    this.sortColumns = new ArrayList<>();
    this.visibleSortColumns = visibleSortColumns;
  }

  public void appendSortColumn(Entry<String, Boolean> sortColumn) {
    this.sortColumns.add(sortColumn);
  }

  public void appendSortColumn(List<Entry<String, Boolean>> sortParameters) {
    this.sortColumns.addAll(sortParameters);
  }

  /**
   * Returns the internal list itself, so changes made by the caller alter the model.
   */
  public List<Entry<String, Boolean>> getSortColumns() {
    return this.sortColumns;
  }

  public String[] getVisibleSortColumns() {
    return visibleSortColumns;
  }
}
