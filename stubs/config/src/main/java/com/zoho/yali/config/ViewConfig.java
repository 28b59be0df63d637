package com.zoho.yali.config;

import com.zoho.yali.config.view.table.TableConfig;

/**
 * Stand-in for the framework's view config: the table and the default sort, whose column is null
 * when the view has none.
 */
public record ViewConfig(TableConfig table, String sortColumn, boolean sortAscending) {
}
