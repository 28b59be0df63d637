/**
 * Stand-in for the framework's table column module: a column of the table view with its config.
 */
module com.zoho.yali.component.table.column {
  requires transitive com.zoho.yali.config;
  exports com.zoho.yali.component.table.column;
}
