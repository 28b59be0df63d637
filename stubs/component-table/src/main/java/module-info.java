/**
 * Stand-in for the framework's table component: the table view model and its allowed visible
 * columns.
 */
module com.zoho.yali.component.table {
  requires transitive com.zoho.yali.core.view;
  requires transitive com.zoho.yali.component.table.column;
  exports com.zoho.yali.component.table;
}
