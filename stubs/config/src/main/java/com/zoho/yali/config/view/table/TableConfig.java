package com.zoho.yali.config.view.table;

import java.util.List;

/**
 * Stand-in for the framework's table config: the view's configured columns.
 */
public record TableConfig(List<ColumnsConfig> columns) {
}
