/*
 * Runs SortController outside the framework. main turns command-line name=value arguments into
 * request parameters for the employees view. It runs the pre-query step on a TwoDContext that
 * already names a static sort and prints the sort columns that step added. It then runs the
 * post-query step on that same context and prints the resulting view model as JSON through
 * writeJson, which the tests also use.
 */
package com.zoho.yali.component.table.sort;

import com.fasterxml.jackson.core.JsonFactory;
import com.zoho.yali.component.table.TableViewModel;
import com.zoho.yali.component.table.sort.model.json.SortWriter;
import com.zoho.yali.config.UicontrolConfig;
import com.zoho.yali.config.ViewConfig;
import com.zoho.yali.config.view.table.ColumnsConfig;
import com.zoho.yali.config.view.table.TableConfig;
import com.zoho.yali.core.ds.twodimensional.TwoDContext;
import com.zoho.yali.core.view.ViewContext;
import com.zoho.yali.core.view.ViewModel;
import com.zoho.yali.core.view.ViewParameters;
import com.zoho.yali.core.view.model.VMStreamingException;
import com.zoho.yali.core.view.model.VMWriterContext;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Example that plays the view framework's part for one table view: it runs SortController on the
 * request given as arguments, each name=value, then prints the query's sort columns and the sort
 * state as JSON. A value with commas is an array; true and false are Booleans.
 */
public class SortExample {

  /**
   * Each column is alias, sortable, visible, role: anyone can sort by name and age, city cannot be
   * sorted, notes is hidden, and salary needs the "hr" role; the default sort is name ascending.
   */
  static final ViewConfig EMPLOYEES = new ViewConfig(new TableConfig(List.of(
      new ColumnsConfig("name", true, true, null),
      new ColumnsConfig("age", true, true, null),
      new ColumnsConfig("city", false, true, null),
      new ColumnsConfig("notes", true, false, null),
      new ColumnsConfig("salary", true, true, "hr"))), "name", true);

  public static void main(String[] args) throws Exception {
    Map<String, Object> parameters = new HashMap<>();
    for (String arg : args) {
      // Splits at the first "=" only, so a value may itself contain "="; an argument without "="
      // throws ArrayIndexOutOfBoundsException, and a repeated name keeps its last value.
      String[] nameValue = arg.split("=", 2);
      parameters.put(nameValue[0], parse(nameValue[1]));
    }
    var viewContext = new ViewContext("employees", new ViewParameters(parameters), EMPLOYEES);
    var uiControlConfig = new UicontrolConfig();
    var controller = new SortController(uiControlConfig);

    var query = new TwoDContext();
    // A sort that the query names itself, which development mode warns about.
    query.setStaticSortOptions(List.of(Map.entry("age", false)));
    // Fills query in place; the returned context is not used.
    controller.getCustomisedDSContext(viewContext, query);
    System.out.println("Query sort columns: " + query.getViewColumnVsSortOptions());

    // The same query context is passed on, so the view model step sees the columns added above.
    var viewModel = controller.getCustomisedViewModel(new TableViewModel(viewContext, uiControlConfig), query);
    writeJson(viewModel, System.out);
    // writeJson ends no line, so one is printed here.
    System.out.println();
  }

  /**
   * Writes each sub-view model with SortWriter inside one JSON object, as the framework does.
   */
  static void writeJson(ViewModel viewModel, OutputStream out) throws IOException, VMStreamingException {
    var writerContext = new VMWriterContext();
    var generator = new JsonFactory().createGenerator(out);
    // SortWriter is expected to find the generator under this key in the shared context.
    writerContext.put("JSONGENERATOR", generator);
    // The object is opened before any writer runs, so each writer can add its fields, and it is
    // closed after the last one.
    generator.writeStartObject();
    for (var subViewModel : viewModel.getSubViewModels()) {
      new SortWriter().write(subViewModel, writerContext, out);
    }
    generator.writeEndObject();
    // The generator buffers, so nothing may reach out before this flush. It is flushed, not
    // closed, because closing it would by default also close out, which is System.out in main.
    generator.flush();
  }

  /**
   * parse("age,name") gives String[]{age, name}, parse("true,false") gives Boolean[]{true, false},
   * parse("true") gives Boolean.TRUE and parse("d") gives "d". A mixed list such as "true,A" stays
   * a String[], and "True" stays a String because the match is case-sensitive.
   */
  private static Object parse(String value) {
    String[] values = value.split(",");
    boolean booleans = Arrays.stream(values).allMatch(v -> v.equals("true") || v.equals("false"));
    if (values.length > 1) {
      return booleans ? Arrays.stream(values).map(Boolean::valueOf).toArray(Boolean[]::new) : values;
    }
    // A single element returns the original text, not values[0]. Since split drops the trailing
    // empty part of "age,", that value comes back with its comma.
    return booleans ? Boolean.valueOf(value) : value;
  }
}
