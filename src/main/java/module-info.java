/**
 * Declares the sort component module: it depends on the view core, table, table column,
 * two-dimensional data source, controller chain, config, Jackson core and logging modules, and
 * exports the sort package and its JSON writer package.
 */
module com.zoho.yali.component.table.sort {
  requires com.zoho.yali.core.view;
  requires com.zoho.yali.component.table;
  requires com.zoho.yali.core.ds.twodimensional;
  requires com.zoho.yali.component.table.column;
  requires com.zoho.yali.core.view.uicontrol.chain;
  requires com.zoho.yali.config;
  requires static lombok;
  requires com.fasterxml.jackson.core;
  requires java.logging;
  exports com.zoho.yali.component.table.sort;
  exports com.zoho.yali.component.table.sort.model.json;
}
