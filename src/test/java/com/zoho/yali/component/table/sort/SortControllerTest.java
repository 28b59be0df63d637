/*
 * Checks SortController's two steps against the employees columns of SortExample.
 * getCustomisedDSContext is expected to turn the request's _SB and _SO parameters into sort
 * columns on a TwoDContext. getCustomisedViewModel is expected to add a SortModel that reports the
 * sortable and applied columns. The helpers build each request with view, run the first step with
 * query, and read results back through sorted, sortModel or json. Roles and development mode come
 * from system properties, which clearSettings removes after every test.
 */
package com.zoho.yali.component.table.sort;

import com.fasterxml.jackson.core.JsonFactory;
import com.zoho.yali.component.table.TableViewModel;
import com.zoho.yali.component.table.sort.model.json.SortWriter;
import com.zoho.yali.config.UicontrolConfig;
import com.zoho.yali.config.ViewConfig;
import com.zoho.yali.config.view.table.TableConfig;
import com.zoho.yali.core.ds.twodimensional.TwoDContext;
import com.zoho.yali.core.view.ViewContext;
import com.zoho.yali.core.view.ViewParameters;
import com.zoho.yali.core.view.model.VMStreamingException;
import com.zoho.yali.core.view.model.VMWriterContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Runs SortController, SortModel and SortWriter on the example's view, joined as the framework
 * joins them.
 */
class SortControllerTest {

  /**
   * One config, handed both to the controller and to each TableViewModel built in these tests.
   */
  private static final UicontrolConfig UI = new UicontrolConfig();
  /**
   * Paired by index with DESC_ASC, so age goes with "d" and name with "A"; the tests expect that
   * as age descending (false), then name ascending (true).
   */
  private static final String[] AGE_NAME = {"age", "name"};
  private static final String[] DESC_ASC = {"d", "A"};

  /**
   * By default JUnit builds a new test instance for each test method, so each test gets its own
   * controller.
   */
  private final SortController controller = new SortController(UI);

  @AfterEach
  void clearSettings() {
    // System properties are JVM-wide, and the stubs read roles and development mode from them, so
    // a value left set could change what a later test sees; with "hr" still set, for example,
    // salary would count as a visible sortable column.
    System.clearProperty("development.mode");
    System.clearProperty("user.roles");
  }

  /**
   * The example's columns, sorted by default on sortColumn descending, with the request's
   * parameters as name, value pairs.
   */
  private static ViewContext view(String sortColumn, Object... parameters) {
    // The parameters alternate name and value, so view(null, "_SB", "age", "_SO", "d") gives
    // {_SB=age, _SO=d}; an odd count throws ArrayIndexOutOfBoundsException on the last name, and a
    // repeated name keeps its last value.
    Map<String, Object> values = new HashMap<>();
    for (int i = 0; i < parameters.length; i += 2) {
      values.put((String) parameters[i], parameters[i + 1]);
    }
    // The default sort is always descending here, unlike in EMPLOYEES, whose default is name
    // ascending. The view name is what the development-mode warning is expected to quote.
    return new ViewContext("employees", new ViewParameters(values),
        new ViewConfig(SortExample.EMPLOYEES.table(), sortColumn, false));
  }

  /**
   * Runs only the pre-query step and ignores its return value, because the step is expected to add
   * sort columns to the context it is given.
   */
  private TwoDContext query(ViewContext request) {
    var context = new TwoDContext();
    controller.getCustomisedDSContext(request, context);
    return context;
  }

  /**
   * The query context's sort columns, in the order added.
   */
  private static List<Map.Entry<String, Boolean>> sorted(TwoDContext context) {
    // TwoDContext keeps aliases in a LinkedHashMap, so flattening each alias's list of
    // column-and-ascending pairs keeps the order in which the controller added them.
    return context.getViewColumnVsSortOptions().values().stream().flatMap(List::stream).toList();
  }

  /**
   * Runs the post-query step on a fresh TableViewModel and takes the first sub-view model as the
   * SortModel; get(0) throws if no model was added, and a model of another type fails the cast.
   */
  private SortModel sortModel(ViewContext request, TwoDContext context) {
    var viewModel = controller.getCustomisedViewModel(new TableViewModel(request, UI), context);
    return (SortModel) viewModel.getSubViewModels().get(0);
  }

