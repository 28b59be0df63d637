package com.zoho.yali.component.table;

import com.zoho.yali.component.table.column.TableColumn;
import com.zoho.yali.config.UicontrolConfig;
import com.zoho.yali.core.auth.UserInfoUtil;
import com.zoho.yali.core.view.ViewContext;
import com.zoho.yali.core.view.ViewModel;

import java.util.stream.Stream;

/**
 * Stand-in for the framework's table view model.
 */
public class TableViewModel extends ViewModel {

  public TableViewModel(ViewContext viewContext, UicontrolConfig uiControlConfig) {
    super(viewContext, uiControlConfig);
  }

  /**
   * The view's configured columns that are visible and whose role the current user holds, or that
   * have none.
   */
  public Stream<TableColumn> getAllowedVisibleColumns() {
    return viewContext().viewConfig().table().columns().stream()
        .filter(column -> column.visible() && (column.role() == null || UserInfoUtil.hasRole(column.role())))
        .map(TableColumn::new);
  }
}
