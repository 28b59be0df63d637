package com.zoho.yali.config.view.table;

/**
 * Stand-in for the framework's column config. A null role lets any user see the column.
 */
public record ColumnsConfig(String alias, boolean sort, boolean visible, String role) {
}