  @Test
  void requestedColumnsBecomeSortColumnsInRequestedOrder() {
    // The expected order, age then name, follows _SB, not the configured order name, age.
    var context = query(view(null, "_SB", AGE_NAME, "_SO", DESC_ASC));
    assertEquals(List.of(Map.entry("age", false), Map.entry("name", true)), sorted(context));
  }

  @Test
  void ordersAreAInAnyCaseOrBooleans() {
    // Lowercase "a" counts as ascending, a Boolean is taken as it is, and a Boolean[] pairs with
    // the columns by index, as a String[] does.
    assertEquals(List.of(Map.entry("name", true)), sorted(query(view(null, "_SB", "name", "_SO", "a"))));
    assertEquals(List.of(Map.entry("name", false)), sorted(query(view(null, "_SB", "name", "_SO", false))));
    assertEquals(List.of(Map.entry("age", false), Map.entry("name", true)),
        sorted(query(view(null, "_SB", AGE_NAME, "_SO", new Boolean[] {false, true}))));
  }

  @Test
  void hiddenAndRoleRestrictedColumnsAreSkippedQuietly() {
    // notes is configured hidden and salary needs role "hr"; with user.roles unset only name is
    // kept, and neither skipped column raises an error, unlike the SORT001 cases below.
    var request = view(null, "_SB", new String[] {"notes", "salary", "name"}, "_SO", new String[] {"A", "A", "A"});
    assertEquals(List.of(Map.entry("name", true)), sorted(query(request)));
    // With "hr" among the roles, salary is allowed and keeps its requested place before name;
    // notes stays skipped because it is hidden whatever the roles.
    System.setProperty("user.roles", "staff,hr");
    assertEquals(List.of(Map.entry("salary", true), Map.entry("name", true)), sorted(query(request)));
  }

  @Test
  void staticSortOptionsWarnOnlyInDevelopmentMode() {
    // The handler is added to a logger shared by name across tests, so it is removed in finally;
    // otherwise it would keep collecting output from later tests.
    var log = new ByteArrayOutputStream();
    var handler = new StreamHandler(log, new SimpleFormatter());
    var logger = Logger.getLogger(SortController.class.getName());
    logger.addHandler(handler);
    try {
      var context = new TwoDContext();
      context.setStaticSortOptions(List.of(Map.entry("age", true)));
      controller.getCustomisedDSContext(view(null), context);
      // StreamHandler buffers its output, so nothing reaches the stream before flush; the first
      // call, with development.mode unset, must log nothing.
      handler.flush();
      assertEquals("", log.toString());
      // The same context, still holding the static sort on age, is run again with development mode
      // on; this time the warning must name the view 'employees'.
      System.setProperty("development.mode", "true");
      controller.getCustomisedDSContext(view(null), context);
      handler.flush();
      assertTrue(log.toString().contains("table view 'employees'"));
    } finally {
      logger.removeHandler(handler);
    }
  }

  @Test
  void withoutSortByTheViewConfigsDefaultSortApplies() {
    // With no _SB, the ViewConfig's default sort applies: view("age") yields age descending
    // because view always passes false, and a null default column adds nothing.
    assertEquals(List.of(Map.entry("age", false)), sorted(query(view("age"))));
    assertTrue(sorted(query(view(null))).isEmpty());
  }

  @Test
  void badRequestsAreRejectedWithTheirCodes() {
    // _SB without _SO gives SORT003. nickname is not a configured column and city is configured
    // with sort false, and both give SORT001. Two columns with one order give SORT004.
    assertRejected("SORT003", view(null, "_SB", "name"));
    assertRejected("SORT001", view(null, "_SB", "nickname", "_SO", "A"));
    assertRejected("SORT001", view(null, "_SB", "city", "_SO", "A"));
    assertRejected("SORT004", view(null, "_SB", AGE_NAME, "_SO", new String[] {"A"}));
  }

  private void assertRejected(String code, ViewContext request) {
    var error = assertThrows(IllegalArgumentException.class, () -> query(request));
    // The actual message is passed as the failure text, so a wrong code shows what the controller
    // said.
    assertTrue(error.getMessage().startsWith(code + ": "), error.getMessage());
  }

