package com.zoho.yali.component.table.column;

import com.zoho.yali.config.view.table.ColumnsConfig;

/**
 * Stand-in for the framework's table column: a column of the table view with its config.
 */
public record TableColumn(ColumnsConfig config) {
}
