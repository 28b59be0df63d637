/**
 * Stand-in for the framework's two-dimensional data source: its query context and sort columns.
 */
module com.zoho.yali.core.ds.twodimensional {
  requires transitive com.zoho.yali.core.view;
  exports com.zoho.yali.core.ds.twodimensional;
}