  @Test
  void viewModelReportsTheAppliedSort() {
    var request = view(null, "_SB", AGE_NAME, "_SO", DESC_ASC);
    var sortModel = sortModel(request, query(request));
    // The visible sort columns follow the configured order and leave out city (not sortable),
    // notes (hidden) and salary (no "hr" role); the sort columns keep the requested order and
    // directions.
    assertArrayEquals(new String[] {"name", "age"}, sortModel.getVisibleSortColumns());
    assertEquals(List.of(Map.entry("age", false), Map.entry("name", true)), sortModel.getSortColumns());
  }

  @Test
  void requestedColumnsThatTheQueryContextLacksAreDropped() {
    // Both columns are filled in by hand as ascending. Of the requested (age, false) and (name,
    // true), only (name, true) is present, so only it is kept, although the age alias exists.
    var context = new TwoDContext();
    context.addSortColumn("age", List.of(Map.entry("age", true)));
    context.addSortColumn("name", List.of(Map.entry("name", true)));
    assertEquals(List.of(Map.entry("name", true)),
        sortModel(view(null, "_SB", AGE_NAME, "_SO", DESC_ASC), context).getSortColumns());
  }

  @Test
  void viewWithoutVisibleSortableColumnsIsLeftUnchanged() {
    // subList(2, 5) keeps city, notes and salary: city is not sortable, notes is hidden, and
    // salary needs a role that no user holds here.
    var columns = SortExample.EMPLOYEES.table().columns().subList(2, 5);
    var request = new ViewContext("employees", new ViewParameters(Map.of()),
        new ViewConfig(new TableConfig(columns), null, false));
    var viewModel = new TableViewModel(request, UI);
    // The controller is expected to return the same model and add no SortModel.
    assertSame(viewModel, controller.getCustomisedViewModel(viewModel, new TwoDContext()));
    assertTrue(viewModel.getSubViewModels().isEmpty());
  }

  @Test
  void sortStateIsWrittenAsJson() throws Exception {
    // One sorted column is written as a single order and column, several as parallel arrays in the
    // requested order, and with no sort only sortableColumns appears; the outer braces come from
    // writeJson.
    assertEquals("{\"sort\":{\"sorted\":{\"order\":false,\"column\":\"age\"},\"sortableColumns\":[\"name\",\"age\"]}}",
        json(view(null, "_SB", "age", "_SO", "d")));
    assertEquals("{\"sort\":{\"sorted\":{\"order\":[false,true],\"column\":[\"age\",\"name\"]},"
        + "\"sortableColumns\":[\"name\",\"age\"]}}", json(view(null, "_SB", AGE_NAME, "_SO", DESC_ASC)));
    assertEquals("{\"sort\":{\"sortableColumns\":[\"name\",\"age\"]}}", json(view(null)));
  }

  private String json(ViewContext request) throws Exception {
    var out = new ByteArrayOutputStream();
    // query(request) runs before getCustomisedViewModel is called, so the view model step sees the
    // sort columns the first step added.
    SortExample.writeJson(controller.getCustomisedViewModel(new TableViewModel(request, UI), query(request)), out);
    return out.toString();
  }

  @Test
  void writeFailureComesOutAsVMStreamingException() throws IOException {
    var writerContext = new VMWriterContext();
    // Outside an object the generator refuses a field name with an IOException.
    writerContext.put("JSONGENERATOR", new JsonFactory().createGenerator(OutputStream.nullOutputStream()));
    // Built directly, with name as its only sortable column and without running the controller.
    var sortModel = new SortModel(view(null), UI, new String[] {"name"});
    var error = assertThrows(VMStreamingException.class,
        () -> new SortWriter().write(sortModel, writerContext, OutputStream.nullOutputStream()));
    // The writer is expected to wrap the generator's IOException, neither passing it through nor
    // dropping it.
    assertInstanceOf(IOException.class, error.getCause());
  }

  @Test
  @SuppressWarnings("deprecation")
  void deprecatedSortModelTakesEveryConfiguredSortableColumn() {
    // The deprecated constructor takes every column configured with sort true, whatever its
    // visibility or role, in configured order; notes and salary appear and city does not.
    assertArrayEquals(new String[] {"name", "age", "notes", "salary"},
        new SortModel(view(null), UI).getVisibleSortColumns());
  }
}
